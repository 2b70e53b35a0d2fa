/*
 * Provides a dialog that adds a customer to an existing contract for a chosen date range, with
 * options to carry over the contract's purchase orders and price lists. The constructor stores the
 * contract and the two tables to refresh, then fills the read-only contract fields.
 * initializeMainPanel builds the widgets through jbInitComponents and lays them out. Picking a
 * customer or choosing the "selection" option reloads the candidate purchase orders and price
 * lists from the server. actionOk checks the dates and any overlapping contracts, then starts a
 * background thread that runs the server-side add behind a progress dialog and refreshes both
 * tables when it ends.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractPriceList;
import obvatia.bl.customer.ContractPurchaseOrder;
import obvatia.bl.customer.Customer;
import obvatia.callback.CallbackObject;
import obvatia.callback.CallbackThread;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.ABSSelectionDialog;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSRBBtnGroup;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSMultiSelectField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSProcessListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.JGenerationProgress;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The purpose of this class is to allow to input a customer to add to a contract.
 *
 */
@SuppressWarnings("serial")
public class AddCustomerToContractForm extends ABSSelectionDialog {

    /**
     * Loaded in jbInitComponents and also read by the inner table models and the worker thread for
     * their captions and messages, so it must be set before any of them run.
     */
    private ABSResourceBundle res;

    // -----------------------------------------------------------------------
    // -----------------------------------------------------------------------
    // screen components
    private JLabel lblContract;
    private JABSRedisplayField txtContract;
    private JLabel lblContractOwner;
    private JABSRedisplayField txtContractOwner;
    private JLabel lblContractType;
    private JABSRedisplayField txtContractType;
    private JLabel lblContractCustomer;
    /**
     * Search field for the customer being added; the customer it holds drives the purchase order
     * query and the overlap check in actionOk.
     */
    private JABSCustomerSearchField srfContractCustomer;
    private JLabel lblStartDate;
    private JABSDateField dfStartDate;
    private JLabel lblEndDate;
    private JABSDateField dfEndDate;
    private JLabel lblCopyPO;
    /**
     * btnGroupCopyPO and txtContractPurchaseOrders are created only when at least one of the two
     * contract modules is present, so code that reads them checks the module flags or tests for
     * null.
     */
    private ABSRBBtnGroup btnGroupCopyPO;
    private JABSMultiSelectField<ContractPurchaseOrder> txtContractPurchaseOrders;
    private JLabel lblCopyPriceLists;
    private ABSRBBtnGroup btnGroupCopyPriceLists;
    private JABSMultiSelectField<ContractPriceList> txtContractPriceLists;
    // -----------------------------------------------------------------------
    // -----------------------------------------------------------------------

    private Contract contract;
    /**
     * Tables from the calling screen; the worker thread refreshes both after the server call
     * returns.
     */
    private ContractCustomersTable contractCustomersTable;
    private ContractInUseByTable contractInUseByTable;
    /**
     * Set once in jbInitComponents; together with hasContractPO it decides whether the purchase
     * order section is built, laid out and initialised.
     */
    private boolean hasContractManagement;
    private boolean hasContractPO;

    /**
     * Constructor
     * @param contract
     * @param contractCustomersTable 
     * @param contractInUseByTable         
     */
    public AddCustomerToContractForm(Contract contract, ContractCustomersTable contractCustomersTable, ContractInUseByTable contractInUseByTable) {
        // The dialog is parented to the application's main frame.
        super(MainFrame.getInstance(), true);

        this.contract = contract;
        this.contractCustomersTable = contractCustomersTable;
        this.contractInUseByTable = contractInUseByTable;

        // mapObjectToScreen writes into the screen fields, so those components must already exist
        // when the constructor reaches this call.
        mapObjectToScreen(this.contract);
    }

