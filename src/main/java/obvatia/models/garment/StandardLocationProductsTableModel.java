/*
 * Lists StandardLocationPerProduct children in five columns, with the customer-owned and per-size
 * flags typed Boolean for check-box display. Values come through getValueAtColumn, which receives
 * the child object of a row. A flag fixed at construction makes either every cell editable or
 * none.
 */
package obvatia.models.garment;

import obvatia.bl.IPOChild;
import obvatia.bl.garment.StandardLocationPerProduct;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The standard products of a stockroom location: product code and description, customer owned,
 * customer and per size. Read-only unless made editable.
 */
public class StandardLocationProductsTableModel extends ABSPOChildTableModel {

    /**
     * These are the header keys in column order; indexes 2 and 4 are the Boolean columns in
     * getColumnClass.
     */
    private static final String[] KEYS = {"Product", "Description", "Customer_owned", "Customer", "colPerSize"};
    private final boolean editable;

    public StandardLocationProductsTableModel(boolean editable) {
        this.editable = editable;
    }

    public int getColumnCount() {
        return KEYS.length;
    }

    public String getColumnName(int col) {
        return ABSResourceBundle.getBundle("StockRoomLocation_Res").getString(KEYS[col]);
    }

    public Class getColumnClass(int col) {
        return col == 2 || col == 4 ? Boolean.class : String.class;
    }

    public boolean isCellEditable(int row, int col) {
        return editable;
    }

    protected Object getValueAtColumn(IPOChild poChild, int col) {
        StandardLocationPerProduct p = (StandardLocationPerProduct) poChild;
        switch (col) {
            case 0: return p.getProduct() == null ? null : p.getProduct().getCode();
            case 1: return p.getProduct() == null ? null : p.getProduct().getDescription();
            case 2: return Boolean.valueOf(p.isCustomerOwned());
            case 3: return p.getCustomer() == null ? null : p.getCustomer().getName();
            // Every index from 4 up returns the per-size flag.
            default: return Boolean.valueOf(p.isDefinePerSize());
        }
    }
}
