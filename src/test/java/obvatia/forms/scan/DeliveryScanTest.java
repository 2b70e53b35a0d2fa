/*
 * GUI tests for two delivery screens opened from the main frame. One test stores a clean-count
 * delivery, lists the deliveries of its day and opens the products of the selected delivery. The
 * others select rows of a customer's open deliveries with customer, open the delivery-note window
 * with noteWindow and press its OK with ok, which returns the message shown. They check the
 * employee, date, past-week and route checks and, on success, the stored packing note and the rows
 * left open. setUp starts a new main frame for each test, and tearDown closes the windows again.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.Customer;
import obvatia.bl.plant.Employee;
import obvatia.bl.scan.DeliveryScan;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSUserInstructionButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

/**
 * Delivery > Deliveries of the day / Open deliveries of a customer: the products of one delivery
 * (JDeliveryScan) and the delivery note made for selected deliveries (JMakeDeliveryNote).
 */
public class DeliveryScanTest {

    /**
     * Messages and button labels of the delivery note window, compared with the text the dialogs
     * show.
     */
    private final ABSResourceBundle res = ABSResourceBundle.getBundle("BatchDeliveryNote_Res");
    /**
     * Tooltip texts that button uses to find toolbar buttons.
     */
    private final ABSResourceBundle buttons = ABSResourceBundle.getBundle("Buttons_Res");
    /**
     * Replaced in dateWeekAndVisitChecks when the frame is restarted partway through.
     */
    private MainFrame frame;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Finds the button inside c whose text matches the bundle value for key.
     */
    private AbstractButton button(java.awt.Container c, String key) {
        return Gui.find(c, AbstractButton.class, buttons.getString(key));
    }

    @Test
    public void productsOfADeliveryOfTheDay() throws Exception {
        // 25 jackets counted clean for the kitchen's back door on the day of route 12
        obvatia.bl.delivery.CleanCountDelivery ccd = new obvatia.bl.delivery.CleanCountDelivery();
        // Takes the first distribution point and the first product the server returns.
        ccd.setDistributionPoint((obvatia.bl.customer.DistributionPoint) ProxyAppServer.getInstance().getCustomerMgr()
                .genericGetAll(null, obvatia.bl.customer.DistributionPoint.class).get(0));
        ccd.setDeliveryDate(java.sql.Date.valueOf("2024-05-10"));
        ccd.setProduct((obvatia.bl.product.Product) ProxyAppServer.getInstance().getProductMgr()
                .genericGetAll(null, obvatia.bl.product.Product.class).get(0));
        ccd.setQuantity(25);
        ProxyAppServer.getInstance().getDeliveryMgr().addCleanCountDelivery(ccd);
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemDayDeliveries"));
        final DayDeliveryScanTable table = (DayDeliveryScanTable) frame.getTabPanes().getSelectedComponent();
        // The table is empty before the date is set, so the row seen later comes from the date
        // chosen below.
        assertEquals(0, table.getTableModel().getRowCount());
        // Setting the date, populating and selecting run together on the GUI thread, so the
        // selection lands on the row just loaded.
        Gui.run(() -> {
            table.dfDay.setDate(java.sql.Date.valueOf("2024-05-10"));
            table.populate();
            table.getTable().setRowSelectionInterval(0, 0);
        });
        assertEquals(1, table.getTableModel().getRowCount());
        Gui.click(button(table, "btnDeliveryProducts"));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        DeliveryScanProductTable products = Gui.find(dialog, DeliveryScanProductTable.class, null);
        assertEquals(1, products.getTableModel().getRowCount());
        // Column 0 holds the product code and column 4 the counted quantity, 25 as stored above.
        assertEquals("100200", products.getTableModel().getValueAt(0, 0));
        assertEquals(Integer.valueOf(25), products.getTableModel().getValueAt(0, 4));
        // customer 1001 has an instruction for the delivery note screens
        assertTrue(Gui.find(dialog, JABSUserInstructionButton.class, null).isEnabled());
    }

    /** Opens the customer's open deliveries, selects the rows and starts the delivery note window. */
    private AllDeliveryScanTable customer(final long number, final int... rows) throws Exception {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemCustomerDeliveries"));
        final AllDeliveryScanTable table = (AllDeliveryScanTable) frame.getTabPanes().getSelectedComponent();
        // The customer is resolved from its number through the search field's own lookup before
        // the GUI task uses it.
        final Customer c = (Customer) table.srfCustomer.getPersistentObjectForCode(String.valueOf(number));
        Gui.run(() -> {
            table.srfCustomer.setPersistentObject(c);
            table.populate();
            // Clearing first leaves exactly the given rows selected; with rows 0 and 1, both are
            // selected.
            table.getTable().clearSelection();
            for (int row : rows) {
                table.getTable().addRowSelectionInterval(row, row);
            }
        });
        return table;
    }

