/*
 * Keeps one customer contact's name, phone and email as a persistent child object. The fields are
 * stored as given, and toString shows the name.
 */
package obvatia.bl.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

/**
 * A contact person of a customer, kept (and saved) with the customer.
 */
public class ContactPerson extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Phone and email are free text with no format checks.
     */
    private String phone;
    private String email;

    /**
     * Creates an empty contact whose fields are all null.
     */
    public ContactPerson() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String toString() {
        // Returns the name field itself, so a contact without a name yields null.
        return name;
    }
}
