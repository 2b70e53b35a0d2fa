package obvatia.forms.scan;

import obvatia.bl.customer.Customer;
import obvatia.bl.scan.DeliveryScan;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.models.scan.CustomerDeliveryScanTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JLabel;

/**
 * All open deliveries (delivery scans) of a customer, per department and consumption point.
 * Products shows one delivery (JDeliveryScan); Delivery note makes the notes of the selected
 * deliveries in the batch delivery note window (JMakeDeliveryNote with its own date field).
 */
public class AllDeliveryScanTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    JABSCustomerSearchField srfCustomer;

    public AllDeliveryScanTable() {
        super(true, button_refresh, false, true, true);
        setTitle(ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("titleCustomerDeliveries"));
    }

    protected void createHeaderPanel() {
        srfCustomer = new JABSCustomerSearchField();
        srfCustomer.addActionListener(e -> populate());
        JLabel lblCustomer = new JLabel(ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("lblCustomer_Text"));
        lblCustomer.setLabelFor(srfCustomer);
        ABSGridBagPanel panel = new ABSGridBagPanel();
        panel.addComponent(lblCustomer, 1, 1);
        panel.addComponent(srfCustomer, 1, 2);
        headerPanel = panel;
    }

    protected ArrayList getButtonsToolBarSpecial() {
        ArrayList buttons = new ArrayList();
        buttons.add(createToolBarButton("btnDeliveryProducts", "/obvatia/icons/details.gif",
                e -> DeliveryScanDialogs.showProducts(this, DeliveryScanProductTable.ALL_TABLE, false)));
        buttons.add(createToolBarButton("btnMakeDeliveryNote", "/obvatia/icons/AddWizard.gif",
                e -> DeliveryScanDialogs.makeDeliveryNotes(this, new BatchDeliveryNote())));
        return buttons;
    }

    /** The delivery note header of the batch delivery note window: a plain date field, the customer shown in a search field. */
    static class BatchDeliveryNote extends JMakeDeliveryNote {
        private static final long serialVersionUID = 1L;

        protected boolean calledFromBatchDeliveryNoteDialog() {
            return true;
        }
    }

    protected SelectionCriteria getSelectionCriteria() {
        SelectionCriteria sc = new SelectionCriteria();
        Customer customer = srfCustomer == null ? null : srfCustomer.getSelectedCustomer();
        if (customer != null) {
            sc.addCondition("customerLink", SelectionCriteria.EQUAL, Long.valueOf(customer.getID()), SelectionCriteria.AND);
        }
        return sc;
    }

    /** The customer's delivery scans (none without a customer). */
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        if (sc == null || sc.getConditionForField("customerLink") == null) {
            return new ArrayList();
        }
        return ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(sc, DeliveryScan.class);
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new CustomerDeliveryScanTableModel();
    }
}
