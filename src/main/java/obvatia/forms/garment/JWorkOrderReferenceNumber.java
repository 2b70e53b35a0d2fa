/*
 * Edits a work-order reference number: jbInit places the number and description fields above two
 * stacked tables. One lists the customers that may use the number, the other is a read-only list
 * of the work orders that use it. The map methods move the number, description and customer rows
 * between the form and a WorkOrderReferenceNumber, and showing an object repopulates both tables.
 * Create, store, load and delete go through the garment manager, and create and store reload the
 * saved object by ID.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.WorkOrderReferenceNumber;
import obvatia.dto.garment.DTOInUseByWorkOrder;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Collection;

import javax.swing.JPanel;

/**
 * A work-order reference number (Garment > Work-order reference numbers): the number, its
 * description, the customers that may use it (WorkOrderReferenceCustomerTable) and the work orders
 * that use it; a customer of such a work order cannot be removed.
 */
public class JWorkOrderReferenceNumber extends JABSPresentationObject {

    JABSStringTextField txtReferenceNumber;
    JABSStringTextField txtDescription;
    WorkOrderReferenceCustomerTable customersTable;
    InUseTable inUseTable;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("WorkOrderReferenceNumber_Res");
        txtReferenceNumber = new JABSStringTextField();
        txtReferenceNumber.setNotNull(true);
        txtReferenceNumber.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        txtDescription = new JABSStringTextField();
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        JABSLabel lblNumber = new JABSLabel(res.getString("lblReferenceNumber"));
        lblNumber.setLabelFor(txtReferenceNumber);
        JABSLabel lblDescription = new JABSLabel(res.getString("lblDescription"));
        lblDescription.setLabelFor(txtDescription);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(lblNumber, 0, 0);
        panel.addComponent(txtReferenceNumber, 0, 1);
        panel.addComponent(lblDescription, 1, 0);
        panel.addComponent(txtDescription, 1, 1);
        // The customers table is registered as a child object, while the in-use table is only
        // added to the layout.
        customersTable = new WorkOrderReferenceCustomerTable();
        addChildObject(customersTable);
        inUseTable = new InUseTable(res.getString("titleInUseByWorkOrders"));
        // GridLayout(2, 1) gives each of the two tables one row of equal height within the 600 by
        // 400 area.
        JPanel tables = new JPanel(new GridLayout(2, 1));
        tables.add(customersTable);
        tables.add(inUseTable);
        tables.setPreferredSize(new java.awt.Dimension(600, 400));
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
        add(tables, BorderLayout.CENTER);
    }

    /** The work orders that use the reference number (with their customers). */
    public JABSTablePanel getInUseByWorkOrders() {
        return inUseTable;
    }

    /** A new WorkOrderReferenceNumber, empty. */
    public void fillDefaultValues() {
        setCurrentObject(new WorkOrderReferenceNumber());
        setSomethingChanged(false);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        WorkOrderReferenceNumber ref = (WorkOrderReferenceNumber) po;
        txtReferenceNumber.setText(ref.getReferenceNumber());
        txtDescription.setText(ref.getDescription());
        // Both tables are refilled each time an object is shown; for an unsaved number the in-use
        // collection is null, as getCollection shows.
        customersTable.populate();
        inUseTable.populate();
    }

    protected void mapScreenToObject(PersistentObject po) {
        WorkOrderReferenceNumber ref = (WorkOrderReferenceNumber) po;
        ref.setReferenceNumber(txtReferenceNumber.getText());
        ref.setDescription(txtDescription.getText());
        // The customer table's current rows are handed to the reference number, so edits made in
        // the table reach the object only through this mapping.
        ref.setAllWorkOrderRefereceCustomers(customersTable.getTableModel().getDataArray());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getGarmentMgr().genericLoad(id, WorkOrderReferenceNumber.class);
    }

    public void create() throws Exception {
        // The ID returned by the server is set first because the reload looks the object up by it.
        getCurrentObject().setID(ProxyAppServer.getInstance().getGarmentMgr().genericCreate(getCurrentObject()));
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getGarmentMgr().genericUpdate(getCurrentObject());
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getGarmentMgr().genericDelete(getCurrentObject().getID(), WorkOrderReferenceNumber.class);
    }

    /** The work orders using the reference number: work order, customer number and name. */
    class InUseTable extends JABSTablePanel {

        InUseTable(String title) {
            super(false, 0);
            setTitle(title);
        }

        public Collection getCollection(SelectionCriteria sc) throws Exception {
            // The owning form's current object is read, since this inner table holds no object of
            // its own.
            PersistentObject ref = getCurrentObject();
            // When no number is shown, or it is not yet saved (ID 0 or less), this returns null
            // without a server call; a saved number asks the garment manager for the work orders
            // that use its ID.
            return ref == null || ref.getID() <= 0 ? null
                    : ProxyAppServer.getInstance().getGarmentMgr().getWorkOrdersUsingReferenceNumber(ref.getID());
        }

        /**
         * The list is display only: deleting a row does nothing and no entry dialog is created.
         */
        public void deleteRecord(long id) throws Exception {
        }

        protected DataEntryFormIC createDataEntryDialog() throws Exception {
            return null;
        }

        protected IABSTableModel initTableModel() {
            return new ABSPOTableModel() {
                public int getColumnCount() {
                    return 3;
                }

                public String getColumnName(int col) {
                    // Column 0 is the work order, column 1 the customer number, and any other
                    // index the customer name.
                    return ABSResourceBundle.getBundle("WorkOrderReferenceNumber_Res")
                            .getString(col == 0 ? "colWorkOrder" : col == 1 ? "colCustomerNumber" : "colCustomerName");
                }

                public Object getValueAt(int row, int col) {
                    // Each row holds a DTOInUseByWorkOrder; both numbers are boxed as Long, so all
                    // three columns return objects.
                    DTOInUseByWorkOrder dto = (DTOInUseByWorkOrder) getObjectAt(row);
                    return col == 0 ? (Object) Long.valueOf(dto.getWorkOrderNumber())
                            : col == 1 ? (Object) Long.valueOf(dto.getCustomerNumber()) : dto.getCustomerName();
                }
            };
        }
    }
}
