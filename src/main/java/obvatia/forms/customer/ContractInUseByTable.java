/*
 * Shows, read-only, the purchase orders that a contract's customers use, loaded from the contract
 * manager for the contract shown in the parent form. Only a refresh button is offered.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Contract;
import obvatia.models.customer.ContractPOCustomerTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSUtil;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The contract's purchase orders in use by its customers (in the contract form), read-only.
 */
public class ContractInUseByTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    public ContractInUseByTable(JABSPresentationObject parent) {
        super(true, button_refresh);
        setParentPresentationObject(parent);
        setTitle(obvatia.util.ABSResourceBundle.getBundle("Contract_Res").getString("tabPurchaseOrders"));
    }

    protected IABSTableModel initTableModel() {
        return new ContractPOCustomerTableModel();
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        PersistentObject po = getParentObject();
        // A parent that is not a Contract, or an unsaved contract with an ID of 0 or less, gives
        // an empty list without a server call.
        return po instanceof Contract && po.getID() > 0
                ? ProxyAppServer.getInstance().getContractMgr().getAllContractPOCustomersForContract(po.getID())
                : new ArrayList();
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    /** Fills the list again, on the event thread. */
    public void actionRefresh() {
        // Runs actionRefreshGrid on the event dispatch thread. This lets ContractCustomersTable
        // call it after detaching a customer, or from another thread, without touching Swing off
        // that thread.
        ABSUtil.executeOnEventDispatchThread(new Runnable() {
            public void run() {
                actionRefreshGrid();
            }
        });
    }
}
