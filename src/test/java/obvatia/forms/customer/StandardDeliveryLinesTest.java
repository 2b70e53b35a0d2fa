/*
 * Tests the standard delivery lines screen. A customer's product is opened, a delivery line is
 * added with a day amount, and per-item instructions are entered through nested dialogs. Each
 * refusal (item number above the amount, quantity above the amount, an item number used twice) is
 * checked through its modal message before a valid entry is accepted. The outer dialog's save then
 * stores the line, which is read back from the server. setUp empties the history table model first
 * because getInstance returns one model shared beyond this screen.
 */
package obvatia.forms.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.StandardDeliveryAmntDetails;
import obvatia.bl.customer.StandardDeliveryLine;
import obvatia.forms.MainFrame;
import obvatia.models.customer.StandardDeliveryHistoryTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Customer > Standard delivery lines: a customer's product opened, its line of the customer's
 * standard delivery made, a day amount and the delivery instructions per item entered and saved;
 * the item-number and quantity checks.
 */
public class StandardDeliveryLinesTest {

    /**
     * Messages shown by the per-item instructions form.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("StandardDeliveryAmntDetails_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    private JABSPOListTablePanel list;

    @Before
    public void setUp() {
        MainFrame frame = Gui.startMainFrame();
        // Clears the shared StandardDeliveryHistoryTableModel on the event thread before the
        // screen is opened.
        Gui.run(() -> StandardDeliveryHistoryTableModel.getInstance().setDataArray(null));
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemStandardDeliveryLines"));
        list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void theInstructionsOfAnotherDayReplaceThoseOpen() throws Exception {
        // Opens the first product's form and adds a delivery line, so the instructions button has
        // a line to work on.
        Gui.run(() -> list.getTable().setRowSelectionInterval(0, 0));
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnModify")));
        SDLPerPLPDPTable lines = Gui.find(Gui.showingWindow(JDataEntryDialog.class), SDLPerPLPDPTable.class, null);
        Gui.click(Gui.find(lines, AbstractButton.class, BUTTONS.getString("btnAdd")));
        AbstractButton instructions = Gui.find(lines, AbstractButton.class,
                ABSResourceBundle.getBundle("StandardDelivery_Res").getString("btnInstructions"));
        Gui.run(() -> lines.getTable().setRowSelectionInterval(0, 0));
        // Instructions are opened twice, first for the selected row and then with column 2
        // selected. Only one instructions window may stay showing, so the second must take the
        // place of the first.
        Gui.click(instructions);
        Gui.run(() -> lines.getTable().setColumnSelectionInterval(2, 2));
        Gui.click(instructions);
        int open = 0;
        // Counts the showing dialogs that contain an instructions table.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w.isShowing() && w instanceof JDialog && Gui.find((JDialog) w, StandardDeliveryAmntDetailsTable.class, null) != null) {
                open++;
            }
        }
        assertEquals(1, open);
    }

    /**
     * Returns a showing data-entry dialog other than the given one; the last match in enumeration
     * order wins, and null when none matches.
     */
    private static JDataEntryDialog newestDialog(java.awt.Window other) {
        JDataEntryDialog found = null;
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w instanceof JDataEntryDialog && w.isShowing() && w != other) {
                found = (JDataEntryDialog) w;
            }
        }
        return found;
    }

    private static void type(JTextComponent field, String text) {
        Gui.run(() -> field.setText(text));
    }

    @Test
    public void enterDayAmountAndInstructionsAndSave() throws Exception {
        // The screen lists exactly one customer product, which Modify opens.
        assertEquals(1, list.getTableModel().getRowCount());
        Gui.run(() -> list.getTable().setRowSelectionInterval(0, 0));
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnModify")));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        // the list screen tells the form the product's customer
        assertEquals("1001 Hotel Astoria", ContractScreens.<JTextComponent>field(dialog.getPresentationObject(), "txtCustomer").getText());
        SDLPerPLPDPTable lines = Gui.find(dialog, SDLPerPLPDPTable.class, null);
        Gui.click(Gui.find(lines, AbstractButton.class, BUTTONS.getString("btnAdd")));
        assertEquals(1, lines.getTableModel().getRowCount());
        // Column 1 of the new line gets the amount 5; with column 1 selected, the instructions
        // work on that day, which the stored line reads back as day 1.
        Gui.run(() -> lines.getTableModel().setValueAt(Double.valueOf(5), 0, 1));

        // the instructions of Monday
        Gui.run(() -> {
            lines.getTable().setRowSelectionInterval(0, 0);
            lines.getTable().setColumnSelectionInterval(1, 1);
        });
        Gui.click(Gui.find(lines, AbstractButton.class,
                ABSResourceBundle.getBundle("StandardDelivery_Res").getString("btnInstructions")));
        // The instructions window holds the details table; Add on it opens the per-item form as
        // the newest data-entry dialog.
        StandardDeliveryAmntDetailsTable details = Gui.find(Gui.showingWindow(JDialog.class), StandardDeliveryAmntDetailsTable.class, null);
        Gui.click(Gui.find(details, AbstractButton.class, BUTTONS.getString("btnAdd")));
        JDataEntryDialog itemDialog = newestDialog(dialog);
        JStandardDeliveryInstructions form = (JStandardDeliveryInstructions) itemDialog.getPresentationObject();
        // The form's number fields are collected in component order on the event thread: index 0
        // is the item number and index 1 the quantity.
        JTextComponent[] fields = Gui.call(() -> {
            java.util.List<JTextComponent> found = new ArrayList<JTextComponent>();
            collect(form, found);
            return found.toArray(new JTextComponent[0]);
        });
        // A new item starts at number 1.
        assertEquals("1", fields[0].getText());

        // Item 6 is above the day amount 5, so the message ends with " 5". Save is clicked without
        // waiting because the refusal is modal.
        type(fields[0], "6");
        Gui.clickLater(Gui.find(itemDialog, JABSSaveAndExitButton.class, null));
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgItemNumber_mustbe") + " 5", Gui.message(error));
        Gui.press(error, Gui.ok());

        // Quantity 9 is above the amount 5 and is refused the same way.
        type(fields[0], "1");
        type(fields[1], "9");
        Gui.clickLater(Gui.find(itemDialog, JABSSaveAndExitButton.class, null));
        error = Gui.waitForDialog();
        assertEquals(RES.getString("msgQuantity_must_be_less") + " 5", Gui.message(error));
        Gui.press(error, Gui.ok());

        // Item 1 with quantity 3 and instructions is accepted and becomes the one detail row.
        type(fields[1], "3");
        type(form.txtDeliveryInstructions, "Dock 4");
        Gui.click(Gui.find(itemDialog, JABSSaveAndExitButton.class, null));
        assertEquals(1, details.getTableModel().getRowCount());

        // the same item number again
        Gui.click(Gui.find(details, AbstractButton.class, BUTTONS.getString("btnAdd")));
        // Add shows the same form again. Item 1 again is refused as a duplicate, and item 2 with
        // quantity 2 is accepted.
        type(fields[0], "1");
        type(fields[1], "2");
        Gui.clickLater(Gui.find(itemDialog, JABSSaveAndExitButton.class, null));
        error = Gui.waitForDialog();
        assertEquals(RES.getString("msgItem_already_exists"), Gui.message(error));
        Gui.press(error, Gui.ok());
        type(fields[0], "2");
        Gui.click(Gui.find(itemDialog, JABSSaveAndExitButton.class, null));
        // Quantities 3 and 2 make up the whole amount of 5, which is why Add is then disabled.
        assertEquals(2, details.getTableModel().getRowCount());
        // the day's amount is used up
        assertFalse(Gui.find(details, AbstractButton.class, BUTTONS.getString("btnAdd")).isEnabled());

        // The outer save stores one line: amount 5 for day 1, two details with the first holding
        // the instructions for day 1, and a customer product ID set.
        Gui.click(Gui.find(dialog, obvatia.swing.button.JABSSaveButton.class, null));
        ArrayList stored = ProxyAppServer.getInstance().getContractMgr().genericGetAll(null, StandardDeliveryLine.class);
        assertEquals(1, stored.size());
        StandardDeliveryLine line = (StandardDeliveryLine) stored.get(0);
        assertEquals(5.0, line.getAmount(1), 0.001);
        assertEquals(2, line.getAmountDetails().size());
        StandardDeliveryAmntDetails first = line.getAmountDetails().get(0);
        assertEquals("Dock 4", first.getInstructions());
        assertEquals(1, first.getDayID());
        assertTrue(line.getPlpcID() > 0);
    }

    /**
     * Walks the component tree depth first and collects each JABSNumberTextField in layout order;
     * it looks inside other containers but not inside a number field.
     */
    private static void collect(java.awt.Container c, java.util.List<JTextComponent> found) {
        for (java.awt.Component child : c.getComponents()) {
            if (child instanceof obvatia.swing.JABSNumberTextField) {
                found.add((JTextComponent) child);
            } else if (child instanceof java.awt.Container) {
                collect((java.awt.Container) child, found);
            }
        }
    }
}
