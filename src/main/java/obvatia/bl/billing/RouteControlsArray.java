package obvatia.bl.billing;

import java.util.ArrayList;
import obvatia.bl.PersistentObject;

/**
 * Several route controls handled as one object (the straight even return of a route on a date).
 */
public class RouteControlsArray extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private ArrayList routeControls;

    public RouteControlsArray() {
    }

    public ArrayList getRouteControls() {
        return routeControls;
    }

    public void setRouteControls(ArrayList routeControls) {
        this.routeControls = routeControls;
    }

    public RouteControlsArray(ArrayList routeControls) {
        this.routeControls = routeControls;
    }
}
