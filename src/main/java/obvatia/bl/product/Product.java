package obvatia.bl.product;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A product (linen, garment or other merchandise) with its code and multilingual description.
 */
public class Product extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;
    private String legacyProductCode;

    private int typeOfMerchandise;
    private int packType;
    private boolean chargeLossForPool;
    private boolean active;
    private boolean model;
    private boolean allowBundleSort;
    private boolean recordPassiveStock;
    private ProductGroup productGroup;
    private SizeType sizeType;
    private Product parentProduct;
    private Color color;
    private Fabric fabric;

    public Product() {
    }

    public Product(long id) {
        super(id);
    }

    /** 1 linen, 2 garment, 3 other merchandise. */
    public int getTypeOfMerchandise() {
        return typeOfMerchandise;
    }

    public void setTypeOfMerchandise(int typeOfMerchandise) {
        this.typeOfMerchandise = typeOfMerchandise;
    }

    /** 2 = a pack (no customer-related billing). */
    public int getPackType() {
        return packType;
    }

    public void setPackType(int packType) {
        this.packType = packType;
    }

    /** Loss of pool items may be charged for this product. */
    public boolean isChargeLossForPool() {
        return chargeLossForPool;
    }

    public void setChargeLossForPool(boolean chargeLossForPool) {
        this.chargeLossForPool = chargeLossForPool;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isModel() {
        return model;
    }

    public void setModel(boolean model) {
        this.model = model;
    }

    /** Items of this product may be sorted (and ragged) as bundle items. */
    public boolean isAllowBundleSort() {
        return allowBundleSort;
    }

    public void setAllowBundleSort(boolean allowBundleSort) {
        this.allowBundleSort = allowBundleSort;
    }

    public ProductGroup getProductGroup() {
        return productGroup;
    }

    public void setProductGroup(ProductGroup productGroup) {
        this.productGroup = productGroup;
    }

    public SizeType getSizeType() {
        return sizeType;
    }

    public void setSizeType(SizeType sizeType) {
        this.sizeType = sizeType;
    }

    /** The product a model belongs to; null for a product that is no model. */
    public Product getParentProduct() {
        return parentProduct;
    }

    public void setParentProduct(Product parentProduct) {
        this.parentProduct = parentProduct;
    }

    /** The product code of the older system (shown as the parent product). */
    public String getLegacyProductCode() {
        return legacyProductCode;
    }

    public void setLegacyProductCode(String legacyProductCode) {
        this.legacyProductCode = legacyProductCode;
    }

    public Color getColor() {
        return color;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public Fabric getFabric() {
        return fabric;
    }

    public void setFabric(Fabric fabric) {
        this.fabric = fabric;
    }

    /** Whether the stock of the product is kept per stockroom location (passive stock). */
    public boolean isRecordPassiveStock() {
        return recordPassiveStock;
    }

    public void setRecordPassiveStock(boolean recordPassiveStock) {
        this.recordPassiveStock = recordPassiveStock;
    }
}