    /**
     * Creates every widget and its listeners; initializeMainPanel calls it before placing
     * anything, so the layout code can assume these fields are set.
     */
    protected void jbInitComponents() {
        res = ABSResourceBundle.getBundle("ContractCustomerAdd_Res");
        setTitle(res.getString("titleContractCustomerAdd"));

        // Defaults to false so a failed module lookup leaves the purchase order section hidden;
        // the error is only logged and no message is shown to the user.
        hasContractManagement = false;
        try {
            hasContractManagement = ProxyAppServer.getInstance()
                    .hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "CONTRACTMANAGEMENT");
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, e.getMessage());
        }

        // Second module checked the same way; either flag being true is enough to show the
        // purchase order section.
        hasContractPO = false;
        try {
            hasContractPO = ProxyAppServer.getInstance()
                    .hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "CONTRACTPO");
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, e.getMessage());
        }

        // -----------------------------------------------------------------------
        // Contract
        // -----------------------------------------------------------------------
        lblContract = new JLabel();
        lblContract.setText(res.getString("lblContract"));
        txtContract = new JABSRedisplayField();
        txtContract.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblContract.setLabelFor(txtContract);

        // -----------------------------------------------------------------------
        // Contract Owner
        // -----------------------------------------------------------------------
        lblContractOwner = new JLabel();
        lblContractOwner.setText(res.getString("lblContractOwner"));
        txtContractOwner = new JABSRedisplayField();
        txtContractOwner.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblContractOwner.setLabelFor(txtContractOwner);

        // -----------------------------------------------------------------------
        // Contract Type
        // -----------------------------------------------------------------------
        lblContractType = new JLabel();
        lblContractType.setText(res.getString("lblContractType"));
        txtContractType = new JABSRedisplayField();
        txtContractType.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblContractType.setLabelFor(txtContractType);

        // -----------------------------------------------------------------------
        // Contract Customer
        // -----------------------------------------------------------------------
        lblContractCustomer = new JLabel();
        lblContractCustomer.setText(res.getString("lblContractCustomer"));
        srfContractCustomer = new JABSCustomerSearchField();
        srfContractCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        srfContractCustomer.setFilterForBUOfCurrentUserGroup(true);

        // Add additional criteria defining when a customer is allowed to be selected in
        // this screen.
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("contractusage", 1, Integer.valueOf(1), 9);
        srfContractCustomer.setAdditionalSelectionCriteria(sc);

        // Marks the customer as mandatory; actionOk also rejects an empty customer with its own
        // message.
        srfContractCustomer.setNotNull(true);
        srfContractCustomer.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // A cleared customer leaves both lists as they are; a newly picked customer
                // reloads both, since the purchase order query depends on that customer's default
                // business unit.
                if (srfContractCustomer.getPersistentObject() != null) {
                    setInitialCollectionForContractPurchaseOrders();
                    setInitialCollectionForContractPriceLists();
                }
            }
        });
        lblContractCustomer.setLabelFor(srfContractCustomer);

        // -----------------------------------------------------------------------
        // Start Date
        // -----------------------------------------------------------------------
        lblStartDate = new JLabel();
        lblStartDate.setText(res.getString("lblStartDate"));
        dfStartDate = new JABSDateField();
        dfStartDate.setNotNull(true);
        lblStartDate.setLabelFor(dfStartDate);

        // -----------------------------------------------------------------------
        // End Date
        // -----------------------------------------------------------------------
        lblEndDate = new JLabel();
        lblEndDate.setText(res.getString("lblEndDate"));
        dfEndDate = new JABSDateField();
        dfEndDate.setNotNull(true);
        lblEndDate.setLabelFor(dfEndDate);

        // The whole purchase order row is skipped when neither module is present, so its fields
        // stay null.
        if (hasContractManagement || hasContractPO) {
            // -----------------------------------------------------------------------
            // Copy purchase orders
            // -----------------------------------------------------------------------
            lblCopyPO = new JLabel();
            lblCopyPO.setText(res.getString("lblCopyPO"));
            btnGroupCopyPO = (new CopyPOBtnGroup()).createABSRBBtnGroup();
            btnGroupCopyPO.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Only SELECTION enables the list and fetches candidates; ALL or NONE disable
                    // and clear it, so no stale picks reach the worker thread.
                    if (btnGroupCopyPO.getSelectedValue() == CopyPOBtnGroup.SELECTION) {
                        // PO listing activable.
                        txtContractPurchaseOrders.setEnabled(true);

                        // Load list of available PO to be associated.
                        setInitialCollectionForContractPurchaseOrders();
                    } else {
                        // PO listing deactivated.
                        txtContractPurchaseOrders.setEnabled(false);
                        txtContractPurchaseOrders.clearField();
                    }
                }
            });
            lblCopyPO.setLabelFor(btnGroupCopyPO);

            // Multi-select field that shows each purchase order by its number, in a single
            // 150-pixel column backed by ContractPurchaseOrdersTableModel.
            txtContractPurchaseOrders = new JABSMultiSelectField<ContractPurchaseOrder>(this, res.getString("txtContractPurchaseOrders")) {

                @Override
                protected String getPersistentObjectAsString(ContractPurchaseOrder contractPurchaseOrder) {
                    return contractPurchaseOrder.getPurchaseOrderNumber();
                }

                @Override
                protected TableColumnModel initTableColumnModel() {
                    TableColumnModel tcm = new DefaultTableColumnModel();
                    tcm.addColumn(new TableColumn(0, 150));  // number
                    return tcm;
                }

                @Override
                protected IABSTableModel initTableModel() {
                    return new ContractPurchaseOrdersTableModel();
                }
            };
            txtContractPurchaseOrders.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        }

        // -----------------------------------------------------------------------
        // Copy price lists
        // -----------------------------------------------------------------------
        lblCopyPriceLists = new JLabel();
        lblCopyPriceLists.setText(res.getString("lblCopyPriceLists"));
        btnGroupCopyPriceLists = (new CopyPriceListsBtnGroup()).createABSRBBtnGroup();
        // Same enable, load and clear pattern as the purchase order group, but the price list
        // section is always built, whatever modules are present.
        btnGroupCopyPriceLists.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (btnGroupCopyPriceLists.getSelectedValue() == CopyPriceListsBtnGroup.SELECTION) {
                    // Price list listing activable.
                    txtContractPriceLists.setEnabled(true);

                    // Load list of available price lists to be associated.
                    setInitialCollectionForContractPriceLists();
                } else {
                    // Price list listing deactivated.
                    txtContractPriceLists.setEnabled(false);
                    txtContractPriceLists.clearField();
                }
            }
        });
        lblCopyPriceLists.setLabelFor(btnGroupCopyPriceLists);

        // Shows each price list through its toString value; only the table model is supplied here,
        // with no column model override.
        txtContractPriceLists = new JABSMultiSelectField<ContractPriceList>(this, res.getString("txtContractPriceLists")) {

            @Override
            protected String getPersistentObjectAsString(ContractPriceList cpl) {
                return cpl.toString();
            }

            @Override
            protected IABSTableModel initTableModel() {
                return new ContractPriceListsTableModel();
            }
        };

        txtContractPriceLists.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    }

    /**
     * This method fetches all Purchase Orders for the current contract and customer and loads
     * them in txtContractPurchaseOrders.
     */
    public void setInitialCollectionForContractPurchaseOrders() {
        // The purchase order field only exists when a contract module is available
        if (txtContractPurchaseOrders == null) {
            // Leaves quietly when the purchase order section was never built, which makes it safe
            // to call from the customer listener in every configuration.
            return;
        }
        // Starts empty so that missing inputs or a server error replace any earlier list with an
        // empty one rather than leaving stale entries.
        ArrayList<ContractPurchaseOrder> contractPurchaseOrders = new ArrayList<ContractPurchaseOrder>();

        try {
            // All four inputs are needed; the query passes the contract id, both dates converted
            // to longs, and the id of the selected customer's default business unit.
            if (contract != null && dfStartDate.getDate() != null && dfEndDate.getDate() != null && srfContractCustomer.getPersistentObject() != null) {
                contractPurchaseOrders = ProxyAppServer.getInstance()
                        .getCustomerMgr()
                        .getAvailableContractPurchaseOrders(
                                contract.getID(), ABSUtil.fromDateToLong(dfStartDate.getSQLDate()),
                                ABSUtil.fromDateToLong(dfEndDate.getSQLDate()),
                                ((Customer) srfContractCustomer.getPersistentObject())
                                        .getDefaultBU().getID());
            }
        } catch (ServerArchipelException exception) {
            // The error is reported to the user and the empty list is still applied below.
            ExceptionHandler.handle(exception);
        }

        // Always replaces the candidate collection, even when it is empty.
        txtContractPurchaseOrders.setInitialCollection(contractPurchaseOrders);
    }

    /**
     * Displays initial collection of price lists on the screen
     */
    public void setInitialCollectionForContractPriceLists() {
        // No null guard is needed because the price list field is always created in
        // jbInitComponents.
        ArrayList<ContractPriceList> contractPriceLists = new ArrayList<>();

        try {
            // Unlike the purchase order query, this one does not depend on the customer: only the
            // contract id and the two dates are sent.
            if (contract != null && dfStartDate.getDate() != null && dfEndDate.getDate() != null) {
                contractPriceLists = ProxyAppServer.getInstance().getCustomerMgr().getAvailableContractPriceLists(contract.getID(),
                        ABSUtil.fromDateToLong(dfStartDate.getSQLDate()), ABSUtil.fromDateToLong(dfEndDate.getSQLDate()));
            }
        } catch (ServerArchipelException e) {
            // A failure is reported to the user; the list is then set to empty.
            ExceptionHandler.handle(e);
        }

        txtContractPriceLists.setInitialCollection(contractPriceLists);
    }

    /**
     * Fills the read-only fields and resets both copy options. The owner field uses the first
     * source present: master agreement, then the owner text, then the contract's customer, shown
     * as number and name. A contract with both a master agreement and a customer therefore shows
     * the master agreement, and with none of the three the owner field stays empty.
     */
    protected void mapObjectToScreen(Contract localContract) {
        txtContract.setText(localContract.getCode(), localContract.getDescription(), true);

        if (localContract.getMasterAgreement() != null) {
            txtContractOwner.setText(localContract.getMasterAgreement().getCode(),
                    localContract.getMasterAgreement().getDescription(), true);
        } else if (localContract.getOwner() != null) {
            txtContractOwner.setText(localContract.getOwner(), true);
        } else if (localContract.getCustomer() != null) {
            // Concatenating with an empty string turns the customer number into text for the code
            // part of the field.
            txtContractOwner.setText(localContract.getCustomer().getNumber() + "", localContract.getCustomer().getName(), true);
        }

        if (localContract.getContractType() != null) {
            txtContractType.setText(localContract.getContractType().getCode(),
                    localContract.getContractType().getDescription(), true);
        }

        // Both copy options start at ALL with their lists disabled, which matches what the radio
        // listeners do for a non-SELECTION choice.
        if (hasContractManagement || hasContractPO) {
            btnGroupCopyPO.setSelectedValue(CopyPOBtnGroup.ALL);
            txtContractPurchaseOrders.setEnabled(false);
        }

        btnGroupCopyPriceLists.setSelectedValue(CopyPriceListsBtnGroup.ALL);
        txtContractPriceLists.setEnabled(false);
    }

    /**
     * Method called when clicking on the OK button.
     */
    @Override
    public boolean actionOk() {
        // Checks run in order and the first failure shows its message and returns false. Take a
        // contract running from day 10 to day 20: a start of day 8 fails the start check; a start
        // of 12 with an end of 25 fails because the end is after the contract end; an end of 11
        // against a start of 12 fails because the end is before the start. Since the start cannot
        // exceed the end and the end cannot exceed the contract end, the start also ends up inside
        // the contract.
        if (srfContractCustomer.getPersistentObject() == null) {
            JOptionPane.showMessageDialog(null, res.getString("msgCustomerNotFilled"),
                    res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (ABSUtil.compareSQLDates(dfStartDate.getSQLDate(), contract.getStartDate()) < 0) {
            JOptionPane.showMessageDialog(null, res.getString("msgStartDate"),
                    res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return false;
        } else if (ABSUtil.compareSQLDates(dfEndDate.getSQLDate(), contract.getStartDate()) < 0
                || ABSUtil.compareSQLDates(dfEndDate.getSQLDate(), contract.getEndDate()) > 0
                || ABSUtil.compareSQLDates(dfEndDate.getSQLDate(), dfStartDate.getSQLDate()) < 0) {
            JOptionPane.showMessageDialog(null, res.getString("msgEndDate"),
                    res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            try {
                // Asks the server for active contracts of the chosen customer within the entered
                // dates and of the same category, passing the current contract's id along with
                // them.
                ArrayList<Contract> contracts = ProxyAppServer.getInstance().getCustomerMgr()
                        .getAllActiveContractAs(srfContractCustomer.getPersistentObject().getID(),
                                ABSUtil.fromDateToLong(dfStartDate.getSQLDate()), ABSUtil.fromDateToLong(dfEndDate.getSQLDate()),
                                contract.getCategory(), contract.getID());

                // Category 1 only warns: a message appears when an overlapping contract has a
                // different customer or master agreement, the loop stops after the first such
                // contract, and processing still continues to the add.
                if (contract.getCategory() == 1) {
                    if (contracts != null && contracts.size() > 0) {
                        for (Contract con : contracts) {
                            if ((con.getCustomer() != null && contract.getCustomer() != null && con.getCustomer().getID() != contract.getCustomer()
                                    .getID())
                                    || (con.getMasterAgreement() != null && contract.getMasterAgreement() != null && con.getMasterAgreement().getID() != contract
                                            .getMasterAgreement().getID())) {
                                JOptionPane.showMessageDialog(null, res.getString("msgCustomerHasAlreadyAContractWarning"), res.getString("msgError"), JOptionPane.WARNING_MESSAGE);
                                break;
                            }
                        }
                    }
                } else {
                    // For every other category any overlapping active contract blocks the add and
                    // the dialog returns false.
                    if (contracts != null && contracts.size() > 0) {
                        JOptionPane.showMessageDialog(null, res.getString("msgCustomerHasAlreadyAContract"),
                                res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
                        return false;
                    }
                }

            } catch (ServerArchipelException e) {
                // A server error here is reported and keeps the dialog open, since the overlap
                // check could not be done.
                ExceptionHandler.handle(e);
                // Returning false here means the add is never started when the overlap check
                // itself failed.
                return false;
            }

            // Captures the current choices and hands them to the worker thread. Without a purchase
            // order section the mode passed is 1, the NONE value, with a null list. An exception
            // while building the thread is reported, but the method still returns true.
            try {
                new ContractCustomerAddThread(contract, (Customer) srfContractCustomer.getPersistentObject(),
                        ABSUtil.fromDateToLong(dfStartDate.getSQLDate()),
                        ABSUtil.fromDateToLong(dfEndDate.getSQLDate()), btnGroupCopyPO == null ? 1 : btnGroupCopyPO.getSelectedValue(),
                        txtContractPurchaseOrders == null ? null : txtContractPurchaseOrders.getSelectedItems(), btnGroupCopyPriceLists.getSelectedValue(),
                        txtContractPriceLists.getSelectedItems(), contractCustomersTable, contractInUseByTable).start();
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }

            return true;
        }

    }

    /**
     * Rows advance only after the last component of each row. Rows run contract 1, owner 2, type
     * 3, customer 4 and dates 5, then the purchase order options on row 6 when present, which puts
     * the price list options on row 6 or row 7.
     */
    @Override
    public void initializeMainPanel() throws Exception {
        jbInitComponents();
        int line = 1;

        mainPanel = new ABSGridBagPanel();

        mainPanel.addComponent(lblContract, line, 1);
        mainPanel.addComponent(txtContract, line++, 2, 5, 1);
        mainPanel.addComponent(lblContractOwner, line, 1);
        mainPanel.addComponent(txtContractOwner, line++, 2, 5, 1);
        mainPanel.addComponent(lblContractType, line, 1);
        mainPanel.addComponent(txtContractType, line++, 2, 5, 1);
        mainPanel.addComponent(lblContractCustomer, line, 1);
        mainPanel.addComponent(srfContractCustomer, line++, 2, 5, 1);
        mainPanel.addComponent(lblStartDate, line, 1);
        // Start and end dates share row 5, each spanning two columns, with the end-date label at
        // column 4.
        mainPanel.addComponent(dfStartDate, line, 2, 2, 1);
        mainPanel.addComponent(lblEndDate, line, 4);
        mainPanel.addComponent(dfEndDate, line++, 5, 2, 1);

        if (hasContractManagement || hasContractPO) {
            mainPanel.addComponent(lblCopyPO, line, 1);
            // Nested panel that puts the three radio buttons and the purchase order list side by
            // side in one cell spanning five columns.
            ABSGridBagPanel mainPanelCopyPO = new ABSGridBagPanel();
            mainPanelCopyPO.addComponent(btnGroupCopyPO.getRBButton(CopyPOBtnGroup.ALL), 1, 1);
            mainPanelCopyPO.addComponent(btnGroupCopyPO.getRBButton(CopyPOBtnGroup.NONE), 1, 2);
            mainPanelCopyPO.addComponent(btnGroupCopyPO.getRBButton(CopyPOBtnGroup.SELECTION), 1, 3);
            mainPanelCopyPO.addComponent(txtContractPurchaseOrders, 1, 4);
            mainPanel.addComponent(mainPanelCopyPO, line++, 2, 5, 1);
        }

        mainPanel.addComponent(lblCopyPriceLists, line, 1);
        ABSGridBagPanel mainPanelCopyPriceLists = new ABSGridBagPanel();;
        mainPanelCopyPriceLists.addComponent(btnGroupCopyPriceLists.getRBButton(CopyPriceListsBtnGroup.ALL), 1, 1);
        mainPanelCopyPriceLists.addComponent(btnGroupCopyPriceLists.getRBButton(CopyPriceListsBtnGroup.NONE), 1, 2);
        mainPanelCopyPriceLists.addComponent(btnGroupCopyPriceLists.getRBButton(CopyPriceListsBtnGroup.SELECTION), 1, 3);
        mainPanelCopyPriceLists.addComponent(txtContractPriceLists, 1, 4);
        mainPanel.addComponent(mainPanelCopyPriceLists, line++, 2, 5, 1);
    }

    /**
     * Radio model for the purchase order copy mode; each option value equals its array index (ALL
     * 0, NONE 1, SELECTION 2), and that integer is what reaches the server call.
     */
    private class CopyPOBtnGroup extends ABSRBBtnGroupModel {

        public static final int ALL = 0;
        public static final int NONE = 1;
        public static final int SELECTION = 2;

        public CopyPOBtnGroup() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("ContractCustomerAdd_Res");
            optionValues = new int[3];
            optionText = new String[3];

            optionValues[0] = ALL;
            optionText[0] = res.getString("rbAll");

            optionValues[1] = NONE;
            optionText[1] = res.getString("rbNone");

            optionValues[2] = SELECTION;
            optionText[2] = res.getString("rbSelection");
        }
    }

    /**
     * Same three values and captions as the purchase order group; the listeners and
     * mapObjectToScreen compare against this class's constants.
     */
    private class CopyPriceListsBtnGroup extends ABSRBBtnGroupModel {

        public static final int ALL = 0;
        public static final int NONE = 1;
        public static final int SELECTION = 2;

        public CopyPriceListsBtnGroup() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("ContractCustomerAdd_Res");
            optionValues = new int[3];
            optionText = new String[3];

            optionValues[0] = ALL;
            optionText[0] = res.getString("rbAll");

            optionValues[1] = NONE;
            optionText[1] = res.getString("rbNone");

            optionValues[2] = SELECTION;
            optionText[2] = res.getString("rbSelection");
        }
    }

    /**
     * Runs the server-side add off the caller's thread. Its constructor runs on the thread that
     * calls new, so the progress dialog and its callback thread are started before start() is
     * called. It is a daemon thread, so it does not keep the JVM alive on its own.
     */
    private class ContractCustomerAddThread extends Thread implements ABSProcessListener {

        private Contract contract = null;
        private Customer customer = null;
        /**
         * The -1 and null starting values are always overwritten by the constructor.
         */
        private long dfStartDateLong = -1;
        private long dfEndDateLong = -1;
        private int rbCopyPOSelected = -1;
        private ArrayList<ContractPurchaseOrder> contractPurchaseOrders = null;
        private int rbCopyPriceListSelected = -1;
        private ArrayList<ContractPriceList> contractPriceLists = null;
        JGenerationProgress progressDlg;
        private ContractCustomersTable contractCustomersTable;
        private ContractInUseByTable contractInUseByTable;

        ContractCustomerAddThread(Contract contract, Customer customer, long dfStartDateLong,
                long dfEndDateLong, int rbCopyPOSelected,
                ArrayList<ContractPurchaseOrder> contractPurchaseOrders,
                int rbCopyPriceListSelected,
                ArrayList<ContractPriceList> contractPriceLists, ContractCustomersTable contractCustomersTable, ContractInUseByTable contractInUseByTable) throws RemoteException {
            super();
            setDaemon(true);

            this.contract = contract;
            this.customer = customer;
            this.dfStartDateLong = dfStartDateLong;
            this.dfEndDateLong = dfEndDateLong;
            this.rbCopyPOSelected = rbCopyPOSelected;
            this.contractPurchaseOrders = contractPurchaseOrders;
            this.rbCopyPriceListSelected = rbCopyPriceListSelected;
            this.contractPriceLists = contractPriceLists;
            this.contractCustomersTable = contractCustomersTable;
            this.contractInUseByTable = contractInUseByTable;

            // Shows the progress dlg and starts the callback thread that feeds it.
            progressDlg = new JGenerationProgress(res.getString("titleAddNewCustomerToContract"),
                    false, true, true);

            progressDlg.setSize(600, 300);
            progressDlg.setVisible(true);

            progressDlg.addABSProcessListener(this);

            // The callback object is named after this thread's hash code, and the same object is
            // passed to both the dialog and the server call, so server progress reaches the dialog
            // through CallbackThread.
            CallbackObject callbackObj = new CallbackObject(this.hashCode() + "");
            progressDlg.setCallbackObject(callbackObj);

            CallbackThread callbackThread = new CallbackThread(progressDlg, callbackObj);
            callbackThread.start();
        }

        @Override
        public void run() {
            try {
                // The callback object is read back from the progress dialog so the server reports
                // to the same object the callback thread is listening on.
                ProxyAppServer.getInstance().getCustomerMgr()
                        .processAddCustomerToContract(progressDlg.getCallbackObject(),
                                contract, customer, dfStartDateLong, dfEndDateLong, rbCopyPOSelected,
                                contractPurchaseOrders, rbCopyPriceListSelected, contractPriceLists);
            } catch (Exception ex) {
                // A failure is shown in a dialog, and control still falls through to the table
                // refreshes.
                ExceptionHandler.handleWithDialog(ex,
                        res.getString("msgFailed_to_terminate"));
            }

            // Both tables refresh after success or failure, and these calls are made from this
            // worker thread.
            contractCustomersTable.actionRefreshGrid();
            contractInUseByTable.actionRefresh();
        }

        /**
         * Both listener callbacks are intentionally empty; the thread registers itself only
         * because the dialog's listener interface requires it.
         */
        @Override
        public void processStarted() {

        }

        @Override
        public void processFinished() {

        }
    }

    /**
     * Table behind the purchase order picker: one String column holding the purchase order number;
     * other column indexes return null.
     */
    private class ContractPurchaseOrdersTableModel extends ABSPOTableModel {

        public ContractPurchaseOrdersTableModel() {
        }

        @Override
        public int getColumnCount() {
            return 1;
        }

        @Override
        public Object getValueAt(int row, int col) {
            ContractPurchaseOrder sc = (ContractPurchaseOrder) getObjectAt(row);

            switch (col) {
                case 0:
                    return sc.getPurchaseOrderNumber();

                default:
                    return null;
            }
        }

        @Override
        public String getColumnName(int col) {
            switch (col) {
                case 0:
                    return res.getString("colPurchaseOrderNumber");

                default:
                    return null;
            }
        }

        @Override
        public Class<?> getColumnClass(int col) {
            return String.class;
        }
    }

    private class ContractPriceListsTableModel extends ABSPOTableModel {

        public ContractPriceListsTableModel() {
        }

        @Override
        public int getColumnCount() {
            return 2;
        }

        @Override
        public Object getValueAt(int row, int col) {
            // Each row is a ContractPriceList; both columns read from its general price list,
            // which must therefore be set on every row.
            ContractPriceList sc = (ContractPriceList) getObjectAt(row);

            switch (col) {
                case 0:
                    return sc.getGeneralPriceList().getCode();

                case 1:
                    return sc.getGeneralPriceList().getPriceType();

                default:
                    return null;
            }
        }

        @Override
        public String getColumnName(int col) {
            switch (col) {
                case 0:
                    return res.getString("colPriceList");

                case 1:
                    return res.getString("colPriceType");

                default:
                    return null;
            }
        }

        @Override
        public Class<?> getColumnClass(int col) {
            // The price type column is declared as Integer so the table treats it as a number; any
            // other index falls back to String.
            switch (col) {
                case 0:
                    return String.class;
                case 1:
                    // Column for the price types
                    return Integer.class;
                default:
                    return String.class;
            }
        }
    }
}
