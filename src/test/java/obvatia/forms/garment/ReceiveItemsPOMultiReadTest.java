/*
 * Receives order 1004 on the RFID receiving screen. The unique M jackets are read through the
 * multi-read scan dialog, whose reader component takes newline-separated tags, and the non-unique
 * L jackets are received by quantity. After each step the test checks, on the server, the
 * quantities received on each line, the new unique items, grade A stock in SR1 and the order
 * status. The second test walks through the screen's refusal messages, a tag read twice, and the
 * server refusing to receive a line of order 1005. setUp opens the screen before each test.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.GarmentMgr;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.garment.PurchaseOrderLine;
import obvatia.bl.garment.StockReservationPerGrade;
import obvatia.bl.scan.UniqueItem;
import obvatia.comm.MultiReadReaderStandIn;
import obvatia.forms.MainFrame;
import obvatia.forms.scan.MultiReadScanDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Garment > Receive purchase order items (RFID): order 1004 (ordered) has 3 unique jackets in M,
 * read by multi-read, and 5 non-unique ones in L, received by quantity.
 */
public class ReceiveItemsPOMultiReadTest {

    /**
     * RES holds the screen's own messages; SCAN holds the messages the scan dialog puts in its
     * batch table.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("ReceiveItemsPO_Res");
    private static final ABSResourceBundle SCAN = ABSResourceBundle.getBundle("MultiReadScan_Res");
    private JReceiveItemsPOMultiRead form;

    @Before
    public void setUp() {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemReceivePOMultiRead"));
        form = (JReceiveItemsPOMultiRead) frame.getTabPanes().getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void receiveUniqueItemsByMultiReadAndTheRestByQuantity() throws Exception {
        // Entering 1004 loads its two lines: the unique M line and the non-unique L line.
        choosePurchaseOrder("1004");
        // the first line with an open quantity is taken: the unique jackets, read by multi-read
        assertEquals("M", form.pol.getSizeDefinition().getCode());
        // A unique line enables multi-read and hides the quality grade choice.
        assertTrue(form.idCodesPanel.btnMultiread.isEnabled());
        assertFalse(form.cmbQualityGrade.isVisible());

        // The scan dialog blocks the click, so the click is queued and awaited after the dialog
        // closes.
        Gui.Pending reading = Gui.clickLater(form.idCodesPanel.btnMultiread);
        MultiReadScanDialog dialog = waitForScanDialog();
        // Four tags are read against 3 ordered: rows 0 to 2 carry no message in column 1, and row
        // 3 gets msgQuantityTooHigh.
        read(dialog, "J1\nJ2\nJ3\nJ4");
        assertEquals(4, rows(dialog));
        assertEquals(null, dialog.getMultiRead().getBatchContentsTable().getTableModel().getValueAt(2, 1));
        assertEquals(SCAN.getString("msgQuantityTooHigh"), dialog.getMultiRead().getBatchContentsTable().getTableModel().getValueAt(3, 1));
        Gui.run(() -> dialog.actionClose());
        reading.await();
        assertEquals("L", form.pol.getSizeDefinition().getCode()); // the next open line is selected again

        // Only the three accepted tags were received, each as a unique item in SR1 with grade A.
        assertEquals(3, line(0).getQuantityReceived());
        ArrayList items = items();
        assertEquals(3, items.size());
        assertEquals("SR1", ((UniqueItem) items.get(0)).getStockRoom().getCode());
        assertEquals("A", ((UniqueItem) items.get(0)).getQualityGrade().getCode());
        assertEquals(15, stockOnHand("M")); // 12 seeded in grade A + 3
        // The status stays 03 while the L line is still open.
        assertEquals("03", order().getStatus().getCode());

        // the non-unique line: its open quantity is proposed and received into stock
        Gui.run(() -> form.productsTable.setSelectedModelIndex(1));
        assertFalse(form.idCodesPanel.btnMultiread.isEnabled());
        // The open quantity of the L line, 5, is proposed.
        assertEquals(5, form.txtQuantity.getValue());
        Gui.click(form.btnReceive);
        assertEquals(5, line(1).getQuantityReceived());
        assertEquals(5, stockOnHand("L"));
        // Once every line is fully received, the order moves to status 05.
        assertEquals("05", order().getStatus().getCode());
    }

    @Test
    public void refusals() throws Exception {
        // no order chosen
        Gui.Pending pending = Gui.clickLater(form.btnReceive);
        // Receiving before any order is chosen is refused.
        expectMessage(RES.getString("msgSelectPurchaseOrder"));
        pending.await();

        choosePurchaseOrder("1004");
        // a unique line is not received by quantity
        pending = Gui.clickLater(form.btnReceive);
        expectMessage(RES.getString("msgUniqueItems"));
        pending.await();
        // more than the open quantity
        Gui.run(() -> form.productsTable.setSelectedModelIndex(1));
        // 6 is above the open quantity of 5, so the receipt is refused and nothing is received on
        // the line.
        Gui.run(() -> form.txtQuantity.setValue(6));
        pending = Gui.clickLater(form.btnReceive);
        expectMessage(RES.getString("msgQuantity"));
        pending.await();
        assertEquals(0, line(1).getQuantityReceived());

        // an ID code read again is in use; an order that is not ordered is not received
        Gui.run(() -> form.productsTable.setSelectedModelIndex(0));
        pending = Gui.clickLater(form.idCodesPanel.btnMultiread);
        MultiReadScanDialog dialog = waitForScanDialog();
        // The second read of J1 is marked msgIDCodeInUse, so only one jacket is received.
        read(dialog, "J1");
        read(dialog, "J1");
        assertEquals(SCAN.getString("msgIDCodeInUse"), dialog.getMultiRead().getBatchContentsTable().getTableModel().getValueAt(1, 1));
        Gui.run(() -> dialog.actionClose());
        pending.await();
        assertEquals(1, line(0).getQuantityReceived());
        GarmentMgr mgr = ProxyAppServer.getInstance().getGarmentMgr();
        // A two-piece line is added to order 1005 directly on the server. Receiving on it must
        // throw a ScanException whose message is the key msgPONotToReceive, and 1005 must not be
        // listed among the orders to receive.
        PurchaseOrderLine completed = new PurchaseOrderLine();
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("purchaseOrderNumber", SelectionCriteria.EQUAL, Long.valueOf(1005), SelectionCriteria.AND);
        completed.setPurchaseOrderHeader((PurchaseOrderHeader) mgr.genericGetAll(sc, PurchaseOrderHeader.class).get(0));
        completed.setQuantityOrdered(2);
        long id = mgr.genericCreate(completed);
        try {
            mgr.receiveItemsPO(id, 1, false, -1, -1, -1);
            fail("received on a completed order");
        } catch (obvatia.bl.scan.ScanException e) {
            assertEquals("msgPONotToReceive", e.getMessage());
        }
        assertTrue(mgr.getPurchaseOrdersToReceive(sc).isEmpty());
    }

    /**
     * Types the number into the editor and fires its action event. That loads the order, which
     * must have two lines.
     */
    private void choosePurchaseOrder(final String number) {
        Gui.run(() -> {
            form.srfPurchaseOrder.getEditor().getEditorComponent().setText(number);
            form.srfPurchaseOrder.getEditor().getEditorComponent().postActionEvent();
        });
        assertEquals(2, form.productsTable.getTableModel().getRowCount());
    }

