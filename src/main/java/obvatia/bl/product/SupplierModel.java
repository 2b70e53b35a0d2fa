/*
 * Describes a supplier's model as a mutable bean with its own code and description, an active
 * period, a remark, the owning supplier and two lists of ordering and pricing terms. Getters and
 * setters pass values and list references straight through, without checks or copies.
 */
package obvatia.bl.product;

import java.sql.Date;
import java.util.ArrayList;
import obvatia.bl.PersistentObject;

/**
 * A model of a supplier: code, description, active dates, remark and its ordering and price terms.
 */
public class SupplierModel extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Plain strings held by the model itself, unlike the per-language descriptions of classes
     * built on PersistentObjectCodeDesc.
     */
    private String code;
    private String description;
    /**
     * Start and end of the active period as java.sql.Date. Both are null until set, and nothing
     * here checks that the start precedes the end.
     */
    private Date dateActive;
    private Date dateInactive;
    private String remark;
    /**
     * The owning supplier, set separately. Nothing here keeps it in step with any supplier-side
     * list.
     */
    private Supplier supplier;
    /**
     * Raw lists whose element type is not fixed here, and null until set. Getter and setter share
     * the same list object, so a caller's changes show up in this model.
     */
    private ArrayList allSupplierOrderingTerms;
    private ArrayList allSupplierPricingTerms;

    public SupplierModel() {
    }

    public SupplierModel(long id) {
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    /**
     * Hands out the stored list itself, so adding or removing terms through it changes this model.
     */
    public ArrayList getAllSupplierOrderingTerms() {
        return allSupplierOrderingTerms;
    }

    public void setAllSupplierOrderingTerms(ArrayList allSupplierOrderingTerms) {
        this.allSupplierOrderingTerms = allSupplierOrderingTerms;
    }

    public ArrayList getAllSupplierPricingTerms() {
        return allSupplierPricingTerms;
    }

    public void setAllSupplierPricingTerms(ArrayList allSupplierPricingTerms) {
        this.allSupplierPricingTerms = allSupplierPricingTerms;
    }

}
