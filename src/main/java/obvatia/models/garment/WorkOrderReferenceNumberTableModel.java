/*
 * Shows each WorkOrderReferenceNumber as reference number, description and inactive date, with
 * column 2 typed as Date so the table treats it as a date and not as text.
 */
package obvatia.models.garment;

import obvatia.bl.garment.WorkOrderReferenceNumber;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;

/**
 * The work-order reference numbers: reference number, description and inactive date.
 */
public class WorkOrderReferenceNumberTableModel extends ABSPOTableModel {

    private static final String[] KEYS = {"lblReferenceNumber", "lblDescription", "lblDateInactive"};

    public int getColumnCount() {
        return KEYS.length;
    }

    public String getColumnName(int col) {
        return ABSResourceBundle.getBundle("WorkOrderReferenceNumber_Res").getString(KEYS[col]);
    }

    public Class getColumnClass(int col) {
        return col == 2 ? Date.class : String.class;
    }

    public Object getValueAt(int row, int col) {
        WorkOrderReferenceNumber ref = (WorkOrderReferenceNumber) getObjectAt(row);
        // Columns 0 and 1 are matched by index, and every other index returns the inactive date,
        // which may be null.
        return col == 0 ? ref.getReferenceNumber() : col == 1 ? ref.getDescription() : ref.getDateInactive();
    }
}
