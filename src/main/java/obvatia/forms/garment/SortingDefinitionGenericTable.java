/*
 * Edits the sort fields of one customer or one plant, chosen in a combo in the panel header; the
 * constructor flag picks which. Choosing an entry makes it the parent object and reloads the rows
 * from the server. Add and Delete change only the list in memory. The Save button then compares it
 * with the stored rows: stored rows missing from the list are deleted and rows without an ID are
 * created. The list is reloaded afterwards.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.SortingDefinition;
import obvatia.forms.customer.CustomerComboBox;
import obvatia.forms.plant.PlantComboBox;
import obvatia.models.garment.SortingDefinitionTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The sort fields of the chosen customer (or plant): Add picks them in AvailableSortFieldsPerCustomer
 * (or ...PerPlant), Delete takes them off the list, Save stores the list.
 */
public class SortingDefinitionGenericTable extends JABSTablePanel {

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("SortingDefinition_Res");
    private final boolean perPlant;
    private JABSComboBox cmbParent;
    private JABSButton btnSave;

    public SortingDefinitionGenericTable(boolean perPlant) {
        super(true, button_add | button_delete);
        this.perPlant = perPlant;
        setTitle(res.getString(perPlant ? "titleSortFieldsPerPlant" : "titleSortFieldsPerCustomer"));
        // Delete only takes rows off the list; actionSave does the deleting.
        setDelFromDatabase(false);
        if (perPlant) {
            cmbParent = PlantComboBox.createComboBox(false);
        } else {
            CustomerComboBox customers = new CustomerComboBox();
            // Null criteria load every customer into the combo.
            customers.refresh((SelectionCriteria) null);
            cmbParent = customers;
        }
        // Nothing is selected at first, so the grid starts empty and Add is disabled.
        cmbParent.setSelectedItem(null);
        cmbParent.addPropertyChangeListener("selectedItem", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Each new selection becomes the parent and reloads the grid; a null selection
                // empties it.
                setParentObject((PersistentObject) cmbParent.getSelectedItem());
                populate();
            }
        });
        JLabel label = new JLabel(res.getString(perPlant ? "lblPlant" : "lblCustomer"));
        label.setLabelFor(cmbParent);
        headerPanel.add(label);
        headerPanel.add(cmbParent);
        // Button states are set again here, since a parent is needed for Add and Save.
        refreshToolbar();
    }

    protected void createHeaderPanel() {
        // A plain panel to hold the label and combo that the constructor adds.
        headerPanel = new JPanel();
    }

    protected ArrayList getButtonsToolBarSpecial() {
        ArrayList list = new ArrayList();
        // The btnSave field is assigned here, which is why refreshToolbar checks it for null.
        btnSave = new JABSButton(true);
        btnSave.setText(ABSResourceBundle.getBundle("SortingDefinition_Res").getString("btnSave"));
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSave();
            }
        });
        list.add(btnSave);
        return list;
    }

    public void refreshToolbar() {
        super.refreshToolbar();
        if (btnAdd != null) {
            // Add stays disabled without a parent, because new sort fields need a customer or
            // plant to belong to.
            btnAdd.setEnabled(btnAdd.isEnabled() && getParentObject() != null);
        }
        if (btnSave != null) {
            btnSave.setEnabled(isFullAccess() && getParentObject() != null);
        }
    }

    private SelectionCriteria parentCriteria() {
        SelectionCriteria sc = new SelectionCriteria();
        // Callers must have a parent object; the condition uses its ID as the customer or plant
        // key.
        sc.addCondition(perPlant ? "plant" : "customer", SelectionCriteria.EQUAL, Long.valueOf(getParentObject().getID()),
                SelectionCriteria.AND);
        return sc;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        if (getParentObject() == null) {
            return null;
        }
        // The passed criteria are ignored; only the parent condition applies.
        return ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(parentCriteria(), SortingDefinition.class);
    }

    /** The row leaves the list only; Save deletes it. */
    public void deleteRecord(long id) {
    }

    /** Stores the list: the new sort fields are created, those taken off are deleted. */
    public void actionSave() {
        try {
            ArrayList rows = tableModel.getDataArray();
            // Stored rows no longer in the list are deleted, matched with contains (equals of
            // SortingDefinition).
            for (Iterator it = ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(parentCriteria(), SortingDefinition.class).iterator(); it.hasNext();) {
                SortingDefinition stored = (SortingDefinition) it.next();
                if (!rows.contains(stored)) {
                    ProxyAppServer.getInstance().getGarmentMgr().genericDelete(stored.getID(), SortingDefinition.class);
                }
            }
            for (Iterator it = rows.iterator(); it.hasNext();) {
                SortingDefinition sd = (SortingDefinition) it.next();
                // Rows with an ID of 0 or less are the unsaved ones added through Add. For
                // example, with stored A(5) and B(6) and a list of A and new C(0), B is deleted
                // and C created.
                if (sd.getID() <= 0) {
                    ProxyAppServer.getInstance().getGarmentMgr().genericCreate(sd);
                }
            }
        } catch (Exception e) {
            // An exception stops the remaining steps, but the grid is reloaded from the server
            // either way.
            ExceptionHandler.handle(e);
        }
        populate();
    }

    protected DataEntryFormIC createDataEntryDialog() {
        return perPlant ? new AvailableSortFieldsPerPlant(getAccessLevel(), this, false)
                : new AvailableSortFieldsPerCustomer(getAccessLevel(), this, false);
    }

    protected IABSTableModel initTableModel() {
        return new SortingDefinitionTableModel();
    }
}
