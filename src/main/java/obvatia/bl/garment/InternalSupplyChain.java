package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Supplier;

/**
 * An internal supplier in the internal supply chain of a stockroom, a stockroom product or a stock
 * item, for a definition level and a grade category (0 all grades, 1 new, 2 used).
 */
public class InternalSupplyChain extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Supplier supplier;
    private StockRoom stockroom;
    private StockRoomProduct stockroomProduct;
    private StockDefinitionPerItem stockDefinitionPerItem;
    private int definitionLevel;
    private int gradeCategory;

    public InternalSupplyChain() {
    }

    public InternalSupplyChain(long id) {
        super(id);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public StockRoom getStockroom() {
        return stockroom;
    }

    public void setStockroom(StockRoom stockroom) {
        this.stockroom = stockroom;
    }

    public StockRoomProduct getStockroomProduct() {
        return stockroomProduct;
    }

    public void setStockroomProduct(StockRoomProduct stockroomProduct) {
        this.stockroomProduct = stockroomProduct;
    }

    public StockDefinitionPerItem getStockDefinitionPerItem() {
        return stockDefinitionPerItem;
    }

    public void setStockDefinitionPerItem(StockDefinitionPerItem stockDefinitionPerItem) {
        this.stockDefinitionPerItem = stockDefinitionPerItem;
    }

    public int getDefinitionLevel() {
        return definitionLevel;
    }

    public void setDefinitionLevel(int definitionLevel) {
        this.definitionLevel = definitionLevel;
    }

    public int getGradeCategory() {
        return gradeCategory;
    }

    public void setGradeCategory(int gradeCategory) {
        this.gradeCategory = gradeCategory;
    }

    /** Stored links are equal by ID; a new link equals one of the same supplier (the chooser offers each supplier once). */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InternalSupplyChain)) {
            return false;
        }
        InternalSupplyChain other = (InternalSupplyChain) obj;
        if (getID() > 0 && other.getID() > 0) {
            return getID() == other.getID();
        }
        return supplier != null && other.supplier != null && supplier.getID() == other.supplier.getID();
    }

    public int hashCode() {
        return supplier == null ? 0 : (int) supplier.getID();
    }
}
