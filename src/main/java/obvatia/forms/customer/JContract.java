/*
 * Edits one contract. jbInit builds a header grid and four tabbed tables. mapObjectToScreen and
 * mapScreenToObject copy the contract's fields in each direction, and load, create, store and
 * remove call the contract manager. Each mapping to the screen first reloads the user group,
 * contract type and currency lists, then fills the fields and repopulates all four tables. The
 * components button opens a tree dialog on a CompliancyDelegate holding the contract's compliancy
 * customers; mapping enables it only for a contract whose ID is above zero.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.billing.Currency;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractType;
import obvatia.forms.MainFrame;
import obvatia.forms.TreeDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.AbsTreeDialogListBuilder;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTextField;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;

/**
 * Form of a contract: its header (code, description, owner, period, category, maintaining user
 * group), its components (the tree of contract component forms), its customers, the purchase
 * orders its customers use, its price lists and its products (each opening the tree of contract product forms).
 */
public class JContract extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private ABSResourceBundle res;
    private JLabel lblCode;
    private JABSStringTextField txtCode;
    private JLabel lblDescription;
    private JABSTextField txtDescription;
    private JLabel lblOwner;
    private JABSTextField txtOwner;
    private JLabel lblStartDate;
    private JABSDateField dfStartDate;
    private JLabel lblEndDate;
    private JABSDateField dfEndDate;
    private JLabel lblCategory;
    private JABSNumberTextField txtCategory;
    private JLabel lblUserGroup;
    private JABSComboBox cmbUserGroup;
    private JLabel lblContractType;
    private JABSComboBox cmbContractType;
    private JLabel lblCurrency;
    private JABSComboBox cmbCurrency;
    private JABSButton btnComponents;
    private ContractCustomersTable contractCustomersTable;
    private ContractInUseByTable contractInUseByTable;
    private ContractProductsTable contractProductsTable;
    private ContractPriceListsTable contractPriceListsTable;

    public JContract() {
        // The form starts on a new contract that has no ID yet.
        setCurrentObject(new Contract());
    }

    protected void jbInit() {
        // res is kept in a field because openComponents also reads it for the dialog title.
        res = ABSResourceBundle.getBundle("Contract_Res");
        lblCode = new JLabel(res.getString("lblCode"));
        txtCode = new JABSStringTextField();
        txtCode.setName("txtCode");
        txtCode.setUppercase(true);
        txtCode.setNotNull(true);
        txtCode.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblDescription = new JLabel(res.getString("lblDescription"));
        txtDescription = new JABSTextField();
        txtDescription.setName("txtDescription");
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblOwner = new JLabel(res.getString("lblContractOwner"));
        txtOwner = new JABSTextField();
        txtOwner.setName("txtOwner");
        txtOwner.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblStartDate = new JLabel(res.getString("lblStartOfContract"));
        dfStartDate = new JABSDateField();
        dfStartDate.setName("dfStartDate");
        dfStartDate.setNotNull(true);
        lblEndDate = new JLabel(res.getString("lblEndOfContract"));
        dfEndDate = new JABSDateField();
        dfEndDate.setName("dfEndDate");
        dfEndDate.setNotNull(true);
        lblCategory = new JLabel(res.getString("lblCategory"));
        txtCategory = new JABSNumberTextField();
        txtCategory.setName("txtCategory");
        txtCategory.setPreferredSize(ABSGridBagPanel.TINY_FIELD);
        lblUserGroup = new JLabel(res.getString("lblUserGroup"));
        cmbUserGroup = new JABSComboBox(new UserGroupComboModel());
        cmbUserGroup.setName("cmbUserGroup");
        cmbUserGroup.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        lblContractType = new JLabel(res.getString("lblContractTypeDescr"));
        cmbContractType = new JABSComboBox(new ContractTypeComboModel());
        cmbContractType.setName("cmbContractType");
        cmbContractType.setNotNull(true);
        cmbContractType.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        lblCurrency = new JLabel(res.getString("lblCurrency"));
        cmbCurrency = new JABSComboBox(new CurrencyComboModel());
        cmbCurrency.setName("cmbCurrency");
        cmbCurrency.setNotNull(true);
        cmbCurrency.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        btnComponents = new JABSButton();
        btnComponents.setText(res.getString("btnComponents"));
        btnComponents.setName("btnComponents");
        // The button calls openComponents, which itself returns early for a contract that has no
        // ID.
        btnComponents.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openComponents();
            }
        });
        contractCustomersTable = new ContractCustomersTable(this);
        contractInUseByTable = new ContractInUseByTable(this);
        // The customers table is given the purchase order table; both must exist before the link
        // is made.
        contractCustomersTable.setContractInUseByTable(contractInUseByTable);
        contractProductsTable = new ContractProductsTable(this);
        contractPriceListsTable = new ContractPriceListsTable(this);

        ABSGridBagPanel header = new ABSGridBagPanel();
        // line advances with the last component of each row, giving six header rows.
        int line = 1;
        header.addComponent(lblCode, line, 1);
        header.addComponent(txtCode, line, 2);
        header.addComponent(btnComponents, line++, 4);
        header.addComponent(lblDescription, line, 1);
        header.addComponent(txtDescription, line++, 2, 3, 1);
        header.addComponent(lblOwner, line, 1);
        header.addComponent(txtOwner, line++, 2, 3, 1);
        header.addComponent(lblStartDate, line, 1);
        header.addComponent(dfStartDate, line, 2);
        header.addComponent(lblEndDate, line, 3);
        header.addComponent(dfEndDate, line++, 4);
        header.addComponent(lblCategory, line, 1);
        header.addComponent(txtCategory, line, 2);
        header.addComponent(lblUserGroup, line, 3);
        header.addComponent(cmbUserGroup, line++, 4);
        header.addComponent(lblCurrency, line, 1);
        header.addComponent(cmbCurrency, line, 2);
        header.addComponent(lblContractType, line, 3);
        header.addComponent(cmbContractType, line++, 4);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab(res.getString("tabCustomers"), contractCustomersTable);
        tabs.addTab(res.getString("tabPurchaseOrders"), contractInUseByTable);
        tabs.addTab(res.getString("tabProducts"), contractProductsTable);
        tabs.addTab(res.getString("tabPriceLists"), contractPriceListsTable);
        setLayout(new BorderLayout());
        add(header, BorderLayout.NORTH);
        add(tabs, BorderLayout.CENTER);
    }

    protected void mapObjectToScreen(PersistentObject po) {
        Contract contract = (Contract) po;
        // The combo lists are reloaded before any item is selected, so the selections below are
        // made against the current lists.
        refreshUserGroups();
        txtCode.setText(contract.getCode());
        txtDescription.setText(contract.getDescription());
        txtOwner.setText(contract.getOwner());
        dfStartDate.setDate(contract.getStartDate());
        dfEndDate.setDate(contract.getEndDate());
        txtCategory.setValue(contract.getCategory());
        cmbUserGroup.setSelectedItem(contract.getUserGroup());
        // a new contract starts in the first currency and type
        cmbContractType.setSelectedItem(contract.getContractType() != null || cmbContractType.getItemCount() == 0
                ? contract.getContractType() : cmbContractType.getItemAt(0));
        // Same rule for the currency: the contract's own value if set or if the list is empty,
        // otherwise the first currency.
        cmbCurrency.setSelectedItem(contract.getCurrency() != null || cmbCurrency.getItemCount() == 0 ? contract.getCurrency()
                : cmbCurrency.getItemAt(0));
        // An ID above zero marks a contract already created on the server; only then can its
        // components be opened.
        boolean stored = contract.getID() > 0;
        btnComponents.setEnabled(stored);
        contractCustomersTable.populate();
        contractInUseByTable.populate();
        contractProductsTable.populate();
        contractPriceListsTable.populate();
    }

    protected void mapScreenToObject(PersistentObject po) {
        Contract contract = (Contract) po;
        contract.setCode(txtCode.getText());
        contract.setDescription(txtDescription.getText());
        // An empty owner is stored as null rather than as an empty string.
        contract.setOwner(txtOwner.getText() == null || txtOwner.getText().length() == 0 ? null : txtOwner.getText());
        contract.setStartDate(dfStartDate.getSQLDate());
        contract.setEndDate(dfEndDate.getSQLDate());
        contract.setCategory((int) txtCategory.getValue());
        contract.setUserGroup((UserGroup) cmbUserGroup.getSelectedItem());
        contract.setCurrency((Currency) cmbCurrency.getSelectedItem());
        contract.setContractType((ContractType) cmbContractType.getSelectedItem());
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getContractMgr().genericLoad(id, Contract.class);
    }

    public void create() throws Exception {
        // genericCreate returns the new ID, which is written back so the contract counts as stored
        // from then on.
        getCurrentObject().setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(getCurrentObject()));
        // Enabled directly, since the contract now has an ID and no remap follows.
        btnComponents.setEnabled(true);
        // The tables are repopulated for the contract's new ID.
        contractCustomersTable.populate();
        contractProductsTable.populate();
        contractPriceListsTable.populate();
    }

    public void store() throws Exception {
        ProxyAppServer.getInstance().getContractMgr().genericUpdate(getCurrentObject());
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getContractMgr().genericDelete(getCurrentObject().getID(), Contract.class);
    }

    /** Opens the tree of the contract's components, with the contract's compliancy rules. */
    public void openComponents() {
        Contract contract = (Contract) getCurrentObject();
        // Returns when there is no contract or it has no ID yet.
        if (contract == null || contract.getID() <= 0) {
            return;
        }
        // The delegate gets the form's mode and access level; the dialog gets the same access
        // level.
        CompliancyDelegate delegate = new CompliancyDelegate(contract, getMode(), getAccessLevel());
        // If loading the customers fails, the error is handled and the dialog still opens, without
        // customers set on the delegate.
        try {
            // the contract's customers with their values of the contract's attributes
            delegate.setAllCustomers(ProxyAppServer.getInstance().getContractMgr().getAllCompliancyCustomersForContract(contract.getID()));
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        // The title joins the bundle text and the contract code with a space.
        TreeDialog dialog = new TreeDialog(MainFrame.getInstance(), res.getString("titleContractComponents") + " " + contract.getCode(),
                AbsTreeDialogListBuilder.getAllDialogForTreeDialogType(AbsTreeDialogListBuilder.TreeDialogType.CONTRACT_COMPONENTS),
                getAccessLevel(), delegate);
        // Mode 3 is passed on as it is; every other mode opens the tree in mode 2.
        dialog.open(contract, getMode() == 3 ? 3 : 2);
    }

    private void refreshUserGroups() {
        // One try covers all three loads, so a failure in one stops the lists after it from being
        // reloaded; e.g. a failing user group load leaves the type and currency lists as they
        // were.
        try {
            ((UserGroupComboModel) cmbUserGroup.getModel()).setDataArray(
                    ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, UserGroup.class));
            ((ContractTypeComboModel) cmbContractType.getModel()).setDataArray(
                    ProxyAppServer.getInstance().getContractMgr().genericGetAll(null, ContractType.class));
            ((CurrencyComboModel) cmbCurrency.getModel()).setDataArray(
                    ProxyAppServer.getInstance().getBillingMgr().genericGetAll(null, Currency.class));
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    /** The contract types: code and description. */
    static class ContractTypeComboModel extends ABSCodeDescriptionTableModel {

        private static final long serialVersionUID = 1L;

        ContractTypeComboModel() {
            // Starts empty; refreshUserGroups fills it through setDataArray.
            super(new ArrayList());
        }

        public Object getValueAt(int row, int col) {
            ContractType type = (ContractType) getObjectAt(row);
            // Column 0 is the type's code and any other column its description.
            return col == 0 ? type.getCode() : type.getDescription();
        }
    }

    /** The currencies: code and description. */
    static class CurrencyComboModel extends ABSCodeDescriptionTableModel {

        private static final long serialVersionUID = 1L;

        CurrencyComboModel() {
            // Starts empty until refreshUserGroups loads the currencies.
            super(new ArrayList());
        }

        public Object getValueAt(int row, int col) {
            Currency currency = (Currency) getObjectAt(row);
            // Column 0 is the currency code and any other column its description.
            return col == 0 ? currency.getCode() : currency.getDescription();
        }
    }

    /** The user groups: name and description. */
    static class UserGroupComboModel extends ABSCodeDescriptionTableModel {

        private static final long serialVersionUID = 1L;

        UserGroupComboModel() {
            // Starts empty until refreshUserGroups loads the user groups.
            super(new ArrayList());
        }

        public Object getValueAt(int row, int col) {
            UserGroup group = (UserGroup) getObjectAt(row);
            // Column 0 is the group name and any other column its description.
            return col == 0 ? group.getGroupName() : group.getDescription();
        }
    }
}
