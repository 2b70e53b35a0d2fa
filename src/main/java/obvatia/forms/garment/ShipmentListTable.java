/*
 * Lists the shipment lists whose supplying stockroom is the one selected in the status control,
 * and opens each in a dialog around JShipmentList. In that dialog the Save button closes the
 * shipment: it stamps today as the completion date on a freshly loaded copy of the list. Deletion
 * goes through JShipmentList.remove, not straight to the manager. After closing or changing a
 * list, the table reloads with the last selection criteria. The dialog enables its close button
 * itself, based on the list's lines, access level, mode, stored ID and completion date.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.ShipmentList;
import obvatia.bl.garment.StockRoom;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Dimension;
import java.util.Collection;

/**
 * The shipment lists of the supplying stockroom chosen in the status control; a list opens in
 * ShipmentListDialog (JShipmentList), where its transport units are filled and it is closed.
 */
public class ShipmentListTable extends JABSTablePanel {

    private ABSResourceBundle res;
    private JShipmentListStatusControl statusControl;

    public ShipmentListTable(JShipmentListStatusControl statusControl) {
        super(true, button_add | button_modify | button_delete | button_refresh | button_print);
        this.statusControl = statusControl;
        res = ABSResourceBundle.getBundle("ShipmentListStatusControl_Res");
        setTitle(res.getString("titleShipmentLists"));
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // Without a status control or a selected stockroom the grid stays empty.
        StockRoom sr = statusControl == null ? null : statusControl.getSelectedStockRoom();
        if (sr == null) {
            return null;
        }
        if (sc == null) {
            sc = new SelectionCriteria();
        }
        // The stockroom condition is added to the criteria object that was passed in, so the
        // caller's criteria carry it afterwards.
        sc.addCondition("supplyingStockroom", SelectionCriteria.EQUAL, Long.valueOf(sr.getID()), SelectionCriteria.AND);
        return ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(sc, ShipmentList.class);
    }

    /** The list is deleted through its form (JShipmentList.remove). */
    public void deleteRecord(long id) throws Exception {
        JShipmentList form = new JShipmentList();
        // The list is loaded by ID into a fresh form, so its remove logic runs on the stored
        // record.
        form.setCurrentObject(form.load(id));
        form.remove();
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        // The dialog gets the table model so that it can move through the rows of this grid.
        return new ShipmentListDialog(getAccessLevel(), tableModel);
    }

    protected IABSTableModel initTableModel() {
        return new ShipmentListTableModel();
    }

    protected javax.swing.table.TableColumnModel initTableColumnModel() {
        javax.swing.table.TableColumnModel tcm = new javax.swing.table.DefaultTableColumnModel();
        tcm.addColumn(new javax.swing.table.TableColumn(0, 120));
        tcm.addColumn(new javax.swing.table.TableColumn(1, 120));
        tcm.addColumn(new javax.swing.table.TableColumn(2, 220));
        tcm.addColumn(new javax.swing.table.TableColumn(3, 220));
        return tcm;
    }

    private class ShipmentListTableModel extends ABSPOTableModel {

        private final String[] columns = {"lblShipmentListNo", "lblCompletionDate", "lblStockroom", "lblShipToBU"};

        public int getColumnCount() {
            return columns.length;
        }

        public String getColumnName(int col) {
            return ABSResourceBundle.getBundle("ShipmentListStatusControl_Res").getString(columns[col]);
        }

        public Class getColumnClass(int col) {
            // Column classes drive sorting and rendering: the number is a Long, the completion
            // date a java.sql.Date, and the two stockroom and business-unit columns are their
            // toString text.
            return col == 0 ? Long.class : (col == 1 ? java.sql.Date.class : String.class);
        }

        public Object getValueAt(int row, int col) {
            ShipmentList sl = (ShipmentList) getObjectAt(row);
            switch (col) {
                case 0:
                    return Long.valueOf(sl.getShipmentListNumber());
                case 1:
                    return sl.getCompletionDate();
                case 2:
                    return sl.getSupplyingStockroom() == null ? null : sl.getSupplyingStockroom().toString();
                default:
                    return sl.getShipToBusinessUnit() == null ? null : sl.getShipToBusinessUnit().toString();
            }
        }
    }

