/*
 * A reduced reference to a customer that carries only its number and name through plain accessors,
 * with no link to a Customer object.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A customer as a delivery refers to it: its number and name.
 */
public class CustomerLink extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Holds 0 until it is set, the default for a long field.
     */
    private long customerNumber;
    private String name;

    public CustomerLink() {
    }

    public CustomerLink(long id) {
        super(id);
    }

    public long getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(long customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
