/*
 * Holds the header data of a contract as a plain persistent bean. Its identity comes from
 * PersistentObject, and it adds its own code and texts, validity dates and sign date, and links to
 * the user group, currency, master agreement, customer, contract type and account manager. Each
 * accessor reads or writes one field without any check, so no order of start and end date and no
 * choice between owner, customer and master agreement is enforced here. ContractCustomer reads
 * most of these values through the getters below, so a change to one of them shows up in every
 * customer link that holds this contract.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.billing.Currency;

import java.sql.Date;

/**
 * A contract: the terms (components, products, compliancy rules) agreed with one or more
 * customers for a period.
 */
public class Contract extends PersistentObject {

    /**
     * Fixes the serialized form at version 1. Change it only when a field change must stop older
     * serialized copies from being read back.
     */
    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    private String owner;
    private Date startDate;
    private Date endDate;
    /**
     * A primitive int, so a new contract has category 0 until it is set.
     */
    private int category;
    private UserGroup userGroup;
    private Currency currency;
    private MasterAgreement masterAgreement;
    private Customer customer;
    private ContractType contractType;
    private String contactPersonName;
    /**
     * Written with its full name, but it is the same java.sql.Date type as the imported Date used
     * for the start and end dates.
     */
    private java.sql.Date signDate;
    /**
     * The three Short fields are boxed, so null means no value. Unboxing a null one into a short
     * throws NullPointerException, so check for null first.
     */
    private Short duration;
    private Short termOfNotice;
    private Short autExtensionPeriod;
    private String purchaseOrder;
    private SysUserProfile accountManager;

    /**
     * Builds an empty contract: every reference field starts null and category starts at 0.
     */
    public Contract() {
    }

    /**
     * Builds a contract for an existing identity. The id is handed to the PersistentObject
     * constructor.
     */
    public Contract(long id) {
        super(id);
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

    /** Free-text owner, used when the contract has no master agreement or customer. */
    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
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

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    /** The user group maintaining the contract; rule 1 (enforced 1) needs one. */
    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /** The master agreement the contract belongs to, or null. */
    public MasterAgreement getMasterAgreement() {
        return masterAgreement;
    }

    public void setMasterAgreement(MasterAgreement masterAgreement) {
        this.masterAgreement = masterAgreement;
    }

    /** The customer owning the contract, or null. */
    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public ContractType getContractType() {
        return contractType;
    }

    public void setContractType(ContractType contractType) {
        this.contractType = contractType;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public java.sql.Date getSignDate() {
        return signDate;
    }

    public void setSignDate(java.sql.Date signDate) {
        this.signDate = signDate;
    }

    public Short getDuration() {
        return duration;
    }

    public void setDuration(Short duration) {
        this.duration = duration;
    }

    public Short getTermOfNotice() {
        return termOfNotice;
    }

    public void setTermOfNotice(Short termOfNotice) {
        this.termOfNotice = termOfNotice;
    }

    public Short getAutExtensionPeriod() {
        return autExtensionPeriod;
    }

    public void setAutExtensionPeriod(Short autExtensionPeriod) {
        this.autExtensionPeriod = autExtensionPeriod;
    }

    public String getPurchaseOrder() {
        return purchaseOrder;
    }

    public void setPurchaseOrder(String purchaseOrder) {
        this.purchaseOrder = purchaseOrder;
    }

    public SysUserProfile getAccountManager() {
        return accountManager;
    }

    public void setAccountManager(SysUserProfile accountManager) {
        this.accountManager = accountManager;
    }

    /**
     * Shows the contract by its code alone. It returns null while no code is set.
     */
    public String toString() {
        return code;
    }
}
