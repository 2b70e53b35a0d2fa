package obvatia.dto.delivery;

import java.io.Serializable;

/**
 * A route as carried in lists: its number.
 */
public class DTORoute implements Serializable {

    private static final long serialVersionUID = 1L;

    private int routeNumber;

    public int getRouteNumber() { return routeNumber; }
    public void setRouteNumber(int routeNumber) { this.routeNumber = routeNumber; }
}
