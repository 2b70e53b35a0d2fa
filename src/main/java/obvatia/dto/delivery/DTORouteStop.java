package obvatia.dto.delivery;

import java.io.Serializable;

/**
 * A route stop as carried in lists: only its route.
 */
public class DTORouteStop implements Serializable {

    private static final long serialVersionUID = 1L;

    private DTORoute DTORoute;

    public DTORoute getDTORoute() { return DTORoute; }
    public void setDTORoute(DTORoute dtoRoute) { this.DTORoute = dtoRoute; }
}
