/*
 * Shows one licence table of the server as a read-only list. The constructor keeps the table name
 * and populates the list at once; getCollection fetches that table's rows through the
 * configuration manager. The table model takes its column count and header texts from the
 * subclass's getColumnKeys, and each row is an Object array holding one value per column.
 */
package obvatia.forms.applicationaccess;

import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

/**
 * A read-only list of the licence screen: the rows (one value per column) of one of the server's
 * licence tables, read when the list is made.
 */
public abstract class LicenseInfoTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private final String licenseTable;

    protected LicenseInfoTable(String licenseTable) {
        super(false, 0);
        this.licenseTable = licenseTable;
        // The rows are read here, once, when the list is made.
        populate();
    }

    /** The keys in LicenseInfo_Res of the column headers. */
    protected abstract String[] getColumnKeys();

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // The name given by the subclass, such as MODULES, picks the licence table the server
        // returns.
        return ProxyAppServer.getInstance().getConfigurationMgr().getLicenseTable(licenseTable);
    }

    public void deleteRecord(long id) {
    }

    protected DataEntryFormIC createDataEntryDialog() {
        // No entry dialog is returned, since rows are not edited.
        return null;
    }

    protected IABSTableModel initTableModel() {
        final String[] keys = getColumnKeys();
        final ABSResourceBundle res = ABSResourceBundle.getBundle("LicenseInfo_Res");
        return new ABSPOTableModel() {
            public int getColumnCount() {
                return keys.length;
            }

            public String getColumnName(int col) {
                return res.getString(keys[col]);
            }

            public Object getValueAt(int row, int col) {
                Object[] values = (Object[]) getObjectAt(row);
                // A row shorter than the column count shows nothing in the missing columns; for
                // example a row of two values in a three-column list gives null in column 2.
                return values == null || col >= values.length ? null : values[col];
            }
        };
    }
}
