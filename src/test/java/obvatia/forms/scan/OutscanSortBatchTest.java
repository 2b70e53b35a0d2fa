/*
 * Checks the outscan sort batch tab, using the seed's batches 51010012 (free) and 51010013 (locked
 * by WS02), with this workstation as WS01. A batch's lock is its useAtWorkstation value, set when
 * the batch is selected and cleared when it is completed. The helpers open the tab, find a
 * BatchJob by number, type week and batch, and click a button that shows a modal message,
 * returning its text after answering it. secondPanel is the scan panel and stays null when
 * selection is refused.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

import obvatia.appserver.ScanMgr;
import obvatia.bl.customer.Department;
import obvatia.bl.scan.BatchJob;
import obvatia.bl.scan.BatchJobContent;
import obvatia.bl.scan.UniqueItem;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Scan > Outscan sort batch: choose week and batch, lock it, scan items to their sorting colour and
 * leave the batch completed; the not-selected, locked-elsewhere and not-found messages; an item of
 * another department is refused; Cancel closes the tab.
 */
public class OutscanSortBatchTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private static ScanMgr mgr() {
        return ProxyAppServer.getInstance().getScanMgr();
    }

    private static JOutScanSortBatch open(MainFrame frame) {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemOutscanSortBatch"));
        return (JOutScanSortBatch) frame.getTabPanes().getSelectedComponent();
    }

    /**
     * Walks every batch job on the server and returns null when no number matches.
     */
    private static BatchJob batch(long number) throws Exception {
        for (Object o : mgr().genericGetAll(null, BatchJob.class)) {
            if (((BatchJob) o).getBatchnumber() == number) {
                return (BatchJob) o;
            }
        }
        return null;
    }

    private static void enter(final JOutScanSortBatch screen, final String week, final String batch) {
        Gui.run(() -> {
            screen.txtWeek.setText(week);
            screen.txtBatch.setText(batch);
            // The action event on the batch field makes the screen select the row for that week
            // and batch.
            screen.txtBatch.postActionEvent();
        });
    }

    private static String messageOf(AbstractButton button, String answer) {
        // The message is modal, so the click runs later; its text is read before the answer button
        // is pressed, and await waits for the click to return.
        Gui.Pending pending = Gui.clickLater(button);
        JDialog dialog = Gui.waitForDialog();
        String text = Gui.message(dialog);
        Gui.press(dialog, answer);
        pending.await();
        return text;
    }

    @Test
    public void selectLockScanAndComplete() throws Exception {
        JOutScanSortBatch screen = open(Gui.startMainFrame());
        assertEquals(2, screen.batchJobsTable.getTableModel().getRowCount());
        enter(screen, "51", "12");
        // Week 51 and batch 12 select 51010012: the number starts with the week and ends with the
        // batch as 0012.
        assertEquals(51010012L, ((BatchJob) screen.batchJobsTable.getSelectedObject()).getBatchnumber());
        Gui.click(screen.btnSelect);
        // Selecting locks the batch for this workstation on the server.
        assertEquals("WS01", batch(51010012L).getUseAtWorkstation());

        JOutscanSortBatch2 scan = screen.secondPanel;
        RagBundleItemsTest.scan(scan, "S0001"); // the seed's item of customer 1002's Ward A
        // Scanning S0001 shows its sorting colour and customer as labels.
        assertNotNull(Gui.find(scan, JLabel.class, "Blue (2)"));
        assertNotNull(Gui.find(scan, JLabel.class, "1002 City Hospital"));
        obvatia.util.SelectionCriteria sc = new obvatia.util.SelectionCriteria();
        sc.addCondition("primaryID", obvatia.util.SelectionCriteria.EQUAL, "S0001", obvatia.util.SelectionCriteria.AND);
        // The item gets an outscan date, and content 1 (Ward A) counts one scanned item.
        assertNotNull(((UniqueItem) mgr().genericGetAll(sc, UniqueItem.class).get(0)).getOutscanDate());
        assertEquals(1, content(1).getScannedQuantity());

        // Back answered with Yes reports the batch completed, clears the lock and leaves one batch
        // in the list.
        assertEquals(RES.getString("msgBatchCompleted"), messageOf(Gui.find(scan, AbstractButton.class, RES.getString("Back")), Gui.yes()));
        assertTrue(batch(51010012L).isCompleted());
        assertNull(batch(51010012L).getUseAtWorkstation());
        assertEquals(1, screen.batchJobsTable.getTableModel().getRowCount());
    }

    @Test
    public void notSelectedLockedElsewhereAndNotFound() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        JOutScanSortBatch screen = open(frame);
        // Select with no batch chosen only shows a message.
        assertEquals(RES.getString("Please_select_a_batch"), messageOf(screen.btnSelect, Gui.ok()));

        // Batch 99 does not exist, so the action event opens a modal message and must run later.
        Gui.Pending pending = Gui.later(() -> {
            screen.txtWeek.setText("51");
            screen.txtBatch.setText("99");
            screen.txtBatch.postActionEvent();
        });
        JDialog dialog = Gui.waitForDialog();
        assertEquals(RES.getString("Batch_number_not"), Gui.message(dialog));
        Gui.press(dialog, Gui.ok());
        pending.await();

        enter(screen, "51", "13");
        // Batch 13 is locked by WS02: the message ends with that workstation, and no scan panel
        // opens.
        assertEquals(RES.getString("Selected_batch_is_now") + " WS02", messageOf(screen.btnSelect, Gui.ok()));
        assertNull(screen.secondPanel);

        // Taken by another workstation after the list was read: the server refuses the lock.
        BatchJob twelve = batch(51010012L);
        // The lock changes only on the server, so the screen's list still shows 12 as free and the
        // server refuses the lock when it is selected.
        twelve.setUseAtWorkstation("WS03");
        mgr().genericUpdate(twelve);
        enter(screen, "51", "12");
        assertTrue(messageOf(screen.btnSelect, Gui.ok()).contains("WS03"));
        assertNull(screen.secondPanel);
        // useAtAnotherWorkstation for the department of content 0 reports the workstation holding
        // the batch.
        assertEquals("WS03", mgr().useAtAnotherWorkstation(content(0).getDepartment().getID()));

        // A batch of week 9: its row gives week 09 (the week field takes digits only).
        BatchJob nine = new BatchJob();
        // 9010014 is read back as week 9 and batch "0014".
        nine.setBatchnumber(9010014L);
        mgr().genericCreate(nine);
        Gui.run(() -> {
            // The list is repopulated so the new batch shows, and row 0, which holds it, is
            // selected to fill the fields.
            screen.populateFirstTab();
            screen.batchJobsTable.getTable().setRowSelectionInterval(0, 0);
        });
        assertEquals(9, screen.txtWeek.getValue());
        assertEquals("0014", screen.txtBatch.getText());

        Gui.click(screen.btnCancel);
        // Cancel removes the tab, so indexOfComponent returns -1.
        assertEquals(-1, frame.getTabPanes().indexOfComponent(screen));
    }

    @Test
    public void cplWithoutASelectedBatchOpensNothing() throws Exception {
        JOutScanSortBatch screen = open(Gui.startMainFrame());
        // CPL with no batch gives the same message, and no CPL frame is made.
        assertEquals(RES.getString("Please_select_a_batch"), messageOf(screen.btnCPL, Gui.ok()));
        assertNull(screen.cplFrame);
    }

    /** The content of batch 51010012: 0 is customer 1001's Kitchen, 1 is customer 1002's Ward A. */
    private static BatchJobContent content(int index) throws Exception {
        // Index into the contents of batch 51010012, in the order the server returns them.
        return (BatchJobContent) mgr().getBatchJobContents(batch(51010012L).getID()).get(index);
    }

    private static void item(String code, Department department, obvatia.bl.customer.Customer customer) throws Exception {
        UniqueItem item = new UniqueItem();
        item.setPrimaryID(code);
        item.setDepartment(department);
        item.setRelatedCustomer(customer);
        mgr().genericCreate(item);
    }

    @Test
    public void itemOfAnotherDepartmentIsRefused() throws Exception {
        JOutScanSortBatch screen = open(Gui.startMainFrame());
        Department other = new Department();
        other.setNumber(9);
        other.setCustomer(content(0).getDepartment().getCustomer());
        // A new department 9 under the customer of content 0, with its new ID set so the item can
        // refer to it.
        other.setID(mgr().genericCreate(other));
        item("G0009", other, other.getCustomer());

        // The batch is found through its customer: 1002 is in batches 12 and 13.
        Gui.Pending search = Gui.clickLater(screen.btnSearch);
        SearchCustomerInBatchTable table = null;
        for (int i = 0; i < 200 && table == null; i++) {
            Thread.sleep(20);
            JDialog dialog = Gui.showingWindow(JDialog.class);
            table = dialog == null ? null : Gui.find(dialog, SearchCustomerInBatchTable.class, null);
        }
        final SearchCustomerInBatchTable found = table;
        Gui.run(() -> {
            // Customer 1002 is typed, the table is populated and row 0 is selected; two rows show
            // because that customer is in batches 12 and 13.
            Gui.find(found, obvatia.swing.JABSNumberTextField.class, null).setText("1002");
            found.populate();
            found.getTable().setRowSelectionInterval(0, 0);
        });
        assertEquals(2, found.getTableModel().getRowCount());
        Gui.click(Gui.find(found, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnSelect")));
        search.await();
        assertEquals(51010012L, ((BatchJob) screen.batchJobsTable.getSelectedObject()).getBatchnumber());
        Gui.click(screen.btnSelect);
        JOutscanSortBatch2 scan = screen.secondPanel;
        RagBundleItemsTest.scan(scan, "G0009");
        // G0009's department is not in the batch, so the scan is refused and content 0 still
        // counts 0.
        assertTrue(Gui.find(scan, JTextArea.class, null).getText().contains("does not belong"));
        assertEquals(0, content(0).getScannedQuantity());

        // Cancel on leaving keeps the batch locked and the scan screen shown.
        messageOf(Gui.find(scan, AbstractButton.class, RES.getString("Back")), javax.swing.UIManager.getString("OptionPane.cancelButtonText"));
        assertSame(scan, screen.getComponent(0));
        assertEquals("WS01", batch(51010012L).getUseAtWorkstation());
        // The customer process list for the batch holds two entries.
        ArrayList cpl = mgr().getCustomerProcessList(batch(51010012L).getID());
        assertEquals(2, cpl.size());
    }
}
