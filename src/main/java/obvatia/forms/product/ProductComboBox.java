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
}
