/*
 * Activity objects held by the base ABSPOTableModel are shown as six columns: code, description,
 * active flag, legacy code, system user name and timestamp. Column count, header text from the
 * Activity_Res bundle, column class and cell value are each chosen by the same column index, so
 * the switches must stay in step.
 */
package obvatia.models.product;

import obvatia.bl.IPOCodeMLDescription;
import obvatia.bl.product.Activity;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;
import java.util.ArrayList;

public class ActivityTableModel extends ABSPOTableModel {
    ABSResourceBundle res = ABSResourceBundle.getBundle("Activity_Res");

    /**
     * Both fields are overwritten on every getValueAt call and hold the same row object seen
     * through two types; they keep no state between calls that matters.
     */
    private Activity act;
    private IPOCodeMLDescription poCodeMLDescription;

    public ActivityTableModel() {
    }

    public ActivityTableModel(ArrayList objectList) {
        super(objectList);
    }

    @Override
    public int getColumnCount() {
        return 6;
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return res.getString("lblCode");
            case 1:
                return res.getString("lblDescription"); //NO SONAR
            case 2:
                return res.getString("lblActive");
            case 3:
                return res.getString("lblLegacy_code"); //NO SONAR
            case 4:
                return res.getString("lblSystem_user"); //NO SONAR
            case 5:
                return res.getString("lblTimestamp");
        }
        // Any index outside 0 to 5 gets a null header.
        return null;
    }

    @Override
    public Class getColumnClass(int col) {
        switch (col) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return Boolean.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return Timestamp.class;
        }
        return null;
    }

    @Override
    public Object getValueAt(int row, int col) {
        // If no object exists for the row, the cast yields null and the check below returns null
        // for every column.
        act = (Activity) getObjectAt(row);
        poCodeMLDescription = (IPOCodeMLDescription) act;
        if (poCodeMLDescription == null) {
            return null;
        }
        switch (col) {
            case 0:
                return poCodeMLDescription.getCode();
            case 1:
                // A missing description for the current language makes the chained call throw
                // NullPointerException, which becomes an empty cell.
                try {
                    return poCodeMLDescription.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
                } catch (NullPointerException npe) {
                    return null;
                }
            case 2:
                return act.isActive();
            case 3:
                return act.getLegacyActivityCode();
            case 4:
                // The user ID is resolved to a name through the app server proxy on every read of
                // this cell.
                return ProxyAppServer.getInstance().getSysUserName(poCodeMLDescription.getSystemUserID());
            case 5:
                return poCodeMLDescription.getTimestamp();
        }
        return null;
    }
}
