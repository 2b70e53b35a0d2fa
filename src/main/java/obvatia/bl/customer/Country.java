/*
 * Stores a country's code, description and two flags through plain accessors; its text form joins
 * code and description.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A country; defineTax tells whether tax groups are defined per this country.
 */
public class Country extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    private boolean defineTax;
    /**
     * Defaults to false, so a new Country is inactive until setActive(true) is called.
     */
    private boolean active;

    public Country() {
    }

    public Country(long id) {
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

    public boolean isDefineTax() {
        return defineTax;
    }

    public void setDefineTax(boolean defineTax) {
        this.defineTax = defineTax;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Adds a space and the description only when a description is set: code "NL" with description
     * "Netherlands" gives "NL Netherlands", and with none gives "NL". A null code gives the text
     * "null" through string concatenation.
     */
    public String toString() {
        return code + (description != null ? " " + description : "");
    }
}
