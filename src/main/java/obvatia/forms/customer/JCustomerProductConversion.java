/*
 * Edits one ProductConversion that belongs to the customer chosen in the list. The base class
 * builds the fields before the constructor body runs, and the constructor then fills the category
 * combo. Whenever a product is picked or shown, refreshSizes reloads that product's size combo.
 * mapScreenToObject copies the fields back and adds the customer link, the selection kind and
 * status 0. Loading, creating and storing go through the customer manager, and deleting goes
 * through the garment manager. setCustomerSelection must be called for saving to become possible.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.ProductConversion;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.forms.product.JABSProductSearchField;
import obvatia.forms.product.SizeDefinitionComboBox;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Form for one product conversion of the customer (debtor, master account) chosen in the list:
 * the product category (only the kinds the settings allow), the product and size converted from,
 * the product and size converted to and the date. Only new conversions (status 0) are saved; a
 * conversion may only be saved while a customer is chosen.
 */
public class JCustomerProductConversion extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    /**
     * Set in initialize; validateObject and Category.toString read it, so they work only after
     * initialize has run.
     */
    private transient ABSResourceBundle res;
    /**
     * Set only by setCustomerSelection. While it is null, the save buttons stay off and
     * mapScreenToObject adds no customer link.
     */
    private Customer customer;
    private int customerSelection;
    private JABSComboBox cmbCategory;
    private JABSProductSearchField srfFromProduct;
    private SizeDefinitionComboBox cmbFromSize;
    private JABSProductSearchField srfToProduct;
    private SizeDefinitionComboBox cmbToSize;
    private JABSDateField dfConversionDate;

    /**
     * The index of each flag is its category value. For example, flags (false, true, true) add
     * Category(1) and Category(2), so the first combo item is category 1.
     */
    public JCustomerProductConversion(boolean allowGarment, boolean allowORPack, boolean allowLinen) {
        super();
        // the base constructor builds the form before these flags are set: the kinds are added now
        boolean[] allowed = {allowGarment, allowORPack, allowLinen};
        for (int i = 0; i < allowed.length; i++) {
            if (allowed[i]) {
                ((DefaultComboBoxModel) cmbCategory.getModel()).addElement(new Category(i));
            }
        }
        // Starts with an empty conversion, so the fields have an object to map to.
        setCurrentObject(new ProductConversion());
    }

    /** The customer (of the selection kind 0 customer, 1 debtor, 2 master account) new conversions belong to. */
    public void setCustomerSelection(Customer customer, int customerSelection) {
        this.customer = customer;
        this.customerSelection = customerSelection;
        // Called after every change of customer, so passing null turns the save buttons off again.
        checkAndEnableSaveAndExit();
    }

    /** Forgets the sizes loaded for the last conversion shown. */
    public void resetCachedVariables() {
        cmbFromSize.clearField();
        cmbToSize.clearField();
    }

    /** Saving is possible only with a customer chosen. */
    public void checkAndEnableSaveAndExit() {
        // Acts only when the form sits in a JDataEntryDialog and the access level is 0; otherwise
        // the buttons are left as they are.
        if (getParentDataEntryForm() instanceof JDataEntryDialog && getAccessLevel() == 0) {
            ((JDataEntryDialog) getParentDataEntryForm()).enableSaveExitButtons(customer != null);
        }
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getCustomerMgr().genericLoad(id, ProductConversion.class);
    }

    public void create() throws Exception {
        PersistentObject po = getCurrentObject();
        // genericCreate returns the new ID, and it is written back so that later store and remove
        // calls use it.
        po.setID(ProxyAppServer.getInstance().getCustomerMgr().genericCreate(po));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getCustomerMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        // Deletion needs only the ID and goes through the garment manager, not the customer
        // manager.
        ProxyAppServer.getInstance().getGarmentMgr().deleteProductConversion(getCurrentObject().getID());
    }

    protected void mapObjectToScreen(PersistentObject po) {
        ProductConversion pc = (ProductConversion) po;
        // In mode 1 the first allowed category is preselected; getItemAt(0) gives null when no
        // kind is allowed. In the other modes a fresh Category with the stored value is matched
        // through equals.
        cmbCategory.setSelectedItem(getMode() == 1 ? cmbCategory.getItemAt(0) : new Category(pc.getProductCategory()));
        srfFromProduct.setPersistentObject(pc.getFromProduct());
        // The size list is reloaded for the product before the stored size is selected, so that
        // size can be found among the items.
        refreshSizes(cmbFromSize, pc.getFromProduct());
        cmbFromSize.setSelectedItem(pc.getFromSize());
        srfToProduct.setPersistentObject(pc.getToProduct());
        refreshSizes(cmbToSize, pc.getToProduct());
        cmbToSize.setSelectedItem(pc.getToSize());
        dfConversionDate.setDate(pc.getConversionDate());
    }

    protected void mapScreenToObject(PersistentObject po) {
        ProductConversion pc = (ProductConversion) po;
        // The customer fields are stamped only outside mode 2 and only while a customer is chosen.
        // In mode 2, the link and status already on the object are kept.
        if (getMode() != 2 && customer != null) {
            pc.setCustomerLink(customer.getID());
            pc.setCustomerSelection(customerSelection);
            pc.setStatus(0);
        }
        Category cat = (Category) cmbCategory.getSelectedItem();
        // No selection is stored as 0, the same value as the first kind.
        pc.setProductCategory(cat == null ? 0 : cat.value);
        pc.setFromProduct((Product) srfFromProduct.getPersistentObject());
        pc.setFromSize((SizeDefinition) cmbFromSize.getSelectedItem());
        pc.setToProduct((Product) srfToProduct.getPersistentObject());
        pc.setToSize((SizeDefinition) cmbToSize.getSelectedItem());
        pc.setConversionDate(dfConversionDate.getSQLDate());
    }

    /** A category must be allowed, and a product is not converted into the same product and size. */
    protected boolean validateObject() {
        // The base checks run first; if they fail, no dialog from this method is shown.
        if (!super.validateObject()) {
            return false;
        }
        String msg = null;
        // A missing category fails first. The same product with the same non-null size fails next:
        // product A size M to A size M is rejected, while A M to A L, or A with no from size,
        // passes.
        if (cmbCategory.getSelectedItem() == null) {
            msg = res.getString("msgNoCategory");
        } else if (srfFromProduct.getPersistentObject() != null
                && srfFromProduct.getPersistentObject().equals(srfToProduct.getPersistentObject())
                && cmbFromSize.getSelectedItem() != null && cmbFromSize.getSelectedItem().equals(cmbToSize.getSelectedItem())) {
            msg = res.getString("msgSameProduct");
        }
        if (msg != null) {
            JOptionPane.showMessageDialog(this, msg, res.getString("Error"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * A null product empties the size list; otherwise the sizes are loaded by the product's ID.
     */
    private static void refreshSizes(SizeDefinitionComboBox cmb, Product product) {
        if (product == null) {
            cmb.clearField();
        } else {
            cmb.refresh(product.getID());
        }
    }

    protected void initialize() {
        res = ABSResourceBundle.getBundle("CustomerProductConversion_Res");
        cmbCategory = new JABSComboBox();
        cmbCategory.setModel(new DefaultComboBoxModel());
        cmbCategory.setNotNull(true);
        cmbCategory.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        srfFromProduct = new JABSProductSearchField();
        srfFromProduct.setNotNull(true);
        srfFromProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbFromSize = SizeDefinitionComboBox.createComboBox();
        cmbFromSize.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        srfToProduct = new JABSProductSearchField();
        srfToProduct.setNotNull(true);
        srfToProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbToSize = SizeDefinitionComboBox.createComboBox();
        cmbToSize.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        // Each search field reloads only its own size combo when a product is chosen in it.
        srfFromProduct.addActionListener(e -> refreshSizes(cmbFromSize, (Product) srfFromProduct.getPersistentObject()));
        srfToProduct.addActionListener(e -> refreshSizes(cmbToSize, (Product) srfToProduct.getPersistentObject()));
        dfConversionDate = new JABSDateField();
        dfConversionDate.setNotNull(true);
        dfConversionDate.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
    }

    protected void jbInit() {
        // initialize must run first, because the labels below read res.
        initialize();
        ABSGridBagPanel p = new ABSGridBagPanel();
        // Rows 1 to 4 hold the labels in column 1 and the fields in column 2; the size combos take
        // column 3 of the product rows.
        p.addComponent(new JLabel(res.getString("lblCategory")), 1, 1);
        p.addComponent(cmbCategory, 1, 2);
        p.addComponent(new JLabel(res.getString("lblFromProduct")), 2, 1);
        p.addComponent(srfFromProduct, 2, 2);
        p.addComponent(cmbFromSize, 2, 3);
        p.addComponent(new JLabel(res.getString("lblToProduct")), 3, 1);
        p.addComponent(srfToProduct, 3, 2);
        p.addComponent(cmbToSize, 3, 3);
        p.addComponent(new JLabel(res.getString("lblConversionDate")), 4, 1);
        p.addComponent(dfConversionDate, 4, 2);
        setLayout(new BorderLayout());
        add(p, BorderLayout.CENTER);
    }

    /** A product category (0 garment, 1 OR pack, 2 linen) in the category combo. */
    private class Category {
        private final int value;

        Category(int value) {
            this.value = value;
        }

        /**
         * Equality by value only, so new Category(n) matches the item already in the combo;
         * hashCode returns the same value to stay consistent.
         */
        public boolean equals(Object o) {
            return o instanceof Category && ((Category) o).value == value;
        }

        public int hashCode() {
            return value;
        }

        public String toString() {
            // The shown text comes from the key "category" plus the value; for example, value 2
            // reads the key category2.
            return res.getString("category" + value);
        }
    }
}
