package obvatia.models.customer;

import obvatia.bl.customer.GenericPrice;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * The prices of a price field's pop-up table: start date and price (editable), the user and time of
 * the last change. Subclasses add the columns of their kind of price from column 4 on.
 */
public class GenericPriceTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    protected ABSResourceBundle res = ABSResourceBundle.getBundle("Prices_Res");

    public int getColumnCount() {
        return 4;
    }

    public String getColumnName(int col) {
        switch (col) {
            case 0: return res.getString("Start_Date");
            case 1: return res.getString("Price");
            case 2: return res.getString("System_User");
            case 3: return res.getString("Timestamp");
            default: return null;
        }
    }

    public Class getColumnClass(int col) {
        switch (col) {
            case 0: return Date.class;
            case 1: return Double.class;
            case 2: return String.class;
            case 3: return Timestamp.class;
            default: return null;
        }
    }

    public Object getValueAt(int row, int col) {
        GenericPrice gp = (GenericPrice) getObjectAt(row);
        if (gp == null) {
            return null;
        }
        switch (col) {
            case 0: return gp.getStartDate();
            case 1: return Double.valueOf(gp.getPrice());
            case 2: return ProxyAppServer.getInstance().getSysUserName(gp.getSystemUserID());
            case 3: return gp.getTimestamp();
            default: return null;
        }
    }

    /**
     * Start date and price are written back; columns from 2 on are written by a subclass before it
     * calls this. An edited row flagged 'I' stays to be inserted, any other becomes 'U'.
     */
    public void setValueAt(Object value, int row, int col) {
        GenericPrice gp = (GenericPrice) getObjectAt(row);
        if (gp == null) {
            return;
        }
        boolean rowEdited = col > 1;
        if (col == 0 && value instanceof java.util.Date) {
            gp.setStartDate(new Date(((java.util.Date) value).getTime()));
            isAnythingEdited = rowEdited = true;
        } else if (col == 1 && value instanceof Number) {
            gp.setPrice(((Number) value).doubleValue());
            isAnythingEdited = rowEdited = true;
        }
        if (rowEdited && gp.getDbFlag() != 'I') {
            gp.setDbFlag('U');
        }
        fireTableRowsUpdated(row, row);
    }

    public boolean isCellEditable(int row, int col) {
        return col <= 1;
    }
}
