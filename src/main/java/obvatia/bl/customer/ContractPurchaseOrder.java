/*
 * Holds one purchase order under a contract: its number, validity dates, total value, amount
 * already invoiced, warning thresholds and business unit. Each field is read and written through a
 * plain getter and setter with no checks. Any consistency between the two dates, or between value
 * and invoiced amount, is left to the code that fills the object.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;

/**
 * A purchase order of a contract, usable by the contract's customers of a business unit in its period.
 */
public class ContractPurchaseOrder extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The owning contract, kept apart from businessUnit; nothing here checks that the two fit
     * together.
     */
    private Contract contract;
    private String purchaseOrderNumber;
    private java.sql.Date startDate;
    private java.sql.Date expirationDate;
    /**
     * The order's total; nothing here compares it with invoicedAmount or works out what is left.
     */
    private double value;
    private double invoicedAmount;
    /**
     * warnPercentage and warnDays are only stored; no method in this class evaluates either of
     * them.
     */
    private double warnPercentage;
    private int warnDays;
    private BusinessUnit businessUnit;

    public ContractPurchaseOrder() {
    }

    /**
     * Hands the id to the PersistentObject constructor; the other fields stay at their defaults.
     */
    public ContractPurchaseOrder(long id) {
        super(id);
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public String getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(String purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public java.sql.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.sql.Date startDate) {
        this.startDate = startDate;
    }

    public java.sql.Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(java.sql.Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public double getInvoicedAmount() {
        return invoicedAmount;
    }

    public void setInvoicedAmount(double invoicedAmount) {
        this.invoicedAmount = invoicedAmount;
    }

    public double getWarnPercentage() {
        return warnPercentage;
    }

    public void setWarnPercentage(double warnPercentage) {
        this.warnPercentage = warnPercentage;
    }

    public int getWarnDays() {
        return warnDays;
    }

    public void setWarnDays(int warnDays) {
        this.warnDays = warnDays;
    }

    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    /**
     * Returns the number as it is, so this is null until setPurchaseOrderNumber is called.
     */
    public String toString() {
        return purchaseOrderNumber;
    }
}
