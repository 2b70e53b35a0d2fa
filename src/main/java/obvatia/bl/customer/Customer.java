package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.Currency;
import obvatia.bl.plant.BusinessUnit;

/**
 * A customer of the laundry: number and name, active period, its default business unit and currency, its master account.
 */
public class Customer extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long number;
    private String name;
    private boolean active;
    private java.sql.Date dateActive;
    private java.sql.Date dateInactive;
    private BusinessUnit defaultBU;
    private Currency currency;
    private Address visitAddress;
    private Customer masterAccount;
    private int useMasterAccount;
    private int contractUsage;

    public Customer() {
    }

    public Customer(long id) {
        super(id);
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public java.sql.Date getDateActive() {
        return dateActive;
    }

    public void setDateActive(java.sql.Date dateActive) {
        this.dateActive = dateActive;
    }

    public java.sql.Date getDateInactive() {
        return dateInactive;
    }

    public void setDateInactive(java.sql.Date dateInactive) {
        this.dateInactive = dateInactive;
    }

    public BusinessUnit getDefaultBU() {
        return defaultBU;
    }

    public void setDefaultBU(BusinessUnit defaultBU) {
        this.defaultBU = defaultBU;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Address getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(Address visitAddress) {
        this.visitAddress = visitAddress;
    }

    public Customer getMasterAccount() {
        return masterAccount;
    }

    public void setMasterAccount(Customer masterAccount) {
        this.masterAccount = masterAccount;
    }

    /** How the master account is used: 2 = this customer is a master account. */
    public int getUseMasterAccount() {
        return useMasterAccount;
    }

    public void setUseMasterAccount(int useMasterAccount) {
        this.useMasterAccount = useMasterAccount;
    }

    /** 1 = the customer can be attached to contracts. */
    public int getContractUsage() {
        return contractUsage;
    }

    public void setContractUsage(int contractUsage) {
        this.contractUsage = contractUsage;
    }

    public String toString() {
        return number + " " + name;
    }
}
