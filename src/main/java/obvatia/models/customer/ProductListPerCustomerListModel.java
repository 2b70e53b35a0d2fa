/*
 * Lists the customers' product entries in four columns: the customer ID as a number and the
 * product, size definition and finishing method codes as text. Titles come from
 * StandardDelivery_Res.
 */
package obvatia.models.customer;

import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/** The customers' products (product list per customer): customer ID, product, size, finishing method. */
public class ProductListPerCustomerListModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("StandardDelivery_Res");

    public int getColumnCount() {
        return 4;
    }

    public String getColumnName(int col) {
        // Title keys are indexed by column, so an index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        return res.getString(new String[] {"colCustomerID", "lblProduct_Text1", "lblSizeDefinition_Text", "lblFinishingMethod_Text"}[col]);
    }

    public Class getColumnClass(int col) {
        // Only the customer ID column is numeric, declared Long so it matches the boxed value in
        // getValueAt.
        return col == 0 ? Long.class : String.class;
    }

    public Object getValueAt(int row, int col) {
        ProductListPerCustomer plpc = (ProductListPerCustomer) getObjectAt(row);
        switch (col) {
            case 0: return Long.valueOf(plpc.getCustomerID());
            case 1: return plpc.getProduct() == null ? null : plpc.getProduct().getCode();
            case 2: return plpc.getSizeDefinition() == null ? null : plpc.getSizeDefinition().getCode();
            // Column 3 and any index beyond it give the finishing method code; a missing product,
            // size or finishing method yields null.
            default: return plpc.getFinishingMethod() == null ? null : plpc.getFinishingMethod().getCode();
        }
    }
}
