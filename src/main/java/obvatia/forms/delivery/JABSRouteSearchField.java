/*
 * Provides a search field for delivery routes: a typed route number is resolved directly, and the
 * search dialog's result table is filled from the delivery manager. The result table model also
 * names the property behind each column, and getPropertyNameForListIndex reuses it, so the
 * dialog's criteria list and the result columns share one order. A chosen route shows its number
 * and description.
 */
package obvatia.forms.delivery;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.Route;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.JABSSearchDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Search field for delivery routes: a route number typed in the field, or a search
 * (JABSRouteSearchDialog) on driving day, plant and number, description, truck or driver name.
 */
public class JABSRouteSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Route_Res");

    public JABSRouteSearchField() {
        setTitle(res.getString("titleSearchRoutes"));
    }

    public JABSSearchDialog createDialog() {
        return new JABSRouteSearchDialog(this, createDummyFrame());
    }

    public void setPersistentObject(PersistentObject po) {
        // po must be a Route or null; null clears the displayed number and description.
        this.po = po;
        Route route = (Route) po;
        setDisplayedCode(route == null ? null : String.valueOf(route.getRouteNumber()));
        setDisplayedDescription(route == null ? null : route.getDescription());
        editor.setItemFocusLost();
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        // Relies on initTableModel having set tblSearchResultsModel; for example, index 2 gives
        // drivingDay and index 5 gives driverName.
        return tblSearchResultsModel.getColumnProperty(selectionCriteriaRow);
    }

    /** Columns: route number, description, driving day, plant, truck, driver name. */
    public void initTableModel() {
        tblSearchResultsModel = new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;

            private final String[] columns = {"Route_Number", "Route_Description", "lblDrivingDay", "lblPlant_Text", "lblTruck_Text", "lblDriverName"};
            // Parallel to columns: the entry at each index is the property searched when that
            // column's criterion is chosen.
            private final String[] properties = {"routeNumber", "description", "drivingDay", "plant", "truck", "driverName"};

            public int getColumnCount() {
                return columns.length;
            }

            public String getColumnName(int col) {
                return res.getString(columns[col]);
            }

            public String getColumnProperty(int col) {
                return properties[col];
            }

            public Object getValueAt(int row, int col) {
                Route route = (Route) getObjectAt(row);
                switch (col) {
                    case 0: return Integer.valueOf(route.getRouteNumber());
                    case 1: return route.getDescription();
                    // Driving day and plant show their description and name, or null when the
                    // route has none.
                    case 2: return route.getDrivingDay() != null ? route.getDrivingDay().getDescription() : null;
                    case 3: return route.getPlant() != null ? route.getPlant().getName() : null;
                    case 4: return route.getTruck();
                    default: return route.getDriverName();
                }
            }
        };
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        // Replaces the results with all routes matching sc; the callback object is not used.
        setDataArrayNoRemoteDataContainer(ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc, Route.class));
    }

    public PersistentObject getPersistentObjectForCode(String code) {
        try {
            SelectionCriteria sc = createSelectionCriteriaFromFilters();
            // The trimmed number is added to the field's filters. The first match is returned, and
            // no match, or an exception (passed to ExceptionHandler), gives null.
            sc.addCondition("routeNumber", SelectionCriteria.EQUAL, code.trim(), SelectionCriteria.AND);
            ArrayList found = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc, Route.class);
            return found.isEmpty() ? null : (Route) found.get(0);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
