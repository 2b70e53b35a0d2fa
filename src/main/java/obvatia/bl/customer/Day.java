package obvatia.bl.customer;

import obvatia.bl.DescriptionObject;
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

    /** The day with this number (1 Monday .. 7 Sunday), to look a day up by its number. */
    public Day(int dayNumber) {
        this.dayNumber = dayNumber;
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

    /** The day's name in the language (the stored description). */
    public DescriptionObject getCode(Language language) {
        return description == null ? null : new DescriptionObject(language, description);
    }

    /** The day's name in the language (the stored description), as the scan screens read it. */
    public DescriptionObject getDescription(Language language) {
        return getCode(language);
    }

    /** Days are equal by their number. */
    public boolean equals(Object obj) {
        if (obj instanceof Day && dayNumber > 0) {
            return dayNumber == ((Day) obj).dayNumber;
        }
        return super.equals(obj);
    }

    public int hashCode() {
        return dayNumber > 0 ? dayNumber : super.hashCode();
    }
}
