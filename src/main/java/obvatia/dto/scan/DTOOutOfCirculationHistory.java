/*
 * Holds one out-of-circulation record for display. It carries the date the item left and the date
 * it came back into circulation, the customer and wearer, the primary ID, product, size and
 * quality grade, and the reason, quantity and status. It also keeps the price, invoiced amount,
 * currency, invoice number, cost center, workstation and stockroom, plus two flags for whether the
 * item is customer owned and customer related. Every value is set and read through plain accessors
 * and handed back unchanged, and none is computed from another, so, for example, the amount is not
 * the price times the quantity unless the builder made it so.
 */
package obvatia.dto.scan;

import java.sql.Date;

import obvatia.bl.PersistentObject;

/**
 * One item or quantity taken out of circulation (and restocked) as the out-of-circulation lists show
 * it: the values already resolved to numbers, codes and descriptions.
 */
public class DTOOutOfCirculationHistory extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Both the out- and in-circulation dates are java.sql.Date values holding a day only; the
     * in-circulation date stays null until set, and nothing checks that it falls on or after the
     * out date.
     */
    private Date outOfCircDate;
    private Long customerNumber;
    private String customerName;
    private Long wearerNumber;
    private String wearerName;
    private String primaryID;
    private String productCode;
    private String productDescription;
    private String reasonCode;
    private String reasonDescription;
    /**
     * Any int is accepted, including 0; with quantity 3 and price 10.0, the amount still reads
     * whatever setAmount stored, not 30.0.
     */
    private int quantity;
    private Date inCircDate;
    private String status;
    /**
     * Price, amount and invoice number are boxed, so each can be null when not known, while the
     * quantity and the two flags are primitives that default to 0 and false.
     */
    private Double price;
    private String invoicedBusinessUnitCode;
    private String invoicedBusinessUnitDescription;
    private Double amount;
    /**
     * The currency code is a separate String; price and amount carry no currency of their own, and
     * nothing here converts between currencies.
     */
    private String currencyCode;
    private boolean customerOwned;
    /**
     * A boolean here, independent of customerOwned; both read false until set.
     */
    private boolean customerRelated;
    private String sizeCode;
    private String sizeDescription;
    /**
     * The quality grade is a free String and is not tied to the size or the product.
     */
    private String qualityGrade;
    /**
     * The workstation and stockroom are plain text, not numbers or IDs.
     */
    private String workstation;
    private String stockroom;
    private Long invoiceNumber;
    private String costCenterCode;
    private String costCenterDescription;

    public DTOOutOfCirculationHistory() {
    }

    /**
     * Hands the ID to the PersistentObject constructor; the class keeps no ID field of its own.
     */
    public DTOOutOfCirculationHistory(long id) {
        super(id);
    }

    public Date getOutOfCircDate() {
        return outOfCircDate;
    }

    public void setOutOfCircDate(Date outOfCircDate) {
        this.outOfCircDate = outOfCircDate;
    }

    public Long getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(Long customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Long getWearerNumber() {
        return wearerNumber;
    }

    public void setWearerNumber(Long wearerNumber) {
        this.wearerNumber = wearerNumber;
    }

    public String getWearerName() {
        return wearerName;
    }

    public void setWearerName(String wearerName) {
        this.wearerName = wearerName;
    }

    public String getPrimaryID() {
        return primaryID;
    }

    public void setPrimaryID(String primaryID) {
        this.primaryID = primaryID;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(String reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getReasonDescription() {
        return reasonDescription;
    }

    public void setReasonDescription(String reasonDescription) {
        this.reasonDescription = reasonDescription;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public Date getInCircDate() {
        return inCircDate;
    }

    public void setInCircDate(Date inCircDate) {
        this.inCircDate = inCircDate;
    }

    public String getStatus() {
        return status;
    }

    /**
     * The status is free text; the setter accepts any String, including null.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public String getInvoicedBusinessUnitCode() {
        return invoicedBusinessUnitCode;
    }

    public void setInvoicedBusinessUnitCode(String invoicedBusinessUnitCode) {
        this.invoicedBusinessUnitCode = invoicedBusinessUnitCode;
    }

    public String getInvoicedBusinessUnitDescription() {
        return invoicedBusinessUnitDescription;
    }

    public void setInvoicedBusinessUnitDescription(String invoicedBusinessUnitDescription) {
        this.invoicedBusinessUnitDescription = invoicedBusinessUnitDescription;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public boolean isCustomerOwned() {
        return customerOwned;
    }

    public void setCustomerOwned(boolean customerOwned) {
        this.customerOwned = customerOwned;
    }

    public boolean isCustomerRelated() {
        return customerRelated;
    }

    public void setCustomerRelated(boolean customerRelated) {
        this.customerRelated = customerRelated;
    }

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public String getSizeDescription() {
        return sizeDescription;
    }

    public void setSizeDescription(String sizeDescription) {
        this.sizeDescription = sizeDescription;
    }

    public String getQualityGrade() {
        return qualityGrade;
    }

    public void setQualityGrade(String qualityGrade) {
        this.qualityGrade = qualityGrade;
    }

    public String getWorkstation() {
        return workstation;
    }

    public void setWorkstation(String workstation) {
        this.workstation = workstation;
    }

    public String getStockroom() {
        return stockroom;
    }

    public void setStockroom(String stockroom) {
        this.stockroom = stockroom;
    }

    public Long getInvoiceNumber() {
        return invoiceNumber;
    }

    /**
     * Null until set, and getInvoiceNumber returns it as is, so callers that unbox it to a long
     * must handle null first.
     */
    public void setInvoiceNumber(Long invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getCostCenterCode() {
        return costCenterCode;
    }

    public void setCostCenterCode(String costCenterCode) {
        this.costCenterCode = costCenterCode;
    }

    public String getCostCenterDescription() {
        return costCenterDescription;
    }

    public void setCostCenterDescription(String costCenterDescription) {
        this.costCenterDescription = costCenterDescription;
    }
}
