/*
 * Checks that the customer rag-reasons screen saves rag reasons on the server. The test creates
 * customer 3001 and selects it in the list tab opened from the menu. It then opens the modify
 * dialog, adds every offered reason through the chooser and saves. It expects two stored reasons
 * linked to that customer, codes 01 then 02, and the customer's rag-reasons flag set.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Address;
import obvatia.bl.customer.Customer;
import obvatia.bl.scan.CustomerRagReason;
import obvatia.bl.scan.RagReason;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Scan > Customer rag reasons: a customer gets two rag reasons, saved on the server.
 */
public class CustomerRagReasonsTest {

    /**
     * The tooltip texts in this bundle are what Gui.find matches to pick the modify and add
     * buttons.
     */
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void addTwoRagReasonsAndSave() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        Customer customer = new Customer();
        customer.setNumber(3001);
        customer.setName("Hospital North");
        // The customer gets new Address and Customer objects for its visit address, debtor and
        // master account, and the current business unit as its default.
        customer.setVisitAddress(new Address());
        customer.setDebtorAccount(new Customer());
        customer.setMasterAccount(new Customer());
        customer.setDefaultBU(ABSSettings.getCurrentBusinessUnit());
        final long customerID = RagBundleItemsTest.create(customer);
        // the seeded rag reasons 01 Torn and 02 Stained: no screen makes rag reasons

        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemCustomerRagReasons"));
        JTabbedPane tabs = frame.getTabPanes();
        final JABSPOListTablePanel list = (JABSPOListTablePanel) tabs.getSelectedComponent();
        Gui.run(new Runnable() {
            public void run() {
                // The customer's model row is turned into a view row first, because the list may
                // show rows in a different order than its model holds and the selection is set in
                // view rows.
                int row = list.getTable().convertModelRowToViewRow(list.getTableModel().getIndexOf(customerID));
                list.getTable().setRowSelectionInterval(row, row);
            }
        });
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnModify_ToolTipText")));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        CustomerRagReasonTable table = Gui.find(dialog, CustomerRagReasonTable.class, null);
        Gui.click(Gui.find(table, AbstractButton.class, BUTTONS.getString("btnAdd_ToolTipText")));
        JABSAvailableOptions chooser = Gui.showingWindow(JABSAvailableOptions.class);
        // Moving all options with >> and then saving the chooser should bring both seeded reasons
        // into the table.
        Gui.click(Gui.find(chooser, AbstractButton.class, ">>"));
        Gui.click(Gui.find(chooser, JABSSaveAndExitButton.class, null));
        assertEquals(2, table.getTableModel().getRowCount());
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));

        // Null criteria fetch every stored customer rag reason; the assertions expect exactly
        // these two, the first with code 01 and the second with 02.
        ArrayList stored = ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, CustomerRagReason.class);
        assertEquals(2, stored.size());
        assertEquals(customerID, ((CustomerRagReason) stored.get(0)).getCustomer().getID());
        assertEquals("01", ((CustomerRagReason) stored.get(0)).getRagReason().getCode());
        assertEquals("02", ((CustomerRagReason) stored.get(1)).getRagReason().getCode());
        // Saving reasons for the customer must also set its rag-reasons flag on the stored
        // customer record.
        assertTrue(((Customer) ProxyAppServer.getInstance().getCustomerMgr().genericLoad(customerID, Customer.class)).isHasRagReasons());
    }
}
