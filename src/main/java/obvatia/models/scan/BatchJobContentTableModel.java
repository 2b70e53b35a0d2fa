/*
 * Presents BatchJobContent rows as seven read-only columns taken from the row's batch job, its
 * department and the department's customer. Headers come from a resource bundle that is loaded on
 * the first getColumnName call. The column classes are Long, Date and Integer for the numeric and
 * date cells.
 */
package obvatia.models.scan;

import java.sql.Date;

import obvatia.bl.scan.BatchJobContent;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Read-only table of the customer departments in sort batches: batch number, customer number and
 * name, department number and description, planned delivery date and the items outscanned.
 */
@SuppressWarnings("rawtypes")
public class BatchJobContentTableModel extends ABSPOTableModel {

    /**
     * This stays null until getColumnName first needs it.
     */
    private ABSResourceBundle res;

    @Override
    public Object getValueAt(int row, int col) {
        BatchJobContent bjc = (BatchJobContent) getObjectAt(row);
        // A missing row object gives an empty row.
        if (bjc == null) {
            return null;
        }
        switch (col) {
        case 0:
            // Only the batch job is null-checked. Columns 1 to 4 read the department and its
            // customer without checks, so both must be set.
            return bjc.getBatchJob() == null ? null : Long.valueOf(bjc.getBatchJob().getBatchnumber());
        case 1:
            return Long.valueOf(bjc.getDepartment().getCustomer().getNumber());
        case 2:
            return bjc.getDepartment().getCustomer().getName();
        case 3:
            return Long.valueOf(bjc.getDepartment().getNumber());
        case 4:
            return bjc.getDepartment().getDescription();
        case 5:
            return bjc.getPlannedDeliveryDate();
        case 6:
            return Integer.valueOf(bjc.getScannedQuantity());
        default:
            // Indexes from 7 up give null.
            return null;
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public int getColumnCount() {
        return 7;
    }

    @Override
    public String getColumnName(int col) {
        if (res == null) {
            res = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");
        }
        switch (col) {
        case 0:
            return res.getString("Batch");
        case 1:
            return res.getString("Customer_");
        case 2:
            return res.getString("Name");
        case 3:
            return res.getString("Dept_");
        case 4:
            return res.getString("Description");
        case 5:
            return res.getString("Del_Date");
        case 6:
            return res.getString("Scanned");
        default:
            // Unknown columns get an empty header.
            return "";
        }
    }

    @Override
    public Class getColumnClass(int col) {
        // This must match getValueAt: columns 0, 1 and 3 return Long, column 5 a date and column 6
        // the scanned quantity as Integer.
        switch (col) {
        case 0:
        case 1:
        case 3:
            return Long.class;
        case 5:
            return Date.class;
        case 6:
            return Integer.class;
        default:
            return String.class;
        }
    }
}
