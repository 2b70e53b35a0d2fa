/*
 * GUI tests that add a contract through the main frame, open the contract's components tree or a
 * contract product's tree, set form fields through their private fields, save, and check the
 * business objects loaded back through the app server proxy. Each test gets a new main frame in
 * setUp, and all windows are disposed in tearDown. Refusals and unsaved-change questions are modal
 * dialogs. So the save click or close is started with Gui.clickLater or Gui.later, the dialog is
 * awaited and answered, then the pending action is awaited. The compliancy tests open the rule
 * dialog by clicking a label and poll the windows until its form shows.
 */
package obvatia.forms.customer;

import static obvatia.forms.customer.ContractScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.TestSettings;
import obvatia.bl.billing.InvoiceFrequency;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractComponentBilling;
import obvatia.bl.customer.ContractComponentMisc;
import obvatia.bl.customer.ContractCompliancy;
import obvatia.bl.customer.ContractCustomer;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.ContractProductBilling;
import obvatia.bl.customer.ContractProductOrderDelivery;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.forms.MainFrame;
import obvatia.forms.TreeDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSCompliancyRBBtnGroup;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSComboBox;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSOptionsComboBox;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Customer > Contracts: the contract's components tree and its products' tree, their forms
 * storing the contract parts, and the compliancy rules set on their labels.
 */
public class ContractTreesTest {

    /**
     * Holds the tree node names, which the tests join with commas to compare with nodes() and pass
     * to select().
     */
    private static final ABSResourceBundle TREE = ABSResourceBundle.getBundle("ContractComponents_Res");
    /**
     * Holds the texts of the refusal and save-question dialogs that the tests match.
     */
    private static final ABSResourceBundle DIALOG = ABSResourceBundle.getBundle("Dialog_Res");

