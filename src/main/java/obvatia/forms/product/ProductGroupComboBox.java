/*
 * Fills a combo box with product groups: either every group the product manager returns, or only
 * the distinct groups reached through one customer's product list lines. The private constructor
 * keeps the table model in a field so that both refresh methods can replace its rows.
 * createComboBox supplies a CodeDescComboModel, which shows the code in column 0 and the
 * description in the session language in any other column. Server failures are passed to
 * ExceptionHandler.
 */
package obvatia.forms.product;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.product.ProductGroup;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Combo of the product groups.
 */
public class ProductGroupComboBox extends JABSComboBox {

    /**
     * The same model that is handed to super, kept here so that refresh can call setDataArray on
     * it.
     */
    private ABSCodeDescriptionTableModel model;

    private ProductGroupComboBox(ABSCodeDescriptionTableModel model) {
        super(model);
        this.model = model;
    }

    public static ProductGroupComboBox createComboBox() {
        return new ProductGroupComboBox(new CodeDescComboModel());
    }

    /** Every product group. */
    public void refresh() {
        try {
            // A null criteria asks genericGetAll for every group; if the call throws, the model
            // keeps its old rows.
            model.setDataArray(ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, ProductGroup.class));
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
    }

    /** The groups of the products in the customer's product list. */
    public void refresh(long customerID) {
        ArrayList groups = new ArrayList();
        try {
            SelectionCriteria sc = new SelectionCriteria();
            // Limits the product list lines to this customer's.
            sc.addCondition("customerID", SelectionCriteria.EQUAL, Long.valueOf(customerID), SelectionCriteria.AND);
            for (Iterator it = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, ProductListPerCustomer.class).iterator(); it.hasNext();) {
                ProductListPerCustomer plc = (ProductListPerCustomer) it.next();
                // Lines with no product, or whose product has no group, are skipped, and contains
                // (by equals) keeps each group once: three lines whose products share one group
                // give one row.
                if (plc.getProduct() != null && plc.getProduct().getProductGroup() != null
                        && !groups.contains(plc.getProduct().getProductGroup())) {
                    groups.add(plc.getProduct().getProductGroup());
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        // This runs after the catch, so a failing server call still replaces the rows with the
        // groups gathered before the failure, possibly none.
        model.setDataArray(groups);
    }

    /** Rows of code + multilingual description objects: code and description in the session's language. */
    static class CodeDescComboModel extends ABSCodeDescriptionTableModel {
        public Object getValueAt(int row, int col) {
            // Every row object must be a PersistentObjectCodeDesc, or the cast throws
            // ClassCastException.
            obvatia.bl.PersistentObjectCodeDesc po = (obvatia.bl.PersistentObjectCodeDesc) getObjectAt(row);
            if (col == 0) {
                return po.getCode();
            }
            // Any column other than 0 gives the description; the cell is null when the object has
            // none in the current language.
            DescriptionObject desc = po.getDescription(ABSSettings.getCurrentLanguage());
            return desc == null ? null : desc.getDescription();
        }
    }
}
