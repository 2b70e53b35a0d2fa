/*
 * Holds one amount tied to one weekday; it can be built empty and filled through the setters, or
 * made whole through the two-argument constructor.
 */
package obvatia.bl;

import java.io.Serializable;

/**
 * An amount for one day of the week (day number 1 Monday ... 7 Sunday).
 */
public class AmountPerDay implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as given; neither the constructor nor the setter checks the 1 to 7 range.
     */
    private int dayNumber;
    private double amount;

    public AmountPerDay() {
    }

    public AmountPerDay(int dayNumber, double amount) {
        this.dayNumber = dayNumber;
        this.amount = amount;
    }

    public int getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
