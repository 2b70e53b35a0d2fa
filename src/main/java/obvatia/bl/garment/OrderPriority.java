/*
 * Holds the settings of one order priority as a plain bean on top of the code-and-description base
 * class. Each field is read and written through its own accessor with no checks, and nothing here
 * ties the fields to each other.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * The priority of an order: its purchase category (1-5), sequence, priority code, factory description and colour (hex).
 */
public class OrderPriority extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    /**
     * No range check is made, so a value outside the documented 1-5 is stored as given; it is 0
     * until set.
     */
    private int purchaseCategory;
    private long sequenceNumber;
    private String priorityCode;
    private String factoryDescription;
    /**
     * Kept as plain text, and nothing here checks that it is a valid hex colour; null until set.
     */
    private String priorityColor;

    public OrderPriority() {
    }

    public OrderPriority(long id) {
        super(id);
    }

    public int getPurchaseCategory() {
        return purchaseCategory;
    }

    public void setPurchaseCategory(int purchaseCategory) {
        this.purchaseCategory = purchaseCategory;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getPriorityCode() {
        return priorityCode;
    }

    public void setPriorityCode(String priorityCode) {
        this.priorityCode = priorityCode;
    }

    public String getFactoryDescription() {
        return factoryDescription;
    }

    public void setFactoryDescription(String factoryDescription) {
        this.factoryDescription = factoryDescription;
    }

    public String getPriorityColor() {
        return priorityColor;
    }

    public void setPriorityColor(String priorityColor) {
        this.priorityColor = priorityColor;
    }

}
