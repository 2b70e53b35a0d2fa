/*
 * Opens Cleanroom batch contents from the main frame's menu, opens the first listed batch customer
 * in its data-entry dialog and drives the delete button of the scanned-items table inside that
 * dialog. Every step is checked twice: against the dialog's table model, and through stored()
 * against the detail rows the server returns for that batch customer. The scanned table has to be
 * found before the delete button, because the button is looked up inside that table by its
 * tooltip. tearDown disposes the test's windows through Gui.
 */
package obvatia.forms.ors;

import static org.junit.Assert.assertEquals;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * ORS > Cleanroom batch contents (the seeded batch 5001 with one batch customer and the scans CR1, CR2):
 * the batch customer's scanned items are listed and a wrong scan deleted; Delete with no
 * selection sends nothing.
 */
public class CleanroomBatchContentsTest {

    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void deleteAScanOfABatchCustomer() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemCleanroomBatchContents"));
        final JABSPOListTablePanel list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
        Gui.run(new Runnable() {
            public void run() {
                // Row 0 is the seeded batch customer; Modify then opens it in a data-entry dialog.
                list.getTable().setRowSelectionInterval(0, 0);
            }
        });
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnModify_ToolTipText")));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        final CleanroomBatchScannedTable scans = Gui.find(dialog, CleanroomBatchScannedTable.class, null);
        // These two rows are the seeded scans CR1 and CR2.
        assertEquals(2, scans.getTableModel().getRowCount());
        AbstractButton delete = Gui.find(scans, AbstractButton.class, BUTTONS.getString("btnDelete_ToolTipText"));

        Gui.run(new Runnable() {
            public void run() {
                // No row is selected here, so the Delete click that follows must leave the server
                // count at two.
                scans.getTable().clearSelection();
            }
        });
        Gui.click(delete);
        assertEquals(2, stored());

        Gui.run(new Runnable() {
            public void run() {
                scans.getTable().setRowSelectionInterval(0, 0);
            }
        });
        // The click goes through clickLater so the test thread stays free to answer the
        // confirmation with Yes. await then waits for the click to return before the counts are
        // read.
        Gui.Pending deleting = Gui.clickLater(delete);
        Gui.press(Gui.waitForDialog(), Gui.yes());
        deleting.await();
        assertEquals(1, stored());
        assertEquals(1, scans.getTableModel().getRowCount());
        // CR1 was row 0, so once it is deleted CR2 moves up to row 0.
        assertEquals("CR2", ((DTOCleanroomBatchDetails) scans.getTableModel().getObjectAt(0)).getIdCode());
    }

    /**
     * Takes the first batch customer stored on the server, the only one in the seed. It counts the
     * detail rows the server returns for that customer's batch ID and its own ID, without going
     * through the dialog.
     */
    private static int stored() throws Exception {
        CleanroomBatchCustomer cbc = (CleanroomBatchCustomer) ProxyAppServer.getInstance().getOrsMgr()
                .genericGetAll(null, CleanroomBatchCustomer.class).get(0);
        return ProxyAppServer.getInstance().getOrsMgr().getCleanroomBatchViewDetails(cbc.getCleanroomBatch().getID(), cbc.getID()).size();
    }
}
