/*
 * Lets the user pick a product and then one of its sizes, finds the stored ProductSize for that
 * pair and shows its suppliers in the embedded JSupplierPerProductSizes. Control moves through
 * three steps. Choosing a product refills the size combo, and choosing a size runs showSuppliers.
 * showSuppliers queries the server and passes the first match, or null, to showProductSize. That
 * method sets this form's current object and gives the supplier panel a new DTO each time; only
 * when there is no match does it also empty the supplier table and its product and size fields.
 */
package obvatia.forms.product;

import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.dto.product.DTOSupplierPerProductSizes;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;

/**
 * Product > Suppliers per product size: a laundry product and one of its sizes are chosen; the
 * product size (this form's object) is the parent object of the embedded JSupplierPerProductSizes,
 * which lists the size's suppliers.
 */
public class JProductSizeSuppliers extends JABSPresentationObject {

    protected JABSProductSearchField srfProduct;
    protected SizeDefinitionComboBox cmbSize;
    protected JSupplierPerProductSizes suppliers;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
        srfProduct = new JABSProductSearchField();
        srfProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbSize = SizeDefinitionComboBox.createComboBox();
        cmbSize.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        // A chosen product refills the sizes; a cleared product clears them, so the combo never
        // offers sizes of a product that is no longer chosen.
        srfProduct.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Product p = srfProduct.getSelectedProduct();
                if (p == null) {
                    cmbSize.clearField();
                } else {
                    // The product ID limits the combo to that product's sizes.
                    cmbSize.refreshWithoutStar(p.getID());
                }
            }
        });
        // Every size change re-runs the lookup, so the list follows the current pair.
        cmbSize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                showSuppliers();
            }
        });
        suppliers = new JSupplierPerProductSizes();
        suppliers.setParentPresentationObject(this);
        ABSGridBagPanel header = new ABSGridBagPanel();
        // Labels sit in column 1 and fields in column 2, with the product on row 1 and the size on
        // row 2.
        header.addComponent(new JLabel(res.getString("lblProduct")), 1, 1);
        header.addComponent(srfProduct, 1, 2);
        header.addComponent(new JLabel(res.getString("lblSize")), 2, 1);
        header.addComponent(cmbSize, 2, 2);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        // The supplier list takes the centre, below the fixed header.
        add(suppliers, BorderLayout.CENTER);
    }

    /** The chosen product size becomes the form's object, and its suppliers are listed. */
    protected void showSuppliers() {
        Product p = srfProduct.getSelectedProduct();
        SizeDefinition size = (SizeDefinition) cmbSize.getSelectedItem();
        // A missing product or size is handled like a missing product size: the list is emptied,
        // and no query is built from a null value.
        if (p == null || size == null) {
            showProductSize(null);
            return;
        }
        SelectionCriteria sc = new SelectionCriteria();
        // Both conditions are ANDed; product 12 with size 3 matches only rows whose product is 12
        // and whose size is 3.
        sc.addCondition("product", SelectionCriteria.EQUAL, Long.valueOf(p.getID()), SelectionCriteria.AND);
        sc.addCondition("size", SelectionCriteria.EQUAL, Long.valueOf(size.getID()), SelectionCriteria.AND);
        try {
            ArrayList found = ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, ProductSize.class);
            // Only the first match is used. An empty result gives null, which empties the list
            // just as a missing selection does.
            showProductSize(found.isEmpty() ? null : (ProductSize) found.get(0));
        } catch (Exception ex) {
            // On failure showProductSize is not called, so the previous display stays as it was.
            ExceptionHandler.handle(ex);
        }
    }

    /** Shows the product size's suppliers; without a product size the list and its header are emptied. */
    private void showProductSize(ProductSize productSize) {
        setCurrentObject(productSize);
        if (productSize == null) {
            // The product size is cleared before populate, so the reload runs without one.
            suppliers.table.setProductSize(null);
            suppliers.table.populate();
            suppliers.txtProduct.setText("");
            suppliers.txtSize.setText("");
        }
        // This runs for a found product size too, replacing the panel's object each time.
        suppliers.setCurrentObject(new DTOSupplierPerProductSizes());
    }
}
