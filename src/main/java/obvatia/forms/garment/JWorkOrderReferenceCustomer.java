/*
 * Edits one customer row of a work-order reference number: jbInit offers every customer from the
 * server in a combo box, and the map methods move the chosen customer between the combo box and a
 * WorkOrderReferenceCustomer.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.garment.WorkOrderReferenceCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSLabel;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.util.Iterator;

/**
 * A customer of a work-order reference number (a row of WorkOrderReferenceCustomerTable).
 */
public class JWorkOrderReferenceCustomer extends JABSPresentationObject {

    JABSComboBox cmbCustomer;

    protected void jbInit() {
        cmbCustomer = new JABSComboBox();
        cmbCustomer.setNotNull(true);
        cmbCustomer.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        try {
            // Customers are fetched once while the form is built; a failure goes to
            // ExceptionHandler and the combo keeps whatever was added.
            for (Iterator it = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class).iterator(); it.hasNext();) {
                cmbCustomer.addItem(it.next());
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        // The selection is cleared after filling, so a new row starts with no customer chosen
        // rather than the first one.
        cmbCustomer.setSelectedItem(null);
        JABSLabel lblCustomer = new JABSLabel(ABSResourceBundle.getBundle("WorkOrderReferenceNumber_Res").getString("lblCustomer"));
        lblCustomer.setLabelFor(cmbCustomer);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(lblCustomer, 0, 0);
        panel.addComponent(cmbCustomer, 0, 1);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.NORTH);
    }

    /** A new row: a new customer link, no customer chosen. */
    public void fillDefaultValues() {
        setCurrentObject(new WorkOrderReferenceCustomer());
        setSomethingChanged(false);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        cmbCustomer.setSelectedItem(((WorkOrderReferenceCustomer) po).getCustomer());
    }

    protected void mapScreenToObject(PersistentObject po) {
        ((WorkOrderReferenceCustomer) po).setCustomer((Customer) cmbCustomer.getSelectedItem());
        // Only a row that already has a database ID above 0 is flagged 'U' each time the screen is
        // mapped into it; a new row with ID 0 keeps its flag.
        if (po.getID() > 0) {
            po.setDbFlag('U');
        }
    }
}
