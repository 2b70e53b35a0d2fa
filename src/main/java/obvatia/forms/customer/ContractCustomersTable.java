package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Contract;
import obvatia.models.customer.ContractInUseByTableModel;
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
 * The customers attached to a contract (in the contract form): Add attaches a customer for a
 * period (AddCustomerToContractForm), Delete detaches one.
 */
public class ContractCustomersTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private ContractInUseByTable contractInUseByTable;

    public ContractCustomersTable(JABSPresentationObject parent) {
        super(true, button_add | button_delete | button_refresh);
        setParentPresentationObject(parent);
        setTitle(obvatia.util.ABSResourceBundle.getBundle("Contract_Res").getString("tabCustomers"));
    }

    /** The list refreshed together with this one after a customer was attached. */
    public void setContractInUseByTable(ContractInUseByTable contractInUseByTable) {
        this.contractInUseByTable = contractInUseByTable;
    }

    protected IABSTableModel initTableModel() {
        return new ContractInUseByTableModel();
    }

    private Contract getContract() {
        PersistentObject po = getParentObject();
        return po instanceof Contract && po.getID() > 0 ? (Contract) po : null;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        Contract contract = getContract();
        setEnabledAddButton(contract != null);
        return contract == null ? new ArrayList()
                : ProxyAppServer.getInstance().getContractMgr().getAllContractCustomersForContract(contract.getID());
    }

    /** Detaches the customer (its purchase orders of the contract go with it). */
    public void deleteRecord(long id) throws Exception {
        ProxyAppServer.getInstance().getContractMgr().deleteContractCustomer(id);
        if (contractInUseByTable != null) {
            contractInUseByTable.actionRefresh();
        }
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    /** Add opens the dialog attaching a customer to the contract. */
    protected void openDialog(int mode) throws Exception {
        Contract contract = getContract();
        if (mode == MODE_ADD && contract != null) {
            new AddCustomerToContractForm(contract, this, contractInUseByTable).setVisible(true);
        }
    }

    /** Refreshes the list on the event thread (it is called from the thread attaching a customer). */
    public void actionRefreshGrid() {
        ABSUtil.executeOnEventDispatchThread(new Runnable() {
            public void run() {
                ContractCustomersTable.super.actionRefreshGrid();
            }
        });
    }
}