    /**
     * Tries up to 100 times, 50 ms apart (about five seconds). An empty Gui.run between tries lets
     * queued events run. An interrupt ends the wait early, and the method then throws an
     * AssertionError.
     */
    private static MultiReadScanDialog waitForScanDialog() {
        for (int i = 0; i < 100; i++) {
            MultiReadScanDialog d = Gui.showingWindow(MultiReadScanDialog.class);
            if (d != null) {
                return d;
            }
            Gui.run(() -> { });
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new AssertionError("no multi-read dialog");
    }

    /**
     * Fills the reader component's tag area and clicks its read button within one Gui.run, so
     * every line of the text is read as one batch.
     */
    private static void read(final MultiReadScanDialog dialog, final String tags) {
        Gui.run(() -> {
            MultiReadReaderStandIn reader = Gui.find(dialog.getContentPane(), MultiReadReaderStandIn.class, null);
            reader.getTagsArea().setText(tags);
            reader.getReadButton().doClick();
        });
    }

    private static int rows(MultiReadScanDialog dialog) {
        return Gui.call(() -> dialog.getMultiRead().getBatchContentsTable().getTableModel().getRowCount());
    }

    private static void expectMessage(String text) {
        JDialog message = Gui.waitForDialog();
        assertEquals(text, Gui.message(message));
        Gui.press(message, Gui.ok());
    }

    /**
     * Line order is the server's order; the test relies on index 0 being the M line and index 1
     * the L line.
     */
    private PurchaseOrderLine line(int index) throws Exception {
        return (PurchaseOrderLine) ProxyAppServer.getInstance().getGarmentMgr().getPurchaseOrderLines(form.po.getID()).get(index);
    }

    private PurchaseOrderHeader order() throws Exception {
        return ProxyAppServer.getInstance().getGarmentMgr().getPurchaseOrderWithLines(form.po.getID());
    }

    /** The items received (the seeded items, in no stockroom, left out). */
    private static ArrayList items() throws Exception {
        // Items with no stockroom are dropped, leaving only those received.
        ArrayList items = ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, UniqueItem.class);
        items.removeIf(o -> ((UniqueItem) o).getStockRoom() == null);
        return items;
    }

    /**
     * Sums the quantity on stock of every grade A reservation in SR1 whose item has the given
     * size.
     */
    private static long stockOnHand(String size) throws Exception {
        long total = 0;
        for (Object o : ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(null, StockReservationPerGrade.class)) {
            StockReservationPerGrade s = (StockReservationPerGrade) o;
            if (size.equals(s.getStockDefinitionPerItem().getSizeDefinition().getCode()) && "A".equals(s.getQualityGrade().getCode())
                    && "SR1".equals(s.getStockDefinitionPerItem().getStockRoom().getCode())) {
                total += s.getQtyOnStock();
            }
        }
        return total;
    }
}
