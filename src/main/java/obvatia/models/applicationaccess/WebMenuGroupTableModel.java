/*
 * Lists the web portal's menu groups in their sequence with three columns: description in the
 * current language, active flag and remark. The sequence base model passes each row's child object
 * to getValueAtColumn, which casts it to WebMenuGroup; column titles reuse the dialog's label
 * keys.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.IPOChild;
import obvatia.bl.applicationaccess.WebMenuGroup;
import obvatia.models.POSequenceTableModel;
import obvatia.swing.ABSSettings;
import obvatia.util.ABSResourceBundle;

/** The web portal's menu groups in their sequence: description, active, remark. */
public class WebMenuGroupTableModel extends POSequenceTableModel {

    private static final long serialVersionUID = 1L;

    private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("WebMenuGroupDlg_Res");

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return res.getString("lblDescription");
            case 1:
                return res.getString("lblActive");
            case 2:
                return res.getString("lblRemark");
            default:
                return null;
        }
    }

    public Class getColumnClass(int col) {
        // Column 1 is declared Boolean so that a JTable's default renderer draws the active flag
        // as a check box; all other columns are text.
        return col == 1 ? Boolean.class : String.class;
    }

    protected Object getValueAtColumn(IPOChild poChild, int col) {
        WebMenuGroup group = (WebMenuGroup) poChild;
        switch (col) {
            case 0:
                // The description is looked up for the current UI language twice, once for the
                // null test and once for the text; a group with no description in that language
                // yields null.
                return group.getDescription(ABSSettings.getCurrentLanguage()) == null ? null
                        : group.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
            case 1:
                // The primitive flag is boxed so it matches the Boolean column class.
                return Boolean.valueOf(group.isActive());
            case 2:
                return group.getRemark();
            default:
                return null;
        }
    }
}
