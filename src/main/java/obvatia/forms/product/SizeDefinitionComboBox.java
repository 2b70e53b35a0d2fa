/*
 * Fills a combo with the distinct size definitions of one product, taken either from the product's
 * ProductSize records or from a customer's product list lines for that product. It reuses
 * ProductGroupComboBox's code and description model. After each fill, the earlier selection
 * survives only if it is still among the new rows; otherwise it is cleared. refresh(productID) and
 * refreshWithoutStar are shorthands for the two values of the withStar flag.
 */
package obvatia.forms.product;

import obvatia.bl.product.ProductSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Combo of the sizes (size definitions) a product is made in.
 */
public class SizeDefinitionComboBox extends JABSComboBox {

    private ABSCodeDescriptionTableModel model;

    private SizeDefinitionComboBox(ABSCodeDescriptionTableModel model) {
        super(model);
        this.model = model;
    }

    public static SizeDefinitionComboBox createComboBox() {
        // Reuses the package-private model of ProductGroupComboBox: the code in column 0 and the
        // description in the current language.
        return new SizeDefinitionComboBox(new ProductGroupComboBox.CodeDescComboModel());
    }

    /** The sizes of the product, the size "*" included. */
    public void refresh(long productID) {
        refresh(productID, true);
    }

    /** The sizes of the product; the size "*" only when withStar. */
    public void refresh(long productID, boolean withStar) {
        ArrayList sizes = new ArrayList();
        SelectionCriteria sc = new SelectionCriteria();
        // Selects only the ProductSize records of this product's ID.
        sc.addCondition("product", SelectionCriteria.EQUAL, Long.valueOf(productID), SelectionCriteria.AND);
        try {
            for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, ProductSize.class).iterator(); it.hasNext();) {
                SizeDefinition size = ((ProductSize) it.next()).getSize();
                // The size coded "*" is dropped only when withStar is false. For example, sizes S,
                // *, S with withStar false give the single row S.
                if (size != null && (withStar || !"*".equals(size.getCode())) && !sizes.contains(size)) {
                    sizes.add(size);
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        // The selection is read before setDataArray, because replacing the rows may change what
        // the combo reports as selected.
        Object selected = getSelectedItem();
        model.setDataArray(sizes);
        // Clears a selection that is missing from the new sizes, so the combo never keeps showing
        // a size of another product.
        if (selected != null && !sizes.contains(selected)) {
            setSelectedItem(null);
        }
    }

    /** The sizes of the customer's product-list lines of the product. */
    public void refresh(long customerID, long productID) {
        ArrayList sizes = new ArrayList();
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("customerID", SelectionCriteria.EQUAL, Long.valueOf(customerID), SelectionCriteria.AND);
        // Both conditions are joined with AND: the lines of this customer for this product.
        sc.addCondition("product", SelectionCriteria.EQUAL, Long.valueOf(productID), SelectionCriteria.AND);
        try {
            for (Iterator it = ProxyAppServer.getInstance().getCustomerMgr()
                    .genericGetAll(sc, obvatia.bl.customer.ProductListPerCustomer.class).iterator(); it.hasNext();) {
                SizeDefinition size = ((obvatia.bl.customer.ProductListPerCustomer) it.next()).getSizeDefinition();
                // Unlike the product-size variant, this one does not filter out the size "*".
                if (size != null && !sizes.contains(size)) {
                    sizes.add(size);
                }
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        Object selected = getSelectedItem();
        model.setDataArray(sizes);
        if (selected != null && !sizes.contains(selected)) {
            setSelectedItem(null);
        }
    }

    /** The sizes of the product without the size "*". */
    public void refreshWithoutStar(long productID) {
        refresh(productID, false);
    }

    /** Empties the list. */
    public void clearField() {
        removeAllItems();
    }
}
