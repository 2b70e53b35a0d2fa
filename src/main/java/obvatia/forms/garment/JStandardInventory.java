/*
 * Edits one StandardInventory record: a product chosen from all products, the maximum inventory
 * (stored as put-in-use), changes per week, dispense credit and price. mapObjectToScreen and
 * mapScreenToObject copy values between these fields and the record; create, store and remove go
 * through the garment manager. create and store reload the record after writing, so the form then
 * shows the server's copy. A wearer function that is still unsaved is saved first, so the record
 * can carry its ID.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.GenericPrice;
import obvatia.bl.garment.StandardInventory;
import obvatia.bl.garment.WearerFunction;
import obvatia.bl.product.Product;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRealTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.Iterator;

/**
 * A product of a wearer function's default inventory (a row of StandardInventoryTable), stored
 * for the wearer function of the parent form.
 */
public class JStandardInventory extends JABSPresentationObject {

    JABSComboBox cmbProduct;
    JABSNumberTextField txtMaxInv;
    JABSRealTextField txtChangesPerWeek;
    JABSNumberTextField txtGDCredit;
    JABSRealTextField txtPrice;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("WearerFunction_Res");
        cmbProduct = new JABSComboBox();
        cmbProduct.setNotNull(true);
        try {
            // All products are read once, while the form is built; if the read fails the error is
            // handled and the combo box keeps whatever was added before the failure.
            for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Product.class).iterator(); it.hasNext();) {
                cmbProduct.addItem(it.next());
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        cmbProduct.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbProduct.setRenderer(new javax.swing.DefaultListCellRenderer() {
            public java.awt.Component getListCellRendererComponent(javax.swing.JList l, Object v, int i, boolean sel, boolean focus) {
                // A product shows as its code and description; any other value, such as null, is
                // passed on unchanged.
                return super.getListCellRendererComponent(l, v instanceof Product ? ((Product) v).getCode() + " " + ((Product) v).getDescription() : v, i, sel, focus);
            }
        });
        txtMaxInv = new JABSNumberTextField();
        txtChangesPerWeek = new JABSRealTextField();
        txtGDCredit = new JABSNumberTextField();
        txtPrice = new JABSRealTextField();
        ABSGridBagPanel panel = new ABSGridBagPanel();
        // keys and fields are parallel arrays: entry i becomes grid row i, with its label in
        // column 0 and its field in column 1, so a new field needs an entry in both arrays at the
        // same index.
        String[] keys = {"lblCode", "lblMax_Inv", "lblChgs_wk", "lblGDCredit", "lblPrice"};
        java.awt.Component[] fields = {cmbProduct, txtMaxInv, txtChangesPerWeek, txtGDCredit, txtPrice};
        for (int i = 0; i < keys.length; i++) {
            JABSLabel lbl = new JABSLabel(res.getString(keys[i]));
            lbl.setLabelFor(fields[i]);
            panel.addComponent(lbl, i, 0);
            panel.addComponent(fields[i], i, 1);
            // Index 0 is the product combo box, which keeps its long width.
            if (i > 0) ((javax.swing.JComponent) fields[i]).setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        }
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    public void fillDefaultValues() {
        setCurrentObject(new StandardInventory());
        // Marks the fresh, empty record as unchanged, so an untouched new form does not count as
        // an edit.
        setSomethingChanged(false);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        StandardInventory si = (StandardInventory) po;
        cmbProduct.setSelectedItem(si.getProduct());
        txtMaxInv.setValue(si.getPutInUse());
        txtChangesPerWeek.setValue(si.getChangesPerWeek());
        txtGDCredit.setValue(si.getDispenseCredit());
        // A record without a price shows 0.
        txtPrice.setValue(si.getActualPrice() == null ? 0 : si.getActualPrice().getPrice());
    }

    protected void mapScreenToObject(PersistentObject po) {
        StandardInventory si = (StandardInventory) po;
        si.setProduct((Product) cmbProduct.getSelectedItem());
        si.setPutInUse((int) txtMaxInv.getValue());
        si.setChangesPerWeek(txtChangesPerWeek.getValue());
        si.setDispenseCredit((int) txtGDCredit.getValue());
        // A price object is created on the first save, so that setPrice below has something to
        // write to.
        if (si.getActualPrice() == null) {
            si.setActualPrice(new GenericPrice());
        }
        si.getActualPrice().setPrice(txtPrice.getValue());
        // Only a wearer function parent sets the link; under any other parent the stored wearer
        // function ID is left as it was.
        if (getParentObject() instanceof WearerFunction) {
            si.setWearerFunctionID(getParentObject().getID());
        }
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getGarmentMgr().genericLoad(id, StandardInventory.class);
    }

    public void create() throws Exception {
        // a new wearer function is stored first, so that the row belongs to it
        if (getParentObject() instanceof WearerFunction && getParentObject().getID() <= 0) {
            // If the parent cannot be saved, the exception stops creation before anything is
            // written for this record.
            if (!storeNewParent())
                throw new Exception("The wearer function is not saved.");
            ((StandardInventory) getCurrentObject()).setWearerFunctionID(getParentObject().getID());
        }
        // genericCreate returns the new ID, which the reload below needs.
        getCurrentObject().setID(ProxyAppServer.getInstance().getGarmentMgr().genericCreate(getCurrentObject()));
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getGarmentMgr().genericUpdate(getCurrentObject());
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void remove() throws Exception {
        // Deletes by ID only; the current object is not reloaded or cleared.
        ProxyAppServer.getInstance().getGarmentMgr().genericDelete(getCurrentObject().getID(), StandardInventory.class);
    }
}
