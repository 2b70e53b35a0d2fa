package obvatia.bl.product;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A size of a product's size type; the code "*" is the special (any) size.
 */
public class SizeDefinition extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private boolean active;
    private boolean productSizeDefined;
    private SizeType sizeType;

    public SizeDefinition() {
    }

    public SizeDefinition(long id) {
        super(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isProductSizeDefined() {
        return productSizeDefined;
    }

    public void setProductSizeDefined(boolean productSizeDefined) {
        this.productSizeDefined = productSizeDefined;
    }

    /** The size type the size belongs to. */
    public SizeType getSizeType() {
        return sizeType;
    }

    public void setSizeType(SizeType sizeType) {
        this.sizeType = sizeType;
    }
}
