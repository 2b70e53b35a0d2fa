/*
 * A combo of Route objects on a code/description model: column 0 is the route number as text and
 * column 1 the description. The factory creates it empty. refresh shows a single route, and
 * refreshForRouteControlsWithPN loads the routes of a driving date from the billing manager. Both
 * replace the whole list.
 */
package obvatia.forms.delivery;

import java.util.ArrayList;

import obvatia.bl.delivery.Route;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;

/**
 * Combo of delivery routes.
 */
public class RouteComboBox extends JABSComboBox {

    private static final long serialVersionUID = 1L;

    /**
     * Kept so the refresh methods can replace the list of the combo.
     */
    private RouteComboModel model;

    private RouteComboBox(RouteComboModel model) {
        super(model);
        this.model = model;
    }

    public static RouteComboBox createComboBox() {
        // The constructor is private, so this factory is the only way to build the combo, and it
        // always starts with no data.
        return new RouteComboBox(new RouteComboModel(null));
    }

    /** Lists only the route. */
    public void refresh(Route route) {
        ArrayList data = new ArrayList();
        if (route != null) {
            data.add(route);
        }
        model.setDataArray(data);
    }

    /** Lists the routes that have a route control on the driving date; nothing is selected. */
    public void refreshForRouteControlsWithPN(java.sql.Date drivingDate) {
        ArrayList data = null;
        try {
            if (drivingDate != null) {
                // With a null date the server is not asked and data stays null.
                data = ProxyAppServer.getInstance().getBillingMgr().getRoutesWithRouteControls(drivingDate);
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        // After a failed call or a null date, null is passed on as the new data.
        model.setDataArray(data);
        setSelectedItem(null);
    }

    public static class RouteComboModel extends ABSCodeDescriptionTableModel {

        private static final long serialVersionUID = 1L;

        public RouteComboModel(ArrayList data) {
            super(data);
        }

        public Object getValueAt(int row, int col) {
            Route route = (Route) getObjectAt(row);
            // Column 0 turns the route number into text; any other column gives the description.
            return col == 0 ? String.valueOf(route.getRouteNumber()) : route.getDescription();
        }
    }
}
