/*
 * Shows one row per scanned item of a continuous multi-read inscan batch, giving its scan time, ID
 * code and info text, with headers read from the MultiReadScan_Res bundle. Rows come from the
 * inherited data array through getObjectAt. Besides the cell values, the model offers two
 * batch-level queries: the approved count, which is read from the first row, and the list of all
 * ID codes in row order.
 */
package obvatia.models.scan;

import obvatia.bl.scan.MultiReadInscanContinuousBatchContents;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the table model used to display the table for multi read
 * continuous batch contents.
 */
public class MultiReadInscanContinuousBatchContentsTableModel extends
        MultiReadBatchContentsTableModel {

    /**
     * Headers are looked up in this bundle by key, so each key used in getColumnName must exist in
     * MultiReadScan_Res.
     */
    protected ABSResourceBundle res = ABSResourceBundle
            .getBundle("MultiReadScan_Res");

    /**
     * Each column index maps to one getter on the row object; a row slot that holds null gives
     * null for every column.
     */
    public Object getValueAt(int row, int col) {
        MultiReadInscanContinuousBatchContents multireadinscancontinuous = (MultiReadInscanContinuousBatchContents) getObjectAt(row);
        if (multireadinscancontinuous == null)
            return null;
        switch (col) {
        case 0:
            return multireadinscancontinuous.getScanTimestamp();
        case 1:
            return multireadinscancontinuous.getIDCode();
        case 2:
            return multireadinscancontinuous.getInfo();
        case 3:
            // Column 3 lies past the count given by getColumnCount, so a table sized from that
            // count only asks for columns 0 to 2.
            return multireadinscancontinuous.getMultiReadEceptionID();
        }
        return null;
    }

    /**
     * Only the timestamp, ID code and info columns are exposed, so the exception ID in column 3
     * never appears as a visible column.
     */
    public int getColumnCount() {
        return 3;
    }

    /**
     * Returns value to display in header cell.
     * 
     * @param col
     *            Model's column index to be displayed.
     */
    public String getColumnName(int col) {
        switch (col) {
        case 0:
            return res.getString("colTimestamp");
        case 1:
            return res.getString("colIDCode");
        case 2:
            return res.getString("colInfo");
        case 3:
            // This fixed label matches column 3, which is kept out of the displayed columns.
            return "notDisplayed";
        default:
            return "";
        }
    }

    public Class getColumnClass(int col) {
        switch (col) {
        case 0:
            return Timestamp.class;
        case 1:
            return String.class;
        case 2:
            return String.class;
        default:
            return String.class;
        }
    }

    public String getColumnProperty(int col) {
        return null;
    }

    /**
     * Every row of the batch is expected to carry the same approved total, so only the first row
     * is read. For example, three rows each reporting 5 give 5, not 15. An empty table gives 0.
     */
    public long getNoOfApprovedItems() {
        long approved = 0;
        Iterator iterator = getDataArray().iterator();
        if (iterator.hasNext()) {
            MultiReadInscanContinuousBatchContents item = (MultiReadInscanContinuousBatchContents) iterator
                    .next();
            return item.getApprovedItems();
        }
        return approved;
    }

    /**
     * The data array is cast to an ArrayList of batch contents, so every row must be of that type.
     * ID codes are added in row order, and duplicates are kept.
     */
    public Collection getIDsFromTable() {
        Collection ids = new Vector();
        for (MultiReadInscanContinuousBatchContents item : (ArrayList<MultiReadInscanContinuousBatchContents>) getDataArray()) {
            ids.add(item.getIDCode());
        }
        return ids;
    }
}
