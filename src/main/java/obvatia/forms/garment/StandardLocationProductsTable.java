/*
 * Lists the products assigned to a stock room location in a grid and edits them through a
 * JStandardLocationPerProduct dialog. Each refresh reloads the rows from the parent
 * StockRoomLocation. Adding is refused until the parent JStockRoomLocation form has a location
 * text and a location type. A save is refused when per-size definition is checked with no sizes
 * defined, and a delete is refused while the server reports stock on that location. Editing
 * buttons need access level 0 and a location that is not an overflow location.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.StandardLocationPerProduct;
import obvatia.bl.garment.StockRoomLocation;
import obvatia.models.garment.StandardLocationProductsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSPrintGridHeaderRow;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JOptionPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class StandardLocationProductsTable extends JABSTablePanel implements ListSelectionListener{

    ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoomLocation_Res");

    /** Creates a new instance of StandardLocationProductsTable */
    public StandardLocationProductsTable(JABSPresentationObject parentDataEntryForm) {
        super(false, button_add + button_modify + button_delete + button_print + button_showColumns);
        setTitle(res.getString("titleProducts1"));
        setAccessLevel(parentDataEntryForm.getAccessLevel());
        setDelFromDatabase(true);
        setParentPresentationObject(parentDataEntryForm);
        table.getSelectionModel().addListSelectionListener(this);
    }

    @Override
    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return new StandardLocationProductsDialog(getAccessLevel(), tableModel);
    }

    @Override
    public void deleteRecord(long id) throws Exception {
        // Removes the StandardLocationPerProduct record by ID through the stock room manager.
        ProxyAppServer.getInstance().getStockRoomMgr().genericDelete(id, StandardLocationPerProduct.class);
    }

    @Override
    protected void addAction() {
        // Both values are read directly from the parent JStockRoomLocation's fields, so the cast
        // requires that form as parent. A null or empty location text, or the text "?", counts as
        // not filled.
        String locationText = ((JStockRoomLocation)getParentPresentationObject()).txtLocation.getText();
        Object locationType = ((JStockRoomLocation)getParentPresentationObject()).cmbLocationType.getSelectedItem();
        if (locationText == null || locationText.equals("") || locationText.equals("?")) {
            JOptionPane.showMessageDialog(null, res.getString("msgLocationFilled"), res.getString("lblStockroom_Text"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A location type must be chosen before any product row can be added.
        if (locationType == null) {
            JOptionPane.showMessageDialog(null, res.getString("msgLocationTypeFilled"), res.getString("lblStockroom_Text"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        super.addAction();
    }

    @Override
    protected IABSTableModel  initTableModel() {
        return new StandardLocationProductsTableModel(false);
    }

    @Override
    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 90));
        tcm.addColumn(new TableColumn(1, 200));
        tcm.addColumn(new TableColumn(2, 90));
        tcm.addColumn(new TableColumn(3, 150));
        tcm.addColumn(new TableColumn(4, 90));
        return tcm;
    }

    @Override
    public void actionRefreshGrid() {
        if(!actionsBeforeRefresh())
            return;
        // Each refresh reloads every product of the parent location, replacing the rows shown.
        StockRoomLocation loc = (StockRoomLocation)getParentObject();
        populate(loc.getAllProducts());
        actionsAfterRefresh();
    }
    /*
     *  Populate the table
     */
    public void populate(ArrayList data) {
        ABSPOChildTableModel poChildTM = (ABSPOChildTableModel) tableModel;
        poChildTM.populate(data);
    }

    @Override
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return null;
    }

    public class StandardLocationProductsDialog extends JDataEntryDialog {

        public StandardLocationProductsDialog(int accessLevel, IABSTableModel myModel) throws Exception {
            super(accessLevel, myModel, true);
            setTitleForm(res.getString("titleStandard_Location_per"));
        }

        @Override
        protected JABSPresentationObject createPresentationObject() {
            return new JStandardLocationPerProduct();
        }

        @Override
        protected boolean canChangeRecord() {
            JStandardLocationPerProduct prez = (JStandardLocationPerProduct) getPresentationObject();
            // Defining locations per size with no sizes entered blocks the save with an error;
            // otherwise the superclass decides.
            if(prez.cbDefinePerSize.isSelected() && !prez.thereAreSizesDefined()){
                JOptionPane.showMessageDialog(this, res.getString("msgDefineSizes"), res.getString("Error1"), JOptionPane.ERROR_MESSAGE);
                return false;
            }
            return super.canChangeRecord();
        }
    }

    @Override
    public ArrayList getHeaderForPrint() {
        ArrayList header = new ArrayList();
        StockRoomLocation loc = (StockRoomLocation) getParentObject();

        header.add(new ABSPrintGridHeaderRow(res.getString("lblStockroom"), loc.getStockRoom().getCode(), loc.getStockRoom().getName()));
        header.add(new ABSPrintGridHeaderRow(res.getString("lblLocation"), loc.getRowCode(), loc.getLocationCode()));

        return header;
    }

    @Override
    protected boolean actionsBeforeDelete(Object obj)  throws Exception {
        StockRoomLocation loc = (StockRoomLocation) getParentObject();
        StandardLocationPerProduct prod = (StandardLocationPerProduct)obj;
        try {
            // A missing customer is sent as -1. The product ID and the customer-owned flag narrow
            // the stock lookup to this row.
            long actualStock = ProxyAppServer.getInstance().getStockRoomMgr().getActualStockPerStandardLocation(loc.getID(), prod.getProduct().getID(), prod.isCustomerOwned(), (prod.getCustomer() == null ? -1 : prod.getCustomer().getID()));
            // Zero or negative stock allows the delete. Positive stock refuses it with a message,
            // and any exception from the lookup is passed to ExceptionHandler and also refuses it.
            if(actualStock <=0)
                return true;
            JOptionPane.showMessageDialog(this, res.getString("msgThere_is_actual_stock3"), res.getString("Error1"), JOptionPane.ERROR_MESSAGE);
            return false;
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return false;
        }
    }

    /** Refresh the toolbar buttons
    */
    @Override
    protected void refreshToolbar() {
        // When the parent is not a StockRoomLocation, a new empty StockRoomLocation is used so the
        // overflow check below does not hit null.
        StockRoomLocation loc = getParentObject() instanceof StockRoomLocation ? (StockRoomLocation) getParentObject() : null;
        if (loc == null) loc = new StockRoomLocation();
        // access level 0 is full access; overflow locations stay read-only
        boolean fullAccess = getAccessLevel() == 0 && !loc.isOverflowLocation();
        // Modify, delete, duplicate and delete-all also need at least one row; print needs rows
        // but not full access.
        boolean gridFilled = tableModel.getRowCount() != 0;

        // Each button is changed only when its bit is set in currentConfig, the button mask chosen
        // in the constructor.
        if ((currentConfig & button_add) != 0) {
            btnAdd.setEnabled(fullAccess);
        }

        if ((currentConfig & button_modify) != 0) {
            btnModify.setEnabled(fullAccess && gridFilled);
        }
        if ((currentConfig & button_delete) != 0) {
            btnDelete.setEnabled(fullAccess && gridFilled);
        }

        if ((currentConfig & button_duplicate) != 0) {
            btnDuplicate.setEnabled(fullAccess && gridFilled);
        }

        if ((currentConfig & button_print) != 0) {
            btnPrint.setEnabled(gridFilled);
        }
        if ((currentConfig & button_showColumns) != 0) {
            // Show columns stays enabled whatever the access level or row count.
            btnShowColumns.setEnabled(true);
        }
        if ((currentConfig & button_deleteAll) != 0) {
            btnDeleteAll.setEnabled(fullAccess && gridFilled);
        }
    }

    @Override
    public void valueChanged(ListSelectionEvent e) {
    }


}
