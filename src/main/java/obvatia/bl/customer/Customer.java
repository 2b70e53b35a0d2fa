package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.Currency;
import obvatia.bl.plant.BusinessUnit;

import java.sql.Date;

/**
 * A customer (or debtor) of the laundry: number, name, active period, its default business unit
 * and the currency it is invoiced in.
 */
public class Customer extends PersistentObject {

    private static final long serialVersionUID = 1L;
    private Country country;

    private long number;
    private String name;
    private String legalName;
    private Date dateActive;
    private Date dateInactive;
    private boolean active = true;
    private BusinessUnit defaultBU;
    private Currency currency;
    private boolean debtor;
    private boolean garmentCustomer;
    private boolean usesGarmentDispenser;
    private Customer masterAccount;
    private int useMasterAccount;
    private Address visitAddress;
    private int contractUsage;
    private java.util.ArrayList<ContactPerson> contactPersons = new java.util.ArrayList<ContactPerson>();
    private String searchName;
    private String phoneNo;
    private boolean sendPayByList;
    private int standardQtyDefinition;

    private boolean hasRagReasons;
    private Customer debtorCustomer;
    private obvatia.dto.DTOCode DTOServiceTeam;
    private Customer commonCustomer;
    private obvatia.bl.garment.StockRoom orderingStockRoom;
    private obvatia.bl.plant.PlantDepartment plantDepartment;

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

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public Date getDateActive() {
        return dateActive;
    }

    public void setDateActive(Date dateActive) {
        this.dateActive = dateActive;
    }

    public Date getDateInactive() {
        return dateInactive;
    }

    public void setDateInactive(Date dateInactive) {
        this.dateInactive = dateInactive;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public BusinessUnit getDefaultBU() {
        return defaultBU;
    }

    public void setDefaultBU(BusinessUnit defaultBU) {
        this.defaultBU = defaultBU;
    }

    /** The business unit the customer's deliveries (distribution points) belong to: its default one. */
    public BusinessUnit getDPBusinessUnit() {
        return defaultBU;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    /** The customer is a debtor (it pays for other customers). */
    public boolean isDebtor() {
        return debtor;
    }

    public void setDebtor(boolean debtor) {
        this.debtor = debtor;
    }

    public boolean isGarmentCustomer() {
        return garmentCustomer;
    }

    public void setGarmentCustomer(boolean garmentCustomer) {
        this.garmentCustomer = garmentCustomer;
    }

    public boolean isUsesGarmentDispenser() {
        return usesGarmentDispenser;
    }

    public void setUsesGarmentDispenser(boolean usesGarmentDispenser) {
        this.usesGarmentDispenser = usesGarmentDispenser;
    }

    public Customer getMasterAccount() {
        return masterAccount;
    }

    public void setMasterAccount(Customer masterAccount) {
        this.masterAccount = masterAccount;
    }

    /** How the master account is used: 2 = the customer is a master account. */
    public int getUseMasterAccount() {
        return useMasterAccount;
    }

    public void setUseMasterAccount(int useMasterAccount) {
        this.useMasterAccount = useMasterAccount;
    }

    public Address getVisitAddress() {
        return visitAddress;
    }

    public void setVisitAddress(Address visitAddress) {
        this.visitAddress = visitAddress;
    }

    /** 1 = the customer can be attached to contracts. */
    public int getContractUsage() {
        return contractUsage;
    }

    public void setContractUsage(int contractUsage) {
        this.contractUsage = contractUsage;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    /** A debtor that gets the list of what it pays for the other customers sent to it. */
    public boolean isSendPayByList() {
        return sendPayByList;
    }

    public void setSendPayByList(boolean sendPayByList) {
        this.sendPayByList = sendPayByList;
    }

    /** The customer's contact persons, saved with the customer. */
    public java.util.ArrayList<ContactPerson> getContactPersons() {
        return contactPersons;
    }

    public void setContactPersons(java.util.ArrayList<ContactPerson> contactPersons) {
        this.contactPersons = contactPersons != null ? contactPersons : new java.util.ArrayList<ContactPerson>();
    }

    /** How standard quantities are defined: 2 per delivery day of the department, else per day of the week. */
    public int getStandardQtyDefinition() {
        return standardQtyDefinition;
    }

    public void setStandardQtyDefinition(int standardQtyDefinition) {
        this.standardQtyDefinition = standardQtyDefinition;
    }

    /** The customer is shown as inactive: not active, or today outside its active dates. */
    public boolean isDisplayInactive() {
        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
        return !active || (dateActive != null && dateActive.after(today)) || (dateInactive != null && dateInactive.before(today));
    }

    public String toString() {
        return number + " - " + (name == null ? "" : name);
    }

    /** Rag reasons are defined for the customer. */
    public boolean isHasRagReasons() {
        return hasRagReasons;
    }

    public void setHasRagReasons(boolean hasRagReasons) {
        this.hasRagReasons = hasRagReasons;
    }

    /** The customer that pays this customer's invoices. */
    public Customer getDebtor() {
        return debtorCustomer;
    }

    public void setDebtorAccount(Customer debtorCustomer) {
        this.debtorCustomer = debtorCustomer;
    }

    /** The service team that looks after the customer. */
    public obvatia.dto.DTOCode getDTOServiceTeam() {
        return DTOServiceTeam;
    }

    public void setDTOServiceTeam(obvatia.dto.DTOCode serviceTeam) {
        this.DTOServiceTeam = serviceTeam;
    }

    /** The plant department that processes the customer's goods. */
    public obvatia.bl.plant.PlantDepartment getPlantDepartment() {
        return plantDepartment;
    }

    public void setPlantDepartment(obvatia.bl.plant.PlantDepartment plantDepartment) {
        this.plantDepartment = plantDepartment;
    }

    /** The country the customer is taxed in. */
    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    /** The customer whose pool garments this customer shares, null when none. */
    public Customer getCommonCustomer() {
        return commonCustomer;
    }

    public void setCommonCustomer(Customer commonCustomer) {
        this.commonCustomer = commonCustomer;
    }

    /** The stockroom the customer orders from. */
    public obvatia.bl.garment.StockRoom getOrderingStockRoom() {
        return orderingStockRoom;
    }

    public void setOrderingStockRoom(obvatia.bl.garment.StockRoom orderingStockRoom) {
        this.orderingStockRoom = orderingStockRoom;
    }
}
