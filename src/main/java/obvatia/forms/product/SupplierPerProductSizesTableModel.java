/*
 * Table model with one row per DTOSupplierPerProductSizes. KEYS fixes twelve columns and their
 * header keys, and getColumnClass and getValueAt must follow the same order. getRowID identifies a
 * row by the DTO's id.
 */
package obvatia.forms.product;

import obvatia.dto.product.DTOSupplierPerProductSizes;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;

/**
 * The suppliers of a laundry product size (DTOSupplierPerProductSizes): supplier, supplier product
 * (reference code, quality), model, dates, priorities, pending quantity, supplier end date.
 */
public class SupplierPerProductSizesTableModel extends ABSPOTableModel {

    /**
     * The position of each key is its column index, so adding or moving a key needs matching
     * changes in getColumnClass and getValueAt.
     */
    private static final String[] KEYS = {"colSupplierCode", "colSupplierDescription", "colSupplierRefCode", "colQuality",
        "colModelCode", "colModelDescription", "smDateActive", "smDateInactive", "colBackOrderPriority", "colOrderPriority",
        "colPendingQuantity", "colSupplierEndDate"};

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    public int getColumnCount() {
        return KEYS.length;
    }

    public String getColumnName(int col) {
        return res.getString(KEYS[col]);
    }

    public Class getColumnClass(int col) {
        // Columns 6, 7 and 11 are dates, 8 to 10 integers, and 0 to 5 strings. Column 11 is tested
        // before col >= 8, so it stays a Date.
        return col == 6 || col == 7 || col == 11 ? Date.class : col >= 8 ? Integer.class : String.class;
    }

    public long getRowID(int row) {
        return ((DTOSupplierPerProductSizes) getObjectAt(row)).getId();
    }

    public Object getValueAt(int row, int col) {
        DTOSupplierPerProductSizes d = (DTOSupplierPerProductSizes) getObjectAt(row);
        switch (col) {
            case 0: return d.getSupplierCode();
            case 1: return d.getSupplierDescription();
            case 2: return d.getSupplierRefCode();
            case 3: return d.getQuality();
            case 4: return d.getModelCode();
            case 5: return d.getModelDescription();
            case 6: return d.getDateActive();
            case 7: return d.getSupplierProductDateInactive();
            // The int values are boxed to match the Integer class reported for columns 8 to 10.
            case 8: return Integer.valueOf(d.getBackOrderPriority());
            case 9: return Integer.valueOf(d.getOrderPriority());
            case 10: return Integer.valueOf(d.getPendingQuantity());
            // The default branch serves column 11, the supplier's inactive date.
            default: return d.getSupplierDateInactive();
        }
    }
}
