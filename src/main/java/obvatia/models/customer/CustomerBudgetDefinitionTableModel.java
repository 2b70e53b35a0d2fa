/*
 * Shows a customer's budget definitions in nine columns driven by two parallel arrays of title
 * keys and column classes. getValueAt reads each cell from the row's CustomerBudgetDefinition,
 * counts its invoice line types, and resolves the user who last changed it to a name through the
 * application server proxy.
 */
package obvatia.models.customer;

import obvatia.bl.customer.CustomerBudgetDefinition;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

/** The budget definitions of a customer; column 6 holds the amount. */
public class CustomerBudgetDefinitionTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * NAMES and CLASSES are indexed by column and must keep the same length and order as the cases
     * in getValueAt, or a title would sit over the wrong type of value.
     */
    private static final String[] NAMES = {"colCode", "colDescription", "colStartDate", "colEndDate", "colLineTypes",
        "colWarningPercentage", "colAmount", "colSystemUser", "colTimestamp"};
    private static final Class[] CLASSES = {String.class, String.class, Date.class, Date.class, Integer.class,
        Double.class, Double.class, String.class, Timestamp.class};

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerBudgetDefinition_Res");

    public int getColumnCount() {
        return NAMES.length;
    }

    public String getColumnName(int col) {
        return res.getString(NAMES[col]);
    }

    public Class getColumnClass(int col) {
        return CLASSES[col];
    }

    public Object getValueAt(int row, int col) {
        CustomerBudgetDefinition cbd = (CustomerBudgetDefinition) getObjectAt(row);
        if (cbd == null) {
            return null;
        }
        switch (col) {
            case 0: return cbd.getCode();
            case 1: return cbd.getDescription();
            case 2: return cbd.getStartDate();
            case 3: return cbd.getEndDate();
            // Column 4 shows how many invoice line types the definition covers, not the types
            // themselves: a list of three shows 3, and a null list shows 0.
            case 4: return Integer.valueOf(cbd.getInvoiceLineTypes() == null ? 0 : cbd.getInvoiceLineTypes().size());
            case 5: return Double.valueOf(cbd.getWarningPercentage());
            case 6: return Double.valueOf(cbd.getAmount());
            // Each time this cell is read, the stored user ID is turned into a name by a call to
            // the application server proxy.
            case 7: return ProxyAppServer.getInstance().getSysUserName(cbd.getSystemUserID());
            case 8: return cbd.getTimestamp();
            default: return null;
        }
    }
}
