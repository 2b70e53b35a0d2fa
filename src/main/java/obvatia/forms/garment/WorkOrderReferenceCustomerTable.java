/*
 * Lists the customers attached to a work order reference number, as a child table inside that
 * reference number's form. populate loads the parent WorkOrderReferenceNumber's customer list into
 * the model and then stores the model's array back on the parent. A delete only marks the row with
 * the flag 'D' and flags the parent form as changed, leaving the database write to the parent's
 * save. A customer found in the parent form's in-use-by-work-order list cannot be deleted. Rows
 * are added and edited through the nested dialog, which also marks the parent as changed after a
 * successful save.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.WorkOrderReferenceCustomer;
import obvatia.bl.garment.WorkOrderReferenceNumber;
import obvatia.dto.garment.DTOInUseByWorkOrder;
import obvatia.models.garment.WorkOrderReferenceCustomerTableModel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class WorkOrderReferenceCustomerTable extends JABSTablePanel {

    private ABSResourceBundle i18n = ABSResourceBundle.getBundle("WorkOrderReferenceNumber_Res");

    public WorkOrderReferenceCustomerTable() {
        super(false, 5);
        setTitle(i18n.getString("titleCustomers"));
        // Deletes are not sent to the database from this panel; deleteRecord only flags the row.
        setDelFromDatabase(false);
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        WorkOrderReferenceCustomerDialog dialog = new WorkOrderReferenceCustomerDialog(getAccessLevel(), getTableModel());
        return dialog;
    }

    protected IABSTableModel initTableModel() {
        return new WorkOrderReferenceCustomerTableModel();
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 60));
        tcm.addColumn(new TableColumn(1, 75));
        tcm.addColumn(new TableColumn(2, 80));
        tcm.addColumn(new TableColumn(3, 80));
        return tcm;
    }

    public Collection getCollection(SelectionCriteria conditions)
            throws Exception {
        // The selection conditions are ignored; the rows always come from the parent object.
        populate();
        return tableModel.getDataArray();
    }

    public void populate() {
        // The parent object must be a WorkOrderReferenceNumber.
        WorkOrderReferenceNumber wo = (WorkOrderReferenceNumber) getParentObject();
        ABSPOChildTableModel poChildTM = (ABSPOChildTableModel) tableModel;
        poChildTM.populate(wo.getAllWorkOrderRefereceCustomers());
        wo.setAllWorkOrderRefereceCustomers(poChildTM.getDataArray());
    }

    public void populate(ArrayList data) {
        getTableModel().setDataArray(data);
        // Selects the first row when any rows exist; an empty list leaves nothing selected.
        if (tableModel.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }

    protected boolean actionsBeforeDelete(Object obj) throws Exception {
        WorkOrderReferenceCustomer at = (WorkOrderReferenceCustomer) obj;
        // Matching is by customer ID: if customer 42 appears in any in-use row, an error message
        // is shown, false is returned and nothing is deleted.
        long custID = at.getCustomer().getID();

        // a customer still used by a work order must not be removed
        Iterator i = ((JWorkOrderReferenceNumber) getParentPresentationObject()).getInUseByWorkOrders().getTableModel().getDataArray().iterator();
        while (i.hasNext()) {
            DTOInUseByWorkOrder dtoWO = (DTOInUseByWorkOrder) i.next();
            if (custID == dtoWO.getCustomerID()) {
                JOptionPane.showMessageDialog(this,
                        i18n.getString("msgReferenceNumberUsed") + " "
                        + ((WorkOrderReferenceNumber) getParentObject()).getReferenceNumber() + " "
                        + i18n.getString("msgDeleteNotPossible"),
                        i18n.getString("Error"), JOptionPane.ERROR_MESSAGE);
                return (false);
            }
        }

        // When no work order uses the customer, the superclass decides.
        return (super.actionsBeforeDelete(obj));
    }

    public void deleteRecord(long id) throws Exception {
        // the selected row: rows not saved yet share the ID -1
        WorkOrderReferenceCustomer at = (WorkOrderReferenceCustomer) tableModel.getObjectAt(getSelectedModelIndex());
        // The row is flagged rather than removed, so the parent's save can issue the delete.
        at.setDbFlag('D');

        getParentPresentationObject().setSomethingChanged(true);
    }

    public static class WorkOrderReferenceCustomerDialog extends JDataEntryDialog {

        private ABSResourceBundle i18n = ABSResourceBundle.getBundle("WorkOrderReferenceNumber_Res");

        public WorkOrderReferenceCustomerDialog(int accessLevel, IABSTableModel myModel) throws Exception {
            super(accessLevel, myModel, false);
            setTitleForm(i18n.getString("titleWorkOrderReferenceCustomer"));
        }

        protected JABSPresentationObject createPresentationObject() {
            return new JWorkOrderReferenceCustomer();
        }

        public boolean actionSave() {
            // The parent is only marked as changed when the save succeeded.
            boolean b = super.actionSave();
            if (b) {
                tablePanel.getParentPresentationObject().setSomethingChanged(true);
            }

            return (b);
        }
    }
}
