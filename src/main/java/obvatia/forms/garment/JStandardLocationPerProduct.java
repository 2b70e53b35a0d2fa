/*
 * Edits one StandardLocationPerProduct record: a product, a customer, whether the stock is
 * customer-owned, and whether it is defined per size. The product and customer combo boxes are
 * filled once from all products and all customers; the product must be set, the customer may stay
 * empty. The mapping methods copy values between the fields and the record, and create, store and
 * remove go through the stockroom manager, with create and store reloading the record afterwards.
 * When the parent is a stockroom location still unsaved, it is saved first so the record can carry
 * its ID. thereAreSizesDefined asks the product manager whether the chosen product has any
 * ProductSize rows.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.StandardLocationPerProduct;
import obvatia.bl.garment.StockRoomLocation;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.util.Iterator;
import javax.swing.JCheckBox;

/**
 * A standard product of a stockroom location (a row of StandardLocationProductsTable), stored
 * for the location of the parent form.
 */
public class JStandardLocationPerProduct extends JABSPresentationObject {

    JABSComboBox cmbProduct;
    JCheckBox cbCustomerOwned;
    JABSComboBox cmbCustomer;
    JCheckBox cbDefinePerSize;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoomLocation_Res");
        cmbProduct = new JABSComboBox();
        // The product must be chosen; the customer combo box has no such rule and may be left
        // empty.
        cmbProduct.setNotNull(true);
        cmbCustomer = new JABSComboBox();
        try {
            // Products and customers are read in one try block, so a failure while reading
            // products also leaves the customer list empty.
            for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Product.class).iterator(); it.hasNext();) {
                cmbProduct.addItem(it.next());
            }
            for (Iterator it = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class).iterator(); it.hasNext();) {
                cmbCustomer.addItem(it.next());
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        cmbProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbProduct.setRenderer(new javax.swing.DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(javax.swing.JList l, Object v, int i, boolean sel, boolean focus) {
                // A product shows as its code and description; other values, such as null, are
                // passed on unchanged.
                return super.getListCellRendererComponent(l, v instanceof Product ? ((Product) v).getCode() + " " + ((Product) v).getDescription() : v, i, sel, focus);
            }
        });
        cmbCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cbCustomerOwned = new JCheckBox(res.getString("Customer_owned"));
        cbDefinePerSize = new JCheckBox(res.getString("colPerSize"));
        JABSLabel lblProduct = new JABSLabel(res.getString("Product"));
        lblProduct.setLabelFor(cmbProduct);
        JABSLabel lblCustomer = new JABSLabel(res.getString("Customer"));
        lblCustomer.setLabelFor(cmbCustomer);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(lblProduct, 0, 0);
        panel.addComponent(cmbProduct, 0, 1);
        panel.addComponent(cbCustomerOwned, 1, 1);
        panel.addComponent(lblCustomer, 2, 0);
        panel.addComponent(cmbCustomer, 2, 1);
        panel.addComponent(cbDefinePerSize, 3, 1);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    /** Whether the chosen product has sizes. */
    public boolean thereAreSizesDefined() {
        // With no product chosen (null or some other item) the answer is false and no query is
        // sent.
        if (!(cmbProduct.getSelectedItem() instanceof Product)) {
            return false;
        }
        try {
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("product", SelectionCriteria.EQUAL, Long.valueOf(((Product) cmbProduct.getSelectedItem()).getID()), SelectionCriteria.AND);
            // Any ProductSize row linked to the product's ID counts; an empty result means the
            // product has no sizes.
            return !ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, ProductSize.class).isEmpty();
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            // A failed query is reported and then counts as no sizes.
            return false;
        }
    }

    public void fillDefaultValues() {
        setCurrentObject(new StandardLocationPerProduct());
        // Marks the fresh, empty record as unchanged, so an untouched new form does not count as
        // an edit.
        setSomethingChanged(false);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        StandardLocationPerProduct p = (StandardLocationPerProduct) po;
        cmbProduct.setSelectedItem(p.getProduct());
        cbCustomerOwned.setSelected(p.isCustomerOwned());
        cmbCustomer.setSelectedItem(p.getCustomer());
        cbDefinePerSize.setSelected(p.isDefinePerSize());
    }

    protected void mapScreenToObject(PersistentObject po) {
        StandardLocationPerProduct p = (StandardLocationPerProduct) po;
        p.setProduct((Product) cmbProduct.getSelectedItem());
        p.setCustomerOwned(cbCustomerOwned.isSelected());
        // An empty customer choice stores null.
        p.setCustomer((Customer) cmbCustomer.getSelectedItem());
        p.setDefinePerSize(cbDefinePerSize.isSelected());
        // Only a stockroom location parent sets the link; under any other parent the stored
        // location ID is left as it was.
        if (getParentObject() instanceof StockRoomLocation) {
            p.setStockRoomLocationID(getParentObject().getID());
        }
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getStockRoomMgr().genericLoad(id, StandardLocationPerProduct.class);
    }

    public void create() throws Exception {
        // a new location is stored first, so that the row belongs to it
        if (getParentObject() instanceof StockRoomLocation && getParentObject().getID() <= 0) {
            // If the location cannot be saved, the exception stops creation before anything is
            // written for this record.
            if (!storeNewParent())
                throw new Exception("The location is not saved.");
            ((StandardLocationPerProduct) getCurrentObject()).setStockRoomLocationID(getParentObject().getID());
        }
        // genericCreate returns the new ID, which the reload below needs.
        getCurrentObject().setID(ProxyAppServer.getInstance().getStockRoomMgr().genericCreate(getCurrentObject()));
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getStockRoomMgr().genericUpdate(getCurrentObject());
        // The reload replaces the edited object with the server's copy.
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void remove() throws Exception {
        // Deletes by ID only; the current object is not reloaded or cleared.
        ProxyAppServer.getInstance().getStockRoomMgr().genericDelete(getCurrentObject().getID(), StandardLocationPerProduct.class);
    }
}
