/*
 * Tests the purchasing screen for stockroom SR1, which lists four orders. The first two tests
 * approve the selected orders: the first with the stockroom password, the second with an employee
 * number and pincode after POAPPROVALRULE is set to "1", where the employee's authorization level
 * decides the outcome. The third test sends two approved orders and resends an ordered one, then
 * checks the files and mail they leave under the temporary directory. Order state is always read
 * back from the server by order number through order() and status(). Work that raises a modal
 * message runs later on the event queue, and asynchronous sending is polled for up to ten seconds.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.Settings;
import obvatia.bl.garment.PurchaseOrderApproval;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.plant.EmployeeFunctionAuth;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Garment > Purchasing: approving the selected orders under approval rule 0 (stockroom password)
 * and rule 1 (employee pincode), and sending or resending orders by file and mail.
 */
public class PurchasingTest {

    /**
     * Message texts that the approval dialogs are compared against.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("Purchasing_Res");

    /**
     * Opened in setUp for each test; the purchasing panel is set only by open().
     */
    private MainFrame frame;
    private JPurchasing purchasing;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Must run before select() or approve(), which use the purchasing field. It opens the tab,
     * chooses SR1 (the last match, as the loop has no break) and requires its four orders.
     */
    private void open() {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemPurchasing"));
        purchasing = (JPurchasing) frame.getTabPanes().getSelectedComponent();
        Gui.run(new Runnable() {
            public void run() {
                for (int i = 0; i < purchasing.cmbStockroom.getItemCount(); i++) {
                    if ("SR1".equals(((StockRoom) purchasing.cmbStockroom.getItemAt(i)).getCode())) {
                        purchasing.cmbStockroom.setSelectedIndex(i);
                    }
                }
            }
        });
        assertEquals(4, purchasing.ordersTable.getTableModel().getRowCount());
    }

    @Test
    public void approveWithTheStockroomPassword() throws Exception {
        open();
        // Both orders are approved together in one dialog.
        ApproveOrderHeaderForm dialog = approve(1001, 1002);
        // A wrong password leaves the dialog open and order 1001 at status 01.
        assertEquals(RES.getString("msgWrongPass"), ok(dialog, "txtPassword", "xyz"));
        assertTrue(dialog.isShowing());
        assertEquals("01", status(1001));
        // The right password moves both selected orders from 01 to 02, and the grid's first row
        // shows "Approved" in column 5.
        assertEquals(RES.getString("msgApprovedOrder"), ok(dialog, "txtPassword", "abc"));
        assertEquals("02", status(1001));
        assertEquals("02", status(1002));
        assertEquals("Approved", purchasing.ordersTable.getTableModel().getValueAt(0, 5).toString());
    }

