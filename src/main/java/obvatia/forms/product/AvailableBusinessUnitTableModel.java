/*
 * Supplies the two-column table model for a colour's business units. The base model hands each row
 * object to getValueAtColumn, which reads the code for column 0 and the description otherwise.
 */
package obvatia.forms.product;

import obvatia.bl.IPOChild;
import obvatia.bl.plant.BusinessUnitsPerColor;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The business units of a colour: code and description.
 */
public class AvailableBusinessUnitTableModel extends ABSPOChildTableModel {

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("AvailableBusinessUnit_Res");

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        // Any column other than 0 gets the description header.
        return res.getString(col == 0 ? "colCode" : "colDescription");
    }

    protected Object getValueAtColumn(IPOChild poChild, int col) {
        BusinessUnitsPerColor bu = (BusinessUnitsPerColor) poChild;
        return col == 0 ? bu.getCode() : bu.getDescription();
    }
}
