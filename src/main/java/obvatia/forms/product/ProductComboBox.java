package obvatia.forms.product;

import obvatia.bl.product.Product;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Combo of products (not models).
 */
public class ProductComboBox extends JABSComboBox {

    private ABSCodeDescriptionTableModel model;

    private ProductComboBox(ABSCodeDescriptionTableModel model) {
        super(model);
        this.model = model;
    }

    public static ProductComboBox createComboBox() {
        return new ProductComboBox(new ProductGroupComboBox.CodeDescComboModel());
    }

    /** The products (no models) of the product group. */
    public void refresh(long productGroupID) {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("productGroup", SelectionCriteria.EQUAL, Long.valueOf(productGroupID), SelectionCriteria.AND);
        sc.addCondition("model", SelectionCriteria.EQUAL, Boolean.FALSE, SelectionCriteria.AND);
        try {
            model.setDataArray(ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, Product.class));
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        setSelectedItem(null);
    }

    /** The OR pack products. */
    public void refreshForOrPacks() {
        try {
            model.setDataArray(ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, obvatia.bl.ors.ProductORPack.class));
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        setSelectedItem(null);
    }

    /**
     * The products a clean count can be entered for at a customer: those on the customer's
     * product list (active ones, no models). The processing and internal business units do not
     * narrow the list: the customer's goods counted clean are the same in either.
     */
    public void refreshCleanCount(long customerID, long processingBusinessUnitID, long internalBusinessUnitID) {
        java.util.ArrayList products = new java.util.ArrayList();
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("customerID", SelectionCriteria.EQUAL, Long.valueOf(customerID), SelectionCriteria.AND);
        try {
            for (java.util.Iterator it = ProxyAppServer.getInstance().getCustomerMgr()
                    .genericGetAll(sc, obvatia.bl.customer.ProductListPerCustomer.class).iterator(); it.hasNext();) {
                Product p = ((obvatia.bl.customer.ProductListPerCustomer) it.next()).getProduct();
                if (p != null && !p.isModel() && p.isActive() && !products.contains(p)) {
                    products.add(p);
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        model.setDataArray(products);
        setSelectedItem(null);
    }
}
