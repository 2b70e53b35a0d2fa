/*
 * Records one product and size definition that a supplier product supplies. The supplier product
 * is kept only as a numeric ID, while product and size are held as objects.
 */
package obvatia.bl.product;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

/**
 * A laundry product size a supplier product delivers.
 */
public class ProductSizePerSupProduct extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    /**
     * Stored as a raw ID rather than an object, and 0 until set. Nothing here checks that it
     * points at an existing supplier product.
     */
    private long supplierProductID;
    private Product product;
    private SizeDefinition sizeDefinition;

    public ProductSizePerSupProduct() {
    }

    public ProductSizePerSupProduct(long id) {
        super(id);
    }

    public long getSupplierProductID() {
        return supplierProductID;
    }

    public void setSupplierProductID(long supplierProductID) {
        this.supplierProductID = supplierProductID;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * The laundry size as a SizeDefinition, independent of the product link, so the pair is not
     * checked against the product's size type.
     */
    public SizeDefinition getSizeDefinition() {
        return sizeDefinition;
    }

    public void setSizeDefinition(SizeDefinition sizeDefinition) {
        this.sizeDefinition = sizeDefinition;
    }

}
