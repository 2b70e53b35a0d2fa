/*
 * Shows repair records read-only in a ten-column table, one RepairHistory per row, taken from the
 * base model by getObjectAt. getValueAt picks one field per column, giving an empty (null) cell
 * when a nested repair type, item or business unit is missing, and null for any unknown column.
 * getColumnName reads the headers from a resource bundle, and getColumnClass tells the table the
 * value type per column.
 */
package obvatia.models.scan;

import java.sql.Timestamp;

import obvatia.bl.DescriptionObject;
import obvatia.bl.scan.RepairHistory;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The repair history: one repair a row.
 */
public class RepairHistoryTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Transient, so it is null after deserialization; getColumnName reloads it before use.
     */
    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("MaintainGarmentCharges_Res");

    public Object getValueAt(int row, int col) {
        RepairHistory rh = (RepairHistory) getObjectAt(row);
        switch (col) {
            case 0:
                return rh.getRepairDate();
            case 1:
                return Integer.valueOf(rh.getYear());
            case 2:
                return Integer.valueOf(rh.getWeek());
            case 3:
                return rh.getUniqueItem() == null ? null : rh.getUniqueItem().getPrimaryID();
            case 4:
                return rh.getRepairType() == null ? null : rh.getRepairType().getCode();
            case 5:
                // The description is taken in the session's current language; the cell is null
                // when there is no repair type or no description in that language.
                DescriptionObject desc = rh.getRepairType() == null ? null
                        : rh.getRepairType().getDescription(ABSSettings.getCurrentLanguage());
                return desc == null ? null : desc.getDescription();
            case 6:
                return Integer.valueOf(rh.getQuantity());
            case 7:
                return rh.getMinutes();
            case 8:
                return rh.getBusinessUnit() == null ? null : rh.getBusinessUnit().getCode();
            case 9:
                // The user name is fetched through the server on every call for this cell, so
                // repaints repeat the lookup.
                return ProxyAppServer.getInstance().getSysUserName(rh.getSystemUserID());
            default:
                return null;
        }
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public int getColumnCount() {
        return 10;
    }

    public String getColumnName(int col) {
        if (res == null) {
            res = ABSResourceBundle.getBundle("MaintainGarmentCharges_Res");
        }
        String[] keys = {"colRepairDate", "colYear", "colWeek", "colIDCode", "colRepairCode", "colRepairDescription",
            "colQuantity", "colMinutes", "colBusinessUnit", "colUser"};
        // An index outside 0 to 9 gives an empty header; for example, col 10 returns "".
        return col >= 0 && col < keys.length ? res.getString(keys[col]) : "";
    }

    public Class getColumnClass(int col) {
        // Columns 3, 4, 5, 8 and 9, and any unknown index, fall to String.
        switch (col) {
            case 0:
                return Timestamp.class;
            case 1:
            case 2:
            case 6:
            case 7:
                return Integer.class;
            default:
                return String.class;
        }
    }
}
