/*
 * Shows one Characteristic per row in four columns: code, description in the current language,
 * data type name and a mandatory flag. The COLUMNS keys drive both the column count and the header
 * lookup. Column 3 is typed Boolean so the table can draw it as a check box. The static
 * getDatatypeText turns the numeric data type into a translated name and can be used without a
 * model instance.
 */
package obvatia.models.garment;

import obvatia.bl.DescriptionObject;
import obvatia.bl.garment.Characteristic;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The flex fields (characteristics) of a flex-field group: code, description, data type and
 * whether a value is mandatory.
 */
public class FlexFieldsTableModel extends ABSPOTableModel {

    /**
     * The order of these keys fixes the column order. A new key also needs its own case in
     * getValueAt, because the default branch there returns the mandatory flag for every index from
     * 3 up.
     */
    private static final String[] COLUMNS = {"colCode", "colDescription", "colDatatype", "colMandatory"};

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("FlexField_Res");

    public int getColumnCount() {
        return COLUMNS.length;
    }

    public String getColumnName(int col) {
        return res.getString(COLUMNS[col]);
    }

    public Class getColumnClass(int col) {
        return col == 3 ? Boolean.class : String.class;
    }

    public Object getValueAt(int row, int col) {
        Characteristic ch = (Characteristic) getObjectAt(row);
        switch (col) {
            case 0:
                return ch.getCode();
            case 1:
                DescriptionObject desc = ch.getDescription(ABSSettings.getCurrentLanguage());
                return desc == null ? null : desc.getDescription();
            case 2:
                return getDatatypeText(ch.getDatatype());
            default:
                return Boolean.valueOf(ch.isMandatory());
        }
    }

    /** The name of a data type: 1 number, 3 date, 5 list, any other text. */
    public static String getDatatypeText(int datatype) {
        // The bundle is loaded inside the method because a static method cannot reach the instance
        // field res.
        ABSResourceBundle res = ABSResourceBundle.getBundle("FlexField_Res");
        switch (datatype) {
            case Characteristic.DATATYPE_NUMBER:
                return res.getString("datatypeNumber");
            case Characteristic.DATATYPE_DATE:
                return res.getString("datatypeDate");
            case Characteristic.DATATYPE_LIST:
                return res.getString("datatypeList");
            default:
                return res.getString("datatypeText");
        }
    }
}
