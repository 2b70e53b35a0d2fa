/*
 * Shows a grid view's filter criteria, one ViewFilter per row: the column name, the operator as
 * localized text, and the compared value, with titles from SelectionCriteria_Res.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/** Filter criteria of a grid view: column, operator, value. */
public class ViewFilterTableModel extends ABSPOTableModel {

    /**
     * Bundle keys of the column titles in column order; their count is the column count.
     */
    private static final String[] COLUMNS = { "colColumn", "colOperator", "colValue" };

    private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("SelectionCriteria_Res");

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int col) {
        return res.getString(COLUMNS[col]);
    }

    public Object getValueAt(int row, int col) {
        ViewFilter vf = (ViewFilter) getObjectAt(row);
        if (vf == null) {
            return null;
        }
        switch (col) {
            case 0:
                return vf.getColumnName();
            case 1:
                // The operator is appended to "op" to form a bundle key, so operator 2 reads key
                // "op2"; every operator value needs such a key in SelectionCriteria_Res.
                return res.getString("op" + vf.getRelOperator());
            case 2:
                return vf.getValue();
            default:
                return null;
        }
    }
}
