/*
 * Shows out-of-circulation restocking history in 33 read-only columns. Every cell value comes from
 * an OutOfCircRestockingDTOTableRowHelper built with the application server proxy and the current
 * language. The model itself supplies only the headers, the column classes and which columns are
 * visible. The tab number given at construction hides the customer number column on tab 1 and the
 * wearer number column on tab 2.
 */
package obvatia.models.scan;

import obvatia.bl.scan.OutOfCircRestockingDTOTableRowHelper;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.IPOTableRowHelper;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * This class is the table model for Out Of Circulation masks.
 * 
 * 
 */
public class OutOfCircRestockingTableModel extends ABSPOTableModel {

    ABSResourceBundle res = ABSResourceBundle
            .getBundle("OutOfCirculation_Res");

    /**
     * Cell values are read through this helper, so the column indices here must match the order
     * the helper uses in getValueAtColumn.
     */
    private IPOTableRowHelper tableRowHelper;

    public boolean isSomethingChanged = false;
    
    /**
     * Read only by isColumnSuposeToShow to pick the hidden column.
     */
    private int tabNumber;

    /**
     * The helper receives the language in effect at construction time together with the app server
     * proxy.
     */
    public OutOfCircRestockingTableModel(int tabNumber) {
        this.tabNumber = tabNumber;
        tableRowHelper = new OutOfCircRestockingDTOTableRowHelper(ProxyAppServer
                .getInstance(), ABSSettings.getCurrentLanguage());
    }

    /**
     * The raw row object goes to the helper unchanged, so the helper has to accept whatever type
     * the data array holds.
     */
    public Object getValueAt(int row, int col) {
        Object outofcirculationhistory = getObjectAt(row);
        return tableRowHelper.getValueAtColumn(
                outofcirculationhistory, col);
    }

    /**
     * Every cell is read-only, so the history rows are never changed through this model.
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * Columns run from 0 to 32. getColumnName and getColumnClass cover the same range, and
     * anything beyond it gives an empty header or String.
     */
    public int getColumnCount() {
        return 33;
    }

    /**
     * Returns value to display in header cell.
     * 
     * @param col
     *            Model's column index to be displayed.
     */
    public String getColumnName(int col) {
        switch (col) {
        case 0:
            return res.getString("colDate");
        case 1:
            return res.getString("colCustomer_");
        case 2:
            return res.getString("colCustomer_Name");
        case 3:
            return res.getString("colWearer_");
        case 4:
            return res.getString("colWearer_Name");
        case 5:
            return res.getString("colID_Code");
        case 6:
            return res.getString("colProduct");
        case 7:
            return res.getString("colProduct_Description");
        case 8:
            return res.getString("colReason");
        case 9:
            return res.getString("colReason_Description");
        case 10:
            return res.getString("colQuantity");
        case 11:
            return res.getString("colInCircDate");
        case 12:
            return res.getString("colOutOfCircYear");
        case 13:
            return res.getString("colOutOfCircWeek");
        case 14:
            return res.getString("colOutOfCircDay");
        case 15:
            return res.getString("colStatus");
        case 16:
            return res.getString("colSystem_User_ID");
        case 17:
            return res.getString("colTimestamp");
        case 18:
            return res.getString("colPrice");
        case 19:
            return res.getString("colInvoiced_Business");
        case 20:
            return res.getString("colInvoiced_Business1");
        case 21:
            return res.getString("colAmount");
        case 22:
            return res.getString("colCurrency");
        case 23:
            return res.getString("colCustomerOwned");
        case 24:
            return res.getString("colCustomerRelated");
        case 25:
            return res.getString("colSize");
        case 26:
            return res.getString("colSizeDescr");
        case 27:
            return res.getString("colQuality");
        case 28:
            return res.getString("colWorkstation");
        case 29:
            return res.getString("colStockroom");
        case 30:
            return res.getString("colInvoicenr");
        case 31:
            return res.getString("colCostCenterCode");
        case 32:
            return res.getString("colCostCenterDesc");
        default:
            return "";
        }
    }

    /**
     * @return Class Returns the Class for each table's cell
     * @param col
     *            int Model's column index to be checked.
     */
    public Class getColumnClass(int col) {
        // Columns 19, 20, 22 and 25 to 29 have no case of their own and fall to the default String
        // class. Columns 23 and 24 are Boolean so they render as checkboxes.
        switch (col) {
        case 0:
            return Date.class;
        case 1:
            return Long.class;
        case 2:
            return String.class;
        case 3:
            return Long.class;
        case 4:
            return String.class;
        case 5:
            return String.class;
        case 6:
            return String.class;
        case 7:
            return String.class;
        case 8:
            return String.class;
        case 9:
            return String.class;
        case 10:
            return Integer.class;
        case 11:
            return Date.class;
        case 12:
            return Integer.class;
        case 13:
            return Integer.class;
        case 14:
            return Integer.class;
        case 15:
            return String.class;
        case 16:
            return String.class;
        case 17:
            return Timestamp.class;
        case 18:
            return Double.class;
        case 21:
            return Double.class;
        case 23:
            return Boolean.class;
        case 24:
        	return Boolean.class;
        case 30:
        	return Long.class;
        case 31:
        	return String.class;
        case 32:
        	return String.class;
        default:
            return String.class;

        }
    }

    public String getColumnProperty(int col) {
        return null;
    }

    /**
     * Example: on tab 1, column 1 returns false and column 3 returns true. On tab 2 the reverse
     * holds. On any other tab, every column is shown.
     */
    @Override
    public boolean isColumnSuposeToShow(int columnIndex) {
        if (columnIndex == 3) {
            return tabNumber != 2;
        }
        if (columnIndex == 1) {
            return tabNumber != 1;
        }
        return true;
    }
}
