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
 * ORS > Cleanroom batch contents (batch 5001 with one batch customer and three scans):
 * the batch customer's scanned items are listed and two wrong scans deleted; Delete with no
 * selection sends nothing.
 */
public class CleanroomBatchContentsTest {

    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void deleteTwoScansOfABatchCustomer() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        obvatia.bl.ors.CleanroomBatch batch = new obvatia.bl.ors.CleanroomBatch();
        batch.setBatchNumber(5001);
        batch.setID(ProxyAppServer.getInstance().getOrsMgr().genericCreate(batch));
        CleanroomBatchCustomer cbc = new CleanroomBatchCustomer();
        cbc.setCleanroomBatch(batch);
        cbc.setCustomerContainer("C-17");
        long cbcID = ProxyAppServer.getInstance().getOrsMgr().genericCreate(cbc);
        for (int i = 1; i <= 3; i++) {
            DTOCleanroomBatchDetails scan = new DTOCleanroomBatchDetails();
            scan.setCleanroomBatchID(batch.getID());
            scan.setCleanroomBatchCustomerID(cbcID);
            scan.setIdCode("CR000" + i);
            ProxyAppServer.getInstance().getOrsMgr().genericCreate(scan);
        }
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemCleanroomBatchContents"));
        final JABSPOListTablePanel list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
        Gui.run(new Runnable() {
            public void run() {
                list.getTable().setRowSelectionInterval(0, 0);
            }
        });
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnModify_ToolTipText")));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        final CleanroomBatchScannedTable scans = Gui.find(dialog, CleanroomBatchScannedTable.class, null);
        assertEquals(3, scans.getTableModel().getRowCount());
        AbstractButton delete = Gui.find(scans, AbstractButton.class, BUTTONS.getString("btnDelete_ToolTipText"));

        Gui.run(new Runnable() {
            public void run() {
                scans.getTable().clearSelection();
            }
        });
        Gui.click(delete);
        assertEquals(3, stored());

        Gui.run(new Runnable() {
            public void run() {
                scans.getTable().setRowSelectionInterval(0, 1);
            }
        });
        Gui.Pending deleting = Gui.clickLater(delete);
        Gui.press(Gui.waitForDialog(), Gui.yes());
        deleting.await();
        assertEquals(1, stored());
        assertEquals(1, scans.getTableModel().getRowCount());
        assertEquals("CR0003", ((DTOCleanroomBatchDetails) scans.getTableModel().getObjectAt(0)).getIdCode());
    }

    private static int stored() throws Exception {
        CleanroomBatchCustomer cbc = (CleanroomBatchCustomer) ProxyAppServer.getInstance().getOrsMgr()
                .genericGetAll(null, CleanroomBatchCustomer.class).get(0);
        return ProxyAppServer.getInstance().getOrsMgr().getCleanroomBatchViewDetails(cbc.getCleanroomBatch().getID(), cbc.getID()).size();
    }
}
