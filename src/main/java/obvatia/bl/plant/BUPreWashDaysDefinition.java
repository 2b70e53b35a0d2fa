/*
 * Holds a business unit's pre-wash days from a start date, one byte field per weekday rather than
 * an array. Code that picks the value for a weekday must map the day number to the matching
 * getter. The class itself does not choose which definition applies on a given date.
 */
package obvatia.bl.plant;

import java.sql.Date;
import obvatia.bl.PersistentObject;

/**
 * The pre-wash days of a business unit from a start date: for each weekday (1 Monday .. 7 Sunday) the number of days.
 */
public class BUPreWashDaysDefinition extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * A unit can have several definitions; a caller finds the one in force by comparing start
     * dates itself.
     */
    private Date startDate;
    private BusinessUnit businessUnit;
    /**
     * Java's DayOfWeek.getValue() uses the same numbering as these fields (Monday 1 to Sunday 7),
     * so it maps straight to the suffix. Calendar.DAY_OF_WEEK starts at Sunday 1, so its values
     * must be shifted first.
     */
    private byte preWashDay1;
    private byte preWashDay2;
    private byte preWashDay3;
    private byte preWashDay4;
    private byte preWashDay5;
    private byte preWashDay6;
    private byte preWashDay7;

    public BUPreWashDaysDefinition() {
    }

    public BUPreWashDaysDefinition(long id) {
        super(id);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    public byte getPreWashDay1() {
        return preWashDay1;
    }

    /**
     * A byte holds -128 to 127; casting a larger int wraps around, so (byte) 200 becomes -56 and
     * is stored as that negative value.
     */
    public void setPreWashDay1(byte preWashDay1) {
        this.preWashDay1 = preWashDay1;
    }

    public byte getPreWashDay2() {
        return preWashDay2;
    }

    public void setPreWashDay2(byte preWashDay2) {
        this.preWashDay2 = preWashDay2;
    }

    public byte getPreWashDay3() {
        return preWashDay3;
    }

    public void setPreWashDay3(byte preWashDay3) {
        this.preWashDay3 = preWashDay3;
    }

    public byte getPreWashDay4() {
        return preWashDay4;
    }

    public void setPreWashDay4(byte preWashDay4) {
        this.preWashDay4 = preWashDay4;
    }

    public byte getPreWashDay5() {
        return preWashDay5;
    }

    public void setPreWashDay5(byte preWashDay5) {
        this.preWashDay5 = preWashDay5;
    }

    public byte getPreWashDay6() {
        return preWashDay6;
    }

    public void setPreWashDay6(byte preWashDay6) {
        this.preWashDay6 = preWashDay6;
    }

    public byte getPreWashDay7() {
        return preWashDay7;
    }

    public void setPreWashDay7(byte preWashDay7) {
        this.preWashDay7 = preWashDay7;
    }

}
