/*
 * GUI tests of issuing garments to stock-delivery work order 7101. Helpers find its lines by
 * ordered quantity, fetch unique items by code, create two stock items for the back-ordered line
 * and build the issue form on the GUI thread for a given line and call mode. Scans and quantity
 * assignments are fired through the form's own fields and buttons. answer runs one of them in the
 * background, reads the message dialog it raises and presses the given button. Each test then
 * reads the line back from the server to see which quantities changed.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.bl.scan.UniqueItem;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JDataEntryDialog;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Scan > Issue items for stock delivery: stock-delivery work order 7101 is looked at, a line of
 * its back orders opened and its prepared garments issued by scan. And the checks of a scan and
 * of a quantity before garments are issued.
 */
public class IssueItemsStockDeliveryTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("IssueNonPoolItem_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Returns the fully loaded line of work order 7101 with the given ordered quantity, or null
     * when none matches; the tests use 3 for the back-ordered line and 10 for the reserved one.
     */
    private static WorkOrderLine line(int quantityOrdered) throws Exception {
        for (Object o : ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, WorkOrderLine.class)) {
            WorkOrderLine wol = (WorkOrderLine) o;
            if (wol.getWorkOrder().getWorkOrderNumber() == 7101 && wol.getQuantityOrdered() == quantityOrdered) {
                return ProxyAppServer.getInstance().getGarmentMgr().loadWorkOrderLine(wol.getID());
            }
        }
        return null;
    }

    private static UniqueItem item(String code) throws Exception {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("primaryID", SelectionCriteria.EQUAL, code, SelectionCriteria.AND);
        // get(0) throws when no item has the code, so a missing item fails the test here.
        return (UniqueItem) ProxyAppServer.getInstance().getScanMgr().genericGetAll(sc, UniqueItem.class).get(0);
    }

    /** Items 9101 (on stock) and 9102 (on stock, a lease item) of the back-ordered line's product and size. */
    private static void items() throws Exception {
        WorkOrderLine wol = line(3);
        for (String code : new String[] {"9101", "9102"}) {
            UniqueItem item = new UniqueItem();
            item.setPrimaryID(code);
            item.setProduct(wol.getProduct());
            item.setSize(wol.getSizeDefinition());
            // Both items get the status that getStatusID finds for "UI" and "10"; only 9102 gets
            // 52 lease weeks.
            item.setStatus((obvatia.bl.delivery.Status) ProxyAppServer.getInstance().getScanMgr().genericLoad(
                    ProxyAppServer.getInstance().getAppServerMgr().getStatusID("UI", "10", null), obvatia.bl.delivery.Status.class));
            item.setLeaseWeeks(code.equals("9102") ? Integer.valueOf(52) : null);
            ProxyAppServer.getInstance().getScanMgr().genericCreate(item);
        }
    }

    private static void scan(JIssueItemsPreparedFromCheckIn form, String code) {
        // Posting an action event makes the field act as if Enter were pressed after the code was
        // typed.
        form.panelAssignIDCode.txtIDCode.setText(code);
        form.panelAssignIDCode.txtIDCode.postActionEvent();
    }

    private static void assign(JIssueItemsPreparedFromCheckIn form, String quantity) {
        // The third radio button switches the panel to entering a quantity, which btnAssign then
        // issues.
        form.panelAssignIDCode.rbScanOrGenerate.getRBButton(2).doClick();
        form.panelAssignIDCode.txtQuantity.setText(quantity);
        form.panelAssignIDCode.btnAssign.doClick();
    }

    /** Runs the action, answers the message it shows with the button and returns the message. */
    private static String answer(Runnable action, String button) {
        // The action runs in the background so the modal message it raises can be read and
        // answered here; await then waits for the action to finish.
        Gui.Pending pending = Gui.later(action);
        JDialog dialog = Gui.waitForDialog();
        String message = Gui.message(dialog);
        Gui.press(dialog, button);
        pending.await();
        return message;
    }

    private static JIssueItemsPreparedFromCheckIn form(int calledFor, WorkOrderLine wol) {
        // Built on the GUI thread; calledFor 1 is the mode the modify button opens with, and 2 is
        // used for the direct checks below.
        return Gui.call(() -> {
            JIssueItemsPreparedFromCheckIn form = new JIssueItemsPreparedFromCheckIn();
            form.setCalledFor(calledFor);
            form.setCurrentObject(wol);
            return form;
        });
    }

    @Test
    public void lookAtStockDeliveryAndIssuePreparedItemsByScan() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        items();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemIssueItemsStockDelivery"));
        JIssueItemsStockDelivery wo = Gui.find(frame, JIssueItemsStockDelivery.class, null);
        Gui.run(() -> {
            // Typing the number and posting an action loads work order 7101 into the screen.
            wo.getWorkOrderSearchField().getEditor().getEditorComponent().setText("7101");
            wo.getWorkOrderSearchField().getEditor().getEditorComponent().postActionEvent();
        });
        assertEquals("Stock delivery", wo.txtWorkOrderType.getText());
        assertEquals("Open", wo.txtWorkOrderStatus.getText());
        assertTrue(wo.txtOrderingStockroom.getText().contains("SR2"));
        assertEquals("Deliver to the back entrance", wo.txtRemark.getText());
        assertEquals(2, wo.backOrdersTable.getTable().getRowCount());
        assertEquals(1, wo.reservationsTable.getTable().getRowCount());
        // Column 9 of the only reservation row holds 6.
        assertEquals(6L, wo.reservationsTable.getTable().getValueAt(0, 9));

        Gui.run(() -> {
            // Selecting the first back order and pressing modify opens the issue form for that
            // line.
            wo.backOrdersTable.getTable().setRowSelectionInterval(0, 0);
            Gui.find(wo.backOrdersTable, obvatia.swing.button.JABSButton.class,
                    ABSResourceBundle.getBundle("Buttons_Res").getString("btnModify_ToolTipText")).doClick();
        });
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        assertNotNull(dialog);
        JIssueItemsPreparedFromCheckIn form = (JIssueItemsPreparedFromCheckIn) dialog.getPresentationObject();
        assertEquals(1, form.getCalledFor());
        assertTrue(form.txtModification2.getText().startsWith("NAME"));
        // One scan of 9101 fills and prepares one garment on the stored line, moves the item to
        // status code 20 and also updates the form's own copy of the line.
        Gui.run(() -> scan(form, "9101"));
        assertEquals(1, line(3).getQuantityFilled());
        assertEquals(1, line(3).getQuantityPrepared());
        assertEquals("20", item("9101").getStatus().getCode());
        assertEquals(1, ((WorkOrderLine) form.getCurrentObject()).getQuantityPrepared());
        Gui.run(() -> form.panelAssignIDCode.rbScanOrGenerate.getRBButton(2).doClick());
        // Choosing the third radio button enables the quantity field.
        assertTrue(form.panelAssignIDCode.txtQuantity.isEnabled());

        Gui.run(() -> dialog.actionClose());
        // After the dialog closes, column 8 of the first back order shows the one garment issued.
        assertEquals(1L, wo.backOrdersTable.getTable().getValueAt(0, 8));
    }

    @Test
    public void emptiedWorkOrderFieldClearsTheScreen() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemIssueItemsStockDelivery"));
        JIssueItemsStockDelivery wo = Gui.find(frame, JIssueItemsStockDelivery.class, null);
        // Loading 7101 and then posting an empty number must clear every field and table that the
        // first load filled.
        for (String number : new String[] {"7101", ""}) {
            Gui.run(() -> {
                wo.getWorkOrderSearchField().getEditor().getEditorComponent().setText(number);
                wo.getWorkOrderSearchField().getEditor().getEditorComponent().postActionEvent();
            });
        }
        assertEquals("", wo.txtRemark.getText());
        assertEquals(0, wo.backOrdersTable.getTable().getRowCount());
        assertEquals(0, wo.reservationsTable.getTable().getRowCount());
    }

    @Test
    public void quantityChecksAndIssueOfReservedGarments() throws Exception {
        Gui.startMainFrame();
        items();
        JIssueItemsPreparedFromCheckIn form = form(2, line(10));
        // With 10 ordered, 0 and 11 are each refused with their own message, and 7 gets the
        // reserved message.
        assertEquals(RES.getString("msgQuantity_should_be_at"), answer(() -> assign(form, "0"), Gui.ok()));
        assertEquals(RES.getString("msgThe_EnteredQtyShip"), answer(() -> assign(form, "11"), Gui.ok()));
        assertEquals(RES.getString("msgThe_EnteredQtyReserved"), answer(() -> assign(form, "7"), Gui.ok()));
        WorkOrderLine stored = (WorkOrderLine) ProxyAppServer.getInstance().getGarmentMgr().genericLoad(line(10).getID(), WorkOrderLine.class);
        // Once 5 picked are stored, 6 is refused with the picked count added to the message, and 5
        // passes.
        stored.setQuantityPicked(5);
        ProxyAppServer.getInstance().getGarmentMgr().genericUpdate(stored);
        assertEquals(RES.getString("msgThe_EnteredQtyShip2") + ": 5", answer(() -> assign(form, "6"), Gui.ok()));
        Gui.run(() -> assign(form, "5"));
        // After 5 are issued, 1 stays reserved and 5 are filled, and the panel's default quantity
        // becomes 5.
        assertEquals(1, line(10).getQuantityReserved());
        assertEquals(5, line(10).getQuantityFilled());
        assertEquals(5L, form.panelAssignIDCode.getDefQuantity());
        // Item 9101 is then refused by scan with the non-unique message.
        assertEquals(RES.getString("Item_is_delivered_non_unique"), answer(() -> scan(form, "9101"), Gui.ok()));

        JIssueItemsPreparedFromCheckIn prepared = form(1, line(3));
        // In mode 1 on the back-ordered line, 3 is refused with the prepared message.
        assertEquals(RES.getString("msgThe_EnteredQtyPrepared"), answer(() -> assign(prepared, "3"), Gui.ok()));
    }

    @Test
    public void lineOfACompletedWorkOrderCannotBeIssued() throws Exception {
        Gui.startMainFrame();
        WorkOrderLine wol = line(3);
        // The completed status is set only on the in-memory work order handed to the form; it is
        // not stored.
        wol.getWorkOrder().setStatus((obvatia.bl.delivery.Status) ProxyAppServer.getInstance().getScanMgr().genericLoad(
                ProxyAppServer.getInstance().getAppServerMgr().getStatusID("WO", "30", null), obvatia.bl.delivery.Status.class));
        JIssueItemsPreparedFromCheckIn form = form(1, wol);
        // For that line the scan field, the quantity radio button and the assign button are all
        // disabled.
        assertFalse(form.panelAssignIDCode.txtIDCode.isEnabled());
        assertFalse(form.panelAssignIDCode.rbScanOrGenerate.getRBButton(2).isEnabled());
        assertFalse(form.panelAssignIDCode.btnAssign.isEnabled());
    }

    @Test
    public void scanChecks() throws Exception {
        Gui.startMainFrame();
        items();
        JIssueItemsPreparedFromCheckIn form = form(2, line(3));
        // Unknown code X1 and lease item 9102 are refused; 9101 is issued once and then refused as
        // not on stock, leaving one filled.
        assertEquals(RES.getString("ID_Code_does_not"), answer(() -> scan(form, "X1"), Gui.ok()));
        assertEquals(RES.getString("Item_is_lease_item_ship"), answer(() -> scan(form, "9102"), Gui.ok()));
        Gui.run(() -> scan(form, "9101"));
        assertEquals(RES.getString("ID_Code_not_on_stock"), answer(() -> scan(form, "9101"), Gui.ok()));
        assertEquals(1, line(3).getQuantityFilled());

        UniqueItem owned = new UniqueItem();
        owned.setPrimaryID("9103");
        // 9103 gets the same status as 9102 but belongs to the work order's customer; answering No
        // to the question leaves the line unchanged.
        owned.setStatus(item("9102").getStatus());
        owned.setRelatedCustomer(line(3).getWorkOrder().getCustomer());
        ProxyAppServer.getInstance().getScanMgr().genericCreate(owned);
        // The No label of Swing's option pane, used to find that button in the message dialog.
        String no = UIManager.getString("OptionPane.noButtonText");
        assertEquals(RES.getString("Item_is_customer_ship"), answer(() -> scan(form, "9103"), no));
        assertEquals(1, line(3).getQuantityFilled());

        StockRoom sr = (StockRoom) ProxyAppServer.getInstance().getStockRoomMgr().genericLoad(
                line(3).getWorkOrder().getProcessingStockRoom().getID(), StockRoom.class);
        // With picking registration turned on for the processing stock room and the customer link
        // removed, 9103 now raises the not-picked question.
        sr.setRegisterPickingForStockDeliver(true);
        owned = item("9103");
        owned.setRelatedCustomer(null);
        ProxyAppServer.getInstance().getScanMgr().genericUpdate(owned);
        ProxyAppServer.getInstance().getStockRoomMgr().genericUpdate(sr);
        assertEquals(RES.getString("ID_Code_not_picked_ship"), answer(() -> scan(form, "9103"), no));
        assertEquals(1, line(3).getQuantityFilled());
        // Answering Yes issues 9103 anyway, which brings the filled count to 2.
        answer(() -> scan(form, "9103"), Gui.yes());
        assertEquals(2, line(3).getQuantityFilled());
    }
}
