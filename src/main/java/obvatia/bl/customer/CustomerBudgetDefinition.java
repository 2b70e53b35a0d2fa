/*
 * Holds one customer budget: the customer, code, description, period, amount, warning percentage
 * and the invoice line types that count towards it. It has only plain accessors, and nothing here
 * sums invoiced amounts or decides when to warn. No constructor is declared, so only the implicit
 * no-argument one exists.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

import java.sql.Date;
import java.util.ArrayList;

/**
 * A budget of a customer for a period: the amount that may be invoiced on the chosen invoice line
 * types, and the percentage of it at which the customer is warned.
 */
public class CustomerBudgetDefinition extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Customer customer;
    private String code;
    private String description;
    /**
     * Start and end dates are stored separately; nothing checks that the start comes before the
     * end.
     */
    private Date startDate;
    private Date endDate;
    private double amount;
    private double warningPercentage;
    /**
     * Starts as an empty list, so the getter gives no null unless setInvoiceLineTypes was called
     * with null. That setter stores whatever it is given, null included, while
     * Customer.setContactPersons replaces null with a new list.
     */
    private ArrayList<CustomerBudgetInvLineType> invoiceLineTypes = new ArrayList<CustomerBudgetInvLineType>();

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getWarningPercentage() {
        return warningPercentage;
    }

    public void setWarningPercentage(double warningPercentage) {
        this.warningPercentage = warningPercentage;
    }

    /**
     * Returns the live list, so adding to or removing from it changes the budget directly.
     */
    public ArrayList<CustomerBudgetInvLineType> getInvoiceLineTypes() {
        return invoiceLineTypes;
    }

    public void setInvoiceLineTypes(ArrayList<CustomerBudgetInvLineType> invoiceLineTypes) {
        this.invoiceLineTypes = invoiceLineTypes;
    }
}
