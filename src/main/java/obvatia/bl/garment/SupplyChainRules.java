package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Supplier;

/**
 * A back-order supply-chain rule of a stock item for a grade category (0 all grades, 1 new, 2
 * used): whether this stockroom (1) or another stockroom (2) purchases, the preferred internal and
 * external supplier and whether each is fixed (1). The DB flag tells the server what to do with it
 * on a save: I insert, U update, D delete, X nothing.
 */
public class SupplyChainRules extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private StockDefinitionPerItem stockDefinitionPerItem;
    private int definitionLevel;
    private int gradeCategory;
    private int purchasingStockroom;
    private Supplier preferredInternalSupplier;
    private int fixedInternalSupplier;
    private Supplier preferredExternalSupplier;
    private int fixedExternalSupplier;
    private int specificRuleLevel;

    public SupplyChainRules() {
    }

    public SupplyChainRules(long id) {
        super(id);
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

    public int getPurchasingStockroom() {
        return purchasingStockroom;
    }

    public void setPurchasingStockroom(int purchasingStockroom) {
        this.purchasingStockroom = purchasingStockroom;
    }

    public Supplier getPreferredInternalSupplier() {
        return preferredInternalSupplier;
    }

    public void setPreferredInternalSupplier(Supplier preferredInternalSupplier) {
        this.preferredInternalSupplier = preferredInternalSupplier;
    }

    public int getFixedInternalSupplier() {
        return fixedInternalSupplier;
    }

    public void setFixedInternalSupplier(int fixedInternalSupplier) {
        this.fixedInternalSupplier = fixedInternalSupplier;
    }

    public Supplier getPreferredExternalSupplier() {
        return preferredExternalSupplier;
    }

    public void setPreferredExternalSupplier(Supplier preferredExternalSupplier) {
        this.preferredExternalSupplier = preferredExternalSupplier;
    }

    public int getFixedExternalSupplier() {
        return fixedExternalSupplier;
    }

    public void setFixedExternalSupplier(int fixedExternalSupplier) {
        this.fixedExternalSupplier = fixedExternalSupplier;
    }

    public int getSpecificRuleLevel() {
        return specificRuleLevel;
    }

    public void setSpecificRuleLevel(int specificRuleLevel) {
        this.specificRuleLevel = specificRuleLevel;
    }
}
