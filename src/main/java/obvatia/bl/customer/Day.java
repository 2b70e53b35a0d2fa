package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A day of the week (1 Monday .. 7 Sunday) that routes drive on.
 */
public class Day extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private int dayNumber;
    private String description;

    public Day() {
    }

    public Day(long id) {
        super(id);
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return description;
    }
}
