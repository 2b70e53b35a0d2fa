/*
 * Records what went into one position of a unique OR pack: the pack it belongs to, the position's
 * sequence number, the product, size and finishing method, and two separate counts with a remark.
 * The two counts are kept apart and no sum is computed, so 3 unique and 2 non-unique stay 3 and 2,
 * and a caller needing a total adds them itself.
 */
package obvatia.bl.ors;

/**
 * What is assembled in one position of a unique OR pack: the unique items (qtyUnique) and non-unique quantity.
 */
public class UniqueORPackContents extends obvatia.bl.PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The pack this row belongs to, typed as UniqueORPack, even though the accessors call it
     * uniqueItem.
     */
    private obvatia.bl.scan.UniqueORPack uniqueItem;
    /**
     * Not checked for uniqueness within a pack; two rows can carry the same sequence number.
     */
    private int packSequence;
    private obvatia.bl.product.Product product;
    private obvatia.bl.product.SizeDefinition sizeDefinition;
    private obvatia.bl.product.FinishingMethod finishingMethod;
    private int qtyNonUnique;
    private int qtyUnique;
    private String remark;

    public UniqueORPackContents() {
    }

    public UniqueORPackContents(long id) {
        super(id);
    }

    public obvatia.bl.scan.UniqueORPack getUniqueItem() {
        return uniqueItem;
    }

    public void setUniqueItem(obvatia.bl.scan.UniqueORPack uniqueItem) {
        this.uniqueItem = uniqueItem;
    }

    public int getPackSequence() {
        return packSequence;
    }

    public void setPackSequence(int packSequence) {
        this.packSequence = packSequence;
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

    public int getQtyNonUnique() {
        return qtyNonUnique;
    }

    public void setQtyNonUnique(int qtyNonUnique) {
        this.qtyNonUnique = qtyNonUnique;
    }

    /**
     * No check ties this count to any list of unique items, so it may differ from the number of
     * items actually linked.
     */
    public int getQtyUnique() {
        return qtyUnique;
    }

    public void setQtyUnique(int qtyUnique) {
        this.qtyUnique = qtyUnique;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
