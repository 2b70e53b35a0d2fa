/*
 * Holds one issue record ready for display. It carries the issue date, the customer and wearer by
 * number and name, the primary ID, product, reason, quantity and status, and the invoiced business
 * unit, amount and cost center. Every value is set through a plain setter and handed back
 * unchanged by its getter, and no value is computed or looked up here.
 */
package obvatia.dto.scan;

import java.sql.Date;

import obvatia.bl.PersistentObject;

/**
 * One issue of garments into circulation as the issue history lists show it: the values of the
 * issue already resolved to numbers, codes and descriptions.
 */
public class DTOIssueHistory extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * A java.sql.Date, holding the day of the issue without a time of day.
     */
    private Date issueDate;
    /**
     * The customer and wearer numbers are boxed Longs, so either can stay null when not set,
     * unlike the primitive quantity, which reads 0.
     */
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
     * Any int is kept as given, including 0 or a negative value; the class does not check it.
     */
    private int quantity;
    /**
     * The status is a String here, not a number, so whatever text the builder sets is exactly what
     * getIssueStatus returns.
     */
    private String issueStatus;
    private String invoicedBusinessUnitCode;
    private String invoicedBusinessUnitDescription;
    /**
     * A boxed Double that stays null when no amount is set; no currency is kept with it, and it is
     * not derived from the quantity.
     */
    private Double amount;
    private String costCenterCode;
    private String costCenterDescription;

    public DTOIssueHistory() {
    }

    /**
     * Hands the ID to the PersistentObject constructor; the class keeps no ID field of its own.
     */
    public DTOIssueHistory(long id) {
        super(id);
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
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

    public String getIssueStatus() {
        return issueStatus;
    }

    public void setIssueStatus(String issueStatus) {
        this.issueStatus = issueStatus;
    }

    public String getInvoicedBusinessUnitCode() {
        return invoicedBusinessUnitCode;
    }

    /**
     * The parameter is named code but fills invoicedBusinessUnitCode; the description setter below
     * works the same way.
     */
    public void setInvoicedBusinessUnitCode(String code) {
        this.invoicedBusinessUnitCode = code;
    }

    public String getInvoicedBusinessUnitDescription() {
        return invoicedBusinessUnitDescription;
    }

    public void setInvoicedBusinessUnitDescription(String description) {
        this.invoicedBusinessUnitDescription = description;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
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
