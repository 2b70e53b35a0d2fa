/*
 * Keeps a contact person's name and an Address object as a plain mutable bean.
 */
package obvatia.bl.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Address;

/**
 * A contact person of a resident, with an address.
 */
public class ClientContactPerson extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String name;
    /**
     * Held as a reference: the setter stores the given Address as is, and the getter returns that
     * same object.
     */
    private Address address;

    public ClientContactPerson() {
    }

    public ClientContactPerson(long id) {
        super(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

}
