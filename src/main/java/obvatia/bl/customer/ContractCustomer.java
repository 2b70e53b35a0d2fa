/*
 * Links one customer to one contract for the customer's own period. It exposes the contract's
 * header fields through getters that return null when no contract is set, so one object can fill a
 * row in a list of a customer's contracts. It keeps two price-list counts side by side.
 * pricelistsInContract is a stored number set from outside. The assigned count is the size of the
 * held list. The purchase order in use is held as a reference, and its number, value and
 * expiration date are read through it; each is null when no order is set.
 */
package obvatia.bl.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SysUserProfile;

import java.sql.Date;

/**
 * A customer attached to a contract for a period (the customer's contract). The contract's own
 * data is read through the contract; the counts of price lists and the purchase order in use are
 * filled in by the server when it lists the links.
 */
public class ContractCustomer extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    private Contract contract;
    private Customer customer;
    private Date startDateCustomerContract;
    private Date endDateCustomerContract;
    /**
     * Not derived from anything in this object. It stays at whatever was last set, or 0, even if
     * the contract's price lists change.
     */
    private int pricelistsInContract;
    /**
     * Starts as an empty list, and the setter replaces null with a new empty list. Together these
     * keep the field non-null, so size() and iteration need no null check.
     */
    private java.util.ArrayList<ContractPriceList> assignedPriceLists = new java.util.ArrayList<ContractPriceList>();
    private ContractPurchaseOrder contractPurchaseOrder;

    public ContractCustomer() {
    }

    public ContractCustomer(long id) {
        super(id);
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    /** The first day the customer uses the contract. */
    public Date getStartDateCustomerContract() {
        return startDateCustomerContract;
    }

    public void setStartDateCustomerContract(Date startDateCustomerContract) {
        this.startDateCustomerContract = startDateCustomerContract;
    }

    /** The last day the customer uses the contract. */
    public Date getEndDateCustomerContract() {
        return endDateCustomerContract;
    }

    public void setEndDateCustomerContract(Date endDateCustomerContract) {
        this.endDateCustomerContract = endDateCustomerContract;
    }

    public int getPricelistsInContract() {
        return pricelistsInContract;
    }

    public void setPricelistsInContract(int pricelistsInContract) {
        this.pricelistsInContract = pricelistsInContract;
    }

    /**
     * Counts the held list on each call. With three lists assigned it returns 3, whatever
     * pricelistsInContract says.
     */
    public int getPricelistsAssignedToCustomer() {
        return assignedPriceLists.size();
    }

    /** The contract's price lists copied to the customer. */
    public java.util.ArrayList<ContractPriceList> getAssignedPriceLists() {
        // Returns the live list, not a copy. Adding to or removing from it changes this object and
        // the assigned count.
        return assignedPriceLists;
    }

    public void setAssignedPriceLists(java.util.ArrayList<ContractPriceList> assignedPriceLists) {
        // Stores the given list itself, so later changes the caller makes to that list show
        // through here.
        this.assignedPriceLists = assignedPriceLists != null ? assignedPriceLists : new java.util.ArrayList<ContractPriceList>();
    }

    /** The contract's purchase order the customer uses now, or null. */
    public ContractPurchaseOrder getContractPurchaseOrder() {
        return contractPurchaseOrder;
    }

    public void setContractPurchaseOrder(ContractPurchaseOrder contractPurchaseOrder) {
        this.contractPurchaseOrder = contractPurchaseOrder;
    }

    public String getCode() {
        // This and the contract getters below it return null when no contract is set, rather than
        // throwing.
        return contract == null ? null : contract.getCode();
    }

    public String getDescription() {
        return contract == null ? null : contract.getDescription();
    }

    public ContractType getContractType() {
        return contract == null ? null : contract.getContractType();
    }

    public String getOwner() {
        return contract == null ? null : contract.getOwner();
    }

    public String getContactPersonName() {
        return contract == null ? null : contract.getContactPersonName();
    }

    public SysUserProfile getAccountManager() {
        return contract == null ? null : contract.getAccountManager();
    }

    public Date getSignDate() {
        return contract == null ? null : contract.getSignDate();
    }

    /** The contract's start date. */
    public Date getStartDate() {
        return contract == null ? null : contract.getStartDate();
    }

    /** The contract's end date. */
    public Date getEndDate() {
        return contract == null ? null : contract.getEndDate();
    }

    /**
     * The Short values pass straight through, so they can be null either because there is no
     * contract or because the contract has no value.
     */
    public Short getDuration() {
        return contract == null ? null : contract.getDuration();
    }

    public Short getTermOfNotice() {
        return contract == null ? null : contract.getTermOfNotice();
    }

    public Short getAutExtensionPeriod() {
        return contract == null ? null : contract.getAutExtensionPeriod();
    }

    public String getPurchaseOrder() {
        return contract == null ? null : contract.getPurchaseOrder();
    }

    public String getPurchaseOrderNumber() {
        // Reads from the purchase order in use, not from the contract's own purchaseOrder text
        // returned just above.
        return contractPurchaseOrder == null ? null : contractPurchaseOrder.getPurchaseOrderNumber();
    }

    public Double getPOValue() {
        // Boxes the order's value so that a missing order gives null instead of a number such as
        // 0.
        return contractPurchaseOrder == null ? null : Double.valueOf(contractPurchaseOrder.getValue());
    }

    public Date getExpirationDate() {
        return contractPurchaseOrder == null ? null : contractPurchaseOrder.getExpirationDate();
    }
}
