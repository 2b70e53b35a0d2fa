/*
 * Shows AggSupplierOrderingTerms rows with an owner code, quantities and a validity range. The
 * owner column prefers the most specific owner: a product size, then a product, then a supplier
 * model. The end date is not stored. endDate derives it from the other rows' start dates, so it
 * changes whenever the rows change, and each read scans the whole list.
 */
package obvatia.models.product;

import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.sql.Date;

/**
 * Ordering terms of a supplier model, product or size: owner, minimum order quantity, delivery
 * days, the start date and the end date (the day before the next term of the list starts).
 */
public class SupplierOrderingTermsTableModel extends ABSPOTableModel {

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    public int getColumnCount() {
        return 5;
    }

    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return res.getString("colOwner");
            case 1:
                return res.getString("lblMinimumOrderQty");
            case 2:
                return res.getString("lblDefaultDeliveryDays");
            case 3:
                return res.getString("smDateActive");
            default:
                return res.getString("smDateInactive");
        }
    }

    public Class getColumnClass(int col) {
        return col == 1 || col == 2 ? Integer.class : col == 0 ? String.class : Date.class;
    }

    public Object getValueAt(int row, int col) {
        AggSupplierOrderingTerms t = (AggSupplierOrderingTerms) getObjectAt(row);
        switch (col) {
            case 0:
                // A size link without a size falls through to the product or the supplier model.
                if (t.getAggSupplierProductSize() != null && t.getAggSupplierProductSize().getSize() != null) {
                    return t.getAggSupplierProductSize().getSize().getCode();
                }
                if (t.getAggSupplierProduct() != null) {
                    return t.getAggSupplierProduct().getCode();
                }
                // The cell shows an empty string, not null, when no owner is set.
                return t.getSupplierModel() == null ? "" : t.getSupplierModel().getCode();
            case 1:
                return Integer.valueOf(t.getMinOrderQuantity());
            case 2:
                return Integer.valueOf(t.getDeliveryDays());
            case 3:
                return t.getStartDate();
            default:
                return endDate(t);
        }
    }

    /** The day before the earliest later start date in the list; null when no term follows. */
    private Date endDate(AggSupplierOrderingTerms t) {
        Date next = null;
        for (int i = 0; i < getRowCount(); i++) {
            Date s = ((AggSupplierOrderingTerms) getObjectAt(i)).getStartDate();
            // Only rows whose start date is strictly after this term's start are candidates, and
            // the earliest of them wins. Rows with the same start date, or with no start date, are
            // skipped.
            if (s != null && t.getStartDate() != null && ABSUtil.compareSQLDates(s, t.getStartDate()) > 0
                    && (next == null || ABSUtil.compareSQLDates(s, next) < 0)) {
                next = s;
            }
        }
        // Example: with one term starting on day 10 and another on day 25, the first ends on day
        // 24. The second has no later start, so it gets null.
        return next == null ? null : Date.valueOf(next.toLocalDate().minusDays(1));
    }
}
