/*
 * Lists the portal's web users in three columns: login name, language description and active flag.
 * Titles come from WebUser_Res.
 */
package obvatia.models.customer;

import obvatia.bl.customer.WEBUser;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/** Web users of the portal: login name, language, active. */
public class WEBUserTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("WebUser_Res");

    public int getColumnCount() {
        return 3;
    }

    public String getColumnName(int col) {
        // Any column other than 0 or 1 gets the active title, matching the default branch of
        // getValueAt.
        return res.getString(col == 0 ? "lblWebUser" : col == 1 ? "lblLanguage" : "lblActive");
    }

    public Class getColumnClass(int col) {
        // Column 2 is declared Boolean so the active flag renders as a check box.
        return col == 2 ? Boolean.class : String.class;
    }

    public Object getValueAt(int row, int col) {
        WEBUser user = (WEBUser) getObjectAt(row);
        if (user == null) {
            return null;
        }
        switch (col) {
            case 0:
                return user.getLoginName();
            case 1:
                // A user without a language yields null rather than a description.
                return user.getLanguage() == null ? null : user.getLanguage().getDescription();
            default:
                // Column 2 and any index beyond it give the active flag boxed as a Boolean.
                return Boolean.valueOf(user.isActive());
        }
    }
}
