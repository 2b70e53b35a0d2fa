/*
 * Names a product and size that can stand in for one pack-contents position, with a sequence
 * number among that position's alternatives.
 */
package obvatia.bl.ors;

/**
 * A product and size that may take the place of a pack position's own.
 */
public class PackContentsAlternative extends obvatia.bl.PersistentObject {

    private static final long serialVersionUID = 1L;

    private obvatia.bl.product.PackContents packContents;
    /**
     * Not used for sorting or checked for duplicates here; callers that show the alternatives must
     * order them themselves.
     */
    private int sequenceNumber;
    private obvatia.bl.product.Product product;
    private obvatia.bl.product.SizeDefinition sizeDefinition;

    public PackContentsAlternative() {
    }

    public PackContentsAlternative(long id) {
        super(id);
    }

    public obvatia.bl.product.PackContents getPackContents() {
        return packContents;
    }

    public void setPackContents(obvatia.bl.product.PackContents packContents) {
        this.packContents = packContents;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public obvatia.bl.product.Product getProduct() {
        return product;
    }

    public void setProduct(obvatia.bl.product.Product product) {
        this.product = product;
    }

    public obvatia.bl.product.SizeDefinition getSizeDefinition() {
        return sizeDefinition;
    }

    /**
     * Set separately from the product; nothing checks that the size belongs to it.
     */
    public void setSizeDefinition(obvatia.bl.product.SizeDefinition sizeDefinition) {
        this.sizeDefinition = sizeDefinition;
    }

}
