/*
 * Holds one position of a pack as a plain mutable bean. It links the pack product to the product,
 * size definition and finishing method placed in it, and adds an amount, two sequence ints and a
 * free remark. Getters return fields as stored and setters overwrite them without checks, so
 * nulls, zero and negative values pass through unchanged.
 */
package obvatia.bl.product;

/**
 * One position of a pack product: the product, size and finishing that go in it and how many (amount).
 */
public class PackContents extends obvatia.bl.PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The pack that owns this position. The product field below is the item placed in it, and both
     * are held as Product objects.
     */
    private obvatia.bl.product.Product packProduct;
    /**
     * Two separate ordering numbers, both 0 until set. Nothing in this class relates them or keeps
     * them unique.
     */
    private int packSequence;
    private int sequenceNumber;
    /**
     * Count of the product in the pack. It is an int that starts at 0, and no lower bound is
     * enforced here.
     */
    private int amount;
    private obvatia.bl.product.Product product;
    private obvatia.bl.product.SizeDefinition sizeDefinition;
    private obvatia.bl.product.FinishingMethod finishingMethod;
    private String remark;

    public PackContents() {
    }

    /**
     * Hands the id to PersistentObject. The no-argument constructor leaves that to the base
     * default.
     */
    public PackContents(long id) {
        super(id);
    }

    public obvatia.bl.product.Product getPackProduct() {
        return packProduct;
    }

    public void setPackProduct(obvatia.bl.product.Product packProduct) {
        this.packProduct = packProduct;
    }

    public int getPackSequence() {
        return packSequence;
    }

    public void setPackSequence(int packSequence) {
        this.packSequence = packSequence;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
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

    public void setSizeDefinition(obvatia.bl.product.SizeDefinition sizeDefinition) {
        this.sizeDefinition = sizeDefinition;
    }

    public obvatia.bl.product.FinishingMethod getFinishingMethod() {
        return finishingMethod;
    }

    public void setFinishingMethod(obvatia.bl.product.FinishingMethod finishingMethod) {
        this.finishingMethod = finishingMethod;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
