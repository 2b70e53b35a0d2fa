/*
 * Lists the delivery scans whose route control drives on the day picked in a header date field;
 * the field defaults to today and the list is read again on each change. The selection criteria
 * carry the day under DATE_FIELD. getCollection reads all delivery scans and keeps those whose
 * driving date matches that day, so without a day the list is empty. Two toolbar buttons pass the
 * selected rows to DeliveryScanDialogs, one to show a single delivery's products and one to make
 * delivery notes. deleteRecord does nothing and no entry dialog is made.
 */
package obvatia.forms.scan;

import obvatia.bl.scan.DeliveryScan;
import obvatia.models.scan.DayDeliveryScanTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;

/**
 * The deliveries (delivery scans) of the routes driving on a day, by route and stop. Products
 * shows one delivery (JDeliveryScan); Delivery note makes the notes of the selected deliveries
 * with the delivery calendar's date (JMakeDeliveryNote).
 */
public class DayDeliveryScanTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    /** The condition of the selection holding the day. */
    static final String DATE_FIELD = "routeControl.drivingDate";

    /**
     * Null until createHeaderPanel runs, which is why getSelectionCriteria checks it before use.
     */
    JABSDateField dfDay;

    public DayDeliveryScanTable() {
        super(true, button_refresh, false, true, true);
        setTitle(ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("titleDayDeliveries"));
        populate();
    }

    protected void createHeaderPanel() {
        dfDay = new JABSDateField();
        dfDay.setDate(new Date(System.currentTimeMillis()));
        // Each date change reads the list again with the new day.
        dfDay.addDateChangeListener(e -> populate());
        JLabel lblDay = new JLabel(ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("lblDate_Text"));
        lblDay.setLabelFor(dfDay);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(lblDay, 1, 1);
        panel.addComponent(dfDay, 1, 2);
        headerPanel = panel;
    }

    protected ArrayList getButtonsToolBarSpecial() {
        ArrayList buttons = new ArrayList();
        buttons.add(createToolBarButton("btnDeliveryProducts", "/obvatia/icons/details.gif",
                e -> DeliveryScanDialogs.showProducts(this, DeliveryScanProductTable.DAY_TABLE, true)));
        buttons.add(createToolBarButton("btnMakeDeliveryNote", "/obvatia/icons/AddWizard.gif",
                e -> DeliveryScanDialogs.makeDeliveryNotes(this, new JMakeDeliveryNote())));
        return buttons;
    }

    protected SelectionCriteria getSelectionCriteria() {
        SelectionCriteria sc = new SelectionCriteria();
        // When there is no date field yet or the date is empty, no condition is added, and
        // getCollection then returns an empty list.
        if (dfDay != null && dfDay.getSQLDate() != null) {
            sc.addCondition(DATE_FIELD, SelectionCriteria.EQUAL, dfDay.getSQLDate(), SelectionCriteria.AND);
        }
        return sc;
    }

    /** The delivery scans whose route control drives on the day of the selection. */
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        ArrayList scans = new ArrayList();
        SelectionCriteria.ConditionObject day = sc == null ? null : sc.getConditionForField(DATE_FIELD);
        if (day == null) {
            return scans;
        }
        // The day filter runs here, not on the server: every delivery scan is read with no
        // criteria.
        for (Object o : ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(null, DeliveryScan.class)) {
            DeliveryScan ds = (DeliveryScan) o;
            if (ds.getRouteControl() != null && ds.getRouteControl().getDrivingDate() != null
                    && ds.getRouteControl().getDrivingDate().toString().equals(day.value.toString())) {
                scans.add(ds);
            }
        }
        return scans;
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new DayDeliveryScanTableModel();
    }
}
