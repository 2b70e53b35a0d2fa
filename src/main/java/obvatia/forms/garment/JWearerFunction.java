/*
 * Edits a customer's wearer function: jbInit builds code, description, a customer choice filled
 * from the server and a total-price label above a default-inventory table. The map methods move
 * code, description and customer between the form and a WearerFunction. The total is recomputed
 * from the table's rows whenever its model changes, and when an object with a customer is shown.
 * Create, store, load and delete go through the garment manager, and create and store reload the
 * saved object by ID.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.StandardInventory;
import obvatia.bl.garment.WearerFunction;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.Iterator;

/**
 * A wearer function of a customer (Garment > Wearer functions): code, description, customer and
 * its default inventory (StandardInventoryTable) with the total price of one full inventory.
 */
public class JWearerFunction extends JABSPresentationObject {

    JABSStringTextField txtCode;
    JABSStringTextField txtDescription;
    JABSComboBox cmbCustomer;
    JABSLabel lblTotalPrice;
    StandardInventoryTable inventoryTable;

    protected void jbInit() {
        ABSResourceBundle res = ABSResourceBundle.getBundle("WearerFunction_Res");
        txtCode = new JABSStringTextField();
        txtCode.setNotNull(true);
        txtCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtDescription = new JABSStringTextField();
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        cmbCustomer = new JABSComboBox();
        cmbCustomer.setNotNull(true);
        try {
            // All customers are fetched once while the form is built; a failure goes to
            // ExceptionHandler and the form is still built.
            for (Iterator it = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class).iterator(); it.hasNext();) {
                cmbCustomer.addItem(it.next());
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        cmbCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        // The total starts empty and is filled by actionDisplayTotalPrice.
        lblTotalPrice = new JABSLabel("");
        ABSGridBagPanel panel = new ABSGridBagPanel();
        String[] keys = {"lblCode", "lblDescription", "Customer_", "lblTotalPrice"};
        java.awt.Component[] fields = {txtCode, txtDescription, cmbCustomer, lblTotalPrice};
        for (int i = 0; i < keys.length; i++) {
            // Each key's label goes in column 0 of row i, beside fields[i] in column 1, so the
            // total-price label ends up on row 3.
            panel.addComponent(new JABSLabel(res.getString(keys[i])), i, 0);
            panel.addComponent(fields[i], i, 1);
        }
        inventoryTable = new StandardInventoryTable(this);
        inventoryTable.setPreferredSize(new java.awt.Dimension(600, 250));
        addChildObject(inventoryTable);
        // Rows added or removed through the row dialog refill the model: the total follows once it holds the new rows.
        inventoryTable.getTableModel().addTableModelListener(new javax.swing.event.TableModelListener() {
            public void tableChanged(javax.swing.event.TableModelEvent e) {
                // Deferring the sum to a later event means it runs after this model event has been
                // delivered, rather than in the middle of it.
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        actionDisplayTotalPrice();
                    }
                });
            }
        });
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
        add(inventoryTable, BorderLayout.CENTER);
    }

    /** Shows the price of the whole default inventory: each row's price times its maximum quantity. */
    public void actionDisplayTotalPrice() {
        double total = 0;
        for (Iterator it = inventoryTable.getTableModel().getDataArray().iterator(); it.hasNext();) {
            StandardInventory si = (StandardInventory) it.next();
            // A row without an actual price adds 0; any other row adds its price times its
            // put-in-use quantity, so a price of 12.5 with 3 in use adds 37.5.
            total += si.getActualPrice() == null ? 0 : si.getActualPrice().getPrice() * si.getPutInUse();
        }
        java.text.NumberFormat nf = java.text.NumberFormat.getNumberInstance();
        // Minimum and maximum fraction digits are both the table's decimals, so with 2 decimals
        // 37.5 is shown as 37.50, with separators from the default locale.
        nf.setMinimumFractionDigits(inventoryTable.decimals);
        nf.setMaximumFractionDigits(inventoryTable.decimals);
        lblTotalPrice.setText(nf.format(total));
    }

    public void fillDefaultValues() {
        setCurrentObject(new WearerFunction());
        setSomethingChanged(false);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        WearerFunction wf = (WearerFunction) po;
        txtCode.setText(wf.getCode());
        txtDescription.setText(wf.getDescription());
        cmbCustomer.setSelectedItem(wf.getCustomer());
        // Without a customer, the inventory table is not repopulated and the total is not
        // recomputed, so both keep what they showed before.
        if (wf.getCustomer() != null) {
            inventoryTable.populate(true);
            actionDisplayTotalPrice();
        }
    }

    protected void mapScreenToObject(PersistentObject po) {
        WearerFunction wf = (WearerFunction) po;
        wf.setCode(txtCode.getText());
        wf.setDescription(txtDescription.getText());
        wf.setCustomer((Customer) cmbCustomer.getSelectedItem());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getGarmentMgr().genericLoad(id, WearerFunction.class);
    }

    public void create() throws Exception {
        // The ID returned by the garment manager is set before the reload, which looks the wearer
        // function up by it.
        getCurrentObject().setID(ProxyAppServer.getInstance().getGarmentMgr().genericCreate(getCurrentObject()));
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getGarmentMgr().genericUpdate(getCurrentObject());
        setCurrentObject(load(getCurrentObject().getID()));
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getGarmentMgr().genericDelete(getCurrentObject().getID(), WearerFunction.class);
    }
}
