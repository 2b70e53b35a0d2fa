package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** A customer whose data a web user may see. */
public class WEBUserCustomer extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Customer customer;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }
}
