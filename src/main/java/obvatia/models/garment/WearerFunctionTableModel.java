/*
 * Shows WearerFunction rows as code, description and customer name, with headers resolved by key
 * from a resource bundle.
 */
package obvatia.models.garment;

import obvatia.bl.garment.WearerFunction;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The wearer functions: code, description and customer.
 */
public class WearerFunctionTableModel extends ABSPOTableModel {

    /**
     * The key order sets the column order. There is no getColumnClass here, so the parent model
     * decides the column types.
     */
    private static final String[] KEYS = {"lblCode", "lblDescription", "Customer_"};

    public int getColumnCount() {
        return KEYS.length;
    }

    public String getColumnName(int col) {
        return ABSResourceBundle.getBundle("WearerFunction_Res").getString(KEYS[col]);
    }

    public Object getValueAt(int row, int col) {
        WearerFunction wf = (WearerFunction) getObjectAt(row);
        switch (col) {
            case 0: return wf.getCode();
            case 1: return wf.getDescription();
            // Indexes from 2 up give the customer name, or null when no customer is linked.
            default: return wf.getCustomer() == null ? null : wf.getCustomer().getName();
        }
    }
}
