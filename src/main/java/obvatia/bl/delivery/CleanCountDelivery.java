/*
 * Records a counted, not scanned, quantity of one product, size and finishing method delivered
 * clean to a distribution point on a date, with an optional link to a cleanroom batch customer by
 * ID. It is the same product, size and finishing method combination that GenericPrice prices. The
 * class only stores these values and checks none of them.
 */
package obvatia.bl.delivery;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A counted (not scanned) quantity of a product delivered clean to a distribution point on a
 * delivery date; counted out of a cleanroom batch when it names the batch customer.
 */
public class CleanCountDelivery extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private DistributionPoint distributionPoint;
    /**
     * A java.sql.Date, as used with JDBC; it is null until set.
     */
    private Date deliveryDate;
    private Product product;
    private SizeDefinition sizeDefinition;
    private FinishingMethod finishingMethod;
    /**
     * A plain int with no range check, so zero or negative counts are stored as given.
     */
    private int quantity;
    /**
     * Held as a bare ID, not an object, so a new delivery starts at 0 and is not tied to a batch
     * until the ID is set.
     */
    private long cleanroomBatchCustomerID;

    /**
     * Leaves every reference null and every number at 0 until the setters are called.
     */
    public CleanCountDelivery() {
    }

    /**
     * Only the ID is passed to PersistentObject; the delivery fields keep their defaults.
     */
    public CleanCountDelivery(long id) {
        super(id);
    }

    public DistributionPoint getDistributionPoint() {
        return distributionPoint;
    }

    public void setDistributionPoint(DistributionPoint distributionPoint) {
        this.distributionPoint = distributionPoint;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public SizeDefinition getSizeDefinition() {
        return sizeDefinition;
    }

    public void setSizeDefinition(SizeDefinition sizeDefinition) {
        this.sizeDefinition = sizeDefinition;
    }

    public FinishingMethod getFinishingMethod() {
        return finishingMethod;
    }

    public void setFinishingMethod(FinishingMethod finishingMethod) {
        this.finishingMethod = finishingMethod;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /** The cleanroom batch customer (CleanroomBatchCustomer ID) counted out of, 0 for none. */
    public long getCleanroomBatchCustomerID() {
        return cleanroomBatchCustomerID;
    }

    public void setCleanroomBatchCustomerID(long cleanroomBatchCustomerID) {
        this.cleanroomBatchCustomerID = cleanroomBatchCustomerID;
    }
}
