package obvatia.forms.customer;

import obvatia.bl.customer.ContractCustomer;
import obvatia.bl.customer.Customer;
import obvatia.models.customer.ContractCustomerTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.JGenerationProgress;
import obvatia.util.SelectionCriteria;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * The contracts of a customer (ContractCustomer rows): Add attaches the customer to a contract
 * (AddContractToCustomerForm), Delete detaches it. Contracts the customer no longer uses can be
 * shown in the inactive color.
 */
public class ContractsPerCustomerTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");
    private Customer customer;
    private boolean useColorForInactive;

    public ContractsPerCustomerTable(Frame frame, JABSPresentationObject parent) {
        super(true, button_add | button_delete | button_refresh);
        setParentPresentationObject(parent);
        setTitle(res.getString("titleCustomerContracts"));
        table.setDefaultRenderer(Object.class, new InactiveRenderer());
    }

    /** Shows the customer's contracts, read from the server when populate is true. */
    public void setCustomer(Customer customer, boolean populate) {
        this.customer = customer;
        if (populate) {
            populate();
        }
    }

    /** Contracts the customer no longer uses (ended before today) are shown in the inactive color. */
    public void setUseColorForInactive(boolean useColorForInactive) {
        this.useColorForInactive = useColorForInactive;
        table.repaint();
    }

    /** Enables the buttons (public: the hosting dialog calls it when it is activated). */
    public void refreshToolbar() {
        super.refreshToolbar();
    }

    /** Shows the title in the list's own fading label. */
    public void setOneFaddingLabel() {
        setInnerFaddingLabelText(getTitle());
    }

    protected IABSTableModel initTableModel() {
        return new ContractCustomerTableModel();
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        boolean stored = customer != null && customer.getID() > 0;
        setEnabledAddButton(stored);
        return stored ? ProxyAppServer.getInstance().getContractMgr().getAllContractCustomersForCustomer(customer.getID())
                : new ArrayList();
    }

    public void deleteRecord(long id) throws Exception {
        ProxyAppServer.getInstance().getContractMgr().deleteContractCustomer(id);
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    /**
     * Add opens the dialog attaching the customer to a contract; the list is read again then and
     * when the progress window of the attaching job closes.
     */
    protected void openDialog(int mode) throws Exception {
        if (mode == MODE_ADD && customer != null && customer.getID() > 0) {
            new AddContractToCustomerForm(customer).setVisible(true);
            for (Window w : Window.getWindows()) {
                if (w instanceof JGenerationProgress && w.isShowing()) {
                    w.addWindowListener(new WindowAdapter() {
                        public void windowClosed(WindowEvent e) {
                            populate();
                        }
                    });
                }
            }
            populate();
        }
    }

    private class InactiveRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;

        public Component getTableCellRendererComponent(JTable t, Object value, boolean selected, boolean focus, int row, int col) {
            super.getTableCellRendererComponent(t, value, selected, focus, row, col);
            ContractCustomer cc = (ContractCustomer) tableModel.getObjectAt(t.convertRowIndexToModel(row));
            boolean inactive = useColorForInactive && cc != null && cc.getEndDateCustomerContract() != null
                    && cc.getEndDateCustomerContract().before(java.sql.Date.valueOf(java.time.LocalDate.now()));
            if (!selected) {
                setBackground(inactive ? ABSSettings.COLOR_INACTIVE : t.getBackground());
            }
            return this;
        }
    }
}
