/*
 * Drives the Cleanroom batch packing screen through a batch's details dialog and checks each step
 * against both the dialog's lines and the server. Each test calls open() first: it starts the main
 * frame, records the first stored batch in batchID, optionally switches that batch and every
 * detail row to the sterilizing case, and opens the packing list into the list field. openBatch()
 * then selects row 0 of the list and opens its details dialog. CleanroomBatchDetailsRows renders
 * the dialog's lines as compact strings so a whole state fits in one assertion, and waitFor and
 * waitForStatus poll for work that ends after a click returns.
 */
package obvatia.forms.ors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import obvatia.appserver.OrsMgr;
import obvatia.bl.delivery.CleanCountDelivery;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.ors.SterilizationRun;
import obvatia.bl.scan.ScanException;
import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.forms.MainFrame;
import obvatia.forms.scan.CompletnessCheckDialog;
import obvatia.forms.scan.OutscanDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * ORS > Cleanroom batch packing, the seeded batch 5001 of customer 1001 with 10 pieces of 100200 counted in
 * and the items CR1 and CR2 (100200 size M) scanned in: count out typed and saved, CR1 outscanned,
 * the completeness check, autocomplete and completion with its packing note.
 */
public class CleanroomBatchPackingTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("CleanRoomBatchPacking_Res");
    /**
     * A single server manager, shared by the tests and by the helpers of this instance.
     */
    private final OrsMgr ors = ProxyAppServer.getInstance().getOrsMgr();
    /**
     * Set by open(). openBatch() reads it, so open() must come first.
     */
    private CleanroomBatchPackingTable list;
    /**
     * Set by open() from the first stored batch. It is used to reload the batch's status and to
     * pick out its packing notes.
     */
    private long batchID;

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void packAndCompleteABatch() throws Exception {
        open(false);
        assertEquals(1, list.getTableModel().getRowCount());
        CleanroomBatchViewDetailsDialog dialog = openBatch();
        final CleanroomBatchDetailsRows rows = new CleanroomBatchDetailsRows(dialog);
        assertEquals("[10/0/0/0/10, 0/0/2/0/2]", rows.toString());
        assertFalse(button(dialog, "btnComplete").isEnabled());
        // Column 13 of the details table holds the line's count out. Setting it to 3 on row 0
        // turns the line into 10/3/0/0/7 (10-3=7). The edit runs on the event thread through
        // Gui.run.
        Gui.run(() -> rows.table.getTableModel().setValueAt(Integer.valueOf(3), 0, 13));
        assertEquals("[10/3/0/0/7, 0/0/2/0/2]", rows.toString());
        // Save and exit closes the dialog and stores the count out as a CleanCountDelivery with
        // quantity 3.
        Gui.click(button(dialog, "btnSaveAndExit"));
        assertFalse(dialog.isShowing());
        assertEquals(3, ((CleanCountDelivery) ors.genericGetAll(null, CleanCountDelivery.class).get(0)).getQuantity());
        // After the save, column 4 of the packing list reads 8 for the batch.
        assertEquals(8, list.getTableModel().getValueAt(0, 4));

        dialog = openBatch();
        final CleanroomBatchDetailsRows again = new CleanroomBatchDetailsRows(dialog);
        // On the fresh batch Complete was disabled. After the saved count out, the reopened dialog
        // has it enabled.
        assertTrue(button(dialog, "btnComplete").isEnabled());
        Gui.click(button(dialog, "btnOutscan"));
        final OutscanDialog outscan = Gui.showingWindow(OutscanDialog.class);
        Gui.run(() -> outscan.setIdCode("CR1"));
        Gui.run(() -> outscan.actionClose());
        // The outscan of CR1 shows on the scan line: scan out becomes 1 and diff drops from 2 to
        // 1.
        assertEquals("[10/3/0/0/7, 0/0/2/1/1]", again.toString());

        Gui.run(() -> again.table.getTable().setRowSelectionInterval(0, 0));
        // The completeness check opens its dialog within the click, so the click goes through
        // clickLater and waitFor polls for the dialog. Closing that dialog lets the click return,
        // which checking.await waits for.
        Gui.Pending checking = Gui.clickLater(button(dialog, "btnCompletenessCheck"));
        final CompletnessCheckDialog check = waitFor(CompletnessCheckDialog.class);
        assertEquals(2, Gui.find(check, JTable.class, null).getRowCount());
        Gui.run(() -> check.actionClose());
        checking.await();

        Gui.Pending autocompleting = Gui.clickLater(button(dialog, "btnAutoComplete"));
        // Autocomplete asks first, and Yes confirms. Afterwards the count line is fully counted
        // out (10/10). The scan line gets count out 1 for the item still scanned in, so 0+2-1-1
        // leaves diff 0.
        Gui.press(Gui.waitForDialog(), Gui.yes());
        autocompleting.await();
        assertEquals("[10/10/0/0/0, 0/1/2/1/0]", again.toString());

        Gui.Pending completing = Gui.clickLater(button(dialog, "btnComplete"));
        // The completion question is answered with the button labelled btnCompleteBatch, not with
        // Yes.
        Gui.press(Gui.waitForDialog(), RES.getString("btnCompleteBatch"));
        completing.await();
        // Completion goes on after the click returns, so the test polls until the stored batch
        // reaches status 2.
        waitForStatus(2);
        ArrayList notes = new ArrayList();
        // Packing notes are filtered by this batch's ID before they are counted.
        for (Object o : ors.genericGetAll(null, PackingNote.class)) {
            if (((PackingNote) o).getCleanroomBatchID() == batchID) {
                notes.add(o);
            }
        }
        assertEquals(1, notes.size());
        assertEquals(1001, ((PackingNote) notes.get(0)).getCustomerNumber());
        assertEquals("10", ((PackingNote) notes.get(0)).getStatus());
        assertFalse(dialog.isShowing());
        // A completed batch no longer appears in the packing list.
        assertEquals(0, list.getTableModel().getRowCount());
    }

    /** An item not in the batch, or outscanned already, is refused. */
    @Test
    public void outscanRefusesItemsNotInTheBatch() throws Exception {
        open(false);
        // CR2 is outscanned once directly on the server, so a second outscan of CR2 has to fail.
        // CR9 does not belong to the batch at all.
        ors.outscanCleanroomBatchItem(batchID, "CR2");
        for (String code : new String[] {"CR9", "CR2"}) {
            try {
                ors.outscanCleanroomBatchItem(batchID, code);
                // fail is only reached if no ScanException is thrown. The code is passed as the
                // failure message.
                fail(code);
            } catch (ScanException expected) {
            }
        }
    }

    /**
     * Autocomplete of lines that need sterilization waits for the sterilization run: no charge
     * number is refused; the run saved books the outstanding pieces. Completing a batch of which
     * nothing was packed makes no packing note and leaves the batch open.
     */
    @Test
    public void autocompleteThroughSterilizationRunAndNothingToComplete() throws Exception {
        open(true);
        CleanroomBatchViewDetailsDialog dialog = openBatch();
        Gui.Pending completing = Gui.clickLater(button(dialog, "btnComplete"));
        Gui.press(Gui.waitForDialog(), RES.getString("btnCompleteBatch"));
        completing.await();
        // A fixed pause before the status is read. The batch must still have the status 8 that
        // open(true) gave it, and the dialog stays open.
        Thread.sleep(500);
        assertEquals(8, ((CleanroomBatch) ors.genericLoad(batchID, CleanroomBatch.class)).getBatchStatus());
        assertTrue(dialog.isShowing());

        CleanroomBatchDetailsRows rows = new CleanroomBatchDetailsRows(dialog);
        Gui.Pending autocompleting = Gui.clickLater(button(dialog, "btnAutoComplete"));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        autocompleting.await();
        // Autocomplete of lines that need sterilization opens the sterilization run dialog, which
        // lists one row.
        final SterilizationRunForAutocompleteCleanroomBatchDialog run = waitFor(SterilizationRunForAutocompleteCleanroomBatchDialog.class);
        assertEquals(1, Gui.find(run, JTable.class, null).getRowCount());
        // Saving without a charge number brings up a message, answered with OK. The run dialog
        // stays open and no SterilizationRun is stored.
        Gui.Pending saving = Gui.clickLater(save(run));
        Gui.press(Gui.waitForDialog(), Gui.ok());
        saving.await();
        assertTrue(run.isShowing());
        assertEquals(0, ors.genericGetAll(null, SterilizationRun.class).size());

        // The text field of the run dialog takes the charge number. With CH-7 entered, the save
        // closes the dialog and stores one run with that charge number and sterilizer ST1.
        Gui.run(() -> Gui.find(run, JTextField.class, null).setText("CH-7"));
        Gui.click(save(run));
        assertFalse(run.isShowing());
        SterilizationRun stored = (SterilizationRun) ors.genericGetAll(null, SterilizationRun.class).get(0);
        assertEquals("CH-7", stored.getChargeNumber());
        assertEquals("ST1", stored.getSterilizer().getCode());
        // The saved run booked the outstanding pieces: the scan line now has count out 2, so
        // 0+2-2-0 gives diff 0.
        assertEquals("[10/10/0/0/0, 0/2/2/0/0]", rows.toString());
    }

    /** The seeded batch (made status 8 with its scans to sterilize when sterilizing) and the packing list opened from the menu. */
    private void open(boolean sterilizing) throws Exception {
        MainFrame frame = Gui.startMainFrame();
        CleanroomBatch batch = (CleanroomBatch) ors.genericGetAll(null, CleanroomBatch.class).get(0);
        batchID = batch.getID();
        // The batch status and every stored detail row are updated on the server before the menu
        // click, so the list and dialog open in the sterilizing state.
        if (sterilizing) {
            batch.setBatchStatus(8);
            ors.genericUpdate(batch);
            for (Object o : ors.genericGetAll(null, DTOCleanroomBatchDetails.class)) {
                ((DTOCleanroomBatchDetails) o).setSterilizationRequired(true);
                ors.genericUpdate((DTOCleanroomBatchDetails) o);
            }
        }
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemCleanroomBatchPacking"));
        // Right after the menu click, the newly opened tab is the selected component.
        list = (CleanroomBatchPackingTable) frame.getTabPanes().getSelectedComponent();
    }

    private CleanroomBatchViewDetailsDialog openBatch() {
        // Row 0 is the seeded batch. It is opened through the list's Modify button, found by its
        // tooltip.
        Gui.run(() -> list.getTable().setRowSelectionInterval(0, 0));
        Gui.click(Gui.find(list, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnModify_ToolTipText")));
        return Gui.showingWindow(CleanroomBatchViewDetailsDialog.class);
    }

    /**
     * Looks up the dialog's button labelled with the text of the key in CleanRoomBatchPacking_Res.
     */
    private static AbstractButton button(CleanroomBatchViewDetailsDialog dialog, String key) {
        return Gui.find(dialog, AbstractButton.class, RES.getString(key));
    }

    /**
     * Finds the Save and exit button by its tooltip in any container. Here it is used for the
     * sterilization run dialog.
     */
    private static AbstractButton save(java.awt.Container run) {
        return Gui.find(run, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnSaveAndExit_ToolTipText"));
    }

    /**
     * Polls up to 100 times, 50 ms apart, which is about five seconds. It then fails with the
     * window class's simple name.
     */
    private static <T extends java.awt.Window> T waitFor(Class<T> cls) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            T window = Gui.showingWindow(cls);
            if (window != null) {
                return window;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("No " + cls.getSimpleName());
    }

    private void waitForStatus(int status) throws Exception {
        // Reloads the batch from the server every 50 ms, up to 100 times, until the status
        // matches. The assertEquals that follows reports the last status if it never did.
        for (int i = 0; i < 100 && ((CleanroomBatch) ors.genericLoad(batchID, CleanroomBatch.class)).getBatchStatus() != status; i++) {
            Thread.sleep(50);
        }
        assertEquals(status, ((CleanroomBatch) ors.genericLoad(batchID, CleanroomBatch.class)).getBatchStatus());
        // A further fixed pause before the caller goes on to check notes, dialog and list.
        Thread.sleep(300);
    }

    /** The lines of the details dialog as count in/count out/scan in/scan out/diff. */
    private static class CleanroomBatchDetailsRows {
        /**
         * Read afresh on each toString, so one instance follows the dialog's lines across several
         * steps.
         */
        final CleanroomBatchPackingDetailsTable table;

        CleanroomBatchDetailsRows(CleanroomBatchViewDetailsDialog dialog) {
            table = Gui.find(dialog, CleanroomBatchPackingDetailsTable.class, null);
        }

        /**
         * Builds one count in/count out/scan in/scan out/diff string per model row, in model
         * order. ArrayList.toString joins them, as in "[10/0/0/0/10, 0/0/2/0/2]".
         */
        public String toString() {
            ArrayList<String> rows = new ArrayList<String>();
            for (int r = 0; r < table.getTableModel().getRowCount(); r++) {
                DTOCleanroomBatchDetails d = (DTOCleanroomBatchDetails) table.getTableModel().getObjectAt(r);
                rows.add(d.getCountIn() + "/" + d.getCountOut() + "/" + d.getScanIn() + "/" + d.getScanOut() + "/" + d.getDiff());
            }
            return rows.toString();
        }
    }
}