    /**
     * A shipment list in JShipmentList. The lists are records of their own, so they can be edited
     * whatever the mode of the status control; Save is "close shipment": the list gets today as
     * completion date.
     */
    public class ShipmentListDialog extends JDataEntryDialog {

        public ShipmentListDialog(int accessLevel, IABSTableModel model) throws Exception {
            super(accessLevel, model);
            setTitleForm(res.getString("titleShipmentList"));
            setbtnSaveText(res.getString("btnCloseShipment"));
            btnSaveAndExit.setVisible(false);
            setSize(new Dimension(760, 600));
        }

        protected JABSPresentationObject createPresentationObject() {
            return new JShipmentList(null, this, statusControl);
        }

        protected boolean isParentInModifyMode() {
            // Always answering true keeps the dialog editable whatever mode the status control is
            // in.
            return true;
        }

        public synchronized boolean actionOpen(int mode, JABSTablePanel tablePanel,
                JABSPresentationObjectGeneric parentPresentationObject) {
            JShipmentList form = (JShipmentList) absPresentationObject;
            // The form must know the supplying stockroom before super.actionOpen loads or creates
            // the list.
            form.setSupplyingStockRoom(statusControl.getSelectedStockRoom());
            boolean opened = super.actionOpen(mode, tablePanel, parentPresentationObject);
            // Only when it is opened in mode 1 is the current list stamped with the selected
            // stockroom.
            if (opened && mode == 1) {
                ((ShipmentList) form.getCurrentObject()).setSupplyingStockroom(statusControl.getSelectedStockRoom());
            }
            form.refreshTablePermissions();
            // The close button depends on whether the list already has lines when it opens.
            refreshCloseShipmentButton(((ShipmentList) form.getCurrentObject()).getShipmentListLines().size() > 0);
            return opened;
        }

        /** A list with lines that is not completed yet can be closed. */
        public void refreshCloseShipmentButton(boolean hasLines) {
            // This can be called while the dialog is still being built, before the form or button
            // exists.
            if (absPresentationObject == null || btnSave == null) {
                return; // still being built
            }
            ShipmentList sl = (ShipmentList) absPresentationObject.getCurrentObject();
            // All conditions must hold: lines present, access level 0, mode not 3, a stored list
            // (ID above 0) and no completion date. For example, a stored list with two lines at
            // access 0 in mode 2 can be closed; once its date is set, the button stays disabled.
            btnSave.setEnabled(hasLines && getAccessLevel() == 0 && absPresentationObject.getMode() != 3
                    && sl != null && sl.getID() > 0 && sl.getCompletionDate() == null);
        }

        public void enableSaveExitButtons(boolean enabled) {
            // Only disabling is passed on; enabling is ignored, so refreshCloseShipmentButton
            // alone decides when Save is enabled.
            if (!enabled) {
                super.enableSaveExitButtons(enabled);
            }
        }

        /** Closes the shipment: today becomes its completion date. */
        public boolean actionSave() {
            ShipmentList sl = (ShipmentList) absPresentationObject.getCurrentObject();
            try {
                // A fresh copy is loaded from the server, so only the completion date is written,
                // not the form's in-memory object.
                PersistentObject stored = ProxyAppServer.getInstance().getGarmentMgr().genericLoad(sl.getID(), ShipmentList.class);
                ShipmentList header = (ShipmentList) stored;
                header.setCompletionDate(new java.sql.Date(System.currentTimeMillis()));
                ProxyAppServer.getInstance().getGarmentMgr().genericUpdate(header);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
                // On failure the error is shown and false keeps the dialog open.
                return false;
            }
            absPresentationObject.setSomethingChanged(false);
            // The table reloads so the closed list shows its completion date.
            ShipmentListTable.this.populateLastSelectionCriteria();
            return actionClose();
        }

        public synchronized boolean actionClose() {
            // The transport units are already stored, so a changed list needs no save, only a
            // reload of the grid.
            if (absPresentationObject.isSomethingChanged()) {
                // the transport units are stored by the scans: only the list needs showing again
                absPresentationObject.setSomethingChanged(false);
                ShipmentListTable.this.populateLastSelectionCriteria();
            }
            return super.actionClose();
        }
    }
}
