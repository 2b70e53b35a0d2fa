/*
 * Turns each SystemSetting row object into four text cells (setting name, plant code, group name
 * and string value), with column titles read from the SystemSetting_Res bundle.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.applicationaccess.SystemSetting;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/** System settings: name, plant, setting group and value. */
public class SystemSettingTableModel extends ABSPOTableModel {

    /**
     * Bundle keys of the column titles, in column order. The array length sets the column count,
     * so a key added here needs a matching case in getValueAt.
     */
    private static final String[] COLUMNS = { "colName", "colPlant", "colGroup", "colValue" };

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("SystemSetting_Res");

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int col) {
        return res.getString(COLUMNS[col]);
    }

    public Class getColumnClass(int col) {
        return String.class;
    }

    public Object getValueAt(int row, int col) {
        SystemSetting ss = (SystemSetting) getObjectAt(row);
        if (ss == null) {
            return null;
        }
        switch (col) {
            case 0:
                return ss.getName();
            case 1:
                // A setting without a plant yields null instead of failing on the code lookup.
                return ss.getPlant() == null ? null : ss.getPlant().getCode();
            case 2:
                return ss.getGroupName();
            case 3:
                return ss.getStringValue();
            default:
                return null;
        }
    }
}
