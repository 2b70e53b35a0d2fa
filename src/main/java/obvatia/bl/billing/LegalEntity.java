/*
 * Holds the master data of a legal entity that invoices: code, names, registration numbers,
 * contact details, country, address and bank. It is a plain bean: each setter stores its argument
 * unchanged. toString builds the display text from the code and name.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.BankInstitution;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Country;

/**
 * A legal entity of the laundry that invoices: names, registration numbers, address and bank.
 */
public class LegalEntity extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Printed first by toString, so a missing code shows as "null".
     */
    private String code;
    /**
     * Used for display by toString. legalName and the two extra names are kept apart and are not
     * combined anywhere in this class.
     */
    private String name;
    private String extraName1;
    private String extraName2;
    private String legalName;
    private boolean active;
    /**
     * Both registration numbers are free text. No format, country-specific or uniqueness check
     * happens here.
     */
    private String vatNumber;
    private String cocNumber;
    private String phone;
    private String fax;
    private String email;
    private String webSite;
    /**
     * Stored separately from the address. Nothing here checks that the address lies in this
     * country.
     */
    private Country country;
    /**
     * Held as a reference to an Address object, so changes made to that object through another
     * holder show here too.
     */
    private Address address;
    /**
     * Points to the bank whose account and IBAN belong to this entity. It may be null when no bank
     * is set.
     */
    private BankInstitution bankInstitution;

    /**
     * Leaves every field null or false, and the id to PersistentObject's default.
     */
    public LegalEntity() {
    }

    /**
     * Hands the key to PersistentObject, and all other fields keep their defaults.
     */
    public LegalEntity(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExtraName1() {
        return extraName1;
    }

    public void setExtraName1(String extraName1) {
        this.extraName1 = extraName1;
    }

    public String getExtraName2() {
        return extraName2;
    }

    public void setExtraName2(String extraName2) {
        this.extraName2 = extraName2;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getVatNumber() {
        return vatNumber;
    }

    public void setVatNumber(String vatNumber) {
        this.vatNumber = vatNumber;
    }

    public String getCocNumber() {
        return cocNumber;
    }

    public void setCocNumber(String cocNumber) {
        this.cocNumber = cocNumber;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public BankInstitution getBankInstitution() {
        return bankInstitution;
    }

    public void setBankInstitution(BankInstitution bankInstitution) {
        this.bankInstitution = bankInstitution;
    }

    public String toString() {
        // Appends a space and the name only when a name is set. For example, code E1 with name
        // North gives "E1 North", and with no name just "E1".
        return code + (name != null ? " " + name : "");
    }
}
