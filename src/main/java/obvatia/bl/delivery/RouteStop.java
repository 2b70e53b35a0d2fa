package obvatia.bl.delivery;

import obvatia.bl.PersistentObject;

/**
 * A stop of a delivery route.
 */
public class RouteStop extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Route route;

    public Route getRoute() { return route; }
    public void setRoute(Route route) { this.route = route; }
}
