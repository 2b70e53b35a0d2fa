/*
 * Shows WebUserDialog rows with the web user's login, customer, active flag and system user name,
 * plus the timestamp of the linked web menu dialog. The resource bundle is loaded lazily in
 * getColumnName and reused by getValueAt for the multiple-customer text, so headers must be
 * requested before values.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.applicationaccess.WebUserDialog;
import obvatia.bl.customer.WEBUserCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

public class WebUserPerWebDialogTableModel extends ABSPOTableModel {
    ABSResourceBundle res;

    @Override
    public int getColumnCount() {
        return 5;
    }

    @Override
    public String getColumnName(int col) {
        // This is the only place res is assigned; getValueAt's "Multiple" text depends on it
        // having run.
        if (res == null) res = ABSResourceBundle.getBundle("WebMenuDialogDlg_Res");
        switch(col) {
            case 0: return res.getString("colWebUser");
            case 1: return res.getString("colCustomer");
            case 2: return res.getString("colActive");
            case 3: return res.getString("colSystemUser");
            case 4: return res.getString("colTimestamp");
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Class getColumnClass(int col){
        switch(col) {
            case 0: return String.class;
            case 1: return String.class;
            case 2: return Boolean.class;
            case 3: return String.class;
            case 4: return Timestamp.class;
        }
        return null;
    }

    @Override
    public Object getValueAt(int row, int col) {
        WebUserDialog webUserDialog = (WebUserDialog) getObjectAt(row);
        try {
            switch(col) {
                case 0: return webUserDialog.getWebUser().getLoginName();
                case 1: 
                    // Exactly one customer shows that customer's name, none shows an empty string,
                    // and two or more show the "Multiple" text. For example, a web user linked to
                    // 3 customers gets res.getString("Multiple").
                    if (webUserDialog.getWebUser().getAllCustomers().size() == 1)
                    return ((WEBUserCustomer) webUserDialog.getWebUser().getAllCustomers()
                            .get(0)).getCustomer().getName();
                    else {
                        if (webUserDialog.getWebUser().getAllCustomers().size() == 0)
                        return "";
                        else
                            return res.getString("Multiple");
                    }
                // Boxed explicitly to match the Boolean class declared for column 2.
                case 2: return new Boolean(webUserDialog.getWebUser().isActive());
                case 3: return ProxyAppServer.getInstance().getSysUserName(
                        webUserDialog.getWebUser().getSystemUserID());
                // The timestamp comes from the linked web menu dialog, not from the web user.
                case 4: return webUserDialog.getWebMenuDialog().getTimestamp();
  			default: 
				break;                    
            }
          } catch (NullPointerException npe) {
            return null;
          }
        return null;
    }

}
