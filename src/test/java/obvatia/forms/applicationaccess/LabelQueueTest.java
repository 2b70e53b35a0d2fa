/*
 * Checks the Label print queue screen against the queue records on the server. setUp stores two
 * jobs, G4 processed and G5 not, next to the three seeded labels, then opens the screen. listed
 * reads the garment codes the table shows and stored those the server keeps, so each step can
 * compare screen and store. Deletes go through the toolbar buttons found by tooltip, and their
 * dialogs are answered while a clickLater is pending.
 */
package obvatia.forms.applicationaccess;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.PrintQueue;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Application access > Label print queue: unprinted garment labels listed and deleted; a label printed meanwhile is kept. */
public class LabelQueueTest {

    /**
     * Queue messages come from LabelQueue_Res; the toolbar buttons are found by tooltips from
     * Buttons_Res.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("LabelQueue_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    private MainFrame frame;
    private LabelQueueGarmentTable queue;

    @Before
    public void setUp() throws Exception {
        frame = Gui.startMainFrame();
        // seeded: the unprinted garment labels L1001 (type 6), L1002 and L1003 (type 7)
        job("G4", 6, true);
        job("G5", 3, false);
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemLabelQueue"));
        // The queue table sits inside the selected tab rather than being the tab, so it is
        // searched for within that component.
        queue = Gui.find((java.awt.Container) frame.getTabPanes().getSelectedComponent(), LabelQueueGarmentTable.class, null);
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Stores one queue job with the given garment code, label type and processed flag, returning
     * what genericCreate returns.
     */
    private static long job(String garment, int type, boolean processed) throws Exception {
        PrintQueue pq = new PrintQueue();
        pq.setGarmentCode(garment);
        pq.setLabelType(type);
        pq.setProcessed(processed);
        return ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(pq);
    }

    /**
     * Garment codes in column 0, in table model order.
     */
    private List<String> listed() {
        List<String> codes = new ArrayList<String>();
        for (int i = 0; i < queue.getTableModel().getRowCount(); i++) {
            codes.add((String) queue.getTableModel().getValueAt(i, 0));
        }
        return codes;
    }

    /**
     * Garment codes of every queue job on the server, listed or not.
     */
    private List<String> stored() throws Exception {
        List<String> codes = new ArrayList<String>();
        for (Object o : ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, PrintQueue.class)) {
            codes.add(((PrintQueue) o).getGarmentCode());
        }
        return codes;
    }

    private void select(final int row) {
        Gui.run(new Runnable() {
            public void run() {
                queue.getTable().setRowSelectionInterval(row, row);
            }
        });
    }

    /**
     * Clicks without blocking, checks the dialog's message against expected, presses the named
     * button, then waits for the click to finish.
     */
    private void answer(AbstractButton button, String expected, String press) {
        Gui.Pending pending = Gui.clickLater(button);
        JDialog dialog = Gui.waitForDialog();
        assertEquals(expected, Gui.message(dialog));
        Gui.press(dialog, press);
        pending.await();
    }

    @Test
    public void unprintedLabelsAreListedAndDeleted() throws Exception {
        // Only the three seeded labels are listed; G4 and G5 are stored but do not appear.
        assertEquals(java.util.Arrays.asList("L1001", "L1002", "L1003"), listed());
        // delete one, then all
        select(0);
        AbstractButton delete = Gui.find(queue, AbstractButton.class, BUTTONS.getString("btnDelete_ToolTipText"));
        // Delete removes the selected first row with no dialog to answer.
        Gui.click(delete);
        assertEquals(java.util.Arrays.asList("L1002", "L1003"), listed());
        AbstractButton deleteAll = Gui.find(queue, AbstractButton.class, BUTTONS.getString("btnDeleteAll_ToolTipText"));
        // Delete all asks msgDelete_all_yet_not1; after Yes the table is empty while G4 and G5
        // stay stored.
        answer(deleteAll, RES.getString("msgDelete_all_yet_not1"), Gui.yes());
        assertEquals(0, listed().size());
        assertEquals(java.util.Arrays.asList("G4", "G5"), stored());
    }

    @Test
    public void aLabelPrintedMeanwhileIsKept() throws Exception {
        // The table's own object for L1002 is marked processed and updated on the server, so the
        // screen does not know of the change.
        PrintQueue l1002 = (PrintQueue) queue.getTableModel().getObjectAt(1);
        l1002.setProcessed(true);
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(l1002);
        select(1);
        Gui.Pending pending = Gui.clickLater(Gui.find(queue, AbstractButton.class, BUTTONS.getString("btnDelete_ToolTipText")));
        JDialog warning = Gui.waitForDialog();
        // Deleting it then warns with msgThis_label_has1; after OK, L1002 leaves the table but all
        // five jobs stay stored.
        assertEquals(RES.getString("msgThis_label_has1"), Gui.message(warning));
        Gui.press(warning, Gui.ok());
        pending.await();
        assertEquals(java.util.Arrays.asList("L1001", "L1003"), listed());
        assertEquals(5, stored().size());

        // delete all skips what was printed meanwhile
        PrintQueue l1003 = (PrintQueue) queue.getTableModel().getObjectAt(1);
        // Row 1 is now L1003; marked processed, it survives Delete all with L1002, G4 and G5, and
        // only L1001 is removed.
        l1003.setProcessed(true);
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(l1003);
        answer(Gui.find(queue, AbstractButton.class, BUTTONS.getString("btnDeleteAll_ToolTipText")),
                RES.getString("msgDelete_all_yet_not1"), Gui.yes());
        assertEquals(java.util.Arrays.asList("L1002", "L1003", "G4", "G5"), stored());
    }
}
