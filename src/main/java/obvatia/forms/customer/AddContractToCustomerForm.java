/*
 * Modal dialog that attaches a chosen contract to one customer for a start and end date,
 * optionally copying the contract's purchase orders and price lists. The constructor fills the
 * screen through mapObjectToScreen, which expects the components built by jbInitComponents (called
 * from initializeMainPanel) to already exist. Picking a contract refreshes the owner and type
 * display and reloads the purchase orders and price lists the server offers for that contract and
 * date range. actionOk checks the dates against the contract and the customer, asks the server for
 * overlapping active contracts, and then hands all captured values to a daemon thread that runs
 * the server-side add while a progress dialog receives callbacks. The purchase order section
 * exists only when the current plant has one of two contract modules.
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
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AddContractToCustomerForm extends ABSSelectionDialog {
    /**
     * Loaded in jbInitComponents; also read by the inner table models and the add thread for
     * column names and messages.
     */
    private ABSResourceBundle res;
    private JLabel lblCustomer;
    private JABSRedisplayField txtCustomer;
    private JLabel lblContract;
    /**
     * Whatever persistent object this field holds is cast to Contract throughout the dialog.
     */
    private JABSContractSearchField srfContract;
    private JLabel lblContractOwner;
    private JABSRedisplayField txtContractOwner;
    private JLabel lblContractType;
    private JABSRedisplayField txtContractType;
    private JLabel lblStartDate;
    private JABSDateField dfStartDate;
    private JLabel lblEndDate;
    private JABSDateField dfEndDate;
    private JLabel lblCopyPO;
    /**
     * Created only when a contract module flag is set; otherwise it stays null, and actionOk
     * substitutes a fixed value for it.
     */
    private ABSRBBtnGroup btnGroupCopyPO;
    /**
     * Null when the PO section is not built, which setInitialCollectionForContractPurchaseOrders
     * and actionOk both check.
     */
    private JABSMultiSelectField<ContractPurchaseOrder> txtContractPurchaseOrders;
    private JLabel lblCopyPriceLists;
    private ABSRBBtnGroup btnGroupCopyPriceLists;
    private JABSMultiSelectField<ContractPriceList> txtContractPriceLists;


    /**
     * Its ID filters the contract search, its default business unit ID scopes the PO lookup, and
     * its active and inactive dates bound the allowed date range.
     */
    private Customer customer;

    /**
     * Both flags stay false if the module lookup throws, because the exception is only logged.
     */
    private boolean hasContractManagement;
    private boolean hasContractPO;

    public AddContractToCustomerForm(Customer customer) {
        super(MainFrame.getInstance(), true);
        this.customer = customer;
        mapObjectToScreen(this.customer);
    }

    protected void jbInitComponents() {
        res = ABSResourceBundle.getBundle("ContractCustomerAdd_Res");
        setTitle(res.getString("titleContractCustomerAdd"));

        // Reset before the lookup so that a failed call leaves the flag false rather than holding
        // an earlier value.
        hasContractManagement = false;

        try {
            // Module availability is asked for the plant of the current business unit, not for the
            // customer being edited.
            hasContractManagement = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "CONTRACTMANAGEMENT");
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, e.getMessage());
        }

        hasContractPO = false;

        try {
            hasContractPO = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "CONTRACTPO");
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, e.getMessage());
        }

        // Customer number and name
        lblCustomer = new JLabel();
        lblCustomer.setText(res.getString("lblContractCustomer"));
        txtCustomer = new JABSRedisplayField();
        txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblCustomer.setLabelFor(txtCustomer);

        lblContract = new JLabel();
        lblContract.setText(res.getString("lblContract"));
        srfContract = new JABSContractSearchField();
        srfContract.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        // The contract is not enforced at field level; actionOk reports a missing contract with
        // its own message instead.
        srfContract.setNotNull(false);
        srfContract.setUppercase(true);
        srfContract.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Contract contract = (Contract) srfContract.getPersistentObject();
                if (contract != null) {
                    // Both displays are cleared first so values from a previously chosen contract
                    // do not linger when the new one lacks an owner or a type.
                    txtContractOwner.clearField();
                    txtContractType.clearField();
                    // Owner precedence is master agreement, then the owner text, then the
                    // contract's customer; the first non-null one wins, so a contract with both a
                    // master agreement and a customer shows the master agreement code.
                    if (contract.getMasterAgreement() != null)
                        txtContractOwner.setText(contract.getMasterAgreement().getCode(), contract.getMasterAgreement().getDescription(), true);
                    else if (contract.getOwner() != null)
                        txtContractOwner.setText(contract.getOwner(), true);
                    else if (contract.getCustomer() != null)
                        txtContractOwner.setText(contract.getCustomer().getNumber() + "", contract.getCustomer().getName(), true);
                    if (contract.getContractType() != null)
                        txtContractType.setText(contract.getContractType().getCode(), contract.getContractType().getDescription(), true);
                } else {
                    txtContractOwner.clearField();
                    txtContractType.clearField();
                }
                // Runs even when the contract was cleared; the loaders then find no contract and
                // install empty collections, removing choices that belonged to the old contract.
                setInitialCollectionForContractPurchaseOrders();
                setInitialCollectionForContractPriceLists();
            }
        });
        lblContract.setLabelFor(srfContract);

        lblContractOwner = new JLabel();
        lblContractOwner.setText(res.getString("lblContractOwner"));
        txtContractOwner = new JABSRedisplayField();
        txtContractOwner.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblContractOwner.setLabelFor(txtContractOwner);

        lblContractType = new JLabel();
        lblContractType.setText(res.getString("lblContractType"));
        txtContractType = new JABSRedisplayField();
        txtContractType.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
        lblContractType.setLabelFor(txtContractType);

        // Start date
        lblStartDate = new JLabel();
        lblStartDate.setText(res.getString("lblStartDate"));
        dfStartDate = new JABSDateField();
        // Both dates are mandatory, since validation and the server lookups all need them.
        dfStartDate.setNotNull(true);
        lblStartDate.setLabelFor(dfStartDate);

        // End date
        lblEndDate = new JLabel();
        lblEndDate.setText(res.getString("lblEndDate"));
        dfEndDate = new JABSDateField();
        dfEndDate.setNotNull(true);
        lblEndDate.setLabelFor(dfEndDate);

        // Copy PO and selection
        if (hasContractManagement || hasContractPO) {
            lblCopyPO = new JLabel();
            lblCopyPO.setText(res.getString("lblCopyPO"));
            btnGroupCopyPO = new CopyPOBtnGroup().createABSRBBtnGroup();
            btnGroupCopyPO.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Value 2 is the rbSelection option; only then can the user pick individual
                    // orders, and the list is reloaded so it reflects the current contract and
                    // dates. Any other choice disables the field and drops earlier picks.
                    if (btnGroupCopyPO.getSelectedValue() == 2) {
                        txtContractPurchaseOrders.setEnabled(true);
                        setInitialCollectionForContractPurchaseOrders();
                    } else {
                        txtContractPurchaseOrders.setEnabled(false);
                        txtContractPurchaseOrders.clearField();
                    }
                }
            });
            lblCopyPO.setLabelFor(btnGroupCopyPO);
            // Orders are shown and listed by their purchase order number in a single 150-pixel
            // column backed by ContractPurchaseOrdersTableModel.
            txtContractPurchaseOrders = new JABSMultiSelectField<ContractPurchaseOrder>(this, res.getString("txtContractPurchaseOrders")) {
                protected String getPersistentObjectAsString(ContractPurchaseOrder contractPurchaseOrder) {
                    return contractPurchaseOrder.getPurchaseOrderNumber();
                }

                protected TableColumnModel initTableColumnModel() {
                    TableColumnModel tcm = new DefaultTableColumnModel();
                    tcm.addColumn(new TableColumn(0, 150));
                    return tcm;
                }

                protected IABSTableModel initTableModel() {
                    return new ContractPurchaseOrdersTableModel();
                }
            };
            txtContractPurchaseOrders.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        }

        // Copy pricelist
        lblCopyPriceLists = new JLabel();
        lblCopyPriceLists.setText(res.getString("lblCopyPriceLists"));
        btnGroupCopyPriceLists = new CopyPriceListsBtnGroup().createABSRBBtnGroup();
        btnGroupCopyPriceLists.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Same rule as the PO group: value 2 enables and reloads the price list picker,
                // other values disable and clear it.
                if (btnGroupCopyPriceLists.getSelectedValue() == 2) {
                    txtContractPriceLists.setEnabled(true);
                    setInitialCollectionForContractPriceLists();
                } else {
                    txtContractPriceLists.setEnabled(false);
                    txtContractPriceLists.clearField();
                }
            }
        });
        lblCopyPriceLists.setLabelFor(btnGroupCopyPriceLists);
        // Unlike the PO field, no column model is supplied here, and each price list is rendered
        // through its toString.
        txtContractPriceLists = new JABSMultiSelectField<ContractPriceList>(this, res.getString("txtContractPriceLists")) {
            protected String getPersistentObjectAsString(ContractPriceList cpl) {
                return cpl.toString();
            }

            protected IABSTableModel initTableModel() {
                return new ContractPriceListsTableModel();
            }
        };
        txtContractPriceLists.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
    }

    public void setInitialCollectionForContractPurchaseOrders() {
        // The purchase order field only exists when a contract module is available
        if (txtContractPurchaseOrders == null) {
            return;
        }
        ArrayList<ContractPurchaseOrder> contractPurchaseOrders = new ArrayList<ContractPurchaseOrder>();
        try {
            // The server is queried only when contract, both dates and the customer are present;
            // otherwise the empty list is installed, which empties the picker.
            if (srfContract.getPersistentObject() != null && dfStartDate.getDate() != null && dfEndDate.getDate() != null && this.customer != null) {
                // Dates travel as longs via ABSUtil, and the customer's default business unit
                // narrows which orders are offered.
                contractPurchaseOrders = ProxyAppServer.getInstance().getCustomerMgr().getAvailableContractPurchaseOrders(srfContract.getPersistentObject().getID(),
                                                                                                                          ABSUtil.fromDateToLong(dfStartDate.getSQLDate()),
                                                                                                                          ABSUtil.fromDateToLong(dfEndDate.getSQLDate()),
                                                                                                                          this.customer.getDefaultBU().getID());
            }
        } catch (ServerArchipelException exception) {
            // After a server error the exception is handled and the empty list is still installed
            // below.
            ExceptionHandler.handle(exception);
        }
        // Always reached, so the picker ends up holding either the server result or an empty list.
        txtContractPurchaseOrders.setInitialCollection(contractPurchaseOrders);
    }

    /**
     * Same flow as the PO loader but without the customer or business unit; the price list field
     * is always built, so no null guard is needed.
     */
    public void setInitialCollectionForContractPriceLists() {
        ArrayList<ContractPriceList> contractPriceLists = new ArrayList<ContractPriceList>();
        try {
            if (srfContract.getPersistentObject() != null && dfStartDate.getDate() != null && dfEndDate.getDate() != null) {
                contractPriceLists = ProxyAppServer.getInstance().getCustomerMgr().getAvailableContractPriceLists(srfContract.getPersistentObject().getID(),
                                                                                                                  ABSUtil.fromDateToLong(dfStartDate.getSQLDate()),
                                                                                                                  ABSUtil.fromDateToLong(dfEndDate.getSQLDate()));
            }
        } catch (ServerArchipelException e) {
            ExceptionHandler.handle(e);
        }
        txtContractPriceLists.setInitialCollection(contractPriceLists);
    }

    protected void mapObjectToScreen(Customer customer) {
        txtCustomer.setText(customer.getNumber() + "", customer.getName(), true);
        SelectionCriteria sc = new SelectionCriteria();
        // Restricts the contract search to entries matching this customer's ID through the named
        // filter condition.
        sc.addCondition("masterAgreementFilterForAddContractToCustomer", 1, Long.valueOf(customer.getID()), 9);
        srfContract.setAdditionalSelectionCriteria(sc);
        // Both copy groups start on value 0 (the rbAll option) with their pickers disabled,
        // matching what the button listeners do for any value other than 2.
        if (hasContractManagement || hasContractPO) {
            btnGroupCopyPO.setSelectedValue(0);
            txtContractPurchaseOrders.setEnabled(false);
        }
        btnGroupCopyPriceLists.setSelectedValue(0);
        txtContractPriceLists.setEnabled(false);
    }

    /**
     * Returns false after showing an error or server failure, and true once the add thread has
     * been started; a failure while creating that thread is handled but still returns true.
     */
    public boolean actionOk() {
        if (srfContract.getPersistentObject() == null) {
            JOptionPane.showMessageDialog(null, res.getString("msgContractNotFilled"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return false;
        } else if ((ABSUtil.compareSQLDates(dfStartDate.getSQLDate(), ((Contract) srfContract.getPersistentObject()).getStartDate()) < 0) || (ABSUtil.compareSQLDates(dfStartDate.getSQLDate(), this.customer.getDateActive()) < 0)) {
            JOptionPane.showMessageDialog(null, res.getString("msgStartDate"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return false;
        } else if ((ABSUtil.compareSQLDates(dfEndDate.getSQLDate(), ((Contract) srfContract.getPersistentObject()).getStartDate()) < 0) || (ABSUtil.compareSQLDates(dfEndDate.getSQLDate(), ((Contract) srfContract.getPersistentObject()).getEndDate()) > 0) ||
                   (ABSUtil.compareSQLDates(dfEndDate.getSQLDate(), this.customer.getDateInactive()) > 0) || (ABSUtil.compareSQLDates(dfEndDate.getSQLDate(), dfStartDate.getSQLDate()) < 0)) {
            JOptionPane.showMessageDialog(null, res.getString("msgEndDate"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            try {
                Contract contract = (Contract) srfContract.getPersistentObject();
                // Asks for the customer's active contracts overlapping the chosen range with the
                // same category, passing the selected contract's ID along.
                ArrayList<Contract> contracts = ProxyAppServer.getInstance().getCustomerMgr().getAllActiveContractAs(this.customer.getID(), ABSUtil.fromDateToLong(dfStartDate.getSQLDate()),
                                                                                                                     ABSUtil.fromDateToLong(dfEndDate.getSQLDate()), contract.getCategory(), contract.getID());

                // Category 1 tolerates overlapping contracts and only warns; every other category
                // rejects any overlap and keeps the dialog open.
                if (contract.getCategory() == 1) {
                    if (contracts != null && contracts.size() > 0) {
                        // Warn once if an active contract has a different customer or master agreement
                        for (Iterator iterator = contracts.iterator(); iterator.hasNext();) {
                            Contract con = (Contract) iterator.next();
                            // A contract matches when customers are equal and master agreements
                            // are equal, a null on either side counting as equal. For example, an
                            // overlapping contract for customer 7 against a selected contract for
                            // customer 8 triggers the warning.
                            if (!((con.getCustomer() == null || contract.getCustomer() == null || con.getCustomer().getID() == contract.getCustomer().getID()) &&
                                (con.getMasterAgreement() == null || contract.getMasterAgreement() == null || con.getMasterAgreement().getID() == contract.getMasterAgreement().getID()))) {
                                JOptionPane.showMessageDialog(null, res.getString("msgCustomerHasAlreadyAContractWarning"), res.getString("msgError"), JOptionPane.WARNING_MESSAGE);
                                // The break makes the warning appear at most once, however many
                                // overlapping contracts differ.
                                break;
                            }
                        }
                    }
                } else if (contracts != null && contracts.size() > 0) {
                    JOptionPane.showMessageDialog(null, res.getString("msgCustomerHasAlreadyAContract"), res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
                    return false;
                }
            } catch (ServerArchipelException e) {
                // A server error during the overlap check aborts before anything is added.
                ExceptionHandler.handle(e);
                return false;
            }

            try {
                // Without the PO section the thread receives 1, the rbNone value, and no purchase
                // order list; price list values are always passed as chosen.
                ContractCustomerAddThread ccat = new ContractCustomerAddThread((Contract) srfContract.getPersistentObject(), this.customer, ABSUtil.fromDateToLong(dfStartDate.getSQLDate()),
                                                                               ABSUtil.fromDateToLong(dfEndDate.getSQLDate()), btnGroupCopyPO == null ? 1 : btnGroupCopyPO.getSelectedValue(),
                                                                               txtContractPurchaseOrders == null ? null : txtContractPurchaseOrders.getSelectedItems(), btnGroupCopyPriceLists.getSelectedValue(),
                                                                               txtContractPriceLists.getSelectedItems());
                // The work continues in the background, so actionOk returns without waiting for
                // the server to finish.
                ccat.start();
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
            return true;
        }
    }

    public void initializeMainPanel() throws Exception {
        // Components must be created before the layout below references them.
        jbInitComponents();
        // Row counter; each row's last component is added with line++ so the next row starts one
        // lower.
        int line = 1;
        mainPanel = new ABSGridBagPanel();
        mainPanel.addComponent(lblCustomer, line, 1);
        mainPanel.addComponent(txtCustomer, line++, 2, 5, 1);
        mainPanel.addComponent(lblContract, line, 1);
        mainPanel.addComponent(srfContract, line++, 2, 5, 1);
        mainPanel.addComponent(lblContractOwner, line, 1);
        mainPanel.addComponent(txtContractOwner, line++, 2, 5, 1);
        mainPanel.addComponent(lblContractType, line, 1);
        mainPanel.addComponent(txtContractType, line++, 2, 5, 1);
        mainPanel.addComponent(lblStartDate, line, 1);
        // Start and end dates share one row, occupying columns 2 to 3 and 5 to 6.
        mainPanel.addComponent(dfStartDate, line, 2, 2, 1);
        mainPanel.addComponent(lblEndDate, line, 4);
        mainPanel.addComponent(dfEndDate, line++, 5, 2, 1);
        // When this row is skipped, the price list row moves up by one.
        if (hasContractManagement || hasContractPO) {
            mainPanel.addComponent(lblCopyPO, line, 1);
            ABSGridBagPanel mainPanelCopyPO = new ABSGridBagPanel();
            // The three radio buttons and the picker sit side by side in one nested row, in option
            // order 0, 1, 2.
            mainPanelCopyPO.addComponent(btnGroupCopyPO.getRBButton(0), 1, 1);
            mainPanelCopyPO.addComponent(btnGroupCopyPO.getRBButton(1), 1, 2);
            mainPanelCopyPO.addComponent(btnGroupCopyPO.getRBButton(2), 1, 3);
            mainPanelCopyPO.addComponent(txtContractPurchaseOrders, 1, 4);
            mainPanel.addComponent(mainPanelCopyPO, line++, 2, 5, 1);
        }
        mainPanel.addComponent(lblCopyPriceLists, line, 1);
        ABSGridBagPanel mainPanelCopyPriceLists = new ABSGridBagPanel();
        mainPanelCopyPriceLists.addComponent(btnGroupCopyPriceLists.getRBButton(0), 1, 1);
        mainPanelCopyPriceLists.addComponent(btnGroupCopyPriceLists.getRBButton(1), 1, 2);
        mainPanelCopyPriceLists.addComponent(btnGroupCopyPriceLists.getRBButton(2), 1, 3);
        mainPanelCopyPriceLists.addComponent(txtContractPriceLists, 1, 4);
        mainPanel.addComponent(mainPanelCopyPriceLists, line++, 2, 5, 1);
    }

    /**
     * Options hold values 0, 1 and 2 labelled by rbAll, rbNone and rbSelection; the listeners and
     * actionOk rely on these exact values.
     */
    private class CopyPOBtnGroup extends ABSRBBtnGroupModel {
        public CopyPOBtnGroup() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("ContractCustomerAdd_Res");
            optionValues = new int[3];
            optionText = new String[3];
            optionValues[0] = 0;
            optionText[0] = res.getString("rbAll");
            optionValues[1] = 1;
            optionText[1] = res.getString("rbNone");
            optionValues[2] = 2;
            optionText[2] = res.getString("rbSelection");
        }
    }

    /**
     * Holds the same three values and labels as the PO group, so the price list listener can also
     * test for 2.
     */
    private class CopyPriceListsBtnGroup extends ABSRBBtnGroupModel {
        public CopyPriceListsBtnGroup() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("ContractCustomerAdd_Res");
            optionValues = new int[3];
            optionText = new String[3];
            optionValues[0] = 0;
            optionText[0] = res.getString("rbAll");
            optionValues[1] = 1;
            optionText[1] = res.getString("rbNone");
            optionValues[2] = 2;
            optionText[2] = res.getString("rbSelection");
        }
    }

    /**
     * Carries the values captured when OK was pressed, so later edits in the dialog do not affect
     * the running add. The constructor sets up progress reporting and run makes the single server
     * call.
     */
    private class ContractCustomerAddThread extends Thread implements ABSProcessListener {
        private Contract contract = null;
        private Customer customer = null;
        private long dfStartDateLong = -1;
        private long dfEndDateLong = -1;
        private int rbCopyPOSelected = -1;
        private ArrayList<ContractPurchaseOrder> contractPurchaseOrders = null;
        private int rbCopyPriceListSelected = -1;
        private ArrayList<ContractPriceList> contractPriceLists = null;
        JGenerationProgress progressDlg;

        ContractCustomerAddThread(Contract contract, Customer customer, long dfStartDateLong, long dfEndDateLong, int rbCopyPOSelected, ArrayList<ContractPurchaseOrder> contractPurchaseOrders,
                                  int rbCopyPriceListSelected, ArrayList<ContractPriceList> contractPriceLists)
                throws RemoteException {
            // As a daemon thread it does not keep the JVM running on its own.
            setDaemon(true);
            this.contract = contract;
            this.customer = customer;
            this.dfStartDateLong = dfStartDateLong;
            this.dfEndDateLong = dfEndDateLong;
            this.rbCopyPOSelected = rbCopyPOSelected;
            this.contractPurchaseOrders = contractPurchaseOrders;
            this.rbCopyPriceListSelected = rbCopyPriceListSelected;
            this.contractPriceLists = contractPriceLists;

            // The progress dialog is created and shown in the constructor, on the calling thread,
            // before start is called.
            progressDlg = new JGenerationProgress(res.getString("titleAddNewCustomerToContract"), false, true, true);
            progressDlg.setSize(600, 300);
            progressDlg.setVisible(true);
            progressDlg.addABSProcessListener(this);

            // The callback object is keyed by this thread's hash code; CallbackThread relays its
            // updates into the progress dialog, and run later passes the same object to the
            // server.
            CallbackObject callbackObj = new CallbackObject(hashCode() + "");
            progressDlg.setCallbackObject(callbackObj);
            CallbackThread callbackThread = new CallbackThread(progressDlg, callbackObj);
            callbackThread.start();
        }

        public void run() {
            try {
                // Every option goes in one server call, including a null list when no PO section
                // exists.
                ProxyAppServer.getInstance().getCustomerMgr().processAddCustomerToContract(progressDlg.getCallbackObject(), contract, customer, dfStartDateLong, dfEndDateLong, rbCopyPOSelected,
                                                                                           contractPurchaseOrders, rbCopyPriceListSelected, contractPriceLists);
            } catch (Exception ex) {
                // Any failure during the add is reported through a dialog with a fixed message.
                ExceptionHandler.handleWithDialog(ex, res.getString("msgFailed_to_terminate"));
            }
        }

        /**
         * The listener callbacks take no action; progress display is left to the dialog and
         * callback thread.
         */
        public void processFinished() {
        }

        public void processStarted() {
        }
    }

    /**
     * One-column model listing each offered order by its purchase order number.
     */
    private class ContractPurchaseOrdersTableModel extends ABSPOTableModel {

        public ContractPurchaseOrdersTableModel() {
        }

        public int getColumnCount() {
            return 1;
        }

        public Object getValueAt(int row, int col) {
            // Each row holds one ContractPurchaseOrder supplied through the field's initial
            // collection.
            ContractPurchaseOrder sc = (ContractPurchaseOrder) getObjectAt(row);
            switch (col) {
                case 0:
                    return sc.getPurchaseOrderNumber();
                default:
                    return null;
            }
        }

        public String getColumnName(int col) {
            switch (col) {
                case 0:
                    return res.getString("colPurchaseOrderNumber");
                default:
                    return null;
            }
        }

        /**
         * Every column is treated as text.
         */
        public Class<?> getColumnClass(int col) {
            return String.class;
        }
    }

    /**
     * Two-column model showing, for each contract price list, its general price list's code and
     * price type.
     */
    private class ContractPriceListsTableModel extends ABSPOTableModel {

        public ContractPriceListsTableModel() {
        }

        public int getColumnCount() {
            return 2;
        }

        public Object getValueAt(int row, int col) {
            // Both columns read from the general price list linked to the row's contract price
            // list.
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

        /**
         * Column 1 is declared Integer to match the price type value; any other index falls back
         * to String.
         */
        public Class<?> getColumnClass(int col) {
            switch (col) {
                case 0:
                    return String.class;
                case 1:
                    return Integer.class;
                default:
                    return String.class;
            }
        }
    }
}
