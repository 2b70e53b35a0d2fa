/*
 * Table model for label printers with eight columns, each one a resource key for its header and a
 * property path or null. getValueAt reads the LabelPrinter of the row, follows plant and default
 * layout to their codes, shows the print file setting as a localized yes or no, and gets the
 * system user's name from the application server.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.applicationaccess.LabelPrinter;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/** Label printers: code, description, plant, default layout, print folder, print file, user, active. */
public class LabelPrinterTableModel extends ABSPOTableModel {

    /**
     * COLUMNS and PROPERTIES run in parallel by column index, and both have eight entries.
     */
    private static final String[] COLUMNS = { "colCode", "colDescription", "colPlant", "colDefaultLayout",
            "colPrintDirectory", "colGeneratePrintFile", "colSystemUser", "colActive" };
    /** The property each column shows (null: a shown text, not a property). */
    private static final String[] PROPERTIES = { "code", "description", "plant.code", "defaultLabelLayout.code",
            "printDirectory", null, null, "active" };

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("LabelPrinters_Res");

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int col) {
        return res.getString(COLUMNS[col]);
    }

    /**
     * The property path is for whatever reads properties by column; columns 5 and 6 give null
     * because they show derived text.
     */
    public String getColumnProperty(int col) {
        return PROPERTIES[col];
    }

    public Class getColumnClass(int col) {
        // Only the active column, index 7, is Boolean, so it is drawn as a check box.
        return col == 7 ? Boolean.class : String.class;
    }

    public Object getValueAt(int row, int col) {
        LabelPrinter lp = (LabelPrinter) getObjectAt(row);
        // A missing row object gives an empty cell in every column.
        if (lp == null) {
            return null;
        }
        switch (col) {
            case 0:
                return lp.getCode();
            case 1:
                return lp.getDescription();
            case 2:
                return lp.getPlant() == null ? null : lp.getPlant().getCode();
            case 3:
                return lp.getDefaultLabelLayout() == null ? null : lp.getDefaultLabelLayout().getCode();
            case 4:
                return lp.getPrintDirectory();
            case 5:
                // Only PRINT_FILE_NO shows "No"; any other setting shows "Yes".
                return res.getString(lp.getGeneratePrintFile() == LabelPrinter.PRINT_FILE_NO ? "optNo" : "optYes");
            case 6:
                // The user name is asked of the application server for each cell read.
                return ProxyAppServer.getInstance().getSysUserName(lp.getSystemUserID());
            case 7:
                return Boolean.valueOf(lp.isActive());
            default:
                return null;
        }
    }
}
