/*
 * Lets the user pick which sizes a supplier product is defined for. The header shows the supplier,
 * the supplier product and the supplier size, all taken from the parent form's SupplierProduct,
 * plus a product search field. Choosing a product reloads the available list from the server with
 * the sizes not yet defined for that product, supplier product and supplier, leaving out any size
 * whose code is "*". Each selected size becomes a new ProductSizePerSupProduct row for the parent
 * table. Both lists start empty until a product is chosen.
 */
package obvatia.forms.product;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSizePerSupProduct;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.SupplierProduct;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *
 * Definition of size in supplier products
 */

public class AvailableLaundryProductSizePerProdSuppl extends JABSAvailableOptions implements PropertyChangeListener {

    private ABSResourceBundle res;

    private JLabel lblSupplier;
    private JABSRedisplayField txtSupplier;
    private JLabel lblSupplierProduct;
    private JABSRedisplayField txtSupplierProduct;
    private JLabel lblSupplierSize;
    private JABSRedisplayField txtSupplierSize;
    private JLabel lblProduct;
    private JABSProductSearchField srfProduct;

    /**
     * The resource bundle is assigned in createHeaderPanel, so these title lookups rely on the
     * header panel having been built already.
     */
    public AvailableLaundryProductSizePerProdSuppl(int accessLevel, JABSTablePanel tablePanel) {
        super(accessLevel, tablePanel);

        setTitleForm(res.getString("titleLaundryProductSize"));
        setTitleAvailable(res.getString("titleAvailable_Sizes"));
        setTitleSelected(res.getString("titleSelected_Sizes"));

        table.setSortingAllowed(false);
    }

    /**
     * Nothing is offered until a product is picked in the search field.
     */
    public ArrayList getInitialCollectionAvailable() {
        return new ArrayList();
    }

    /**
     * The selected list starts empty every time, so existing sizes are not listed here.
     */
    public ArrayList getCollectionSelected() {
        ArrayList selectedArray = new ArrayList();
        return selectedArray;
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        tcm.addColumn(new TableColumn(0, 100));
        tcm.addColumn(new TableColumn(1, 130));
        return tcm;
    }

    /**
     * The list is empty when no product is chosen or there is no parent form. Otherwise it can be
     * null if the server call failed.
     */
    public ArrayList getCollectionAvailable() {

        Product product = srfProduct.getSelectedProduct();

        if (product == null || getParentPresentationObject() == null) {
            return new ArrayList();
        }else{
            SupplierProduct supplierProduct = (SupplierProduct) getParentPresentationObject().getObject();
            ArrayList data = getSizesNotDefinedForSupplier(product.getID(), supplierProduct.getID(),
                                    supplierProduct.getSupplier().getID(),true);

            return data;
        }
    }

    /**
     * The product comes from the search field at the moment of conversion, and the row gets db
     * flag 'I' and the supplier product's id.
     */
    public PersistentObject selectedObject2TableObject(PersistentObject po) {

        SizeDefinition sd = (SizeDefinition) po;
        SupplierProduct supplierProduct = (SupplierProduct) getParentPresentationObject().getObject();
        ProductSizePerSupProduct productSizePerSupProduct = new ProductSizePerSupProduct();
        productSizePerSupProduct.setSupplierProductID(supplierProduct.getID());
        productSizePerSupProduct.setProduct((Product)srfProduct.getPersistentObject());
        productSizePerSupProduct.setDbFlag('I');
        productSizePerSupProduct.setSizeDefinition(sd);

        return productSizePerSupProduct;
    }

    /**
     * The supplier number is turned into text by joining it with an empty string. The product
     * search is cleared on every call, so it never carries a product over from an earlier fill.
     */
    public void fillHeaderPanelControls(){
        SupplierProduct supplierProduct = (SupplierProduct) getParentPresentationObject().getObject();

        if (supplierProduct != null) {
             txtSupplier.setText(supplierProduct.getSupplier().getSupplierNumber() + "",
                        supplierProduct.getSupplier().getName());
             txtSupplierProduct.setText(supplierProduct.getSupplierProductCode(),
                      supplierProduct.getSupplierProductDescription());
             txtSupplierSize.setText(supplierProduct.getSupplierSizeCode());
        }else {
           txtSupplier.setText("");
           txtSupplierProduct.setText("");
           txtSupplierSize.setText("");
        }
        srfProduct.setPersistentObject(null);
    }

