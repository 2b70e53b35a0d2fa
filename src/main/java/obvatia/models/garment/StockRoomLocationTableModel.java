/*
 * Shows each StockRoomLocation as stockroom code, row code and location code, with headers looked
 * up by key on each getColumnName call.
 */
package obvatia.models.garment;

import obvatia.bl.garment.StockRoomLocation;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The stockroom locations: stockroom, row and location.
 */
public class StockRoomLocationTableModel extends ABSPOTableModel {

    private static final String[] KEYS = {"lblStockroom", "lblRow", "lblLocation"};

    public int getColumnCount() {
        return KEYS.length;
    }

    public String getColumnName(int col) {
        return ABSResourceBundle.getBundle("StockRoomLocation_Res").getString(KEYS[col]);
    }

    public Object getValueAt(int row, int col) {
        StockRoomLocation loc = (StockRoomLocation) getObjectAt(row);
        switch (col) {
            // A location without a stockroom shows an empty first cell.
            case 0: return loc.getStockRoom() == null ? null : loc.getStockRoom().getCode();
            case 1: return loc.getRowCode();
            // Every index from 2 up gives the location code.
            default: return loc.getLocationCode();
        }
    }
}
