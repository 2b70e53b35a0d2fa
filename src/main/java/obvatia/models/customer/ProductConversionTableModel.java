/*
 * Shows a customer's product conversions in seven columns: category and status as localized text,
 * from and to product and size codes, and the conversion date. The nested radio-button model
 * offers the choice of whose products are converted.
 */
package obvatia.models.customer;

import obvatia.bl.customer.ProductConversion;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;

/** The product conversions of a customer: category, from and to product and size, date, status. */
public class ProductConversionTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Title keys in column order; their count is the column count.
     */
    private static final String[] NAMES = {"colCategory", "colFromProduct", "colFromSize", "colToProduct", "colToSize",
        "colConversionDate", "colStatus"};

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerProductConversion_Res");

    public int getColumnCount() {
        return NAMES.length;
    }

    public String getColumnName(int col) {
        return res.getString(NAMES[col]);
    }

    public Class getColumnClass(int col) {
        // Only the conversion date column is a date; the codes and texts are strings.
        return col == 5 ? Date.class : String.class;
    }

    public Object getValueAt(int row, int col) {
        ProductConversion pc = (ProductConversion) getObjectAt(row);
        if (pc == null) {
            return null;
        }
        switch (col) {
            // The category number is appended to "category" to form a bundle key, so category 1
            // reads "category1".
            case 0: return res.getString("category" + pc.getProductCategory());
            // Each missing product or size reference yields null instead of a code.
            case 1: return pc.getFromProduct() == null ? null : pc.getFromProduct().getCode();
            case 2: return pc.getFromSize() == null ? null : pc.getFromSize().getCode();
            case 3: return pc.getToProduct() == null ? null : pc.getToProduct().getCode();
            case 4: return pc.getToSize() == null ? null : pc.getToSize().getCode();
            case 5: return pc.getConversionDate();
            // The status is localized the same way, with keys formed as "status" plus the status
            // value.
            case 6: return res.getString("status" + pc.getStatus());
            default: return null;
        }
    }

    /** Whose products are converted: 0 a customer, 1 a debtor, 2 a master account. */
    public static class RunRBTnGroup extends ABSRBBtnGroupModel {

        private transient ABSResourceBundle res = ABSResourceBundle.getBundle("CustomerProductConversion_Res");

        public RunRBTnGroup() {
            // Values and texts are parallel arrays, so index i pairs a value with its label; value
            // 1 is labelled with the rbDebtor text.
            optionValues = new int[] {0, 1, 2};
            optionText = new String[] {res.getString("rbCustomer"), res.getString("rbDebtor"), res.getString("rbMasterAccount")};
        }
    }
}
