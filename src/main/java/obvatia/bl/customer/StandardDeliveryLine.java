package obvatia.bl.customer;

import obvatia.bl.AmountPerDay;
import obvatia.bl.PersistentObject;

import java.util.ArrayList;

/**
 * A line of a standard delivery: the amounts of one customer's product (plpcID) per day of the
 * week (1 Monday .. 7 Sunday), with per item number the delivery instructions of a day.
 */
public class StandardDeliveryLine extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private StandardDelivery standardDelivery;
    private long plpcID;
    private ArrayList<AmountPerDay> allAmounts = new ArrayList<AmountPerDay>();
    private ArrayList<StandardDeliveryAmntDetails> amountDetails = new ArrayList<StandardDeliveryAmntDetails>();

    public StandardDelivery getStandardDelivery() {
        return standardDelivery;
    }

    public void setStandardDelivery(StandardDelivery standardDelivery) {
        this.standardDelivery = standardDelivery;
    }

    public long getPlpcID() {
        return plpcID;
    }

    public void setPlpcID(long plpcID) {
        this.plpcID = plpcID;
    }

    public ArrayList<AmountPerDay> getAllAmounts() {
        return allAmounts;
    }

    public void setAllAmounts(ArrayList<AmountPerDay> allAmounts) {
        this.allAmounts = allAmounts;
    }

    /** The amount of the day (0 when none is set). */
    public double getAmount(int dayNumber) {
        for (AmountPerDay a : allAmounts) {
            if (a.getDayNumber() == dayNumber) {
                return a.getAmount();
            }
        }
        return 0;
    }

    /** Sets the amount of the day. */
    public void setAmount(int dayNumber, double amount) {
        for (AmountPerDay a : allAmounts) {
            if (a.getDayNumber() == dayNumber) {
                a.setAmount(amount);
                return;
            }
        }
        allAmounts.add(new AmountPerDay(dayNumber, amount));
    }

    public ArrayList<StandardDeliveryAmntDetails> getAmountDetails() {
        return amountDetails;
    }

    public void setAmountDetails(ArrayList<StandardDeliveryAmntDetails> amountDetails) {
        this.amountDetails = amountDetails;
    }
}
