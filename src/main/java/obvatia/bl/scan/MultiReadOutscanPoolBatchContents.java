/*
 * Holds one line of an outscan pool multi-read batch, named for display by product, size and
 * finishing method descriptions, with ordered, delivered, balance and approved quantities as longs
 * set from outside.
 */
package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * One product/size/finishing line of an outscan-pool multi-read batch: ordered, delivered, the
 * balance still to deliver and how many were approved in this batch.
 */
public class MultiReadOutscanPoolBatchContents extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The descriptions are stored as text only, with no link to the product, size or finishing
     * method records.
     */
    private String productDescription;
    private String sizeDescription;
    private String finishingMethodDescription;
    private long quantityOrdered;
    private long quantityDelivered;
    /**
     * Stored as given rather than computed; by the class comment it is what is still to deliver,
     * so 10 ordered and 7 delivered would leave 3, but nothing here keeps it equal to ordered
     * minus delivered.
     */
    private long balance;
    /**
     * Counts only the items approved in this batch, kept apart from quantityDelivered.
     */
    private long approvedQuantity;

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getSizeDescription() {
        return sizeDescription;
    }

    public void setSizeDescription(String sizeDescription) {
        this.sizeDescription = sizeDescription;
    }

    public String getFinishingMethodDescription() {
        return finishingMethodDescription;
    }

    public void setFinishingMethodDescription(String finishingMethodDescription) {
        this.finishingMethodDescription = finishingMethodDescription;
    }

    public long getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(long quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public long getQuantityDelivered() {
        return quantityDelivered;
    }

    public void setQuantityDelivered(long quantityDelivered) {
        this.quantityDelivered = quantityDelivered;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getApprovedQuantity() {
        return approvedQuantity;
    }

    public void setApprovedQuantity(long approvedQuantity) {
        this.approvedQuantity = approvedQuantity;
    }
}
