/*
 * Holds one set of ordering terms valid from a start date: delivery days, minimum order and
 * package quantity and a transport charge percentage. It points to a supplier model, product or
 * product size, and orderTermsLevel records which of the three it belongs to; every method is a
 * plain getter or setter.
 */
package obvatia.bl.product;

import java.sql.Date;
import obvatia.bl.PersistentObject;

/**
 * Ordering terms from a start date of a supplier model (level 1), supplier product (2) or supplier product size (3).
 */
public class AggSupplierOrderingTerms extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Date startDate;
    private int deliveryDays;
    private int minOrderQuantity;
    /**
     * Package and minimum quantity start at 0 in a new instance; nothing here checks that the
     * minimum is a multiple of the package quantity.
     */
    private int packageQuantity;
    /**
     * An int, so only whole percentages can be held.
     */
    private int transportChargePercentage;
    private SupplierModel supplierModel;
    private AggSupplierProduct aggSupplierProduct;
    private AggSupplierProductSize aggSupplierProductSize;
    /**
     * Stored separately from the three references: setting a reference leaves the level unchanged,
     * so callers must set both to keep them in step, for example level 2 with aggSupplierProduct
     * set.
     */
    private int orderTermsLevel;

    public AggSupplierOrderingTerms() {
    }

    public AggSupplierOrderingTerms(long id) {
        super(id);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public int getDeliveryDays() {
        return deliveryDays;
    }

    public void setDeliveryDays(int deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public int getMinOrderQuantity() {
        return minOrderQuantity;
    }

    public void setMinOrderQuantity(int minOrderQuantity) {
        this.minOrderQuantity = minOrderQuantity;
    }

    public int getPackageQuantity() {
        return packageQuantity;
    }

    public void setPackageQuantity(int packageQuantity) {
        this.packageQuantity = packageQuantity;
    }

    public int getTransportChargePercentage() {
        return transportChargePercentage;
    }

    public void setTransportChargePercentage(int transportChargePercentage) {
        this.transportChargePercentage = transportChargePercentage;
    }

    public SupplierModel getSupplierModel() {
        return supplierModel;
    }

    public void setSupplierModel(SupplierModel supplierModel) {
        this.supplierModel = supplierModel;
    }

    public AggSupplierProduct getAggSupplierProduct() {
        return aggSupplierProduct;
    }

    public void setAggSupplierProduct(AggSupplierProduct aggSupplierProduct) {
        this.aggSupplierProduct = aggSupplierProduct;
    }

    public AggSupplierProductSize getAggSupplierProductSize() {
        return aggSupplierProductSize;
    }

    public void setAggSupplierProductSize(AggSupplierProductSize aggSupplierProductSize) {
        this.aggSupplierProductSize = aggSupplierProductSize;
    }

    public int getOrderTermsLevel() {
        return orderTermsLevel;
    }

    public void setOrderTermsLevel(int orderTermsLevel) {
        this.orderTermsLevel = orderTermsLevel;
    }

}
