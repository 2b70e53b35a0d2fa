package obvatia.appserver;

import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlsArray;
import obvatia.bl.billing.TaxGroup;
import obvatia.bl.billing.TurnoverGroup;
import obvatia.bl.delivery.Route;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's billing manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, and the billing calls below.
 */
public class BillingMgr extends GenericMgr {

    /** The control of the route on the day of the date (milliseconds), null when there is none. */
    public RouteControl getRouteControlForRouteAndDate(long routeId, long drivingDate) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("route", SelectionCriteria.EQUAL, Long.valueOf(routeId), 9);
        sc.addCondition("drivingDate", SelectionCriteria.EQUAL, new java.sql.Date(drivingDate), 9);
        ArrayList found = getStore().getAll(sc, RouteControl.class);
        return found.isEmpty() ? null : (RouteControl) found.get(0);
    }

    /** Each of the controls read again by its route and driving date; the ones no longer stored are left out. */
    public RouteControlsArray getRouteControlsForRouteAndDate(RouteControlsArray controls) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Iterator it = controls.getRouteControls().iterator(); it.hasNext();) {
            RouteControl rc = (RouteControl) it.next();
            RouteControl stored = rc.getRoute() == null || rc.getDrivingDate() == null ? null
                    : getRouteControlForRouteAndDate(rc.getRoute().getID(), rc.getDrivingDate().getTime());
            if (stored != null) {
                result.add(stored);
            }
        }
        return new RouteControlsArray(result);
    }

    /** The routes that have a control on the driving date, in route number order. */
    public ArrayList getRoutesWithRouteControls(java.sql.Date drivingDate) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("drivingDate", SelectionCriteria.EQUAL, drivingDate, 9);
        ArrayList routes = new ArrayList();
        for (Iterator it = getStore().getAll(sc, RouteControl.class).iterator(); it.hasNext();) {
            Route route = ((RouteControl) it.next()).getRoute();
            if (route != null && !routes.contains(route)) {
                routes.add(route);
            }
        }
        routes.sort((a, b) -> Integer.compare(((Route) a).getRouteNumber(), ((Route) b).getRouteNumber()));
        return routes;
    }

    /**
     * Records the straight even return of the controls: the returned quantities are stored and
     * the straight even return is done (status 2). Returns the controls as stored.
     */
    public RouteControlsArray saveStraightEvenReturn(RouteControlsArray controls) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Iterator it = controls.getRouteControls().iterator(); it.hasNext();) {
            RouteControl rc = (RouteControl) it.next();
            RouteControl stored = (RouteControl) getStore().load(rc.getID(), RouteControl.class);
            if (stored == null) {
                throw new obvatia.exceptions.NoDataFoundException("No route control " + rc.getID());
            }
            stored.setReturnedQuantity(rc.getReturnedQuantity());
            stored.setStraightEvenReturnStatus(2);
            getStore().update(stored);
            result.add(getStore().load(rc.getID(), RouteControl.class));
        }
        return new RouteControlsArray(result);
    }

    /**
     * The turnover groups of the criteria for a combo: "taxgroup_code" is the code of the group's
     * tax group, "excludeDefinedForTaxes"=Y leaves the groups defined for taxes out; the other
     * conditions are matched on the groups. In code order.
     */
    public ArrayList getAllTurnoverGroupsCombo(SelectionCriteria sc) throws ServerArchipelException {
        SelectionCriteria own = new SelectionCriteria();
        String taxGroupCode = null;
        boolean excludeDefinedForTaxes = false;
        if (sc != null) {
            for (Iterator it = sc.getConditions().iterator(); it.hasNext();) {
                SelectionCriteria.ConditionObject co = (SelectionCriteria.ConditionObject) it.next();
                if ("taxgroup_code".equalsIgnoreCase(co.field)) {
                    taxGroupCode = (String) co.value;
                } else if ("excludeDefinedForTaxes".equalsIgnoreCase(co.field)) {
                    excludeDefinedForTaxes = "Y".equals(co.value);
                } else {
                    own.addCondition(co.field, co.relOperator, co.value, co.logicalOperator);
                }
            }
        }
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(own, TurnoverGroup.class).iterator(); it.hasNext();) {
            TurnoverGroup tg = (TurnoverGroup) it.next();
            if ((taxGroupCode == null || (tg.getTaxGroup() != null && taxGroupCode.equals(tg.getTaxGroup().getCode())))
                    && !(excludeDefinedForTaxes && tg.isDefinedForTaxes())) {
                result.add(tg);
            }
        }
        result.sort((a, b) -> String.valueOf(((TurnoverGroup) a).getCode()).compareTo(String.valueOf(((TurnoverGroup) b).getCode())));
        return result;
    }

    public ArrayList getTurnoverGroupsNotLinkedToVATCodes() throws ServerArchipelException {
        return turnoverGroups("linkedToVATCode", Boolean.FALSE);
    }

    public ArrayList getTurnoverGroupsForPlant(long plantID) throws ServerArchipelException {
        return turnoverGroups("plant", Long.valueOf(plantID));
    }

    public ArrayList getTurnoverGroupsNotAllocatable() throws ServerArchipelException {
        return turnoverGroups("allocatable", Boolean.FALSE);
    }

    /** The default turnover group of miscellaneous lines, null when none is marked. */
    public TurnoverGroup getDefaultMiscTurnoverGroup() throws ServerArchipelException {
        ArrayList found = turnoverGroups("defaultMisc", Boolean.TRUE);
        return found.isEmpty() ? null : (TurnoverGroup) found.get(0);
    }

    /** The default tax group of miscellaneous lines of the invoice line type, null when there is none. */
    public TaxGroup getDefaultMiscTaxGroup(long invoiceLineTypeID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("defaultMiscInvoiceLineTypeID", SelectionCriteria.EQUAL, Long.valueOf(invoiceLineTypeID), SelectionCriteria.AND);
        ArrayList found = getStore().getAll(sc, TaxGroup.class);
        return found.isEmpty() ? null : (TaxGroup) found.get(0);
    }

    private ArrayList turnoverGroups(String field, Object value) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        sc.addCondition(field, SelectionCriteria.EQUAL, value, SelectionCriteria.AND);
        return getAllTurnoverGroupsCombo(sc);
    }
}
