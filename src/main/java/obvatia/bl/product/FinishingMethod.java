package obvatia.bl.product;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A way a product is finished (folded, on hanger, ...).
 */
public class FinishingMethod extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private boolean active;
    private int priceFactor;
    private boolean printStickerAtOutscan;
    private boolean emblemDefault;
    private boolean stockReplenishmentDefault;
    private boolean productFinishingMethodDefined;

    public FinishingMethod() {
    }

    public FinishingMethod(long id) {
        super(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getPriceFactor() {
        return priceFactor;
    }

    public void setPriceFactor(int priceFactor) {
        this.priceFactor = priceFactor;
    }

    public boolean isPrintStickerAtOutscan() {
        return printStickerAtOutscan;
    }

    public void setPrintStickerAtOutscan(boolean printStickerAtOutscan) {
        this.printStickerAtOutscan = printStickerAtOutscan;
    }

    public boolean isEmblemDefault() {
        return emblemDefault;
    }

    public void setEmblemDefault(boolean emblemDefault) {
        this.emblemDefault = emblemDefault;
    }

    public boolean isStockReplenishmentDefault() {
        return stockReplenishmentDefault;
    }

    public void setStockReplenishmentDefault(boolean stockReplenishmentDefault) {
        this.stockReplenishmentDefault = stockReplenishmentDefault;
    }

    public boolean isProductFinishingMethodDefined() {
        return productFinishingMethodDefined;
    }

    public void setProductFinishingMethodDefined(boolean productFinishingMethodDefined) {
        this.productFinishingMethodDefined = productFinishingMethodDefined;
    }
}
