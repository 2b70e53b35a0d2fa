package obvatia.forms.customer;

import obvatia.bl.customer.ContactPerson;
import obvatia.bl.customer.Customer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSEditableTablePanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * The contact persons of a customer, edited in the grid and saved with the customer: Add adds an
 * empty row, Delete takes a row out. Every contact person needs a name before the list is closed.
 */
public class ContactPersonTable extends JABSEditableTablePanel {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");
    private String maskPhoneFax;
    private ArrayList listOfMasks = new ArrayList();
    private boolean useNationalMask;

    public ContactPersonTable(Frame frame, JABSPresentationObject parent) {
        super(true, button_add | button_delete);
        setParentPresentationObject(parent);
        setDelFromDatabase(false);
        setTitle(res.getString("titleContactPersons"));
    }

    /** Shows a copy of the customer's contact persons (none for no customer). */
    public void setCustomer(Customer customer) {
        tableModel.setDataArray(customer == null ? new ArrayList() : new ArrayList(customer.getContactPersons()));
        refreshToolbar();
    }

    /** The phone/fax mask of the customer's country (kept for the phone column). */
    public void setMaskPhoneFax(String maskPhoneFax) {
        this.maskPhoneFax = maskPhoneFax;
    }

    /** Other phone/fax masks. */
    public void setListOfMasks(ArrayList listOfMasks) {
        this.listOfMasks = listOfMasks == null ? new ArrayList() : listOfMasks;
    }

    /** Whether the national mask is used. */
    public void setUseNationalMask(boolean useNationalMask) {
        this.useNationalMask = useNationalMask;
    }

    /** Enables the buttons (public: the hosting dialog calls it when it is activated). */
    public void refreshToolbar() {
        super.refreshToolbar();
    }

    /** Shows the title in the list's own fading label. */
    public void setOneFaddingLabel() {
        setInnerFaddingLabelText(getTitle());
    }

    /** Takes over a value still being typed in the grid, so the rows hold everything entered. */
    public void fillSurveyInformation() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /** False (with a message) while a contact person has no name. */
    public boolean actionDestroy() {
        fillSurveyInformation();
        for (Iterator it = tableModel.getDataArray().iterator(); it.hasNext();) {
            String name = ((ContactPerson) it.next()).getName();
            if (name == null || name.trim().length() == 0) {
                JOptionPane.showMessageDialog(this, res.getString("msgContactPersonNameMissing"), res.getString("msgError"),
                        JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return super.actionDestroy();
    }

    protected IABSTableModel initTableModel() {
        return new ContactPersonTableModel();
    }

    /** The rows are the customer's; nothing is read from the server. */
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return tableModel.getDataArray();
    }

    /** Rows are taken out of the list only; the list is saved with the customer. */
    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    /** Add: a new empty row, its name cell being edited. */
    protected void openDialog(int mode) throws Exception {
        if (mode != MODE_ADD) {
            return;
        }
        tableModel.addObject(new ContactPerson());
        int row = table.convertRowIndexToView(tableModel.getRowCount() - 1);
        table.setRowSelectionInterval(row, row);
        table.editCellAt(row, 0);
        notifyChange();
    }

    /** Name, phone and e-mail, editable. */
    class ContactPersonTableModel extends ABSPOTableModel {

        private static final long serialVersionUID = 1L;

        private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

        public int getColumnCount() {
            return 3;
        }

        public String getColumnName(int col) {
            return res.getString(new String[] {"colContactName", "colContactPhone", "colContactEmail"}[col]);
        }

        public boolean isCellEditable(int row, int col) {
            return getAccessLevel() == 0;
        }

        public Object getValueAt(int row, int col) {
            ContactPerson cp = (ContactPerson) getObjectAt(row);
            return col == 0 ? cp.getName() : col == 1 ? cp.getPhone() : cp.getEmail();
        }

        public void setValueAt(Object value, int row, int col) {
            ContactPerson cp = (ContactPerson) getObjectAt(row);
            String text = value == null ? null : value.toString().trim();
            if (col == 0) {
                cp.setName(text);
            } else if (col == 1) {
                cp.setPhone(text);
            } else {
                cp.setEmail(text);
            }
            isAnythingEdited = true;
            fireTableRowsUpdated(row, row);
        }
    }
}
