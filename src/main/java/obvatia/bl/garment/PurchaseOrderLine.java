/*
 * Holds one purchase-order line as a bean that implements IPOChild and points back to its header.
 * It keeps the product and size, the price, several separate quantity counters, the confirmation
 * stamp and user, the grade, tax and packing codes, and the values of a financial export. Each
 * counter and flag is set on its own; nothing here derives one quantity from another or keeps them
 * in step.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.IPOChild;
import obvatia.bl.billing.TurnoverGroup;
import obvatia.bl.customer.MarketSegment;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import java.sql.Timestamp;

/**
 * A line of a purchase order: product size, price, the quantities ordered (for stock and for direct issue), cancelled, confirmed and received, its grade, tax code (T/R), packing (0 each, 1 box, 2 case, 3 dozen) and financial export.
 */
public class PurchaseOrderLine extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    /**
     * The back link to the order. The header's allLines list is set separately, so adding a line
     * to it does not set this field, and setting this field does not add the line to that list.
     */
    private PurchaseOrderHeader purchaseOrderHeader;
    private Product product;
    private SizeDefinition sizeDefinition;
    /**
     * A double stored as given; no amount is computed from it and the quantities in this class.
     */
    private double purchasePrice;
    /**
     * quantityOrderedStock, quantityOrderedDirrectIssue and quantityOrdered are three independent
     * ints. Setting 6 and 4 in the first two leaves quantityOrdered at its old value, 0 on a new
     * line, since nothing here adds them.
     */
    private int quantityOrderedStock;
    private int quantityOrderedDirrectIssue;
    private int quantityOrdered;
    /**
     * Cancelled, confirmed and received counts start at 0 and accept any int, negatives included,
     * with no check against the ordered quantity.
     */
    private int quantityCancelled;
    private int quantityConfirmed;
    private int quantityReceived;
    /**
     * Direct-issue receipts are counted apart from quantityReceived; setting one leaves the other
     * unchanged.
     */
    private int quantityReceivedDirectIssue;
    /**
     * The supplier's own product and size codes, held as text next to the Product and
     * SizeDefinition links.
     */
    private String supplierProductCode;
    private String supplierSizeCode;
    /**
     * confirmedDate is null and confirmationUser_id is 0 until set, and nothing here sets them
     * together.
     */
    private Timestamp confirmedDate;
    private long confirmationUser_id;
    private boolean uniqueitem;
    private String remark;
    private QualityGrade qualityGrade;
    /**
     * Plain text, null until set; values other than the documented T and R are stored without a
     * check.
     */
    private String taxCode;
    private TurnoverGroup turnoverGroup;
    /**
     * 0 until set, which by the class comment means each; any other int is stored without a check.
     */
    private int packing;
    /**
     * finExpDate, finExpQtyOrdered and finExpQtyCancelled are separate from quantityOrdered and
     * quantityCancelled. Setting either group leaves the other untouched, so the two can differ.
     */
    private Timestamp finExpDate;
    private MarketSegment marketSegment;
    private int finExpQtyOrdered;
    private int finExpQtyCancelled;
    /**
     * false on a new line, like uniqueitem; setting it changes no other field.
     */
    private boolean outOfService;

    public PurchaseOrderLine() {
    }

    public PurchaseOrderLine(long id) {
        super(id);
    }

    public PurchaseOrderHeader getPurchaseOrderHeader() {
        return purchaseOrderHeader;
    }

    public void setPurchaseOrderHeader(PurchaseOrderHeader purchaseOrderHeader) {
        this.purchaseOrderHeader = purchaseOrderHeader;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public SizeDefinition getSizeDefinition() {
        return sizeDefinition;
    }

    public void setSizeDefinition(SizeDefinition sizeDefinition) {
        this.sizeDefinition = sizeDefinition;
    }

    public double getPurchasePrice() {
        return purchasePrice;
    }

    public void setPurchasePrice(double purchasePrice) {
        this.purchasePrice = purchasePrice;
    }

    public int getQuantityOrderedStock() {
        return quantityOrderedStock;
    }

    public void setQuantityOrderedStock(int quantityOrderedStock) {
        this.quantityOrderedStock = quantityOrderedStock;
    }

    public int getQuantityOrderedDirrectIssue() {
        return quantityOrderedDirrectIssue;
    }

    public void setQuantityOrderedDirrectIssue(int quantityOrderedDirrectIssue) {
        this.quantityOrderedDirrectIssue = quantityOrderedDirrectIssue;
    }

    public int getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(int quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public int getQuantityCancelled() {
        return quantityCancelled;
    }

    public void setQuantityCancelled(int quantityCancelled) {
        this.quantityCancelled = quantityCancelled;
    }

    public int getQuantityConfirmed() {
        return quantityConfirmed;
    }

    public void setQuantityConfirmed(int quantityConfirmed) {
        this.quantityConfirmed = quantityConfirmed;
    }

    public int getQuantityReceived() {
        return quantityReceived;
    }

    public void setQuantityReceived(int quantityReceived) {
        this.quantityReceived = quantityReceived;
    }

    public int getQuantityReceivedDirectIssue() {
        return quantityReceivedDirectIssue;
    }

    public void setQuantityReceivedDirectIssue(int quantityReceivedDirectIssue) {
        this.quantityReceivedDirectIssue = quantityReceivedDirectIssue;
    }

    public String getSupplierProductCode() {
        return supplierProductCode;
    }

    public void setSupplierProductCode(String supplierProductCode) {
        this.supplierProductCode = supplierProductCode;
    }

    public String getSupplierSizeCode() {
        return supplierSizeCode;
    }

    public void setSupplierSizeCode(String supplierSizeCode) {
        this.supplierSizeCode = supplierSizeCode;
    }

    public Timestamp getConfirmedDate() {
        return confirmedDate;
    }

    public void setConfirmedDate(Timestamp confirmedDate) {
        this.confirmedDate = confirmedDate;
    }

    public long getConfirmationUser_id() {
        return confirmationUser_id;
    }

    public void setConfirmationUser_id(long confirmationUser_id) {
        this.confirmationUser_id = confirmationUser_id;
    }

    public boolean isUniqueitem() {
        return uniqueitem;
    }

    public void setUniqueitem(boolean uniqueitem) {
        this.uniqueitem = uniqueitem;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public QualityGrade getQualityGrade() {
        return qualityGrade;
    }

    public void setQualityGrade(QualityGrade qualityGrade) {
        this.qualityGrade = qualityGrade;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public TurnoverGroup getTurnoverGroup() {
        return turnoverGroup;
    }

    public void setTurnoverGroup(TurnoverGroup turnoverGroup) {
        this.turnoverGroup = turnoverGroup;
    }

    public int getPacking() {
        return packing;
    }

    public void setPacking(int packing) {
        this.packing = packing;
    }

    public Timestamp getFinExpDate() {
        return finExpDate;
    }

    public void setFinExpDate(Timestamp finExpDate) {
        this.finExpDate = finExpDate;
    }

    public MarketSegment getMarketSegment() {
        return marketSegment;
    }

    public void setMarketSegment(MarketSegment marketSegment) {
        this.marketSegment = marketSegment;
    }

    public int getFinExpQtyOrdered() {
        return finExpQtyOrdered;
    }

    public void setFinExpQtyOrdered(int finExpQtyOrdered) {
        this.finExpQtyOrdered = finExpQtyOrdered;
    }

    public int getFinExpQtyCancelled() {
        return finExpQtyCancelled;
    }

    public void setFinExpQtyCancelled(int finExpQtyCancelled) {
        this.finExpQtyCancelled = finExpQtyCancelled;
    }

    public boolean isOutOfService() {
        return outOfService;
    }

    public void setOutOfService(boolean outOfService) {
        this.outOfService = outOfService;
    }

}
