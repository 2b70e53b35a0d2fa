/*
 * Holds a plant's code, name, language, country, address and an optional head office, with one
 * getter and setter per field and a toString label.
 */
package obvatia.bl.plant;

import obvatia.bl.customer.Country;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Language;

/**
 * A plant (laundry site): code, name and the language its documents are made in.
 */
public class Plant extends PersistentObject {

    private static final long serialVersionUID = 1L;
    /**
     * The country is held apart from the address; setting one does not touch the other.
     */
    private Country country;

    private String code;
    private String name;
    private Language language;
    /**
     * Refers to another Plant, so plants can form a chain of head offices; this class does not
     * walk that chain.
     */
    private Plant headOffice;
    private Address address;

    public Plant() {
    }

    public Plant(long id) {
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

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    /** The head office of the plant; null when the plant has none. */
    public Plant getHeadOffice() {
        return headOffice;
    }

    public void setHeadOffice(Plant headOffice) {
        this.headOffice = headOffice;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String toString() {
        // Fields are joined with a space and a null prints as "null", so code "P1" with no name
        // gives "P1 null".
        return code + " " + name;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }
}
