/*
 * Checks issuing pool garments to the line of work order 7001, first through the Issue pool
 * garments form with the multi-read scan dialog, then by calling ScanMgr.issuePoolItemsMultiRead
 * directly with a header map. line() reloads the line from the server on each call, so quantity
 * checks see the state after each issue. onStock() creates item 9001 to match that line.
 * readInDialog() opens the scan dialog, feeds tags through MultiReadScanTest.read, keeps the batch
 * rows and closes the dialog. Both tests build on the seeded line and stock, and tearDown disposes
 * every window so the next test starts from a fresh main frame.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;

import obvatia.appserver.ScanMgr;
import obvatia.bl.garment.QualityGrade;
import obvatia.bl.garment.StockReservationPerGrade;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.bl.scan.MultiReadDirectIssuePoolBatchContents;
import obvatia.bl.scan.UniqueItem;
import obvatia.forms.MainFrame;
import obvatia.forms.garment.JABSWorkOrderSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.testsupport.Gui;

/**
 * Scan > Issue pool garments from stock: the tags read for a uniquely coded line of work order
 * 7001 are issued (from non-unique stock, then unique stock) and the lines reloaded. And the
 * checks of each tag on the server.
 */
public class IssuePoolGarmentsMultiReadTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private static WorkOrderLine line() throws Exception {
        // Takes element 0 of all work order lines listed with no criteria, so the tests depend on
        // the seed's line coming first.
        return (WorkOrderLine) ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, WorkOrderLine.class).get(0);
    }

    /** Item 9001 of the line's product and size on stock (status 10) in SR1, grade A. */
    private static UniqueItem onStock() throws Exception {
        WorkOrderLine wol = line();
        UniqueItem item = new UniqueItem();
        item.setPrimaryID("9001");
        item.setProduct(wol.getProduct());
        item.setSize(wol.getSizeDefinition());
        item.setQualityGrade(wol.getRequestedGrade());
        // Scans every status and keeps the last one with code "10"; if there is none, the item is
        // created without a status.
        for (Object o : ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, obvatia.bl.delivery.Status.class)) {
            if ("10".equals(((obvatia.bl.delivery.Status) o).getCode())) {
                item.setStatus((obvatia.bl.delivery.Status) o);
            }
        }
        // genericCreate returns the new ID, which is set on the item so callers get a persisted
        // object back.
        item.setID(ProxyAppServer.getInstance().getScanMgr().genericCreate(item));
        return item;
    }

    private static ArrayList readInDialog(JABSButton button, String... tags) throws Exception {
        // clickLater is used because the button opens a modal dialog that would block here;
        // pending.await later waits for that click to return after the dialog closes.
        Gui.Pending pending = Gui.clickLater(button);
        MultiReadScanDialog dialog = null;
        // Polls up to 100 times at 50 ms, so about 5 seconds, for the dialog to show before
        // assertNotNull fails.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = Gui.showingWindow(MultiReadScanDialog.class);
        }
        assertNotNull(dialog);
        MultiReadScanTest.read(dialog, tags);
        // The rows are taken before actionClose, while the dialog's table still holds the read.
        ArrayList rows = ((ABSPOTableModel) dialog.getMultiRead().getBatchContentsTable().getTableModel()).getDataArray();
        // The lambda needs a final copy, because dialog is reassigned in the loop.
        final MultiReadScanDialog d = dialog;
        Gui.run(() -> d.actionClose());
        pending.await();
        return rows;
    }

    @Test
    public void issueByMultiReadAndReloadLines() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // Item 9001 must exist before the second read in unique-stock mode, which accepts it.
        onStock();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemIssuePoolGarmentsFromStock"));
        IssuePoolGarmentsFromStockForm form = Gui.showingWindow(IssuePoolGarmentsFromStockForm.class);
        JABSWorkOrderSearchField srf = Gui.find(form, JABSWorkOrderSearchField.class, null);
        Gui.run(() -> {
            // Typing 7001 and posting an action event acts like Enter and loads the work order's
            // lines into the form.
            srf.getEditor().getEditorComponent().setText("7001");
            srf.getEditor().getEditorComponent().postActionEvent();
        });
        WorkOrderLinesToIssueTable lines = Gui.find(form, WorkOrderLinesToIssueTable.class, null);
        // getSelectedRow is -1 when nothing is selected, so adding 1 and expecting 1 asserts that
        // row 0 is selected.
        assertEquals(1, lines.getTable().getSelectedRow() + 1);
        JABSButton assign = Gui.find(form, JABSButton.class, "Assign");
        assertTrue(assign.isEnabled());

        ArrayList rows = readInDialog(assign, "T0001", "T0002");
        assertTrue(((MultiReadDirectIssuePoolBatchContents) rows.get(1)).isValidatedOK());
        // Column 7 drops by one for each issued tag: it is 1 after T0001 and T0002, and 0 after
        // 9001, when getQuantityFilled reads 3.
        assertEquals(1L, lines.getTable().getValueAt(0, 7));
        // After the lines are reloaded, row 0 stays selected.
        assertEquals(0, lines.getTable().getSelectedRow());
        StockReservationPerGrade stock = (StockReservationPerGrade) ProxyAppServer.getInstance().getStockRoomMgr()
                .genericGetAll(null, StockReservationPerGrade.class).get(0);
        // The first reservation row reads 10 after the non-unique issue and 9 after the unique
        // issue of 9001 (reloaded by ID).
        assertEquals(10, stock.getQtyOnStock());

        // The Unique stock radio button switches the mode, and the Assign button is relabelled
        // "Scan".
        Gui.run(() -> Gui.find(form, obvatia.swing.JABSRadioButton.class, "Unique stock").doClick());
        assertEquals("Scan", assign.getText());
        rows = readInDialog(assign, "T0003", "9001");
        // T0003 has no unique item, so its row gets msgItemNotFound and nothing is issued for it.
        assertEquals("msgItemNotFound", ((MultiReadDirectIssuePoolBatchContents) rows.get(0)).getErrorMessage());
        assertTrue(((MultiReadDirectIssuePoolBatchContents) rows.get(1)).isValidatedOK());
        assertEquals(0L, lines.getTable().getValueAt(0, 7));
        assertEquals(3, line().getQuantityFilled());
        assertEquals(9, ((StockReservationPerGrade) ProxyAppServer.getInstance().getStockRoomMgr()
                .genericLoad(stock.getID(), StockReservationPerGrade.class)).getQtyOnStock());
        Gui.run(() -> form.actionClose());
        assertFalse(form.isShowing());
    }

    @Test
    public void eachTagIsCheckedAgainstTheLine() throws Exception {
        Gui.startMainFrame();
        ScanMgr mgr = ProxyAppServer.getInstance().getScanMgr();
        // Item 9002 shares the product and status of 9001 but has no size or grade set, so it
        // fails with msgWrongProductSize.
        UniqueItem nine = onStock();
        UniqueItem other = new UniqueItem();
        other.setPrimaryID("9002");
        other.setProduct(nine.getProduct());
        other.setStatus(nine.getStatus());
        mgr.genericCreate(other);
        // The server reads the line from WOL_ID, the stock mode from IS_UNIQUE_STOCK and, for
        // non-unique stock, the grade from ISSUED_GRADE_ID.
        HashMap<String, Object> header = new HashMap<String, Object>();
        header.put("WOL_ID", Long.valueOf(line().getID()));
        header.put("IS_UNIQUE_STOCK", Boolean.TRUE);
        // 9001 is read twice: the first read issues it, and the second fails with msgWrongStatus
        // because the item's status is now "20 Issued".
        ArrayList rows = mgr.issuePoolItemsMultiRead(Arrays.asList("9002", "9001", "9001"), header);
        assertEquals("msgWrongProductSize", ((MultiReadDirectIssuePoolBatchContents) rows.get(0)).getErrorMessage());
        assertTrue(((MultiReadDirectIssuePoolBatchContents) rows.get(1)).isValidatedOK());
        assertEquals("msgWrongStatus", ((MultiReadDirectIssuePoolBatchContents) rows.get(2)).getErrorMessage());
        assertEquals("20 Issued", ((MultiReadDirectIssuePoolBatchContents) rows.get(2)).getStatusDescription());

        header.put("IS_UNIQUE_STOCK", Boolean.FALSE);
        QualityGrade gradeB = (QualityGrade) mgr.genericGetAll(null, QualityGrade.class).get(1);
        // This ID is offset by 1000 from grade B's, and with it N1 gets msgNoStock; 9001 gets
        // msgIDCodeInUse because a unique item already has that code.
        header.put("ISSUED_GRADE_ID", Long.valueOf(gradeB.getID() + 1000));
        rows = mgr.issuePoolItemsMultiRead(Arrays.asList("9001", "N1", "N2", "N3", "N4"), header);
        assertEquals("msgIDCodeInUse", ((MultiReadDirectIssuePoolBatchContents) rows.get(0)).getErrorMessage());
        assertEquals("msgNoStock", ((MultiReadDirectIssuePoolBatchContents) rows.get(1)).getErrorMessage());
        header.put("ISSUED_GRADE_ID", Long.valueOf(gradeB.getID()));
        // 9001 from the first call plus N1 and N2 here bring the line's remaining quantity to 0,
        // so N3 gets msgLineCompleted, is not validated, and getQuantityTODO reads 0.
        rows = mgr.issuePoolItemsMultiRead(Arrays.asList("N1", "N2", "N3"), header);
        assertTrue(((MultiReadDirectIssuePoolBatchContents) rows.get(1)).isValidatedOK());
        assertEquals("msgLineCompleted", ((MultiReadDirectIssuePoolBatchContents) rows.get(2)).getErrorMessage());
        assertFalse(((MultiReadDirectIssuePoolBatchContents) rows.get(2)).isValidatedOK());
        assertEquals(0, line().getQuantityTODO());
    }
}
