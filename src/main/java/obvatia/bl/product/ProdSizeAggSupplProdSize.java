/*
 * Joins a laundry product and size definition to one AggSupplierProductSize and is marked as a
 * child object through IPOChild. The three links are set independently. The supplier product is
 * not stored but read through the linked supplier size on each call.
 */
package obvatia.bl.product;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

/**
 * The link of a supplier product size to a laundry product and size.
 */
public class ProdSizeAggSupplProdSize extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    /**
     * Product and size are kept as two separate links, so nothing here checks that the size
     * belongs to the product's size type.
     */
    private Product product;
    private SizeDefinition size;
    private AggSupplierProductSize aggSupplierProductSize;

    public ProdSizeAggSupplProdSize() {
    }

    public ProdSizeAggSupplProdSize(long id) {
        super(id);
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public SizeDefinition getSize() {
        return size;
    }

    public void setSize(SizeDefinition size) {
        this.size = size;
    }

    public AggSupplierProductSize getAggSupplierProductSize() {
        return aggSupplierProductSize;
    }

    public void setAggSupplierProductSize(AggSupplierProductSize aggSupplierProductSize) {
        this.aggSupplierProductSize = aggSupplierProductSize;
    }

    /** The supplier product of the linked supplier size. */
    public AggSupplierProduct getAggSupplierProduct() {
        // Walks one step through the linked supplier size. It returns null when no size is linked
        // and otherwise whatever that size reports, which may itself be null.
        return aggSupplierProductSize == null ? null : aggSupplierProductSize.getAggSupplierProduct();
    }

}
