/*
 * Supplier sizes are linked to laundry sizes in a child table whose rows are
 * ProdSizeAggSupplProdSize objects. Column 0 shows the supplier size code, and column 1, the only
 * editable column, holds the laundry size. Editing column 1 stores a SizeDefinition on the row
 * object, flags it for update or insert depending on whether it already has a database ID, and
 * hands it back to the base model through updateObject. Static factories supply the size combo box
 * and a renderer that shows null values as blank.
 */
package obvatia.models.product;

import obvatia.bl.IPOChild;
import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.forms.product.SizeDefinitionComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.TableModelConstraintException;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Component;
import java.sql.Timestamp;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class LinkedSizesTableModel extends ABSPOChildTableModel {
    ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    /**
     * These indices match the order used by the switches below.
     */
    public static final int SUPPLIERSIZE_INDEX = 0;
    public static final int LAUNDRYSIZE_INDEX = 1;
    public static final int SYSTEMUSER_INDEX = 2;
    public static final int TIMESTAMP_INDEX = 3;

    public LinkedSizesTableModel() {
        super();
    }

    @Override
    public void setValueAt(Object value, int row, int col) {
        ProdSizeAggSupplProdSize ps = (ProdSizeAggSupplProdSize) getObjectAt(row);
        // Only a non-null value in column 1 changes the object; any other call still passes the
        // row to updateObject and marks the model edited.
        if (col == 1) {
            if (value != null) {
                ps.setSize((SizeDefinition) value);
                // A positive ID means the row was already saved, so it is flagged 'U'; for example
                // ID 42 gives 'U', while ID 0 gives 'I'.
                if (ps.getID() > 0) //existing object was modified
                {
                    ps.setDbFlag('U');
                } else //new object was added
                {
                    ps.setDbFlag('I');
                }
            }
        } //if
        // A constraint violation is reported through ExceptionHandler and not rethrown, and
        // isAnythingEdited is still set afterwards.
        try {
            updateObject(row, ps);
        } catch (TableModelConstraintException e) {
            ExceptionHandler.handle(e);
        }  //try
        isAnythingEdited = true;
    }  //setValueAt

    @Override
    public boolean isCellEditable(int row, int col) {
        if (col == 1) {
            return true;
        }
        return false;
    }

    @Override
    public int getColumnCount() {
        // column 0 = supplier size
        // column 1 = laundry size
        // column 2 = system user
        // column 3 = timestamp
        return 4;
    }

    @Override
    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return res.getString("lblSupplierSize");
            case 1:
                return res.getString("lblLaundrySize");
            case 2:
                return res.getString("lblSystemUser"); //NO SONAR
            case 3:
                return res.getString("lblTimestamp");
        }
        return "";
    }

    @SuppressWarnings("rawtypes")
    @Override
    public Class getColumnClass(int col) {
        switch (col) {
            case 0:
                return String.class;
            case 1:
                return SizeDefinition.class;
            case 2:
                return String.class;
            case 3:
                return Timestamp.class;
        }
        return String.class;
    }

    /**
     * No column is bound to a property name.
     */
    @Override
    public String getColumnProperty(int col) {
        return null;
    }

    @Override
    protected Object getValueAtColumn(IPOChild poChild, int col) {
        ProdSizeAggSupplProdSize prodSizeAggSupplProdSize = (ProdSizeAggSupplProdSize) poChild;
        switch (col) {
            case 0:
                // The supplier size is reached through the aggregated supplier product, which must
                // be non-null along the whole chain.
                return prodSizeAggSupplProdSize.getAggSupplierProductSize().getSize().getCode();
            case 1:
                // Returns an empty string until both product and size are set, so a new row with
                // no laundry size shows blank.
                return prodSizeAggSupplProdSize.getProduct() != null && prodSizeAggSupplProdSize.getSize() != null
                        ? prodSizeAggSupplProdSize.getSize().getCode()
                        : "";
            case 2:
                return ProxyAppServer.getInstance().getSysUserName(prodSizeAggSupplProdSize.getSystemUserID());
            case 3:
                return prodSizeAggSupplProdSize.getTimestamp();
        }
        return null;
    }

    /**
     * Returns the combo box from the SizeDefinitionComboBox factory unchanged, for use as the
     * editor of column 1.
     */
    public static SizeDefinitionComboBox createLaundrySizeTypeComboBox() {
        SizeDefinitionComboBox cmb = SizeDefinitionComboBox.createComboBox();
        return cmb;
    }

    private static final class LaundrySizeRenderer extends DefaultTableCellRenderer {

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            // A null value is replaced by an empty string instead of being passed to the base
            // renderer.
            if (value != null) {
                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
                return c;
            } //if
            return super.getTableCellRendererComponent(table, "", isSelected, hasFocus, row, col);
        } //getTableCellRendererComponent
    } //LaundrySizeRenderer

    /**
     * Each call creates a new renderer, which lets callers use the private class.
     */
    public static LaundrySizeRenderer createLaundrySizeRenderer() {
        return new LaundrySizeRenderer();
    }
}