    private AllDeliveryScanTable.BatchDeliveryNote noteWindow(AllDeliveryScanTable table) throws Exception {
        // The click is queued, because it does not return while a modal window is up.
        Gui.clickLater(button(table, "btnMakeDeliveryNote"));
        // Checks every showing dialog every 20 ms for up to 10 seconds and returns the first note
        // panel found.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing()) {
                    AllDeliveryScanTable.BatchDeliveryNote note = Gui.find((JDialog) w, AllDeliveryScanTable.BatchDeliveryNote.class, null);
                    if (note != null) {
                        return note;
                    }
                    if (Gui.message((JDialog) w) != null) { // the customer's instruction pops up first
                        Gui.press((JDialog) w, Gui.ok());
                    }
                }
            }
            Thread.sleep(20);
        }
        // Reached only when no dialog held the note panel within the 10 seconds.
        throw new AssertionError("The delivery note window did not open");
    }

    /** Presses OK of the delivery note window and returns the message then shown (closed). */
    private String ok(AllDeliveryScanTable.BatchDeliveryNote note) {
        // The OK button is looked up two levels above the note panel, in the part of the dialog
        // that holds the buttons.
        Gui.clickLater(Gui.find(note.getParent().getParent(), AbstractButton.class, res.getString("btnOK")));
        JDialog message = Gui.waitForDialog();
        String text = Gui.message(message);
        Gui.press(message, Gui.ok());
        return text;
    }

    @Test
    public void deliveryNoteForAnOpenDelivery() throws Exception {
        ABSSettings.getWorkstationSettings().setPrintContainerSticker(true); // the number of colli is asked for
        AllDeliveryScanTable table = customer(1001, 1);
        // Customer 1001 has two open deliveries; only row 1 goes on the note.
        assertEquals(2, table.getTableModel().getRowCount());
        final AllDeliveryScanTable.BatchDeliveryNote note = noteWindow(table);
        // no route: the next day route 12 visits the customer (a Monday) is proposed
        assertEquals(1, ABSUtil.getABSDayOfWeek(note.dfDate.getSQLDate()));
        // Pressing OK with no employee chosen is refused with the mandatory message.
        assertEquals(res.getString("msgEmployee_mandatory"), ok(note));
        final Employee emp = (Employee) ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, Employee.class).get(0);
        Gui.run(() -> {
            note.srfEmployee.setPersistentObject(emp);
            // Sets 3 colli in the window's spin field, the value expected on the stored note.
            Gui.find(note, obvatia.swing.JABSSpinField.class, null).setIntValue(3);
        });
        assertTrue(ok(note).startsWith(res.getString("msgDeliveryNotesMade")));
        // The delivered row leaves the open list, so one of the two remains.
        assertEquals(1, table.getTableModel().getRowCount());
        java.util.ArrayList notes = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(null, obvatia.bl.delivery.PackingNote.class);
        // The newest packing note is taken to be the one just made.
        obvatia.bl.delivery.PackingNote made = (obvatia.bl.delivery.PackingNote) notes.get(notes.size() - 1);
        assertEquals(emp.getID(), made.getEmployeeID());
        assertEquals(3, made.getNumberOfColli());
        assertEquals(2, ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(null, DeliveryScan.class).size());
    }

    @Test
    public void dateWeekAndVisitChecks() throws Exception {
        // the seeded workstation allows no note for a past week
            // two deliveries: the date is hidden, and the one of route 12 (2024) is of a past week
            final AllDeliveryScanTable.BatchDeliveryNote both = noteWindow(customer(1001, 0, 1));
            assertFalse(both.dfDate.isVisible());
            assertEquals(res.getString("msgNotAllowedDeliveryNoteForPastWeek"), ok(both));
            // A new frame is started so the second case begins with a fresh set of windows.
            Gui.disposeAll();
            frame = Gui.startMainFrame();

            // one delivery of customer 1002, which is on no route: no date is proposed
            final AllDeliveryScanTable.BatchDeliveryNote note = noteWindow(customer(1002, 0));
            final Employee emp = (Employee) ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, Employee.class).get(0);
            Gui.run(() -> note.srfEmployee.setPersistentObject(emp));
            assertEquals(res.getString("msgDelivery_Date_cannot"), ok(note));
            // lastWeek is today minus 7 days, and nextWeek is lastWeek plus 14, so today plus 7.
            // The first date fails the past-week check; the second gets as far as the route check.
            final java.sql.Date lastWeek = ABSUtil.getDatePlusDays(new java.sql.Date(System.currentTimeMillis()), -7);
            Gui.run(() -> note.dfDate.setDate(lastWeek));
            assertEquals(res.getString("msgNotAllowedDeliveryNoteForPastWeek"), ok(note));
            final java.sql.Date nextWeek = ABSUtil.getDatePlusDays(lastWeek, 14);
            Gui.run(() -> note.dfDate.setDate(nextWeek));
            // The refusal shows the bundle text followed by a line giving the customer's reason.
            assertEquals(res.getString("Customer_is_not") + "\nCustomer 1002 is on no route", ok(note));
    }
}
