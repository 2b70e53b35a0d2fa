/*
 * Drives the budget definitions screen through the Gui helpers and checks both the screen's table
 * model and what the customer manager has stored. setUp clears the static default customer number
 * and then opens the screen from the menu, so each test starts with no customer chosen. The first
 * test adds a budget through the entry dialog, sees it listed, and deletes it past the
 * active-budget prompt. The second stores a budget whose period has ended, checks that it gets the
 * plain delete confirmation, and then clears the customer. typeCode is package-visible because the
 * product conversions test reuses it.
 */
package obvatia.forms.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerBudgetDefinition;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/** Customer > Budget definitions: pick a customer, add, list and delete its budgets. */
public class CustomerBudgetDefinitionsTest {

    /**
     * The assertions compare against these localized strings instead of literal text, so they hold
     * in any language the bundles provide.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("CustomerBudgetDefinition_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    /**
     * Taken from the selected tab after the menu click, so it is only valid once setUp has run.
     */
    private CustomerBudgetDefinitionTable screen;

    @Before
    public void setUp() {
        // The default is static and outlives a test; clearing it keeps an earlier customer from
        // being preselected, which the disabled-Add assertions depend on.
        JABSCustomerSearchField.setDefaultCustomerNumber(null);
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemBudgetDefinitions"));
        JTabbedPane tabs = frame.getTabPanes();
        // The cast assumes that the menu item opened the budget screen and selected its tab.
        screen = (CustomerBudgetDefinitionTable) tabs.getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Writes into the combo's editor and posts an action event, as Enter would, so the field looks
     * the customer up; an empty code clears the customer, as the second test shows.
     */
    static void typeCode(final JABSCustomerSearchField field, final String code) {
        Gui.run(() -> {
            field.getEditor().getEditorComponent().setText(code);
            field.getEditor().getEditorComponent().postActionEvent();
        });
    }

    /**
     * Finds the text component by its name and sets the text on the event thread.
     */
    private static void type(JDataEntryDialog dialog, final String name, final String text) {
        final JTextComponent field = Gui.find(dialog, JTextComponent.class, name);
        Gui.run(() -> field.setText(text));
    }

    @Test
    public void addListAndDeleteBudgetOfCustomer() throws Exception {
        AbstractButton add = Gui.find(screen, AbstractButton.class, BUTTONS.getString("btnAdd"));
        // Add stays disabled until a customer is chosen.
        assertFalse(add.isEnabled());
        typeCode(Gui.find(screen, JABSCustomerSearchField.class, null), "1001");
        assertTrue(add.isEnabled());

        Gui.click(add);
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        assertNotNull(dialog);
        // the refusal names the field by its label
        Gui.Pending refused = Gui.clickLater(Gui.find(dialog, JABSSaveAndExitButton.class, null));
        JDialog refusal = Gui.waitForDialog();
        // The message is the field label, one space, then the generic must-be-filled text.
        assertEquals(RES.getString("lblCode") + " " + ABSResourceBundle.getBundle("Dialog_Res").getString("msgShould_be_filled"),
                Gui.message(refusal));
        Gui.press(refusal, Gui.ok());
        refused.await();
        type(dialog, "txtCode", "B24");
        // The date is typed in day-month-year order.
        type(dialog, "dfStartDate", "01-01-2024");
        type(dialog, "txtAmount", "5000");
        // the line type's description in the signed-in language
        JCustomerBudgetDefinition form = (JCustomerBudgetDefinition) dialog.getPresentationObject();
        Gui.click(Gui.find(dialog, AbstractButton.class, RES.getString("btnAddLineType")));
        // Column 1 of the first line-type row holds the description that the Add line type button
        // inserted.
        assertEquals("Rent", Gui.call(() -> ContractScreens.<obvatia.swing.JABSTable>field(form, "tblLineTypes").getValueAt(0, 1)));
        Gui.click(Gui.find(dialog, JABSSaveAndExitButton.class, null));

        assertEquals(1, screen.getTableModel().getRowCount());
        assertEquals("B24", screen.getTableModel().getValueAt(0, 0));
        // Column 6 holds the amount as a Double; the test compares it with a 0.001 tolerance.
        assertEquals(5000.0, (Double) screen.getTableModel().getValueAt(0, 6), 0.001);
        // Null criteria fetch every stored budget, so get(0) is the one just saved.
        ArrayList stored = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, CustomerBudgetDefinition.class);
        assertEquals(1001, ((CustomerBudgetDefinition) stored.get(0)).getCustomer().getNumber());

        // the budget runs today: the active-budget prompt
        Gui.run(() -> screen.getTable().setRowSelectionInterval(0, 0));
        // The delete prompt is modal, so the click is deferred and awaited after Yes.
        Gui.Pending deleting = Gui.clickLater(Gui.find(screen, AbstractButton.class, BUTTONS.getString("btnDelete")));
        JDialog prompt = Gui.waitForDialog();
        // Because the budget's period includes today, the active-budget message appears instead of
        // the plain confirmation.
        assertEquals(RES.getString("msgBudgetActive"), Gui.message(prompt));
        Gui.press(prompt, Gui.yes());
        deleting.await();
        assertEquals(0, screen.getTableModel().getRowCount());
        assertTrue(ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, CustomerBudgetDefinition.class).isEmpty());
    }

    @Test
    public void aBudgetOutsideItsPeriodMayBeDeletedAndClearingTheCustomerEmptiesTheList() throws Exception {
        Customer c = (Customer) ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Customer.class).get(0);
        CustomerBudgetDefinition past = new CustomerBudgetDefinition();
        past.setCustomer(c);
        past.setCode("B20");
        past.setStartDate(Date.valueOf("2020-01-01"));
        past.setEndDate(Date.valueOf("2020-12-31"));
        // The ID returned by create is used to build the criteria for the server check below.
        long id = ProxyAppServer.getInstance().getCustomerMgr().genericCreate(past);
        SelectionCriteria sc = new SelectionCriteria();
        // Selects this budget by its ID; the other arguments are passed as they stand.
        sc.addCondition("CUSTOMERBUDGETDEFINITION_ID", 1, id, 9);
        // The server agrees that a budget whose period has ended may be deleted.
        assertTrue(ProxyAppServer.getInstance().getGarmentMgr().canCustomerBudgetDefinitionBeDeleted(sc));

        JABSCustomerSearchField srf = Gui.find(screen, JABSCustomerSearchField.class, null);
        typeCode(srf, String.valueOf(c.getNumber()));
        assertEquals(1, screen.getTableModel().getRowCount());
        Gui.run(() -> screen.getTable().setRowSelectionInterval(0, 0));
        // For this budget the screen asks the ordinary delete question, in contrast to the
        // active-budget prompt in the first test.
        assertEquals(RES.getString("msgDo_you_want_to_delete"), Gui.call(() -> screen.getDeleteErrorMessage()));

        // An empty code clears the customer, which empties the list and disables Add again.
        typeCode(srf, "");
        assertEquals(0, screen.getTableModel().getRowCount());
        assertFalse(Gui.find(screen, AbstractButton.class, BUTTONS.getString("btnAdd")).isEnabled());
    }
}
