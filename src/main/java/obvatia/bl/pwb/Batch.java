/*
 * Identifies a wash batch by year, week and batch number as a plain bean, with no checks on
 * ranges.
 */
package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;

/**
 * A wash batch of client laundry: year, week and number.
 */
public class Batch extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private int year;
    private int week;
    /**
     * A long kept apart from year and week. Nothing here checks that it is unique within a week.
     */
    private long batchNumber;

    public Batch() {
    }

    public Batch(long id) {
        super(id);
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public long getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(long batchNumber) {
        this.batchNumber = batchNumber;
    }

}
