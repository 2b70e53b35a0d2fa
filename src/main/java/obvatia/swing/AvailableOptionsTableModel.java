/*
 * Provides a read-only, two-column model in which every cell is a String: the code of each row's
 * object, and its description in the current language, both taken from the object returned by the
 * inherited getObjectAt.
 */
package obvatia.swing;

import obvatia.bl.DescriptionObject;
import obvatia.bl.IPOCodeMLDescription;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Default grid of a chooser: the code and the description (in the current language) of each
 * object; an object without code shows its text.
 */
class AvailableOptionsTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle dialogRes = ABSResourceBundle.getBundle("Dialog_Res");

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        // Any column other than 0 gets the description header.
        return col == 0 ? dialogRes.getString("lblCode") : dialogRes.getString("lblDescription");
    }

    public Class getColumnClass(int col) {
        return String.class;
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public Object getValueAt(int row, int col) {
        Object obj = getObjectAt(row);
        // A missing row and the model's nullValue row both give null in every column.
        if (obj == null || obj == nullValue) {
            return null;
        }
        if (obj instanceof IPOCodeMLDescription) {
            IPOCodeMLDescription po = (IPOCodeMLDescription) obj;
            if (col == 0) {
                return po.getCode();
            }
            DescriptionObject description = po.getDescription(ABSSettings.getCurrentLanguage());
            // An object with no description in the current language shows an empty cell rather
            // than null.
            return description == null ? "" : description.getDescription();
        }
        // An object without a code shows its text in the code column and leaves the description
        // blank.
        return col == 0 ? obj.toString() : "";
    }
}
