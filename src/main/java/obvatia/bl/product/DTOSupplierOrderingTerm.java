/*
 * Carries one flattened row about a supplier ordering term: plain strings and numbers, with no
 * references to the entity classes. Every method is a getter or setter, so the quantities are only
 * stored here and whoever fills the row computes them; the row does not change when the source
 * records change.
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObject;

/**
 * The purchase requisitions of a stockroom summed per supplier ordering term (of a supplier model, supplier product or supplier product size): the term's minimum and package quantity, delivery days and price, the quantity ordered and the quantity short of the minimum order in full packages.
 */
public class DTOSupplierOrderingTerm extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The ID of the AggSupplierOrderingTerms row as a plain long, not a reference, so the terms
     * must be looked up again to get their other fields; 0 until set.
     */
    private long aggSupplierOrderingTermsID;
    private String supplierName;
    /**
     * Model, product and size names are separate strings; each stays null until set, so a row may
     * carry the model values without product or size ones.
     */
    private String supplierModelCode;
    private String supplierModelDescription;
    private String supplierProductCode;
    private String supplierProductDescription;
    private String supplierProductSizeCode;
    private String supplierProductSizeDescription;
    /**
     * Stored as the same ints as on the supplier product and price terms; no value is interpreted
     * here.
     */
    private int codeUniquely;
    private int preWash;
    private int minOrderQuantity;
    private int packageQuantity;
    /**
     * qtyOrdered and qtyShort are independent fields; nothing here keeps qtyShort in line with
     * qtyOrdered, minOrderQuantity and packageQuantity, so all four must be set together.
     */
    private int qtyOrdered;
    /**
     * Per the class comment it is counted in full packages; this class adds no rounding of its
     * own.
     */
    private int qtyShort;
    private int deliveryDays;
    /**
     * A double, as on AggSupplierPriceTerms, so sums of prices carry binary rounding.
     */
    private double purchasePrice;

    public DTOSupplierOrderingTerm() {
    }

    /**
     * The inherited ID is separate from aggSupplierOrderingTermsID; this constructor sets only the
     * former.
     */
    public DTOSupplierOrderingTerm(long id) {
        super(id);
    }

    public long getAggSupplierOrderingTermsID() {
        return aggSupplierOrderingTermsID;
    }

    public void setAggSupplierOrderingTermsID(long aggSupplierOrderingTermsID) {
        this.aggSupplierOrderingTermsID = aggSupplierOrderingTermsID;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getSupplierModelCode() {
        return supplierModelCode;
    }

    public void setSupplierModelCode(String supplierModelCode) {
        this.supplierModelCode = supplierModelCode;
    }

    public String getSupplierModelDescription() {
        return supplierModelDescription;
    }

    public void setSupplierModelDescription(String supplierModelDescription) {
        this.supplierModelDescription = supplierModelDescription;
    }

    public String getSupplierProductCode() {
        return supplierProductCode;
    }

    public void setSupplierProductCode(String supplierProductCode) {
        this.supplierProductCode = supplierProductCode;
    }

    public String getSupplierProductDescription() {
        return supplierProductDescription;
    }

    public void setSupplierProductDescription(String supplierProductDescription) {
        this.supplierProductDescription = supplierProductDescription;
    }

    public String getSupplierProductSizeCode() {
        return supplierProductSizeCode;
    }

    public void setSupplierProductSizeCode(String supplierProductSizeCode) {
        this.supplierProductSizeCode = supplierProductSizeCode;
    }

    public String getSupplierProductSizeDescription() {
        return supplierProductSizeDescription;
    }

    public void setSupplierProductSizeDescription(String supplierProductSizeDescription) {
        this.supplierProductSizeDescription = supplierProductSizeDescription;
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

    public int getQtyOrdered() {
        return qtyOrdered;
    }

    public void setQtyOrdered(int qtyOrdered) {
        this.qtyOrdered = qtyOrdered;
    }

    public int getQtyShort() {
        return qtyShort;
    }

    public void setQtyShort(int qtyShort) {
        this.qtyShort = qtyShort;
    }

    public int getDeliveryDays() {
        return deliveryDays;
    }

    public void setDeliveryDays(int deliveryDays) {
        this.deliveryDays = deliveryDays;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

}
