/*
 * Turns each CleanroomBatchCustomer into a three-value row holding ID, batch number and customer
 * container. The columns for these rows are declared once in the constructor.
 */
package obvatia.models.ors;

import java.util.ArrayList;

import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The customers of the cleanroom batches (ORS > Cleanroom batch contents).
 */
public class CleanroomBatchCustomerTableModel extends ABSDefaultTableModel {

    public CleanroomBatchCustomerTableModel() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("CleanRoomBatchStatusControl_Res");
        // The column definitions must follow the order of the values added in mapObjectToRow,
        // because each row is a plain list read by position.
        addColumn("COLUMN_0", "ID", Long.class, false, null);
        addColumn("COLUMN_1", res.getString("lblBatchNumber"), Long.class, true, null);
        addColumn("COLUMN_2", res.getString("lblCustomerContainer"), String.class, true, "customerContainer");
    }

    protected ArrayList mapObjectToRow(Object obj) {
        CleanroomBatchCustomer cbc = (CleanroomBatchCustomer) obj;
        ArrayList row = new ArrayList(3);
        row.add(Long.valueOf(cbc.getID()));
        // A customer without a cleanroom batch gets a null batch number instead of an exception.
        row.add(cbc.getCleanroomBatch() != null ? Long.valueOf(cbc.getCleanroomBatch().getBatchNumber()) : null);
        row.add(cbc.getCustomerContainer());
        return row;
    }
}
