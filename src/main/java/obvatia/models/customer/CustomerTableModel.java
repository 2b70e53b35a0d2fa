/*
 * Shows the customer list in five columns (number, name, active date, inactive date and active
 * flag), reading each row's Customer and taking titles from Customer_Res.
 */
package obvatia.models.customer;

import obvatia.bl.customer.Customer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The customers of the customer list: number, name, active period and active flag.
 */
public class CustomerTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

    public int getColumnCount() {
        return 5;
    }

    public String getColumnName(int col) {
        // Title keys are indexed by column, so an index outside 0 to 4 throws
        // ArrayIndexOutOfBoundsException.
        return res.getString(new String[] {"Number", "Name", "lblDate_Active", "lblDate_Inactive", "cbActive_Text"}[col]);
    }

    public Class getColumnClass(int col) {
        // The classes follow the same order as the keys: a Long number, two SQL dates and a
        // Boolean flag for check box display.
        return new Class[] {Long.class, String.class, java.sql.Date.class, java.sql.Date.class, Boolean.class}[col];
    }

    public Object getValueAt(int row, int col) {
        Customer c = (Customer) getObjectAt(row);
        switch (col) {
            case 0:
                return Long.valueOf(c.getNumber());
            case 1:
                return c.getName();
            case 2:
                return c.getDateActive();
            case 3:
                return c.getDateInactive();
            // Column 4, and any index beyond it, gives the active flag.
            default:
                return Boolean.valueOf(c.isActive());
        }
    }
}
