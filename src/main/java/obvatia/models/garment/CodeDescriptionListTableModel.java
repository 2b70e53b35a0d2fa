package obvatia.models.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.IPOCodeMLDescription;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * List of objects with a code and descriptions per language: the code and the description in the
 * session's language.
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
        IPOCodeMLDescription po = (IPOCodeMLDescription) getObjectAt(row);
        if (col == 0) {
            return po.getCode();
        }
        DescriptionObject desc = po.getDescription(ABSSettings.getCurrentLanguage());
        return desc == null ? null : desc.getDescription();
    }
}
