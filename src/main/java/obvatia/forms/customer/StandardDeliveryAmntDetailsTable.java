/*
 * Edits, for one standard delivery line, the delivery instructions per item number for the single
 * day held in JStandardDeliveryHistory.dayNumber. getCollection picks that day's details out of
 * the line, and after each model change writeBack merges the table's rows back into the line.
 * Deletions stay local, because nothing is removed from the database here. refreshToolbar blocks
 * adding once the day's quantities reach the line's amount for that day.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.StandardDeliveryAmntDetails;
import obvatia.bl.customer.StandardDeliveryLine;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The delivery instructions per item number of a standard delivery line on one day
 * (JStandardDeliveryHistory.dayNumber); they are kept with the line and saved with it.
 */
public class StandardDeliveryAmntDetailsTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private final StandardDeliveryLine line;

    public StandardDeliveryAmntDetailsTable(StandardDeliveryLine line) {
        super(false, button_add | button_modify | button_delete | button_duplicate);
        this.line = line;
        // Deleted rows only leave the table, and the line's detail list is then rebuilt without
        // them by writeBack; deleteRecord does nothing.
        setDelFromDatabase(false);
        setTitle(ABSResourceBundle.getBundle("StandardDeliveryAmntDetails_Res").getString("titleDeliveryInstructions"));
        // every change of the rows goes back to the line
        tableModel.addTableModelListener(e -> writeBack());
        populate();
    }

    public Collection getCollection(SelectionCriteria sc) {
        ArrayList rows = new ArrayList();
        for (Iterator it = line.getAmountDetails().iterator(); it.hasNext();) {
            StandardDeliveryAmntDetails d = (StandardDeliveryAmntDetails) it.next();
            // Only details whose day ID equals the shared day number are shown, and each gets this
            // line set as its owner, so later edits refer back to it.
            if (d.getDayID() == JStandardDeliveryHistory.dayNumber) {
                d.setStandardDeliveryLine(line);
                rows.add(d);
            }
        }
        return rows;
    }

    /**
     * Rebuilds the line's whole detail list: the details of all other days are kept and this day's
     * are replaced by the current table rows. For example, with details for days 1 and 3 and
     * dayNumber 3, the day 1 details stay and the day 3 ones become the table's rows.
     */
    private void writeBack() {
        ArrayList<StandardDeliveryAmntDetails> all = new ArrayList<StandardDeliveryAmntDetails>();
        for (StandardDeliveryAmntDetails d : line.getAmountDetails()) {
            if (d.getDayID() != JStandardDeliveryHistory.dayNumber) {
                all.add(d);
            }
        }
        all.addAll(tableModel.getDataArray());
        line.setAmountDetails(all);
        // A line still flagged 'I' keeps that flag, so it is inserted rather than updated; any
        // other line is marked 'U'.
        if (line.getDbFlag() != 'I') {
            line.setDbFlag('U');
        }
    }

    public void deleteRecord(long id) {
    }

    /** While the day's amount is used up by the items, no item can be added or duplicated. */
    protected void refreshToolbar() {
        super.refreshToolbar();
        // line is null until the constructor assigns it, so a toolbar refresh before then does
        // only the base update.
        if (line == null) {
            return;
        }
        int sum = 0;
        for (Object o : tableModel.getDataArray()) {
            sum += ((StandardDeliveryAmntDetails) o).getQuantity();
        }
        // The day's amount is truncated to int before the comparison. An amount of 10 with
        // quantities 4 and 6 sums to 10, so add and duplicate are disabled; quantities 4 and 5
        // leave them as the base class set them.
        if (sum >= (int) line.getAmount(JStandardDeliveryHistory.dayNumber)) {
            disableAddButton();
            disableDuplicateButton();
        }
    }

    public void disableAddButton() {
        btnAdd.setEnabled(false);
    }

    public void disableDuplicateButton() {
        btnDuplicate.setEnabled(false);
    }

    public Object getSelectedObject() {
        return tableModel.getObjectAt(getSelectedModelIndex());
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        JDataEntryDialog dialog = new JDataEntryDialog(getAccessLevel(), tableModel, false) {
            private static final long serialVersionUID = 1L;

            // The entry form is given the line, this table model and this panel, so it works on
            // the same rows this table shows.
            protected JABSPresentationObject createPresentationObject() {
                JStandardDeliveryInstructions form = new JStandardDeliveryInstructions(line);
                form.setMyModel(tableModel);
                form.setMyTable(StandardDeliveryAmntDetailsTable.this);
                return form;
            }
        };
        dialog.setTitleForm(getTitle());
        return dialog;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;
            private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("StandardDeliveryAmntDetails_Res");

            public int getColumnCount() {
                return 3;
            }

            public String getColumnName(int col) {
                // The header keys follow the column order item number, quantity, instructions, so
                // col must be 0 to 2.
                return res.getString(new String[] {"lblItemNumber", "lblQuantity", "titleDeliveryInstructions"}[col]);
            }

            public Class getColumnClass(int col) {
                return col == 2 ? String.class : Integer.class;
            }

            public Object getValueAt(int row, int col) {
                StandardDeliveryAmntDetails d = (StandardDeliveryAmntDetails) getObjectAt(row);
                switch (col) {
                    case 0: return Integer.valueOf(d.getItemNumber());
                    case 1: return Integer.valueOf(d.getQuantity());
                    default: return d.getInstructions();
                }
            }
        };
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 70));
        tcm.addColumn(new TableColumn(1, 70));
        tcm.addColumn(new TableColumn(2, 300));
        return tcm;
    }
}
