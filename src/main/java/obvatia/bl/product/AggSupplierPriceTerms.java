/*
 * Holds one purchase price valid from a start date for an order quantity, plus delivery days and
 * two int settings, codeUniquely and preWash. Like the ordering terms it points to a supplier
 * model, product or product size, with priceTermsLevel naming which; every method is a plain
 * getter or setter.
 */
package obvatia.bl.product;

import java.sql.Date;
import obvatia.bl.PersistentObject;

/**
 * A purchase price from a start date and order quantity (1 = per item) of a supplier model (level 1), supplier product (2) or supplier product size (3).
 */
public class AggSupplierPriceTerms extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Date startDate;
    /**
     * Together with startDate this tells price terms of the same owner apart; a value of 1 means
     * the price is per item, and a new instance starts at 0.
     */
    private int orderQuantity;
    private int deliveryDays;
    private int codeUniquely;
    private int preWash;
    /**
     * A double, so amounts such as 0.10 are held as binary approximations; rounding for display or
     * sums is up to the caller.
     */
    private double purchasePrice;
    private SupplierModel supplierModel;
    private AggSupplierProduct aggSupplierProduct;
    private AggSupplierProductSize aggSupplierProductSize;
    /**
     * Set independently of the three references, so a caller changing the owner must set the level
     * too, e.g. 3 with aggSupplierProductSize.
     */
    private int priceTermsLevel;

    public AggSupplierPriceTerms() {
    }

    public AggSupplierPriceTerms(long id) {
        super(id);
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public int getDeliveryDays() {
        return deliveryDays;
    }

    public void setDeliveryDays(int deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public int getCodeUniquely() {
        return codeUniquely;
    }

    public void setCodeUniquely(int codeUniquely) {
        this.codeUniquely = codeUniquely;
    }

    public int getPreWash() {
        return preWash;
    }

    public void setPreWash(int preWash) {
        this.preWash = preWash;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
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

    public int getPriceTermsLevel() {
        return priceTermsLevel;
    }

    public void setPriceTermsLevel(int priceTermsLevel) {
        this.priceTermsLevel = priceTermsLevel;
    }

}
