/*
 * Table model for garment label print queue jobs, with fourteen columns whose header keys and cell
 * values both come from the PrintQueue row. getColumnClass gives Long for IDs, Integer for label
 * type and copies, Boolean for the processed flag and Timestamp for creation, and String for the
 * rest. The layout and printer columns are null-safe, and a missing layout or printer blanks both
 * its ID and its code.
 */
package obvatia.models.applicationaccess;

import java.sql.Timestamp;

import obvatia.bl.applicationaccess.PrintQueue;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/** Garment label jobs of the print queue (the IDs in columns 1, 7, 9 and the processed flag in 12 are for the program). */
public class LabelQueueGarmentTableModel extends ABSPOTableModel {

    /**
     * Indexes into this array are the column numbers that getColumnClass and getValueAt switch on.
     */
    private static final String[] COLUMNS = { "colGarment", "colID", "colLabelType", "colCustomer", "colWearer",
            "colProduct", "colSize", "colLayoutID", "colLayout", "colPrinterID", "colPrinter", "colCopies",
            "colProcessed", "colCreated" };

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("LabelQueue_Res");

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int col) {
        return res.getString(COLUMNS[col]);
    }

    public Class getColumnClass(int col) {
        // The types must match what getValueAt returns; column 2 (label type) and column 11
        // (copies) are Integer, not Long.
        switch (col) {
            case 1:
            case 7:
            case 9:
                return Long.class;
            case 2:
            case 11:
                return Integer.class;
            case 12:
                return Boolean.class;
            case 13:
                return Timestamp.class;
            default:
                return String.class;
        }
    }

    public Object getValueAt(int row, int col) {
        PrintQueue pq = (PrintQueue) getObjectAt(row);
        // A missing row object gives an empty cell in every column.
        if (pq == null) {
            return null;
        }
        switch (col) {
            case 0:
                return pq.getGarmentCode();
            case 1:
                return Long.valueOf(pq.getID());
            case 2:
                return Integer.valueOf(pq.getLabelType());
            case 3:
                return pq.getCustomerName();
            case 4:
                return pq.getWearerName();
            case 5:
                return pq.getProductCode();
            case 6:
                return pq.getSizeCode();
            case 7:
                // A null layout or printer gives null for both its ID column and its code column.
                return pq.getLabelLayout() == null ? null : Long.valueOf(pq.getLabelLayout().getID());
            case 8:
                return pq.getLabelLayout() == null ? null : pq.getLabelLayout().getCode();
            case 9:
                return pq.getLabelPrinter() == null ? null : Long.valueOf(pq.getLabelPrinter().getID());
            case 10:
                return pq.getLabelPrinter() == null ? null : pq.getLabelPrinter().getCode();
            case 11:
                return Integer.valueOf(pq.getCopies());
            case 12:
                return Boolean.valueOf(pq.isProcessed());
            case 13:
                return pq.getTimestamp();
            default:
                return null;
        }
    }
}
