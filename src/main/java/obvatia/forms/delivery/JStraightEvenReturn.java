/*
 * Shows the route controls of one RouteControlsArray in a five-column table and stores the array
 * through the billing manager. mapObjectToScreen copies the array's controls into the table model.
 * Edits of the returned quantity go through the model's setValueAt, which changes the RouteControl
 * in place and marks the form changed. mapScreenToObject first ends any open cell edit and then
 * writes the model's rows back into the array. store sends the array to the server and keeps the
 * array it returns as the current object.
 */
package obvatia.forms.delivery;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlsArray;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSUserInstructionButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The straight even return of a route on a driving date (StraightEvenReturnForm): the driving
 * date and the route are the keys; the table shows the route controls with the quantity delivered
 * and the quantity returned, which is entered in modify mode. Saving records the return.
 */
public class JStraightEvenReturn extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    /**
     * Also read by the inner table model for its column headings, so it must be loaded before the
     * table is built.
     */
    ABSResourceBundle res;
    public JABSDateField dfDrivingDate;
    public RouteComboBox cmbRoute;
    public StraightEvenReturnTable table;

    protected void jbInit() {
        // Loaded before anything else in jbInit, because the StraightEvenReturnTable created
        // further down asks its model for headings, which come from this bundle.
        res = ABSResourceBundle.getBundle("StraightEvenReturnEntry_Res");
        dfDrivingDate = new JABSDateField();
        // The driving date is one of the two keys, so it may not be left empty.
        dfDrivingDate.setNotNull(true);
        // The factory starts the combo with no routes; its list is filled only by the refresh
        // methods of RouteComboBox.
        cmbRoute = RouteComboBox.createComboBox();
        cmbRoute.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        JLabel lblDate = new JLabel(res.getString("lblDriving_Date"));
        lblDate.setLabelFor(dfDrivingDate);
        JLabel lblRoute = new JLabel(res.getString("lblRoute"));
        lblRoute.setLabelFor(cmbRoute);
        ABSGridBagPanel keys = new ABSGridBagPanel();
        keys.addComponent(lblDate, 1, 1);
        keys.addComponent(dfDrivingDate, 1, 2);
        keys.addComponent(lblRoute, 2, 1);
        keys.addComponent(cmbRoute, 2, 2);
        JPanel north = new JPanel(new BorderLayout());
        north.add(keys, BorderLayout.WEST);
        table = new StraightEvenReturnTable();
        setLayout(new BorderLayout());
        add(north, BorderLayout.NORTH);
        add(table, BorderLayout.CENTER);
    }

    /** Whether the soil count is part of the straight even exchange (setting SOILCOUNTINSTREVENEXCH). */
    public boolean isSOILCOUNTINSTREVENEXCH() {
        // Asked from the server on every call; the value is not cached here.
        return ProxyAppServer.getInstance().getBooleanSettingValue("SOILCOUNTINSTREVENEXCH");
    }

    /** Sets the returned quantity of the selected rows to zero. */
    public void setSelectedRowsToZero() {
        int[] rows = table.getTable().getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            // getSelectedRows gives view indices; each is converted to a model index so that the
            // right RouteControl is fetched even when the view order differs from the model order.
            int row = table.getTable().convertViewRowToModelRow(rows[i]);
            RouteControl rc = (RouteControl) table.getTableModel().getObjectAt(row);
            rc.setReturnedQuantity(0);
            // updateObject puts the changed control back at its model row so that the table shows
            // the zero.
            table.getTableModel().updateObject(row, rc);
        }
    }

    /** Starts editing the returned quantity of the first row. */
    public void selectFirstEditableCell() {
        if (table.getTable().getRowCount() > 0) {
            // Selects row 0 in the returned column first; editCellAt returns false when that cell
            // is not editable (outside mode 2), and then focus is left where it was.
            table.getTable().changeSelection(0, StraightEvenReturnTableModel.COL_RETURNED, false, false);
            if (table.getTable().editCellAt(0, StraightEvenReturnTableModel.COL_RETURNED)) {
                table.getTable().getEditorComponent().requestFocusInWindow();
            }
        }
    }

    protected void mapObjectToScreen(PersistentObject po) {
        Collection controls = ((RouteControlsArray) po).getRouteControls();
        // A null collection becomes an empty list, and a non-null one is copied, so the model
        // never holds the array's own collection.
        table.getTableModel().populate(controls == null ? new ArrayList() : new ArrayList(controls));
    }

    protected void mapScreenToObject(PersistentObject po) {
        // An open editor has not yet passed its value to the model, so it is stopped first;
        // otherwise a quantity still being typed would be missing from the saved array.
        if (table.getTable().isEditing()) {
            table.getTable().getCellEditor().stopCellEditing();
        }
        ((RouteControlsArray) po).setRouteControls(table.getTableModel().getDataArray());
    }

    public void store() throws Exception {
        // The array returned by the server replaces the current object, so the form goes on with
        // the saved state.
        setCurrentObject(ProxyAppServer.getInstance().getBillingMgr().saveStraightEvenReturn((RouteControlsArray) getCurrentObject()));
    }

    /** The route controls with their quantities. */
    public class StraightEvenReturnTable extends JABSTablePanel {

        private static final long serialVersionUID = 1L;

        public JABSUserInstructionButton btnUserInstruction;

        StraightEvenReturnTable() {
            // No inner title and an empty button mask; the only toolbar button is the one added in
            // getButtonsToolBarSpecial.
            super(false, 0);
        }

        protected ArrayList getButtonsToolBarSpecial() {
            btnUserInstruction = new JABSUserInstructionButton(true);
            ArrayList buttons = new ArrayList();
            buttons.add(btnUserInstruction);
            return buttons;
        }

        public Collection getCollection(SelectionCriteria sc) {
            // Ignores the criteria and returns the rows already in the model, so nothing is read
            // from the server here.
            return getTableModel().getDataArray();
        }

        public void deleteRecord(long id) {
        }

        protected DataEntryFormIC createDataEntryDialog() {
            // Without a dialog, rows are only changed in the table cells.
            return null;
        }

        protected IABSTableModel initTableModel() {
            return new StraightEvenReturnTableModel();
        }

        protected TableColumnModel initTableColumnModel() {
            TableColumnModel tcm = new DefaultTableColumnModel();
            // One column of width 120 for each of the five model columns; the count must match
            // getColumnCount, or a column would point at a model index that does not exist.
            for (int i = 0; i < 5; i++) {
                TableColumn column = new TableColumn(i, 120);
                column.setHeaderValue(tableModel.getColumnName(i));
                tcm.addColumn(column);
            }
            return tcm;
        }
    }

    /** One route control a row; the returned quantity is entered while the form is modified. */
    public class StraightEvenReturnTableModel extends ABSPOTableModel {

        private static final long serialVersionUID = 1L;

        /**
         * Index of the returned quantity in getValueAt; isCellEditable and selectFirstEditableCell
         * both rely on it.
         */
        static final int COL_RETURNED = 3;

        public int getColumnCount() {
            return 5;
        }

        public String getColumnName(int col) {
            switch (col) {
                case 0: return res.getString("colRoute");
                case 1: return res.getString("colDriving_Date");
                case 2: return res.getString("colDelivered");
                case 3: return res.getString("colReturned");
                default: return res.getString("colStatus");
            }
        }

        public Class getColumnClass(int col) {
            // Column 1 is a date, column 0 text, and columns 2, 3 and 4 are Integer, matching the
            // values getValueAt returns.
            return col == 1 ? java.sql.Date.class : col == 0 ? String.class : Integer.class;
        }

        public Object getValueAt(int row, int col) {
            RouteControl rc = (RouteControl) getObjectAt(row);
            switch (col) {
                // A control without a route shows an empty cell instead of failing.
                case 0: return rc.getRoute() != null ? rc.getRoute().toString() : null;
                case 1: return rc.getDrivingDate();
                case 2: return Integer.valueOf(rc.getDeliveredQuantity());
                case 3: return Integer.valueOf(rc.getReturnedQuantity());
                // The default branch serves column 4 and any other index.
                default: return Integer.valueOf(rc.getStraightEvenReturnStatus());
            }
        }

        public boolean isCellEditable(int row, int col) {
            return col == COL_RETURNED && getMode() == 2;
        }

        public void setValueAt(Object value, int row, int col) {
            // A value that is not a Number, such as null, is ignored and the quantity stays as it
            // was.
            if (value instanceof Number) {
                RouteControl rc = (RouteControl) getObjectAt(row);
                rc.setReturnedQuantity(((Number) value).intValue());
                updateObject(row, rc);
                // Marks the form as changed, so that the edit counts as an unsaved change.
                setSomethingChanged(true);
            }
        }
    }
}
