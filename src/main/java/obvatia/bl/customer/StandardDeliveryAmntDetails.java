package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** The delivery instructions of one item number (and its quantity) of a standard delivery line on a day. */
public class StandardDeliveryAmntDetails extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private transient StandardDeliveryLine standardDeliveryLine;
    private int itemNumber;
    private int quantity;
    private int dayID;
    private String instructions;

    /** The line the instructions belong to (not sent with it: the line holds them). */
    public StandardDeliveryLine getStandardDeliveryLine() {
        return standardDeliveryLine;
    }

    public void setStandardDeliveryLine(StandardDeliveryLine standardDeliveryLine) {
        this.standardDeliveryLine = standardDeliveryLine;
    }

    public int getItemNumber() {
        return itemNumber;
    }

    public void setItemNumber(int itemNumber) {
        this.itemNumber = itemNumber;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /** The day of the week (1 Monday .. 7 Sunday). */
    public int getDayID() {
        return dayID;
    }

    public void setDayID(int dayID) {
        this.dayID = dayID;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }
}