    /**
     * Builds the bundle, the header fields and the product search, then fills the header from the
     * parent object before laying out four label/field rows.
     */
    protected void createHeaderPanel(){

        res = ABSResourceBundle.getBundle("ProductsPerSupplier_Res");

        headerPanel = new ABSGridBagPanel();
        lblSupplier = new javax.swing.JLabel();
        lblSupplier.setText(res.getString("lblSupplier"));
        txtSupplier = new JABSRedisplayField();
        txtSupplier.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblSupplier.setLabelFor(txtSupplier);

        lblSupplierProduct = new javax.swing.JLabel();
        lblSupplierProduct.setText(res.getString("lblSupplierProduct"));
        txtSupplierProduct = new JABSRedisplayField();
        txtSupplierProduct.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblSupplierProduct.setLabelFor(txtSupplierProduct);

        lblSupplierSize = new javax.swing.JLabel();
        lblSupplierSize.setText(res.getString("lblSupplierSize"));
        txtSupplierSize = new JABSRedisplayField();
        txtSupplierSize.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblSupplierSize.setLabelFor(txtSupplierSize);

        lblProduct = new javax.swing.JLabel();
        lblProduct.setText(res.getString("srfProduct"));
        srfProduct = new JABSProductSearchField();
        // The search is limited to active products of type 'B' and to the merchandise types listed
        // on the next lines.
        srfProduct.setFilterForActive(true);
        srfProduct.setType('B');
        srfProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);

        srfProduct.setAllowedTypesOfMerchandize(1,3,2,4);
        // Registering this form as listener is what makes a product choice reload the lists in
        // propertyChange.
        srfProduct.addPropertyChangeListener(this);
        lblProduct.setLabelFor(srfProduct);

        fillHeaderPanelControls();

        ((ABSGridBagPanel) headerPanel).addComponent(lblSupplier, 1, 1);
        ((ABSGridBagPanel) headerPanel).addComponent(txtSupplier, 1, 2);
        ((ABSGridBagPanel) headerPanel).addComponent(lblSupplierProduct, 2, 1);
        ((ABSGridBagPanel) headerPanel).addComponent(txtSupplierProduct, 2, 2);
        ((ABSGridBagPanel) headerPanel).addComponent(lblSupplierSize, 3, 1);
        ((ABSGridBagPanel) headerPanel).addComponent(txtSupplierSize, 3, 2);
        ((ABSGridBagPanel) headerPanel).addComponent(lblProduct, 4, 1);
        ((ABSGridBagPanel) headerPanel).addComponent(srfProduct, 4, 2);

    }

    /**
     * Example: if the server returns codes "*", "S" and "M" and removeStar is true, only S and M
     * come back. A null or empty result, or removeStar false, passes the server list through
     * unchanged. On an exception, the error is handled and null is returned.
     */
    public ArrayList getSizesNotDefinedForSupplier(long productID, long supplierProductID, long supplierID, boolean removeStar){
        try {
            ArrayList dataArray = ProxyAppServer.getInstance().
                    getProductMgr().getSizesNotDefinedForSupplier(productID,supplierProductID, supplierID);

            if(removeStar && dataArray != null && dataArray.size() > 0){
                ArrayList data = new ArrayList();
                Iterator it = dataArray.iterator();
                SizeDefinition size;

                while(it.hasNext()){
                    size = (SizeDefinition) it.next();
                    if(!(size.getCode().equals("*")))
                        data.add(size);
                }
                return data;
            }else{
                return dataArray;
            }
        } catch (Exception ex) {
            ExceptionHandler.handle(ex) ;
            return null;
        }
    }

    //Reload both lists when the selected product changes
    public void propertyChange(PropertyChangeEvent evt) {


        // Any property change fired by the product search field reloads the available list first
        // and then the selected list.
        if (evt.getSource() == srfProduct) {
            populateAvailable();
            populateSelected();
        }
    }
}
