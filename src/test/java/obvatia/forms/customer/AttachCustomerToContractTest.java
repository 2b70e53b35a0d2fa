/*
 * Covers attaching customer 1001 to a contract from both sides: the contract dialog's Customers
 * tab and the customer dialog's Contracts dialog. It checks the refusal messages for dates and
 * overlaps, and the price lists copied to the link. setUp loads customer 1001, sets its contract
 * usage and stores it. Screens are opened with the ContractScreens helpers. Buttons that open
 * modal windows are clicked with clickLater: the test waits for the window, answers it, then
 * awaits the click. attach() wraps a whole attempt and returns the last message shown, or null.
 * waitFor polls conditions that only become true after asynchronous refreshes.
 */
package obvatia.forms.customer;

import static obvatia.forms.customer.ContractScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractCustomer;
import obvatia.bl.customer.ContractPriceList;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.GeneralPriceList;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JABSSearchField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Attaching a customer to a contract, from the contract (Customers tab) and from the customer
 * (Contracts dialog): the date and overlap checks, the price lists copied, both lists refreshed.
 * No contract module is licensed, so no purchase orders are offered or copied.
 */
public class AttachCustomerToContractTest {

    /**
     * Expected messages are compared with this bundle's texts, not with literal strings.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("ContractCustomerAdd_Res");

    private MainFrame frame;
    private Customer hotel;

    @Before
    public void setUp() throws Exception {
        frame = Gui.startMainFrame();
        SelectionCriteria sc = new SelectionCriteria();
        // Customer 1001 must exist in the seed data, or get(0) throws.
        sc.addCondition("number", SelectionCriteria.EQUAL, Long.valueOf(1001), SelectionCriteria.AND);
        hotel = (Customer) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Customer.class).get(0);
        hotel.setContractUsage(1);
        // Stored before any screen opens, so the forms load the customer with contract usage 1.
        ProxyAppServer.getInstance().getCustomerMgr().genericUpdate(hotel);
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private static Contract contract(String code) throws Exception {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", SelectionCriteria.EQUAL, code, SelectionCriteria.AND);
        return (Contract) ProxyAppServer.getInstance().getContractMgr().genericGetAll(sc, Contract.class).get(0);
    }

    /**
     * Creates a general price list owned by the contract, then the ContractPriceList that ties it
     * to the contract. The list's ID is set first so the link refers to the stored list.
     */
    private static void priceList(Contract contract, String code) throws Exception {
        GeneralPriceList gpl = new GeneralPriceList();
        gpl.setCode(code);
        gpl.setContractID(contract.getID());
        gpl.setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(gpl));
        ContractPriceList cpl = new ContractPriceList();
        cpl.setContract(contract);
        cpl.setGeneralPriceList(gpl);
        ProxyAppServer.getInstance().getContractMgr().genericCreate(cpl);
    }

    /**
     * Every ContractCustomer on the server; tests count these to see whether an attach was stored.
     */
    private static ArrayList links() throws Exception {
        return ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, ContractCustomer.class);
    }

    /** Types a code in a search field and takes it over with Enter. */
    private static void choose(JABSSearchField field, final String code) {
        // postActionEvent dispatches an action event to the field's listeners, as pressing Enter
        // would, so the typed code is looked up.
        final JTextField editor = field.getEditor().getEditorComponent();
        Gui.run(new Runnable() {
            public void run() {
                editor.setText(code);
                editor.postActionEvent();
            }
        });
    }

    /** Presses OK in the add dialog; returns the message it shows. */
    private static String okWithMessage(final obvatia.forms.ABSSelectionDialog dialog) {
        Gui.Pending ok = Gui.clickLater(Gui.find(dialog, obvatia.swing.button.JABSOKButton.class, null));
        JDialog message = Gui.waitForDialog();
        String text = Gui.message(message);
        Gui.press(message, Gui.ok());
        ok.await();
        return text;
    }

    /** The start and end date fields of an add dialog. */
    static obvatia.swing.JABSDateField[] dates(java.awt.Container form) {
        // Collected depth-first in component order; callers rely on index 0 being the start date
        // and index 1 the end date.
        java.util.List<obvatia.swing.JABSDateField> found = new ArrayList<obvatia.swing.JABSDateField>();
        collect(form, found);
        return found.toArray(new obvatia.swing.JABSDateField[0]);
    }

    /**
     * Date fields are not searched into; any other container is searched recursively.
     */
    private static void collect(java.awt.Container c, java.util.List<obvatia.swing.JABSDateField> found) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof obvatia.swing.JABSDateField) {
                found.add((obvatia.swing.JABSDateField) child);
            } else if (child instanceof java.awt.Container) {
                collect((java.awt.Container) child, found);
            }
        }
    }

    static void date(final obvatia.swing.JABSDateField field, final String text) {
        Gui.run(new Runnable() {
            public void run() {
                field.setText(text);
                // Fires the field's action listeners so the typed text is taken over as if Enter
                // were pressed.
                field.postActionEvent();
            }
        });
    }

    static void waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The condition is evaluated through Gui.call every 50 ms. Once 10 000 ms have passed
        // without it holding, assertTrue fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!Gui.call(condition)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    @Test
    public void customerAttachedFromTheContractWithItsPriceLists() throws Exception {
        JDataEntryDialog contractDialog = addContract(frame, "C2024", "01-01-2024", "31-12-2024", 2);
        // a general price list given to the contract on its Price lists tab
        GeneralPriceList gpl = new GeneralPriceList();
        gpl.setCode("PL1");
        ProxyAppServer.getInstance().getContractMgr().genericCreate(gpl);
        JABSTablePanel priceLists = find(contractDialog, ContractPriceListsTable.class, null);
        Gui.click(button(priceLists, "btnAdd"));
        // Takes the showing JDataEntryDialog that is not the contract dialog. It stays null if
        // none is found, and the next lookup then fails.
        JDataEntryDialog listDialog = null;
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JDataEntryDialog && w.isShowing() && w != contractDialog) {
                listDialog = (JDataEntryDialog) w;
            }
        }
        final obvatia.swing.JABSComboBox lists = find(listDialog, obvatia.swing.JABSComboBox.class, "cmbPriceList");
        // without a list: the refusal names the field by its label
        Gui.Pending refused = Gui.clickLater(Gui.find(listDialog, obvatia.swing.button.JABSSaveAndExitButton.class, null));
        JDialog refusal = Gui.waitForDialog();
        // The refusal is the price list column's caption, a space, then the shared "should be
        // filled" text.
        assertEquals(ABSResourceBundle.getBundle("Contract_Res").getString("colPriceList") + " "
                + ABSResourceBundle.getBundle("Dialog_Res").getString("msgShould_be_filled"), Gui.message(refusal));
        Gui.press(refusal, Gui.ok());
        refused.await();
        Gui.run(() -> lists.setSelectedIndex(0));
        Gui.click(Gui.find(listDialog, obvatia.swing.button.JABSSaveAndExitButton.class, null));
        assertEquals("PL1", priceLists.getTableModel().getValueAt(0, 0));

        final JABSTablePanel customers = find(contractDialog, ContractCustomersTable.class, null);
        // The add form is modal and opens asynchronously, so the click runs later and the test
        // polls until the form shows.
        Gui.Pending add = Gui.clickLater(button(customers, "btnAdd"));
        waitFor(() -> Gui.showingWindow(AddCustomerToContractForm.class) != null);
        AddCustomerToContractForm form = Gui.showingWindow(AddCustomerToContractForm.class);

        // With nothing filled, the missing customer is reported.
        assertEquals(RES.getString("msgCustomerNotFilled"), okWithMessage(form));
        choose(find(form, JABSCustomerSearchField.class, null), "1001");
        obvatia.swing.JABSDateField[] dates = dates(form);
        // An end of 30-06-2025 is after the contract's 31-12-2024 end, so the end date is refused.
        date(dates[0], "01-02-2024");
        date(dates[1], "30-06-2025");
        assertEquals(RES.getString("msgEndDate"), okWithMessage(form));
        // A start of 01-12-2023 is before the contract's 01-01-2024 start, so the start date is
        // refused even though 30-06-2024 is in range.
        date(dates[0], "01-12-2023");
        date(dates[1], "30-06-2024");
        assertEquals(RES.getString("msgStartDate"), okWithMessage(form));
        // Only the start is corrected; 01-02-2024 to 30-06-2024 lies inside 2024, so OK passes
        // without a message.
        date(dates[0], "01-02-2024");
        Gui.click(Gui.find(form, obvatia.swing.button.JABSOKButton.class, null));
        add.await();
        // The Customers table fills in asynchronously after the attach.
        waitFor(() -> customers.getTableModel().getRowCount() == 1);
        // Column 2 holds the customer number as a Long.
        assertEquals(Long.valueOf(1001), customers.getTableModel().getValueAt(0, 2));
        ContractCustomer link = (ContractCustomer) links().get(0);
        assertEquals(day("01-02-2024"), link.getStartDateCustomerContract());
        assertEquals(day("30-06-2024"), link.getEndDateCustomerContract());
        // PL1, the contract's only price list, is copied to the new link.
        assertEquals(1, link.getPricelistsAssignedToCustomer());
        assertEquals("PL1", link.getAssignedPriceLists().get(0).getGeneralPriceList().getCode());
    }

    /** Attaches customer 1001 to the contract of the open contract dialog for the period; returns the OK message or null. */
    private String attach(JDataEntryDialog contractDialog, String start, String end) throws Exception {
        final JABSTablePanel customers = find(contractDialog, ContractCustomersTable.class, null);
        Gui.Pending add = Gui.clickLater(button(customers, "btnAdd"));
        waitFor(() -> Gui.showingWindow(AddCustomerToContractForm.class) != null);
        AddCustomerToContractForm form = Gui.showingWindow(AddCustomerToContractForm.class);
        choose(find(form, JABSCustomerSearchField.class, null), "1001");
        obvatia.swing.JABSDateField[] dates = dates(form);
        date(dates[0], start);
        date(dates[1], end);
        Gui.Pending ok = Gui.clickLater(Gui.find(form, obvatia.swing.button.JABSOKButton.class, null));
        // Stays null if no message box appears before the form closes.
        String text = null;
        long until = System.currentTimeMillis() + 3000;
        // Polls for up to 3 s while the form is open. Each message box is answered with OK and its
        // text kept, so the last one wins.
        while (form.isShowing() && System.currentTimeMillis() < until) {
            JDialog message = showingMessage();
            if (message != null) {
                text = Gui.message(message);
                Gui.press(message, Gui.ok());
            }
            Thread.sleep(50);
        }
        ok.await();
        // A refused attach leaves the form open; it is cancelled so the pending Add click can
        // finish.
        if (form.isShowing()) {
            Gui.click(Gui.find(form, obvatia.swing.button.JABSCancelButton.class, null));
        }
        add.await();
        return text;
    }

    private static JDialog showingMessage() {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            // Only dialogs containing a JOptionPane count, so the add form and the contract dialog
            // are not mistaken for message boxes.
            if (w instanceof JDialog && w.isShowing() && Gui.find((JDialog) w, javax.swing.JOptionPane.class, null) != null) {
                return (JDialog) w;
            }
        }
        return null;
    }

    @Test
    public void overlappingContractsOfTheSameCategoryBlockCategoryOneOnlyWarns() throws Exception {
        JDataEntryDialog first = addContract(frame, "C2024", "01-01-2024", "31-12-2024", 2);
        // The first attach shows no message; the link is then awaited because it is stored
        // asynchronously.
        assertEquals(null, attach(first, "01-01-2024", "31-12-2024"));
        waitFor(() -> links().size() == 1);
        Gui.click(Gui.find(first, obvatia.swing.button.JABSCancelButton.class, null));

        JDataEntryDialog second = addContract(frame, "C2025", "01-06-2024", "31-12-2025", 2);
        // Both contracts have category 2, and June to December 2024 overlaps the first link, so
        // the attach is refused and no link is added.
        assertEquals(RES.getString("msgCustomerHasAlreadyAContract"), attach(second, "01-06-2024", "31-12-2025"));
        assertEquals(1, links().size());
        // after the first contract ended there is no overlap
        assertEquals(null, attach(second, "01-01-2025", "31-12-2025"));
        waitFor(() -> links().size() == 2);
        Gui.click(Gui.find(second, obvatia.swing.button.JABSCancelButton.class, null));

        // category 1 contracts of another owner may overlap: a warning, and the customer is attached
        Contract c2 = contract("C2025");
        // C2025 and C2024 are made category 1; C2024 is given another customer and C2025 another
        // owner.
        c2.setCategory(1);
        c2.setOwner("Other");
        ProxyAppServer.getInstance().getContractMgr().genericUpdate(c2);
        Contract c1 = contract("C2024");
        c1.setCategory(1);
        ProxyAppServer.getInstance().getContractMgr().genericUpdate(c1);
        // C3 is a new category 1 contract for the hotel covering 2024 and 2025.
        Contract c3 = new Contract();
        c3.setCode("C3");
        c3.setStartDate(day("01-01-2024"));
        c3.setEndDate(day("31-12-2025"));
        c3.setCategory(1);
        c3.setCustomer(hotel);
        ProxyAppServer.getInstance().getContractMgr().genericCreate(c3);
        Customer other = new Customer();
        other.setNumber(2000);
        other.setID(ProxyAppServer.getInstance().getCustomerMgr().genericCreate(other));
        c1.setCustomer(other);
        ProxyAppServer.getInstance().getContractMgr().genericUpdate(c1);
        JABSPOListTablePanel list = openList(frame, "itemContracts");
        // Row 2 is expected to be C3 in the Contracts list.
        Gui.run(() -> list.getTable().setRowSelectionInterval(2, 2));
        Gui.click(button(list, "btnModify"));
        JDataEntryDialog third = Gui.showingWindow(JDataEntryDialog.class);
        // March 2024 overlaps the hotel's C2024 link, now category 1. The warning text comes back,
        // and the wait for a third link shows the attach still went through.
        assertEquals(RES.getString("msgCustomerHasAlreadyAContractWarning"), attach(third, "01-03-2024", "31-03-2024"));
        waitFor(() -> links().size() == 3);
    }

    /** Contract C2024 of the first contract type, category 2, for all of 2024, stored. */
    private Contract storeContract2024() throws Exception {
        Contract contract = new Contract();
        contract.setCode("C2024");
        contract.setStartDate(day("01-01-2024"));
        contract.setEndDate(day("31-12-2024"));
        contract.setCategory(2);
        // The first ContractType the server lists is used.
        contract.setContractType((obvatia.bl.customer.ContractType) ProxyAppServer.getInstance().getContractMgr()
                .genericGetAll(null, obvatia.bl.customer.ContractType.class).get(0));
        contract.setID(ProxyAppServer.getInstance().getContractMgr().genericCreate(contract));
        return contract;
    }

    @Test
    public void contractAttachedFromTheCustomersContractsDialog() throws Exception {
        Contract contract = storeContract2024();
        // Two price lists, so the copied count and the assigned count are expected to be 2.
        priceList(contract, "PL1");
        priceList(contract, "PL2");

        JABSPOListTablePanel list = openList(frame, "itemCustomers");
        Gui.run(() -> list.getTable().setRowSelectionInterval(0, 0));
        Gui.click(button(list, "btnModify"));
        JDataEntryDialog customerDialog = Gui.showingWindow(JDataEntryDialog.class);
        Gui.click(find(customerDialog, javax.swing.AbstractButton.class, "btnContracts"));
        CustomerContractsDialog contracts = Gui.showingWindow(CustomerContractsDialog.class);
        assertNotNull(contracts);
        final JABSTablePanel table = find(contracts, ContractsPerCustomerTable.class, null);
        Gui.Pending add = Gui.clickLater(button(table, "btnAdd"));
        waitFor(() -> Gui.showingWindow(AddContractToCustomerForm.class) != null);
        AddContractToCustomerForm form = Gui.showingWindow(AddContractToCustomerForm.class);
        assertEquals(RES.getString("msgContractNotFilled"), okWithMessage(form));
        // Typed in lower case while the stored code is C2024; the search is expected to find it
        // anyway.
        choose(find(form, JABSContractSearchField.class, null), "c2024");
        obvatia.swing.JABSDateField[] dates = dates(form);
        // before the customer is active (2020-01-01 in the seed data) is before the contract too
        date(dates[0], "01-01-2019");
        date(dates[1], "31-12-2024");
        // A start of 01-01-2019 is before both the contract's start and the customer's, and the
        // start-date message is shown.
        assertEquals(RES.getString("msgStartDate"), okWithMessage(form));
        date(dates[0], "01-01-2024");
        Gui.click(Gui.find(form, obvatia.swing.button.JABSOKButton.class, null));
        add.await();
        // the list is read again when the attaching job's progress window closes
        waitFor(() -> table.getTableModel().getRowCount() == 1);
        assertEquals("C2024", table.getTableModel().getValueAt(0, 1));
        // Columns 17 and 18 both show 2, one for each of the contract's two price lists.
        assertEquals(Integer.valueOf(2), table.getTableModel().getValueAt(0, 17));
        assertEquals(Integer.valueOf(2), table.getTableModel().getValueAt(0, 18));
        // Column 0 shows the contract type's description, taken from the seeded first type.
        assertEquals("Standard contract", table.getTableModel().getValueAt(0, 0));
    }

    @Test
    public void anEndDateBeforeTheStartDateIsRefused() throws Exception {
        storeContract2024();
        JABSPOListTablePanel list = openList(frame, "itemCustomers");
        Gui.run(() -> list.getTable().setRowSelectionInterval(0, 0));
        Gui.click(button(list, "btnModify"));
        Gui.click(find(Gui.showingWindow(JDataEntryDialog.class), javax.swing.AbstractButton.class, "btnContracts"));
        JABSTablePanel table = find(Gui.showingWindow(CustomerContractsDialog.class), ContractsPerCustomerTable.class, null);
        Gui.Pending add = Gui.clickLater(button(table, "btnAdd"));
        waitFor(() -> Gui.showingWindow(AddContractToCustomerForm.class) != null);
        AddContractToCustomerForm form = Gui.showingWindow(AddContractToCustomerForm.class);
        choose(find(form, JABSContractSearchField.class, null), "c2024");
        obvatia.swing.JABSDateField[] dates = dates(form);
        date(dates[0], "01-06-2024");
        // The end precedes the start, and the end-date message is shown.
        date(dates[1], "31-01-2024");
        assertEquals(RES.getString("msgEndDate"), okWithMessage(form));
        // After the refusal the form is cancelled; no link may be stored.
        Gui.click(Gui.find(form, obvatia.swing.button.JABSCancelButton.class, null));
        add.await();
        assertEquals(0, links().size());
    }
}
