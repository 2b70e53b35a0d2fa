package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * A stop of a delivery route.
 */
public class RouteStop extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Route route;
    private obvatia.bl.customer.Customer customer;

    public Route getRoute() { return route; }
    public void setRoute(Route route) { this.route = route; }
    /** The customer visited at the stop. */
    public obvatia.bl.customer.Customer getCustomer() { return customer; }
    public void setCustomer(obvatia.bl.customer.Customer customer) { this.customer = customer; }
}
