/*
 * Serves a two-column table whose rows are either label layouts or objects with a description per
 * language, showing a code and one description text. Column names come from a resource bundle that
 * is loaded once per model. getValueAt checks each row's type: a LabelLayout row skips the
 * language lookup, and any other row must implement IPOCodeMLDescription or the cast fails.
 */
package obvatia.models.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.IPOCodeMLDescription;
import obvatia.bl.garment.LabelLayout;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * List of objects with a code and descriptions per language (or a label layout's one description):
 * the code and the description in the session's language.
 */
public class CodeDescriptionListTableModel extends ABSPOTableModel {

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("CodeMLDescription_Res");

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        return res.getString(col == 0 ? "lblCode" : "lblDescription");
    }

    public Class getColumnClass(int col) {
        return String.class;
    }

    public Object getValueAt(int row, int col) {
        if (getObjectAt(row) instanceof LabelLayout) {
            LabelLayout layout = (LabelLayout) getObjectAt(row);
            return col == 0 ? layout.getCode() : layout.getDescription();
        }
        IPOCodeMLDescription po = (IPOCodeMLDescription) getObjectAt(row);
        if (col == 0) {
            return po.getCode();
        }
        // The description is null when the row has none for the current language, which leaves the
        // cell empty.
        DescriptionObject desc = po.getDescription(ABSSettings.getCurrentLanguage());
        return desc == null ? null : desc.getDescription();
    }
}
