/*
 * Holds one repair record as plain state: the unique item and repair type it concerns, when it
 * happened (as a timestamp and again as separate year, week and day numbers), the quantities, the
 * business unit and a sequence number. Each setter stores its value as given, and nothing checks
 * one field against another.
 */
package obvatia.bl.scan;

import java.sql.Timestamp;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;

/**
 * One repair done on a unique item.
 */
public class RepairHistory extends PersistentObject {

    /**
     * Fixed serialization version, so serialized forms keep matching only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private UniqueItem uniqueItem;
    private RepairType repairType;
    /**
     * Boxed, so it can be null, while the int fields below read 0 when never set.
     */
    private Integer minutes;
    private Timestamp repairDate;
    /**
     * Week, year and day are stored apart from repairDate and are not derived from it here, so
     * nothing keeps them in step with it.
     */
    private int week;
    private int year;
    private int day;
    /**
     * Two independent counts; neither setter compares quantity with originalQuantity.
     */
    private int originalQuantity;
    private int quantity;
    private BusinessUnit businessUnit;
    private int sequenceNumber;
    /**
     * Defaults to false when the setter is never called.
     */
    private boolean isRepairPointer;

    public RepairHistory() {
    }

    public RepairHistory(long id) {
        // Hands the id to PersistentObject; the no-arg constructor leaves it at the superclass
        // default.
        super(id);
    }

    public UniqueItem getUniqueItem() {
        return uniqueItem;
    }

    public void setUniqueItem(UniqueItem uniqueItem) {
        this.uniqueItem = uniqueItem;
    }

    public RepairType getRepairType() {
        return repairType;
    }

    public void setRepairType(RepairType repairType) {
        this.repairType = repairType;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public void setMinutes(Integer minutes) {
        this.minutes = minutes;
    }

    public Timestamp getRepairDate() {
        return repairDate;
    }

    public void setRepairDate(Timestamp repairDate) {
        this.repairDate = repairDate;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getOriginalQuantity() {
        return originalQuantity;
    }

    public void setOriginalQuantity(int originalQuantity) {
        this.originalQuantity = originalQuantity;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    /** The repair comes from a repair pointer on the garment picture. */
    public boolean isRepairPointer() {
        return isRepairPointer;
    }

    public void setIsRepairPointer(boolean isRepairPointer) {
        this.isRepairPointer = isRepairPointer;
    }
}
