/*
 * Holds a finishing method's settings on top of the inherited code and descriptions: flags, an int
 * price factor, a sort address, a wash type and a colour. Every method reads or writes one field,
 * so nothing here checks how the settings fit together.
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A way a product is finished (folded, on hanger, ...).
 */
public class FinishingMethod extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    /**
     * Five booleans, each false in a new instance until set.
     */
    private boolean active;
    /**
     * An int, so the factor holds whole numbers only and starts at 0 in a new instance.
     */
    private int priceFactor;
    private boolean printStickerAtOutscan;
    private boolean emblemDefault;
    private boolean stockReplenishmentDefault;
    private boolean productFinishingMethodDefined;
    /**
     * A free string, null until set.
     */
    private String sortAddress;
    /**
     * Stored as a plain int; the allowed values aren't checked here.
     */
    private int washType;
    private String color;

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

    public String getSortAddress() {
        return sortAddress;
    }

    public void setSortAddress(String sortAddress) {
        this.sortAddress = sortAddress;
    }

    /** The wash type (JFinishingMethod.WashTypeRBBtnGroup). */
    public int getWashType() {
        return washType;
    }

    public void setWashType(int washType) {
        this.washType = washType;
    }

    /** The colour as a hexadecimal RGB value ("FF0000"), null for none. */
    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        // Stores the string as given, with no check of the hexadecimal format, so callers must
        // pass a valid value or null.
        this.color = color;
    }
}
