/*
 * Shows each StockRoom in three columns: code, name and the managing business unit, which is
 * rendered through its toString text.
 */
package obvatia.models.garment;

import obvatia.bl.garment.StockRoom;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The stockrooms: code, name and the business unit that manages them.
 */
public class StockRoomTableModel extends ABSPOTableModel {

    private ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoom_Res");

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int col) {
        // Any column past 1 maps to the ManagedByBU header, matching the default branch of
        // getValueAt.
        return res.getString(col == 0 ? "Code" : col == 1 ? "Name" : "ManagedByBU");
    }

    public Object getValueAt(int row, int col) {
        StockRoom sr = (StockRoom) getObjectAt(row);
        switch (col) {
            case 0: return sr.getCode();
            case 1: return sr.getName();
            // The value is null when no business unit manages the stockroom, which leaves the cell
            // empty.
            default: return sr.getManagedByBU() == null ? null : sr.getManagedByBU().toString();
        }
    }
}
