/*
 * Lists the CustomerRagReason records of one customer, read and deleted through the scan manager,
 * and lets Add open a chooser over every RagReason record. Each rag reason chosen there becomes a
 * new CustomerRagReason row flagged 'I' in the chooser's table, and getNewCollection hands back
 * only those rows. setCustomer has to run before Add, because new rows are built with the current
 * customer field. It also drops the previous chooser and dialog reference, so nothing from an
 * earlier customer stays reachable through getAvailableRagReason.
 */
package obvatia.forms.scan;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.scan.CustomerRagReason;
import obvatia.bl.scan.RagReason;
import obvatia.models.scan.CustomerRagReasonTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The rag reasons of one customer. Add chooses rag reasons in a chooser; the chosen ones are
 * stored with the customer's form (getAvailableRagReason().getNewCollection()).
 */
public class CustomerRagReasonTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("RagReason_Res");
    private Customer customer;
    private AvailableRagReason availableRagReason;

    public CustomerRagReasonTable(JABSPresentationObject parentForm) {
        super(false, button_add | button_delete);
        setTitle(res.getString("titleRag_Reasons"));
        setParentPresentationObject(parentForm);
    }

    /** Shows the stored rag reasons of the customer. */
    public void setCustomer(Customer customer) {
        this.customer = customer;
        // Both references are cleared when the customer changes, so getAvailableRagReason returns
        // null until Add runs again for this customer.
        availableRagReason = null;
        dataEntryDialog = null;
        SelectionCriteria sc = new SelectionCriteria();
        // Only rows whose customer ID equals this customer's ID are loaded.
        sc.addCondition("customer.ID", SelectionCriteria.EQUAL, Long.valueOf(customer.getID()), SelectionCriteria.AND);
        populate(sc);
    }

    /** The chooser of Add; null before it was opened. */
    public AvailableRagReason getAvailableRagReason() {
        return availableRagReason;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return ProxyAppServer.getInstance().getScanMgr().genericGetAll(sc, CustomerRagReason.class);
    }

    public void deleteRecord(long id) throws Exception {
        ProxyAppServer.getInstance().getScanMgr().genericDelete(id, CustomerRagReason.class);
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        // The chooser is kept so that the form can read its new rows later through
        // getAvailableRagReason.
        availableRagReason = new AvailableRagReason();
        return availableRagReason;
    }

    protected IABSTableModel initTableModel() {
        return new CustomerRagReasonTableModel();
    }

    /** Chooses rag reasons for the customer among all rag reasons. */
    public class AvailableRagReason extends JABSAvailableOptions {

        private static final long serialVersionUID = 1L;

        AvailableRagReason() {
            super(CustomerRagReasonTable.this.getAccessLevel(), CustomerRagReasonTable.this);
            setTitleForm(res.getString("titleRag_Reasons"));
        }

        public ArrayList getInitialCollectionAvailable() {
            try {
                // A null selection reads every rag reason. A failing read is rethrown unchecked,
                // because this override declares no checked exception.
                return ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, RagReason.class);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /**
         * The rows already in the chooser's table are unwrapped to their RagReason objects and
         * returned as the selected side.
         */
        public ArrayList getCollectionSelected() {
            ArrayList selected = new ArrayList();
            for (Iterator it = getTableModel().getDataArray().iterator(); it.hasNext();) {
                selected.add(((CustomerRagReason) it.next()).getRagReason());
            }
            return selected;
        }

        public PersistentObject selectedObject2TableObject(PersistentObject po) {
            // A chosen rag reason becomes a link row to the current customer; the flag 'I' marks
            // it as not yet stored, and that flag is what getNewCollection filters on.
            CustomerRagReason crr = new CustomerRagReason(customer, (RagReason) po);
            crr.setDbFlag('I');
            return crr;
        }

        /** The rag reasons chosen and not yet stored; null when none. */
        public Collection getNewCollection() {
            ArrayList added = new ArrayList();
            for (Iterator it = getTableModel().getDataArray().iterator(); it.hasNext();) {
                CustomerRagReason crr = (CustomerRagReason) it.next();
                if (crr.getDbFlag() == 'I') {
                    added.add(crr);
                }
            }
            // Returns null rather than an empty list. For example, two stored rows and no added
            // row give null, while one added row gives a list of one.
            return added.isEmpty() ? null : added;
        }
    }
}
