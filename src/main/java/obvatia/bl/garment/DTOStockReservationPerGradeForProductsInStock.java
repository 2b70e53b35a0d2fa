/*
 * Carries one row of a products-in-stock listing: a stock item in one quality grade, with product,
 * size and product group codes and descriptions, plant and stockroom codes and names, customer
 * ownership, quantities and an out-of-service product link. It extends PersistentObject, so it has
 * an ID like the business objects. Every field is set and read through plain accessors, with no
 * derived values or checks. Descriptions are held as DescriptionObject instances rather than as
 * text.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.DescriptionObject;

/**
 * One row of the products in stock: a stock item in one grade with its codes, descriptions and quantities.
 */
public class DTOStockReservationPerGradeForProductsInStock extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the stock item's ID as a number, not the StockDefinitionPerItem object itself.
     */
    private long stockDefinitionPerItemId;
    private String productCode;
    /**
     * Kept as a whole DescriptionObject rather than a single string, the same as the size and
     * product group descriptions.
     */
    private DescriptionObject productDescription;
    private String sizeCode;
    private DescriptionObject sizeDescription;
    private String productGroupCode;
    private DescriptionObject productGroupDescription;
    /**
     * Only the grade's code is carried, with no description.
     */
    private String qualityGradeCode;
    /**
     * Plant and stockroom come as code and name pairs, not as linked objects.
     */
    private String plantCode;
    private String plantName;
    private String stockRoomCode;
    private String stockRoomName;
    /**
     * The flag and the customer fields are independent: nothing here ties customerNumber or
     * customerName to customerOwned, so a row that is not customer-owned keeps whatever was set,
     * by default 0 and null.
     */
    private boolean customerOwned;
    private long customerNumber;
    private String customerName;
    /**
     * Both quantities are set separately and default to 0; neither is derived from the other here.
     */
    private long qtyOnStock;
    private long qtyAvailableOnStock;
    /**
     * The only field that holds a garment object rather than codes, names, numbers or
     * descriptions; it stays null until set.
     */
    private OutOfServiceProduct outOfServiceProduct;

    /**
     * Leaves the ID at the superclass default; the long constructor passes one in instead.
     */
    public DTOStockReservationPerGradeForProductsInStock() {
    }

    public DTOStockReservationPerGradeForProductsInStock(long id) {
        super(id);
    }

    public long getStockDefinitionPerItemId() {
        return stockDefinitionPerItemId;
    }

    public void setStockDefinitionPerItemId(long stockDefinitionPerItemId) {
        this.stockDefinitionPerItemId = stockDefinitionPerItemId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public DescriptionObject getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(DescriptionObject productDescription) {
        this.productDescription = productDescription;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public DescriptionObject getSizeDescription() {
        return sizeDescription;
    }

    public void setSizeDescription(DescriptionObject sizeDescription) {
        this.sizeDescription = sizeDescription;
    }

    public String getProductGroupCode() {
        return productGroupCode;
    }

    public void setProductGroupCode(String productGroupCode) {
        this.productGroupCode = productGroupCode;
    }

    public DescriptionObject getProductGroupDescription() {
        return productGroupDescription;
    }

    public void setProductGroupDescription(DescriptionObject productGroupDescription) {
        this.productGroupDescription = productGroupDescription;
    }

    public String getQualityGradeCode() {
        return qualityGradeCode;
    }

    public void setQualityGradeCode(String qualityGradeCode) {
        this.qualityGradeCode = qualityGradeCode;
    }

    public String getPlantCode() {
        return plantCode;
    }

    public void setPlantCode(String plantCode) {
        this.plantCode = plantCode;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getStockRoomCode() {
        return stockRoomCode;
    }

    public void setStockRoomCode(String stockRoomCode) {
        this.stockRoomCode = stockRoomCode;
    }

    public String getStockRoomName() {
        return stockRoomName;
    }

    public void setStockRoomName(String stockRoomName) {
        this.stockRoomName = stockRoomName;
    }

    public boolean isCustomerOwned() {
        return customerOwned;
    }

    public void setCustomerOwned(boolean customerOwned) {
        this.customerOwned = customerOwned;
    }

    public long getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(long customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public long getQtyOnStock() {
        return qtyOnStock;
    }

    public void setQtyOnStock(long qtyOnStock) {
        this.qtyOnStock = qtyOnStock;
    }

    public long getQtyAvailableOnStock() {
        return qtyAvailableOnStock;
    }

    public void setQtyAvailableOnStock(long qtyAvailableOnStock) {
        this.qtyAvailableOnStock = qtyAvailableOnStock;
    }

    public OutOfServiceProduct getOutOfServiceProduct() {
        return outOfServiceProduct;
    }

    public void setOutOfServiceProduct(OutOfServiceProduct outOfServiceProduct) {
        this.outOfServiceProduct = outOfServiceProduct;
    }

}
