/*
 * Holds a named standard delivery for a customer and one of its distribution points, with an
 * active flag; the per-day amounts live in StandardDeliveryLine objects that refer back to it. The
 * class only stores values; nothing ties the distribution point to the customer.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/** A standard delivery of a customer's distribution point: what is delivered on each day of the week. */
public class StandardDelivery extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set; nothing here checks that the distribution point below belongs to this
     * customer.
     */
    private Customer customer;
    private DistributionPoint distributionPoint;
    private String description;
    /**
     * Starts as true, so a newly created delivery is active until it is switched off.
     */
    private boolean active = true;

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public DistributionPoint getDistributionPoint() {
        return distributionPoint;
    }

    public void setDistributionPoint(DistributionPoint distributionPoint) {
        this.distributionPoint = distributionPoint;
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
}
