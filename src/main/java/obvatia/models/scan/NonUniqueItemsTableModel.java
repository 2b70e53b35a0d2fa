/*
 * Lists the non-unique items for a plural ID in twelve columns. These include issue date, flag,
 * reason code, rent start, free-item marker, user and timestamp. The only editable column is the
 * Mark checkbox in column 0. When a row is ticked, it is checked against every row that is already
 * marked. All marked rows must share the same issue date and the same free-item status. A
 * conflicting tick is refused with an error dialog, and the row stays unmarked.
 */
package obvatia.models.scan;

import obvatia.bl.scan.NonUniqueItem;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * This table model displays details for non-unique items for item's plural
 * IDs.
 * 
 * 
 */
public class NonUniqueItemsTableModel extends ABSPOTableModel {

    /**
     * The bundle is also reloaded inside getColumnName when this field is null.
     */
    ABSResourceBundle res = ABSResourceBundle
            .getBundle("ReturnToStock_Res");

    /**
     * Returns the Class for each table's cell
     * 
     * @param col
     *            int
     * @return Class
     */
    public Class getColumnClass(int col) {
        // The Boolean classes for columns 0 and 9 let the table paint those columns as checkboxes,
        // which matches the values from isSelected and isFreeItem.
        switch (col) {
        case 0:
            return Boolean.class;
        case 1:
            return Integer.class;
        case 2:
            return Date.class;
        case 3:
            return String.class;
        case 4:
            return String.class;
        case 5:
            return Date.class;
        case 6:
            return String.class;
        case 7:
            return String.class;
        case 8:
            return Date.class;
        case 9:
            return Boolean.class;
        case 10:
            return String.class;
        case 11:
            return Timestamp.class;
        }
        return String.class;
    }

    public int getColumnCount() {
        return 12;
    }

    /**
     * Returns value to display in header cell.
     * 
     * @param col
     *            Model's column index to be displayed.
     */
    public String getColumnName(int col) {
        // The bundle is reloaded lazily, so headers can still be produced even when the field has
        // been cleared.
        if (res == null)
            res = ABSResourceBundle.getBundle("ReturnToStock_Res");
        switch (col) {
        case 0:
            return res.getString("Mark");
        case 1:
            return res.getString("Seq_");
        case 2:
            return res.getString("Issue_Date");
        case 3:
            return res.getString("Flag_Code");
        case 4:
            return res.getString("Flag_Description");
        case 5:
            return res.getString("Flag_Start_Date");
        case 6:
            return res.getString("Reason_Code");
        case 7:
            return res.getString("Reason_Code_Descr");
        case 8:
            return res.getString("StartRent_Date");
        case 9:
            return res.getString("Free_Item");
        case 10:
            return res.getString("System_user");
        case 11:
            return res.getString("Timestamp");
        }
        return "";
    }

    /**
     * Returns value for each table's cell
     * 
     * @param row
     *            int
     * @param col
     *            int
     * @return Object
     */
    public Object getValueAt(int row, int col) {
        // Columns 3, 4, 6 and 7 follow the flag or reason code reference. When that reference is
        // null, the NullPointerException is caught and the cell shows an empty string instead.
        // Column 10 looks up the user name through the application server proxy each time the cell
        // is read.
        NonUniqueItem nu = (NonUniqueItem) getObjectAt(row);
        try {
            switch (col) {
            case 0:
                return nu.isSelected();
            case 1:
                return nu.getSequenceNumber();
            case 2:
                return nu.getIssueDate();
            case 3:
                return nu.getFlag().getCode();
            case 4:
                return nu.getFlag().getDescription(
                        ABSSettings.getCurrentLanguage());
            case 5:
                return nu.getFlagStartDate();
            case 6:
                return nu.getReasonCode().getCode();
            case 7:
                return nu.getReasonCode().getDescription(
                        ABSSettings.getCurrentLanguage());
            case 8:
                return nu.getStartRentDate();
            case 9:
                return nu.isFreeItem();
            case 10:
                return ProxyAppServer.getInstance().getSysUserName(
                        nu.getSystemUserID());
            case 11:
                return nu.getTimestamp();
            }
        } catch (NullPointerException e) {
            return "";
        }
        return null;
    }

    /**
     * Sets a value for table cell and fires a notification.
     * 
     * @param value
     *            Object
     * @param row
     *            int
     * @param col
     *            int
     */
    public void setValueAt(Object value, int row, int col) {
        // A cell edit from the table always fires the cell update event.
        setValueAt(value, row, col, true);
    }

    /**
     * Sets a value for table cell and fires a notification if it is necessary.
     * 
     * @param value
     *            Object
     * @param row
     *            int
     * @param col
     *            int
     * @param fireCellUpdated
     *            boolean
     */
    public void setValueAt(Object value, int row, int col,
            boolean fireCellUpdated) {
        // Only column 0 is handled, so writes to any other column are silently ignored.
        NonUniqueItem nu = (NonUniqueItem) getObjectAt(row);
        if (col == 0) {
            // Checks run only when a row is being ticked; unticking is always allowed. Example:
            // row A is marked with issue date 1 March. Ticking row B with issue date 2 March finds
            // A, shows the first message, and leaves B unmarked.
            if (((Boolean) value).booleanValue()) {
                ArrayList dataArray = getDataArray();
                if (dataArray != null) {
                    Iterator it = dataArray.iterator();
                    while (it.hasNext()) {

                        NonUniqueItem obj = (NonUniqueItem) it.next();
                        // If the row being ticked is already marked, it is compared with itself.
                        // Its dates compare equal and its free-item status matches, so it passes.
                        if (obj.isSelected() &&
                                ABSUtil.compareSQLDates(obj.getIssueDate(), nu
                                        .getIssueDate()) != 0) {
                            JOptionPane.showMessageDialog(MainFrame
                                    .getInstance(),
                                    res
                                            .getString("msgIt_is_not_possible_to"),
                                    res.getString("msgError"),
                                    JOptionPane.ERROR_MESSAGE);
                            nu.setSelected(false);
                            return;
                        }
                        if (obj.isSelected()) {
                            // This is an exclusive or: exactly one of the two rows is a free item.
                            // Mixing free and charged items among marked rows is refused.
                            if ((obj.isFreeItem() && !nu.isFreeItem()) ||
                                    (!obj.isFreeItem() && nu.isFreeItem())) {
                                JOptionPane.showMessageDialog(MainFrame
                                        .getInstance(),
                                        res
                                                .getString("msgIt_is_not_possible_to1"),
                                        res.getString("msgError"),
                                        JOptionPane.ERROR_MESSAGE);
                                // A rejected tick returns before the event is fired or
                                // isAnythingEdited is set, so the model does not count as edited.
                                nu.setSelected(false);
                                return;
                            }
                        }
                    }
                }
            }

            nu.setSelected(((Boolean) value).booleanValue());

            if (fireCellUpdated)
                fireTableCellUpdated(row, col);
            // The edited flag is set even when the event is suppressed, so a caller that batches
            // updates with fireCellUpdated false still sees the change.
            isAnythingEdited = true;
        }

    }

    /**
     * Returns true if cell is editable or false if it is not.
     * 
     * @param row
     *            int
     * @param col
     *            int
     * @return boolean
     */
    public boolean isCellEditable(int row, int col) {
        // Only the Mark column can be edited, and setValueAt handles only that column.
        if (col == 0)
            return true;
        else
            return false;
    }
}
