/*
 * Holds one customer that a reference number may be used for, as a plain bean with no checks, so a
 * null customer is kept as given.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * A customer that may use a work-order reference number.
 */
public class WorkOrderReferenceCustomer extends PersistentObject implements obvatia.bl.IPOChild {

    private static final long serialVersionUID = 1L;

    private Customer customer;

    public WorkOrderReferenceCustomer() {
    }

    /**
     * Passes the ID on to the PersistentObject constructor, the same as every ID constructor in
     * these classes.
     */
    public WorkOrderReferenceCustomer(long id) {
        super(id);
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

}