    /**
     * Replaced in each setUp, so no test sees another's frame.
     */
    private MainFrame frame;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so windows left by one test are not found by the
        // window lookups of the next.
        Gui.disposeAll();
    }

    /**
     * Called after addContract has saved the contract; the tree dialog the button opens is found
     * among the showing windows.
     */
    private TreeDialog openComponents(JDataEntryDialog contractDialog) {
        Gui.click(find(contractDialog, AbstractButton.class, "btnComponents"));
        TreeDialog tree = Gui.showingWindow(TreeDialog.class);
        assertNotNull(tree);
        return tree;
    }

    /**
     * Looks the contract up by its code. get(0) throws IndexOutOfBoundsException when none
     * matches, and the first is taken when several do.
     */
    private Contract storedContract(String code) throws Exception {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", SelectionCriteria.EQUAL, code, SelectionCriteria.AND);
        return (Contract) ProxyAppServer.getInstance().getContractMgr().genericGetAll(sc, Contract.class).get(0);
    }

    @Test
    public void componentsTreeStoresTheMiscellaneousPartOfTheContract() throws Exception {
        JDataEntryDialog contractDialog = addContract(frame, "C2024", "01-01-2024", "31-12-2024", 2);
        // The stored contract's ID is the key under which its components are loaded after saving.
        Contract contract = storedContract("C2024");
        TreeDialog tree = openComponents(contractDialog);
        // BILLINGTAB 0 and no BKLBASIS licence: only Miscellaneous
        assertEquals(TREE.getString("treeMiscellaneous"), nodes(tree));
        // select returns the form of the Miscellaneous node, whose private fields are set below.
        final Container misc = select(tree, TREE.getString("treeMiscellaneous"));
        Gui.run(new Runnable() {
            public void run() {
                ((JABSOptionsComboBox) field(misc, "cmbCustomerRelated")).setSelectedOption(2);
                ((JABSCheckBox) field(misc, "cbSoilCount")).setSelected(true);
                ((JABSCheckBox) field(misc, "cbInternetOrdering")).setSelected(true);
            }
        });
        // Saving here precedes the load, which checks that the three values set above were stored.
        save(tree);
        ContractComponentMisc stored = (ContractComponentMisc) ProxyAppServer.getInstance().getContractMgr()
                .genericLoad(contract.getID(), ContractComponentMisc.class);
        assertEquals(2, stored.getCustomerRelated());
        assertTrue(stored.isSoilCount());
        assertTrue(stored.isInternetOrdering());
        // This change stays unsaved; the close below must discard it.
        Gui.run(new Runnable() {
            public void run() {
                ((JABSCheckBox) field(misc, "cbInternetOrdering")).setSelected(false);
            }
        });
        // closing with an unsaved change asks; No drops it
        Gui.Pending close = Gui.later(new Runnable() {
            public void run() {
                // actionClose blocks on the modal question, so it runs through Gui.later while the
                // test waits for the question dialog.
                Gui.showingWindow(TreeDialog.class).actionClose();
            }
        });
        JDialog ask = Gui.waitForDialog();
        assertEquals(DIALOG.getString("msgSave_changes"), Gui.message(ask));
        // The No text comes from the look and feel's own resources, so it matches the button
        // whatever the locale.
        Gui.press(ask, javax.swing.UIManager.getString("OptionPane.noButtonText"));
        // Awaited after the answer, so the close has finished before the tree is checked as
        // hidden.
        close.await();
        assertFalse(tree.isShowing());
        // opened again, the tree shows what is stored
        tree = openComponents(contractDialog);
        Container again = select(tree, TREE.getString("treeMiscellaneous"));
        // A new tree shows the stored values: option 2 and internet ordering still checked, since
        // the unchecking was never saved.
        assertEquals(2, ((JABSOptionsComboBox) field(again, "cmbCustomerRelated")).getSelectedOption());
        assertTrue(((JABSCheckBox) field(again, "cbInternetOrdering")).isSelected());
    }

    @Test
    public void usSettingsNeedAStatementFrequencyOnlyWhenStatementsAreSentPeriodically() throws Exception {
        // With this setting the tree lists the invoicing nodes asserted below, not only
        // Miscellaneous as in the first test.
        TestSettings.set("BILLINGTAB", "2");
        // The frequencies are created before the contract dialog opens; the saved component must
        // refer to them, as the later equality checks assert.
        InvoiceFrequency monthly = frequency("110", 1);
        InvoiceFrequency statement = frequency("40", 2);
        JDataEntryDialog contractDialog = addContract(frame, "C2024", "01-01-2024", "31-12-2024", 2);
        Contract contract = storedContract("C2024");
        TreeDialog tree = openComponents(contractDialog);
        // The expected string is the preorder of six node names, in the comma form nodes() builds.
        assertEquals(TREE.getString("treeInvoicing") + "," + TREE.getString("treeInvoiceUSSet") + ","
                + TREE.getString("treeStatementComments") + "," + TREE.getString("treeInvoiceComments") + ","
                + TREE.getString("treePayment") + "," + TREE.getString("treeMiscellaneous"), nodes(tree));
        final Container us = select(tree, TREE.getString("treeInvoiceUSSet"));
        // field's type parameter is inferred from the assignment, so no cast is written here.
        final ABSCompliancyRBBtnGroup send = field(us, "rbSendStatement");
        final JABSComboBox stFreq = field(us, "cmbFrequencyStatement");
        Gui.run(new Runnable() {
            public void run() {
                ((JABSComboBox) field(us, "cmbInvoiceFrequency")).setSelectedIndex(0);
                // Value 1 is the periodic choice, which enables the statement frequency combo, as
                // the next assertion checks.
                send.setSelectedValue(1);
                ((JABSCheckBox) field(us, "cbAttachInvoice")).setSelected(true);
                ((JABSCheckBox) field(us, "cbSendByEmailStat")).setSelected(true);
            }
        });
        assertTrue(stFreq.isEnabled());
        // periodic statements without a frequency are refused
        Gui.Pending save = Gui.clickLater(Gui.find(tree, JABSSaveButton.class, null));
        JDialog refusal = Gui.waitForDialog();
        // The refusal starts with the field's label and ends with the must-be-filled text; the
        // full message is passed as the assertion message so a failure shows it.
        assertTrue(Gui.message(refusal), Gui.message(refusal).endsWith(DIALOG.getString("msgShould_be_filled")));
        Gui.press(refusal, Gui.ok());
        save.await();
        // The refused save stored nothing: no billing component exists yet for the contract.
        assertNull(ProxyAppServer.getInstance().getContractMgr().genericLoad(contract.getID(), ContractComponentBilling.class));
        Gui.run(new Runnable() {
            public void run() {
                stFreq.setSelectedIndex(0);
            }
        });
        save(tree);
        ContractComponentBilling stored = (ContractComponentBilling) ProxyAppServer.getInstance().getContractMgr()
                .genericLoad(contract.getID(), ContractComponentBilling.class);
        // Both frequencies set on the form are stored; index 0 of each combo selected the ones
        // created at the start.
        assertEquals(monthly, stored.getInvoiceFrequency());
        assertEquals(statement, stored.getStatementFrequency());
        assertTrue(stored.isAttachInvoiceCopies());
        assertTrue(stored.isSendStatementByEmail());
        // Nothing was entered for the minimum amount, so exactly 0.0 is expected, with a zero
        // tolerance.
        assertEquals(0.0, stored.getMinInvoiceAmount(), 0.0);
        // statements with every invoice: no frequency, none stored
        Gui.run(new Runnable() {
            public void run() {
                // Switching away from periodic disables the frequency combo.
                send.setSelectedValue(3);
            }
        });
        assertFalse(stFreq.isEnabled());
        save(tree);
        stored = (ContractComponentBilling) ProxyAppServer.getInstance().getContractMgr().genericLoad(contract.getID(),
                ContractComponentBilling.class);
        assertEquals(3, stored.getSendStatement());
        // The earlier stored statement frequency is cleared by this save, not kept.
        assertNull(stored.getStatementFrequency());
    }

    /**
     * Creates an active invoice frequency in the current business unit and keeps the generated ID,
     * so the returned object can be compared with stored references.
     */
    private InvoiceFrequency frequency(String code, int type) throws Exception {
        InvoiceFrequency f = new InvoiceFrequency();
        f.setCode(code);
        f.setFrequencyType(type);
        f.setActive(true);
        f.setBusinessUnit(ABSSettings.getCurrentBusinessUnit());
        f.setID(ProxyAppServer.getInstance().getBillingMgr().genericCreate(f));
        return f;
    }

    /** A linen product P100 in size M, entered as a product of the contract on the Products tab. */
    private TreeDialog openProductTree(JDataEntryDialog contractDialog) throws Exception {
        // The product, its size definition and the product-size link are stored first, so the
        // product search field and the size combo can offer them.
        Product product = new Product();
        product.setCode("P100");
        product.setTypeOfMerchandise(1);
        product.setActive(true);
        product.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(product));
        SizeDefinition size = new SizeDefinition();
        size.setCode("M");
        size.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(size));
        ProductSize ps = new ProductSize();
        ps.setProduct(product);
        ps.setSize(size);
        ProxyAppServer.getInstance().getProductMgr().genericCreate(ps);

        // a price list of the contract with a rent price (type 1) for the product in size M
        obvatia.bl.customer.GeneralPriceList list = new obvatia.bl.customer.GeneralPriceList();
        list.setCode("PL1");
        list.setPriceType(1);
        // The list goes to the first stored contract, relying on that being the contract this test
        // just added.
        list.setContractID(((Contract) ProxyAppServer.getInstance().getContractMgr().genericGetAll(null, Contract.class).get(0)).getID());
        list.setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(list));
        // a line saved to the stored list (as its lines table does), which the list object does not carry
        obvatia.bl.customer.GenericPrice line = new obvatia.bl.customer.GenericPrice();
        line.setGeneralPriceList(list);
        line.setProduct(product);
        line.setSizeDefinition(size);
        // The line's start date is the contract's start, so the price is current for the contract
        // and appears in the billing form later.
        line.setStartDate(java.sql.Date.valueOf("2024-01-01"));
        line.setPrice(12.5);
        ProxyAppServer.getInstance().getContractMgr().genericCreate(line);

        final JABSTablePanel products = find(contractDialog, ContractProductsTable.class, null);
        Gui.click(button(products, "btnAdd"));
        JDataEntryDialog add = null;
        // Picks a showing entry dialog other than the contract dialog; if several show, the last
        // one listed wins.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JDataEntryDialog && w.isShowing() && w != contractDialog) {
                add = (JDataEntryDialog) w;
            }
        }
        assertNotNull(add);
        // The product is typed into the search field's editor component, not into the search field
        // itself.
        final JTextField code = ((obvatia.forms.product.JABSProductSearchField) find(add, java.awt.Component.class, "srfProduct"))
                .getEditor().getEditorComponent();
        Gui.run(new Runnable() {
            public void run() {
                code.setText("P100");
                // Firing the action event after typing makes the search field look up the code, as
                // pressing Enter does.
                code.postActionEvent();
            }
        });
        final JABSComboBox size2 = find(add, JABSComboBox.class, "cmbSize");
        // without a size: the refusal names the field by its label
        Gui.run(() -> size2.setSelectedIndex(-1));
        Gui.Pending refused = Gui.clickLater(Gui.find(add, JABSSaveButton.class, null));
        JDialog refusal = Gui.waitForDialog();
        // The message is the size column label, a space, then the must-be-filled text.
        assertEquals(ABSResourceBundle.getBundle("Contract_Res").getString("colSize") + " " + DIALOG.getString("msgShould_be_filled"),
                Gui.message(refusal));
        Gui.press(refusal, Gui.ok());
        refused.await();
        Gui.run(new Runnable() {
            public void run() {
                // Index 0 picks the first listed size, the only one created above.
                size2.setSelectedIndex(0);
            }
        });
        Gui.click(Gui.find(add, JABSSaveButton.class, null));
        Gui.run(new Runnable() {
            public void run() {
                // Selecting the first row makes Modify act on the product just added.
                products.getTable().setRowSelectionInterval(0, 0);
            }
        });
        // Column 0 of the products table shows the product code.
        assertEquals("P100", products.getTableModel().getValueAt(0, 0));
        Gui.click(button(products, "btnModify"));
        TreeDialog tree = Gui.showingWindow(TreeDialog.class);
        assertNotNull(tree);
        return tree;
    }

    @Test
    public void productTreeBillingAdditionalBillingAndOrdering() throws Exception {
        JDataEntryDialog contractDialog = addContract(frame, "C2024", "01-01-2024", "31-12-2024", 2);
        TreeDialog tree = openProductTree(contractDialog);
        // The row ID of the contract product is the key for its billing and order-delivery parts
        // loaded below.
        long cpID = ((JABSTablePanel) find(contractDialog, ContractProductsTable.class, null)).getTableModel().getRowID(0);
        assertEquals(TREE.getString("treeGeneral") + "," + TREE.getString("treeBilling") + "," + TREE.getString("treeAdditional")
                + "," + TREE.getString("treeOrdering") + "," + TREE.getString("treeMiscellaneous"), nodes(tree));
        final Container billing = select(tree, TREE.getString("treeBilling"));
        // Both forms are selected once, so each is obtained before fields are read or set on
        // either.
        final Container additional = select(tree, TREE.getString("treeAdditional"));
        final JABSOptionsComboBox method = field(billing, "cmbBillingMethod");
        // linen offers methods 1 to 4; 5 needs a customer related contract
        assertEquals(4, method.getItemCount());
        // the current contract price is found
        PricesContainer prices = field(billing, "pricesContainer");
        // priceTypes and priceFields run in parallel: the field at a given index shows the price
        // of the type at the same index.
        java.util.List<Integer> types = field(prices, "priceTypes");
        java.util.List<? extends javax.swing.text.JTextComponent> shown = field(prices, "priceFields");
        // The line's price 12.5 is shown with two decimals, in the field whose index is that of
        // type 1.
        assertEquals("12.50", shown.get(types.indexOf(Integer.valueOf(1))).getText());
        // The billing node is made the selected one again before its fields are changed.
        select(tree, TREE.getString("treeBilling"));
        Gui.run(new Runnable() {
            public void run() {
                // Billing method option 3, one of the four linen methods, is what the load after
                // saving checks.
                method.setSelectedOption(3);
                ((obvatia.swing.ABSRBBtnGroup) field(billing, "rbPriceUsage")).setSelectedValue(2);
                ((obvatia.swing.ABSRBBtnGroup) field(billing, "btnGroupInvBillingType")).setSelectedValue(1);
            }
        });
        // the additional billing form hears the billing form's changes
        assertTrue(((JABSCheckBox) field(additional, "cbShowFOCInv")).isEnabled());
        Gui.run(new Runnable() {
            public void run() {
                ((obvatia.swing.ABSRBBtnGroup) field(billing, "rbPriceUsage")).setSelectedValue(3);
            }
        });
        // With price usage 3 the free-of-charge option of the additional form is disabled; with 2
        // it was enabled.
        assertFalse(((JABSCheckBox) field(additional, "cbShowFOCInv")).isEnabled());
        save(tree);
        ContractProductBilling cpb = (ContractProductBilling) ProxyAppServer.getInstance().getContractMgr()
                .genericLoad(cpID, ContractProductBilling.class);
        // Both values are read from the billing part stored under the contract product's ID.
        assertEquals(3, cpb.getBillingMethod());
        assertEquals(3, cpb.getPriceUsage());

        // ordering: "allow return to stock" must be chosen
        final Container ordering = select(tree, TREE.getString("treeOrdering"));
        Gui.run(new Runnable() {
            public void run() {
                ((JABSOptionsComboBox) field(ordering, "cmbAllowReturnToStock")).setSelectedItem(null);
            }
        });
        // The save is pending because the refusal it raises is modal.
        Gui.Pending save = Gui.clickLater(Gui.find(tree, JABSSaveButton.class, null));
        JDialog refusal = Gui.waitForDialog();
        assertTrue(Gui.message(refusal), Gui.message(refusal).endsWith(DIALOG.getString("msgShould_be_filled")));
        Gui.press(refusal, Gui.ok());
        save.await();
        // The refused save stored no order-delivery part for the contract product.
        assertNull(ProxyAppServer.getInstance().getContractMgr().genericLoad(cpID, ContractProductOrderDelivery.class));
        Gui.run(new Runnable() {
            public void run() {
                ((JABSOptionsComboBox) field(ordering, "cmbAllowReturnToStock")).setSelectedOption(1);
            }
        });
        save(tree);
        ContractProductOrderDelivery cpod = (ContractProductOrderDelivery) ProxyAppServer.getInstance().getContractMgr()
                .genericLoad(cpID, ContractProductOrderDelivery.class);
        // Option 1 is stored once the field is filled and the save goes through.
        assertEquals(1, cpod.getAllowReturnToStock());
    }

    @Test
    public void compliancyRuleChosenOnALabelIsStoredAndShown() throws Exception {
        JDataEntryDialog contractDialog = addContract(frame, "C2024", "01-01-2024", "31-12-2024", 2);
        // The contract is loaded so a customer can be linked to it and its compliancy rules read
        // back.
        Contract contract = storedContract("C2024");
        // customer 1001 on the contract, without soil count of its own
        ContractCustomer attached = new ContractCustomer();
        attached.setContract(contract);
        // Links the first stored customer to the contract.
        attached.setCustomer((Customer) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class).get(0));
        ProxyAppServer.getInstance().getContractMgr().genericCreate(attached);
        final TreeDialog tree = openComponents(contractDialog);
        final Container misc = select(tree, TREE.getString("treeMiscellaneous"));
        final JABSCompliancyLabel label = field(misc, "lblSoilCount");
        // No rule is stored yet, so the label shows the field as not part of the contract.
        assertEquals(CompliancyDelegate.COMPLIANCY.NOT_IN_CONTRACT, label.getCompliancy());

        JContractCompliancyRule rule = openRule(label);
        CompliancyRuleCustomersTable customers = field(rule, "customersTable");
        // The customers table holds one row, the customer linked above.
        assertEquals(1, customers.getTableModel().getRowCount());
        assertEquals("Hotel Astoria", customers.getTableModel().getValueAt(0, 1));
        // Column 3 flags whether the customer's value matches the contract's; with soil count
        // unset on both, it matches.
        assertEquals(Boolean.TRUE, customers.getTableModel().getValueAt(0, 3));
        assertTrue(customers.btnEnforceAll.isEnabled());
        final obvatia.swing.ABSRBBtnGroup rules = field(rule, "rbCompliancyRule");
        // enforced 1 needs a user group on the contract
        assertFalse(rules.getRBButton(1).isEnabled());
        Gui.run(new Runnable() {
            public void run() {
                // Clicking the button, not setting the value, makes the group's listeners run as
                // for a user's choice.
                rules.getRBButton(2).doClick();
            }
        });
        // Save-and-exit is found in the window that holds the rule form, not in the tree dialog.
        Gui.click(find(javax.swing.SwingUtilities.getWindowAncestor(rule), obvatia.swing.button.JABSSaveAndExitButton.class, null));
        ContractCompliancy stored = (ContractCompliancy) ProxyAppServer.getInstance().getContractMgr()
                .getAllContractCompliancyForContract(contract.getID()).get(0);
        assertEquals(2, stored.getCompliancyRule());
        // The stored rule names the attribute by the checkbox's internal name, tying the rule to
        // this field.
        assertEquals("cbSoilCount", stored.getContractAttribute().getInternalName());
        assertEquals(CompliancyDelegate.COMPLIANCY.COMPLIANT, label.getCompliancy());
        // The form's overall compliancy follows its labels and becomes compliant as well.
        assertEquals(CompliancyDelegate.COMPLIANCY.COMPLIANT,
                ((obvatia.swing.JAbsPresentationObjectForCompliency<?>) misc).getGeneralCompliancy());

        // the contract counts soil, the customer does not: enforcing gives the customer the contract's value
        Gui.run(() -> ((JABSCheckBox) field(misc, "cbSoilCount")).setSelected(true));
        // Checking soil count on the contract, while the customer has none, makes the label not
        // compliant.
        assertEquals(CompliancyDelegate.COMPLIANCY.NOT_COMPLIANT, label.getCompliancy());
        rule = openRule(label);
        customers = field(rule, "customersTable");
        assertEquals(Boolean.FALSE, customers.getTableModel().getValueAt(0, 3));
        // The rule dialog's status label reads the not-compliant text.
        assertEquals(ABSResourceBundle.getBundle("CompliancyTemplate_Res").getString("lblNotCompliant"),
                ((javax.swing.JLabel) field(rule, "lblCompliancyStatus")).getText());
        // Enforce-all copies the contract's value to the customer, so its row and the label become
        // compliant again.
        Gui.click(customers.btnEnforceAll);
        assertEquals(Boolean.TRUE, customers.getTableModel().getValueAt(0, 3));
        assertEquals(CompliancyDelegate.COMPLIANCY.COMPLIANT, label.getCompliancy());

        // a changed rule closed unsaved is asked about; No keeps the stored rule
        final obvatia.swing.ABSRBBtnGroup rules2 = field(rule, "rbCompliancyRule");
        Gui.run(new Runnable() {
            public void run() {
                // Option 0 is chosen but never saved; the close below must keep rule 2.
                rules2.getRBButton(0).doClick();
            }
        });
        // The rule form sits in a simple dialog, whose actionClose raises the save question.
        final obvatia.forms.ABSSimpleDialog ruleDialog = (obvatia.forms.ABSSimpleDialog) javax.swing.SwingUtilities.getWindowAncestor(rule);
        Gui.Pending close = Gui.later(new Runnable() {
            public void run() {
                // Run later because the save question is modal and would block here.
                ruleDialog.actionClose();
            }
        });
        JDialog ask = Gui.waitForDialog();
        // The question uses the compliancy resources' save text, not the general dialog text.
        assertEquals(ABSResourceBundle.getBundle("CompliancyTemplate_Res").getString("msgSave"), Gui.message(ask));
        Gui.press(ask, javax.swing.UIManager.getString("OptionPane.noButtonText"));
        close.await();
        // Answering No kept the stored rule at 2.
        assertEquals(2, ((ContractCompliancy) ProxyAppServer.getInstance().getContractMgr()
                .getAllContractCompliancyForContract(contract.getID()).get(0)).getCompliancyRule());
        // "not in contract" deletes the stored rule
        rule = openRule(label);
        final obvatia.swing.ABSRBBtnGroup rules3 = field(rule, "rbCompliancyRule");
        Gui.run(new Runnable() {
            public void run() {
                // 999 is the value of the not-in-contract button, as the comment above says.
                rules3.getRBButton(999).doClick();
            }
        });
        Gui.click(find(javax.swing.SwingUtilities.getWindowAncestor(rule), obvatia.swing.button.JABSSaveAndExitButton.class, null));
        // Saving not-in-contract removes the contract's only stored rule, leaving none.
        assertTrue(ProxyAppServer.getInstance().getContractMgr().getAllContractCompliancyForContract(contract.getID()).isEmpty());
        // Without a stored rule the label goes back to not in contract.
        assertEquals(CompliancyDelegate.COMPLIANCY.NOT_IN_CONTRACT, label.getCompliancy());

        // an option field: the customer's own 'not applicable' (option 0) is the contract's
        rule = openRule((JABSCompliancyLabel) field(misc, "lblCustomerRelated"));
        customers = field(rule, "customersTable");
        // For the option field, the customer's own option 0 equals the contract's, so the row is
        // compliant.
        assertEquals(Boolean.TRUE, customers.getTableModel().getValueAt(0, 3));
        final obvatia.forms.ABSSimpleDialog relatedDialog = (obvatia.forms.ABSSimpleDialog) javax.swing.SwingUtilities.getWindowAncestor(rule);
        // Nothing was changed, so no question comes and the close can be awaited directly.
        Gui.later(() -> relatedDialog.actionClose()).await();
        // enforcing gives the customer the option's number, which the field compares
        Gui.run(() -> ((JABSOptionsComboBox) field(misc, "cmbCustomerRelated")).setSelectedOption(2));
        rule = openRule((JABSCompliancyLabel) field(misc, "lblCustomerRelated"));
        customers = field(rule, "customersTable");
        // The customer's option no longer matches, so the row is flagged not compliant.
        assertEquals(Boolean.FALSE, customers.getTableModel().getValueAt(0, 3));
        Gui.click(customers.btnEnforceAll);
        // Enforcing gives the customer option number 2, which then matches the field's value.
        assertEquals(Boolean.TRUE, customers.getTableModel().getValueAt(0, 3));
    }

    @Test
    public void enforcedOneIsOfferedForAContractMaintainedByAUserGroup() throws Exception {
        // a user group with the signed-in user in it
        obvatia.bl.applicationaccess.UserGroup group = new obvatia.bl.applicationaccess.UserGroup();
        // The group is stored before the user is updated, since the update refers to it by its
        // generated ID.
        group.setGroupName("ADMIN");
        group.setID(ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(group));
        obvatia.bl.applicationaccess.SysUserProfile user = (obvatia.bl.applicationaccess.SysUserProfile) ProxyAppServer
                .getInstance().getApplicationAccessMgr().genericLoad(ProxyAppServer.getInstance().getCurrentSysUserID(),
                        obvatia.bl.applicationaccess.SysUserProfile.class);
        user.setUserGroup(group);
        // The signed-in user now belongs to the group, which the contract dialog below offers.
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(user);
        // The contract is entered by hand, not through addContract, so a user group can be chosen
        // before the save.
        JABSPOListTablePanel list = openList(frame, "itemContracts");
        Gui.click(button(list, "btnAdd"));
        JDataEntryDialog contractDialog = Gui.showingWindow(JDataEntryDialog.class);
        type(contractDialog, "txtCode", "C2024");
        date(contractDialog, "dfStartDate", "01-01-2024");
        date(contractDialog, "dfEndDate", "31-12-2024");
        final JABSComboBox groups = find(contractDialog, JABSComboBox.class, "cmbUserGroup");
        // Index 0 picks the first listed group, expected to be the one created above.
        Gui.run(() -> groups.setSelectedIndex(0));
        Gui.click(Gui.find(contractDialog, JABSSaveButton.class, null));
        TreeDialog tree = openComponents(contractDialog);
        Container misc = select(tree, TREE.getString("treeMiscellaneous"));
        JContractCompliancyRule rule = openRule((JABSCompliancyLabel) field(misc, "lblSoilCount"));
        final obvatia.swing.ABSRBBtnGroup rules = field(rule, "rbCompliancyRule");
        // With a user group on the contract, rule 1 is offered, unlike in the previous test.
        assertTrue(rules.getRBButton(1).isEnabled());
        Gui.run(() -> rules.getRBButton(1).doClick());
        Gui.click(find(javax.swing.SwingUtilities.getWindowAncestor(rule), obvatia.swing.button.JABSSaveAndExitButton.class, null));
        // Rule 1 shows on the label as overrulable.
        assertEquals(CompliancyDelegate.COMPLIANCY.OVERRULABLE, ((JABSCompliancyLabel) field(misc, "lblSoilCount")).getCompliancy());
        // opened again on the stored rule 1: its buttons read "Update"
        rule = openRule((JABSCompliancyLabel) field(misc, "lblSoilCount"));
        CompliancyRuleCustomersTable customers = field(rule, "customersTable");
        // With a stored rule 1, enforce-all reads Update all.
        assertEquals(ABSResourceBundle.getBundle("CompliancyTemplate_Res").getString("btnUpdateAll"), customers.btnEnforceAll.getText());
    }

    /** Clicks the compliancy label; returns the rule form of the dialog it opens. */
    private JContractCompliancyRule openRule(final JABSCompliancyLabel label) {
        // The click is dispatched later because the rule dialog is modal and would block the test
        // thread.
        Gui.later(new Runnable() {
            public void run() {
                // A single click with click count 1 is sent straight to the label, without pressed
                // or released events before it.
                label.dispatchEvent(new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false));
            }
        });
        // Polls for up to ten seconds, every 50 ms, for a showing dialog that contains a rule
        // form.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    // Any showing dialog may hold the form, so each one is searched and the first
                    // that contains it is used.
                    JContractCompliancyRule rule = Gui.find((JDialog) w, JContractCompliancyRule.class, null);
                    if (rule != null) {
                        return rule;
                    }
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt during the wait ends the test rather than being swallowed.
                throw new IllegalStateException(e);
            }
        }
        // Reached when no rule dialog appeared within the ten seconds.
        throw new AssertionError("No compliancy rule dialog");
    }
}
