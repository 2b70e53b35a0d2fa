/*
 * Holds a supplier product with its descriptive fields, the levels its ordering and price terms
 * come from, and three lists: its own ordering terms, its own price terms and its sizes. Each
 * method reads or writes one field; nothing here fills the lists or derives a level, so loading
 * code supplies them. AggSupplierProductSize has its own reference back to a product, which these
 * setters do not set.
 */
package obvatia.bl.product;

import java.sql.Date;
import java.util.ArrayList;
import obvatia.bl.PersistentObject;

/**
 * A product of a supplier (aggregated over its sizes): code, description, supplier and model, size type, dates, the level (1 model, 2 product) its ordering and price terms come from, and its own terms.
 */
public class AggSupplierProduct extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    private Supplier supplier;
    /**
     * The model is held next to the supplier; nothing here checks that the model belongs to that
     * supplier.
     */
    private SupplierModel supplierModel;
    private SizeType sizeType;
    private String remark;
    /**
     * Both dates are nullable references; which dates make the product current isn't decided here.
     */
    private Date dateActive;
    private Date dateInactive;
    /**
     * 1 when the ordering terms come from the model and 2 when they are the product's own; the
     * value isn't derived from allSupplierOrderingTerms.
     */
    private int orderTermsLevel;
    private int priceTermsLevel;
    private int preWash;
    private int codeUniquely;
    /**
     * Raw ArrayLists: element types aren't enforced, each list is null until set, and the getters
     * return the stored list itself, so changes made through it show up here.
     */
    private ArrayList allSupplierOrderingTerms;
    private ArrayList allSupplierPricingTerms;
    private ArrayList allAggSupplierProductSizes;

    public AggSupplierProduct() {
    }

    public AggSupplierProduct(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public SupplierModel getSupplierModel() {
        return supplierModel;
    }

    public void setSupplierModel(SupplierModel supplierModel) {
        this.supplierModel = supplierModel;
    }

    public SizeType getSizeType() {
        return sizeType;
    }

    public void setSizeType(SizeType sizeType) {
        this.sizeType = sizeType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getDateActive() {
        return dateActive;
    }

    public void setDateActive(Date dateActive) {
        this.dateActive = dateActive;
    }

    public Date getDateInactive() {
        return dateInactive;
    }

    public void setDateInactive(Date dateInactive) {
        this.dateInactive = dateInactive;
    }

    public int getOrderTermsLevel() {
        return orderTermsLevel;
    }

    public void setOrderTermsLevel(int orderTermsLevel) {
        this.orderTermsLevel = orderTermsLevel;
    }

    public int getPriceTermsLevel() {
        return priceTermsLevel;
    }

    public void setPriceTermsLevel(int priceTermsLevel) {
        this.priceTermsLevel = priceTermsLevel;
    }

    public int getPreWash() {
        return preWash;
    }

    public void setPreWash(int preWash) {
        this.preWash = preWash;
    }

    public int getCodeUniquely() {
        return codeUniquely;
    }

    public void setCodeUniquely(int codeUniquely) {
        this.codeUniquely = codeUniquely;
    }

    public ArrayList getAllSupplierOrderingTerms() {
        return allSupplierOrderingTerms;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes by the caller are shared with this
     * object.
     */
    public void setAllSupplierOrderingTerms(ArrayList allSupplierOrderingTerms) {
        this.allSupplierOrderingTerms = allSupplierOrderingTerms;
    }

    public ArrayList getAllSupplierPricingTerms() {
        return allSupplierPricingTerms;
    }

    public void setAllSupplierPricingTerms(ArrayList allSupplierPricingTerms) {
        this.allSupplierPricingTerms = allSupplierPricingTerms;
    }

    public ArrayList getAllAggSupplierProductSizes() {
        return allAggSupplierProductSizes;
    }

    public void setAllAggSupplierProductSizes(ArrayList allAggSupplierProductSizes) {
        this.allAggSupplierProductSizes = allAggSupplierProductSizes;
    }

}
