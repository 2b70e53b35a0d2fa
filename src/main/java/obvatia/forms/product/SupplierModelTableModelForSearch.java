/*
 * Two-column table model for supplier models found by a search: column 0 holds the code and column
 * 1 the description. Headers come from ModelsPerSupplier_Res, and the column properties name the
 * matching fields. Any index other than 0 is treated as the description column.
 */
package obvatia.forms.product;

import obvatia.bl.product.SupplierModel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Found supplier models: code and description.
 */
public class SupplierModelTableModelForSearch extends ABSPOTableModel {

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        return res.getString(col == 0 ? "Code" : "Description");
    }

    public String getColumnProperty(int col) {
        return col == 0 ? "SUPPLIERMODELCODE" : "SUPPLIERMODELDESCRIPTION";
    }

    public Object getValueAt(int row, int col) {
        SupplierModel sm = (SupplierModel) getObjectAt(row);
        return col == 0 ? sm.getCode() : sm.getDescription();
    }
}
