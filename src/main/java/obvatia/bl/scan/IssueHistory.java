/*
 * Holds one stored issue record: when the garment came into circulation, for which customer and
 * wearer, which unique item or product, with what reason code and quantity, under which status,
 * and how it was invoiced. The issue history row helper in this package reads these fields to fill
 * its 19 list columns, turning customer, wearer, product, reason and business unit into numbers,
 * codes and descriptions.
 */
package obvatia.bl.scan;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.garment.Wearer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.product.Product;

/**
 * One issue of garments into circulation: the date, the customer and wearer, the item or product,
 * the reason, the quantity, its status and what was invoiced for it (business unit, amount, cost
 * center).
 */
public class IssueHistory extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Date inCircDate;
    private Customer customer;
    private Wearer wearer;
    /**
     * Both a unique item and a product can be held; the row helper leaves the ID code column empty
     * when uniqueItem is null and the product columns empty when product is null.
     */
    private UniqueItem uniqueItem;
    private Product product;
    private ReasonCode reasonCode;
    /**
     * A primitive int, so it reads 0 until set; the list shows it boxed through Integer.valueOf.
     */
    private int quantity;
    private String issueStatus;
    private BusinessUnit invoicedBusinessUnit;
    /**
     * A Double so it can be null when not set; the list passes it on as it is.
     */
    private Double amount;
    /**
     * The cost center is kept as code and description text, unlike the invoiced business unit,
     * whose code and description the list reads from the linked object.
     */
    private String costCenterCode;
    private String costCenterDescription;

    public IssueHistory() {
    }

    public IssueHistory(long id) {
        super(id);
    }

    public Date getInCircDate() {
        return inCircDate;
    }

    public void setInCircDate(Date inCircDate) {
        this.inCircDate = inCircDate;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Wearer getWearer() {
        return wearer;
    }

    public void setWearer(Wearer wearer) {
        this.wearer = wearer;
    }

    public UniqueItem getUniqueItem() {
        return uniqueItem;
    }

    public void setUniqueItem(UniqueItem uniqueItem) {
        this.uniqueItem = uniqueItem;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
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

    public BusinessUnit getInvoicedBusinessUnit() {
        return invoicedBusinessUnit;
    }

    public void setInvoicedBusinessUnit(BusinessUnit invoicedBusinessUnit) {
        this.invoicedBusinessUnit = invoicedBusinessUnit;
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
