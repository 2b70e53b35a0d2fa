/*
 * Four read-only columns over InternalSupplyChain rows: the supplier number as text, the supplier
 * name, the name of the system user and the timestamp. The bundle is loaded on first use. The user
 * name is looked up from the server for stored rows only.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.InternalSupplyChain;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

/**
 * The internal suppliers of an internal supply chain: supplier number and name, and the user and
 * time of the last change.
 */
public class InternalSupplyChainTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Transient and loaded lazily in getColumnName, so after deserialization it is null and is
     * simply loaded again.
     */
    private transient ABSResourceBundle res;

    public int getColumnCount() {
        return 4;
    }

    public String getColumnName(int col) {
        if (res == null) {
            res = ABSResourceBundle.getBundle("StockRoom_Res");
        }
        switch (col) {
            case 0:
                return res.getString("lblSupplierNumber");
            case 1:
                return res.getString("Name");
            case 2:
                return res.getString("System_User");
            case 3:
                return res.getString("Timestamp");
            default:
                return null;
        }
    }

    public Class getColumnClass(int col) {
        // Only column 3 is a Timestamp; the supplier number is returned as text, so String fits
        // columns 0 to 2.
        return col == 3 ? Timestamp.class : String.class;
    }

    public Object getValueAt(int row, int col) {
        InternalSupplyChain isc = (InternalSupplyChain) getObjectAt(row);
        // An empty row slot gives empty cells in every column.
        if (isc == null) {
            return null;
        }
        switch (col) {
            case 0:
                // A chain without a supplier leaves both supplier columns empty.
                return isc.getSupplier() == null ? null : String.valueOf(isc.getSupplier().getSupplierNumber());
            case 1:
                return isc.getSupplier() == null ? null : isc.getSupplier().getName();
            case 2:
                // Unsaved rows (ID 0 or below) show no user; for stored rows the name is asked
                // from the server on every call.
                return isc.getID() <= 0 ? null : ProxyAppServer.getInstance().getSysUserName(isc.getSystemUserID());
            case 3:
                return isc.getTimestamp();
            default:
                return null;
        }
    }
}
