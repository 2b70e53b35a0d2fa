/*
 * Opens the Customers list, selects the first customer and opens its form, then tests the contact
 * persons and contracts dialogs reached from that form. Contact persons entered in their dialog
 * are checked to be absent from the server until the customer form itself is saved, and present
 * after it. Before the contact persons dialog can be closed, a row without a name must be removed.
 * Finally, the form is opened again with View to show that the list cannot be edited there.
 */
package obvatia.forms.customer;

import static obvatia.forms.customer.ContractScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSExitButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Customer > Customers: the customer form's contact persons and contracts dialogs hand their
 * lists back to the form.
 */
public class CustomerDialogsTest {

    private MainFrame frame;
    private JABSPOListTablePanel list;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
        list = openList(frame, "itemCustomers");
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Selects row 0 first so the Modify or View button has a customer to open, then returns the
     * entry dialog that is showing.
     */
    private JDataEntryDialog open(String buttonKey) {
        Gui.run(() -> list.getTable().setRowSelectionInterval(0, 0));
        Gui.click(button(list, buttonKey));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Reloads row 0's customer from the server on each call, so assertions see what was persisted,
     * not the form's copy.
     */
    private Customer stored() throws Exception {
        return (Customer) ProxyAppServer.getInstance().getCustomerMgr().genericLoad(list.getTableModel().getRowID(0), Customer.class);
    }

    @Test
    public void contactPersonsEnteredInTheirDialogAreSavedWithTheCustomer() throws Exception {
        JDataEntryDialog customerDialog = open("btnModify");
        Gui.click(find(customerDialog, AbstractButton.class, "btnContactPersons"));
        final CustomerContactPersonsDialog dialog = Gui.showingWindow(CustomerContactPersonsDialog.class);
        assertNotNull(dialog);
        final JABSTablePanel persons = find(dialog, ContactPersonTable.class, null);
        Gui.click(button(persons, "btnAdd"));
        Gui.run(() -> {
            // The new row opens in a cell editor; cancelling it first keeps the editor from
            // writing over the values set through the model.
            persons.getTable().getCellEditor().cancelCellEditing();
            // Column 0 holds the name and column 1 the phone, as the assertions after saving
            // confirm.
            persons.getTableModel().setValueAt("J. Smith", 0, 0);
            persons.getTableModel().setValueAt("(020) 555-0101", 0, 1);
        });
        // a contact person without a name keeps the dialog open
        Gui.click(button(persons, "btnAdd"));
        // The refusal is modal, so the Exit click is deferred and awaited once the refusal is
        // dismissed.
        Gui.Pending close = Gui.clickLater(find(dialog, JABSExitButton.class, null));
        JDialog refusal = Gui.waitForDialog();
        assertEquals(ABSResourceBundle.getBundle("Customer_Res").getString("msgContactPersonNameMissing"), Gui.message(refusal));
        Gui.press(refusal, Gui.ok());
        close.await();
        assertTrue(dialog.isShowing());
        Gui.run(() -> {
            // Row 1 is the unnamed row added second; deleting it, after confirming Yes, lets Exit
            // succeed.
            persons.getTable().setRowSelectionInterval(1, 1);
        });
        Gui.Pending delete = Gui.clickLater(button(persons, "btnDelete"));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        delete.await();
        Gui.click(find(dialog, JABSExitButton.class, null));
        assertFalse(dialog.isShowing());
        // Closing the dialog alone stores nothing on the server.
        assertTrue(stored().getContactPersons().isEmpty());

        // Only saving the customer form persists the contact person.
        Gui.click(Gui.find(customerDialog, JABSSaveButton.class, null));
        assertEquals(1, stored().getContactPersons().size());
        assertEquals("J. Smith", stored().getContactPersons().get(0).getName());
        assertEquals("(020) 555-0101", stored().getContactPersons().get(0).getPhone());

        // opened to view: the list cannot be changed
        Gui.click(Gui.find(customerDialog, obvatia.swing.button.JABSCancelButton.class, null));
        // With the list's access level set to 1, the form is opened through View.
        Gui.run(() -> list.setAccessLevel(1));
        JDataEntryDialog view = open("btnView");
        Gui.click(find(view, AbstractButton.class, "btnContactPersons"));
        CustomerContactPersonsDialog viewed = Gui.showingWindow(CustomerContactPersonsDialog.class);
        JABSTablePanel rows = find(viewed, ContactPersonTable.class, null);
        assertEquals("J. Smith", rows.getTableModel().getValueAt(0, 0));
        // In view mode the contact persons table refuses additions.
        assertFalse(button(rows, "btnAdd").isEnabled());
    }

    @Test
    public void contractsDialogShowsTheCustomersContracts() throws Exception {
        JDataEntryDialog customerDialog = open("btnModify");
        Gui.click(find(customerDialog, AbstractButton.class, "btnContracts"));
        CustomerContractsDialog dialog = Gui.showingWindow(CustomerContractsDialog.class);
        assertNotNull(dialog);
        JABSTablePanel contracts = find(dialog, ContractsPerCustomerTable.class, null);
        // This customer has no contracts, yet Add is still offered.
        assertEquals(0, contracts.getTableModel().getRowCount());
        assertTrue(button(contracts, "btnAdd").isEnabled());
        Gui.click(find(dialog, JABSExitButton.class, null));
        assertFalse(dialog.isShowing());
    }
}
