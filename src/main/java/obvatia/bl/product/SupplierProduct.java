/*
 * Identifies an article by the supplier's own product code, description and size code, tied to the
 * owning Supplier object. All values are plain strings passed through unchanged. The size is kept
 * as text, not as a SizeDefinition.
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObject;

/**
 * A product of a supplier in one supplier size, by the supplier's own code.
 */
public class SupplierProduct extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Supplier supplier;
    /**
     * The supplier's code for the article, kept apart from any laundry product code.
     */
    private String supplierProductCode;
    private String supplierProductDescription;
    /**
     * The supplier's size as free text. Nothing here ties it to a laundry size definition.
     */
    private String supplierSizeCode;

    public SupplierProduct() {
    }

    public SupplierProduct(long id) {
        super(id);
    }

    /**
     * The owning supplier object, null until set.
     */
    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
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

    public String getSupplierSizeCode() {
        return supplierSizeCode;
    }

    public void setSupplierSizeCode(String supplierSizeCode) {
        this.supplierSizeCode = supplierSizeCode;
    }

}
