/*
 * Shows the contract list in six columns: code, description, owner, start and end date, and
 * category. Titles come from Contract_Res, and each cell is read from the row's Contract.
 */
package obvatia.models.customer;

import obvatia.bl.customer.Contract;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The contracts of the contract list: code, description, owner, period and category.
 */
public class ContractTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");

    public int getColumnCount() {
        return 6;
    }

    public String getColumnName(int col) {
        // The key array is rebuilt on each call and indexed by column, so an index outside 0 to 5
        // throws ArrayIndexOutOfBoundsException.
        return res.getString(new String[] {"lblCode", "lblDescription", "lblContractOwner", "lblStartOfContract",
                "lblEndOfContract", "lblCategory"}[col]);
    }

    public Class getColumnClass(int col) {
        // Columns 3 and 4 are SQL dates and 5 is the integer category, matching what getValueAt
        // returns.
        return col == 3 || col == 4 ? java.sql.Date.class : col == 5 ? Integer.class : String.class;
    }

    public Object getValueAt(int row, int col) {
        Contract c = (Contract) getObjectAt(row);
        switch (col) {
            case 0:
                return c.getCode();
            case 1:
                return c.getDescription();
            case 2:
                return c.getOwner();
            case 3:
                return c.getStartDate();
            case 4:
                return c.getEndDate();
            // Column 5, and any index beyond it, gives the category boxed as an Integer.
            default:
                return Integer.valueOf(c.getCategory());
        }
    }
}
