/*
 * Holds a tax group's code, description and active flag, the country it belongs to, and three
 * optional links. These are a customer state, an invoice line type and a default misc invoice line
 * type id. The optional links are boxed, so null stands for "not set" and is kept apart from 0.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Country;

/**
 * A tax group (VAT rate group) of a country; optionally for a state and an invoice line type.
 */
public class TaxGroup extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Printed first by toString, so a missing code shows as "null".
     */
    private String code;
    private String description;
    private boolean active;
    /**
     * Required by the class comment but not checked, so it may be null here.
     */
    private Country country;
    /**
     * A boxed Long, so null means the group is not tied to a state, while 0 would be a real value.
     */
    private Long stateOfCustomer;
    /**
     * A boxed Integer, so null can leave the group open to any invoice line type. Unboxing a null
     * result into an int throws NullPointerException.
     */
    private Integer invoicelineType;
    /**
     * Held by id rather than as an object. It may be null.
     */
    private Long defaultMiscInvoiceLineTypeID;

    public TaxGroup() {
    }

    public TaxGroup(long id) {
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

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public Country getCountry() {
        return country;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public Long getStateOfCustomer() {
        return stateOfCustomer;
    }

    public void setStateOfCustomer(Long stateOfCustomer) {
        this.stateOfCustomer = stateOfCustomer;
    }

    public Integer getInvoicelineType() {
        return invoicelineType;
    }

    public void setInvoicelineType(Integer invoicelineType) {
        this.invoicelineType = invoicelineType;
    }

    public Long getDefaultMiscInvoiceLineTypeID() {
        return defaultMiscInvoiceLineTypeID;
    }

    public void setDefaultMiscInvoiceLineTypeID(Long defaultMiscInvoiceLineTypeID) {
        this.defaultMiscInvoiceLineTypeID = defaultMiscInvoiceLineTypeID;
    }

    public String toString() {
        // Appends a space and the description only when a description is set. For example, code T1
        // with description High gives "T1 High".
        return code + (description != null ? " " + description : "");
    }
}
