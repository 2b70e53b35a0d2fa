/*
 * Pairs one customer with one rag reason as a persistent record, so each allowed reason of a
 * customer is its own record.
 */
package obvatia.bl.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * A rag reason allowed for a customer.
 */
public class CustomerRagReason extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Customer customer;
    private RagReason ragReason;

    public CustomerRagReason() {
    }

    /**
     * Sets both links in one step for a new pair; only the implicit no-argument super() runs, so
     * no id is passed on as the id-taking constructors of other classes do.
     */
    public CustomerRagReason(Customer customer, RagReason ragReason) {
        this.customer = customer;
        this.ragReason = ragReason;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public RagReason getRagReason() {
        return ragReason;
    }

    public void setRagReason(RagReason ragReason) {
        this.ragReason = ragReason;
    }
}
