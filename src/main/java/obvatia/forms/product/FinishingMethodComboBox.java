/*
 * Fills a finishing-method combo from one of two server queries while keeping the user's choice
 * where it can. createComboBox is the only way to build one because the constructor is private. It
 * reuses the code/description model of the product-group combo. Both refresh methods end in
 * setData, which swaps the model's rows and reselects the previous item only if it is still among
 * them.
 */
package obvatia.forms.product;

import obvatia.bl.customer.ProductListPerCustomer;
import obvatia.bl.product.FinishingMethod;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Combo of finishing methods: the active ones, or those a customer has on its product list for a
 * product.
 */
public class FinishingMethodComboBox extends JABSComboBox {

    private ABSCodeDescriptionTableModel model;

    private FinishingMethodComboBox(ABSCodeDescriptionTableModel model) {
        super(model);
        this.model = model;
    }

    public static FinishingMethodComboBox createComboBox() {
        return new FinishingMethodComboBox(new ProductGroupComboBox.CodeDescComboModel());
    }

    /** The active finishing methods (the product is finished in any of them). */
    public void refresh(long productID) {
        SelectionCriteria sc = new SelectionCriteria();
        // Only the active flag filters this query, so every active finishing method is loaded.
        sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        try {
            setData(ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, FinishingMethod.class));
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
    }

    /** The finishing methods of the customer's product-list lines of the product. */
    public void refresh(long customerID, long productID) {
        ArrayList methods = new ArrayList();
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("customerID", SelectionCriteria.EQUAL, Long.valueOf(customerID), SelectionCriteria.AND);
        sc.addCondition("product", SelectionCriteria.EQUAL, Long.valueOf(productID), SelectionCriteria.AND);
        try {
            for (Iterator it = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, ProductListPerCustomer.class).iterator(); it.hasNext();) {
                FinishingMethod fm = ((ProductListPerCustomer) it.next()).getFinishingMethod();
                // Several product-list lines can share a method. contains drops the repeats and
                // null methods are skipped, so each method appears once.
                if (fm != null && !methods.contains(fm)) {
                    methods.add(fm);
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        // Runs even after a failed query, so the combo then shows only the methods collected
        // before the failure.
        setData(methods);
    }

    private void setData(ArrayList methods) {
        // The selection is read before the rows are replaced so the old choice is still known.
        Object selected = getSelectedItem();
        model.setDataArray(methods);
        // Example: with 'Dry' selected and a new list without it, the selection becomes null. If
        // 'Dry' is still in the list, it stays selected.
        setSelectedItem(selected != null && methods.contains(selected) ? selected : null);
    }
}