    @Test
    public void approveWithTheEmployeePincode() throws Exception {
        // Rule 1 asks for an employee number and pincode instead of the stockroom password.
        Settings.set("POAPPROVALRULE", "1");
        // seeded: buyer 42 with pincode 1234, whose function may approve; first not allowed
        EmployeeFunctionAuth auth = (EmployeeFunctionAuth) ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, EmployeeFunctionAuth.class).get(0);
        auth.setAuthorizationLevel(0);
        ProxyAppServer.getInstance().getPlantMgr().genericUpdate(auth);
        open();
        ApproveOrderHeaderForm dialog = approve(1001);
        set(dialog, "txtEmployeeNumber", "42");
        // A wrong pincode is refused before the authorization is checked.
        assertEquals(RES.getString("msgWrongPincode"), ok(dialog, "txtPincode", "9999"));
        assertEquals(RES.getString("msgPOAuthNotAllowed"), ok(dialog, "txtPincode", "1234"));
        // The authorization is reloaded from the server before it is raised to level 1, so the
        // same pincode then approves the order.
        auth = (EmployeeFunctionAuth) ProxyAppServer.getInstance().getPlantMgr().genericLoad(auth.getID(), EmployeeFunctionAuth.class);
        auth.setAuthorizationLevel(1);
        ProxyAppServer.getInstance().getPlantMgr().genericUpdate(auth);
        assertEquals(RES.getString("msgApprovedOrder"), ok(dialog, "txtPincode", "1234"));
        assertEquals("02", status(1001));
        // The approval by pincode stores one PurchaseOrderApproval that points at order 1001's
        // header.
        ArrayList approvals = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, PurchaseOrderApproval.class);
        assertEquals(1, approvals.size());
        assertEquals(order(1001).getID(), ((PurchaseOrderApproval) approvals.get(0)).getPurchaseOrderHeader().getID());
    }

    @Test
    public void sendByFileAndMailThenResend() throws Exception {
        // The test expects the send output under this folder in the system temporary directory.
        File out = new File(System.getProperty("java.io.tmpdir"), "obvatia-output");
        PurchaseOrderHeader mail = order(1002);
        // Order 1002 takes order 1003's status, so both are approved and can be sent together.
        mail.setStatus(order(1003).getStatus()); // approved
        ProxyAppServer.getInstance().getGarmentMgr().genericUpdate(mail);
        open();
        select(1002, 1003);
        // Sending completes asynchronously, so each order's status is polled until it reaches 03.
        Gui.click(purchasing.btnSend);
        waitFor(1002, "03");
        waitFor(1003, "03");
        // The two orders leave by different routes: 1002 as a PDF and a mail, 1003 as a file in
        // purchaseorders.
        assertTrue(new File(out, "pdf/1002.pdf").isFile());
        assertTrue(list(obvatia.appserver.MailStandIn.getMailFolder(), "mail-PO1002-"));
        assertTrue(list(new File(out, "purchaseorders"), "file-PO1003-"));
        // resend an ordered order: sent again, still ordered
        select(1004);
        Gui.click(purchasing.btnResend);
        // Resending is polled for its output file for up to ten seconds; the order's status stays
        // 03.
        long end = System.currentTimeMillis() + 10000;
        while (!list(new File(out, "purchaseorders"), "file-PO1004-") && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertTrue(list(new File(out, "purchaseorders"), "file-PO1004-"));
        assertEquals("03", status(1004));
    }

    /**
     * Returns true when any entry in the directory starts with the prefix. File.list returns null
     * when the directory does not exist, and the loop guard treats that as no match.
     */
    private static boolean list(File dir, String prefix) {
        String[] names = dir.list();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Re-reads the status from the server every 50 ms for up to ten seconds, then asserts once
     * more, so a timeout fails with the latest status.
     */
    private void waitFor(long number, String code) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!code.equals(status(number)) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(code, status(number));
    }

    /**
     * Clears the selection, then walks the view rows, converting each to its model row to read the
     * order number in column 0. Matching rows are added to the selection. The number must be a
     * Long to match, because Long.equals rejects other types.
     */
    private void select(final long... numbers) {
        Gui.run(new Runnable() {
            public void run() {
                purchasing.ordersTable.getTable().clearSelection();
                for (int row = 0; row < purchasing.ordersTable.getTable().getRowCount(); row++) {
                    Object n = purchasing.ordersTable.getTableModel().getValueAt(
                            purchasing.ordersTable.getTable().convertViewRowToModelRow(row), 0);
                    for (long number : numbers) {
                        if (Long.valueOf(number).equals(n)) {
                            purchasing.ordersTable.getTable().addRowSelectionInterval(row, row);
                        }
                    }
                }
            }
        });
    }

    /** Selects the orders and opens the approval. */
    private ApproveOrderHeaderForm approve(long... numbers) {
        // The approval dialog is modal, so the click is queued, and the test polls without
        // sleeping for up to ten seconds until the dialog shows.
        select(numbers);
        Gui.clickLater(purchasing.btnApprove);
        long end = System.currentTimeMillis() + 10000;
        ApproveOrderHeaderForm dialog = null;
        while (dialog == null && System.currentTimeMillis() < end) {
            dialog = Gui.showingWindow(ApproveOrderHeaderForm.class);
        }
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Looks the named field up among ApproveOrderHeaderForm's declared fields, which includes
     * non-public ones, makes it accessible and sets its text as a JTextComponent inside Gui.run.
     */
    private static void set(final ApproveOrderHeaderForm dialog, final String field, final String text) throws Exception {
        final java.lang.reflect.Field f = ApproveOrderHeaderForm.class.getDeclaredField(field);
        f.setAccessible(true);
        Gui.run(new Runnable() {
            public void run() {
                try {
                    ((JTextComponent) f.get(dialog)).setText(text);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }

    /** Fills the field, presses OK and answers the message; returns its text. */
    private static String ok(final ApproveOrderHeaderForm dialog, String field, String text) throws Exception {
        set(dialog, field, text);
        // actionOkPressed shows a modal message, so it is queued rather than run and waited for.
        Gui.later(new Runnable() {
            public void run() {
                dialog.actionOkPressed();
            }
        });
        JDialog msg = Gui.waitForDialog();
        String message = Gui.message(msg);
        Gui.press(msg, Gui.ok());
        // The runnable has no body; it runs only to wait until the events queued after the message
        // closes have been handled.
        Gui.run(new Runnable() {
            public void run() {
            }
        });
        return message;
    }

    /**
     * Loads every header from the server and returns the one with that order number, or throws an
     * AssertionError naming it. Each call fetches fresh data.
     */
    private static PurchaseOrderHeader order(long number) throws Exception {
        for (Iterator it = ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, PurchaseOrderHeader.class).iterator(); it.hasNext();) {
            PurchaseOrderHeader h = (PurchaseOrderHeader) it.next();
            if (h.getPurchaseOrderNumber() == number) {
                return h;
            }
        }
        throw new AssertionError(number);
    }

    /**
     * Returns the two-digit status code, such as "01" or "03", that the tests compare against.
     */
    private static String status(long number) throws Exception {
        return order(number).getStatus().getCode();
    }
}
