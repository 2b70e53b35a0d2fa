/*
 * Stores one unique-item OR pack with code OR0001 through the scan manager, opens the Unique-item
 * OR packs table and checks that it shows no rows, then presses Disconnect. The click runs through
 * Gui.clickLater, and the test awaits it only after it has found the undo-outscan dialog, scanned
 * the code into it and disposed it. The scan manager's pack list, empty after the scan, shows the
 * pack was taken back.
 */
package obvatia.forms.delivery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;


import org.junit.After;
import org.junit.Test;

import obvatia.dto.DTOUniqueItemORPack;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JIDCodeField;
import obvatia.testsupport.Gui;

/**
 * Delivery > Unique-item OR packs: without the ORS module the list stays empty (no error); Disconnect
 * opens the undo-outscan dialog, which takes a scanned pack back from the outscanned packs.
 */
public class UniqueORPacksTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void listIsEmptyWithoutORSAndUndoOutscanTakesAPackBack() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        DTOUniqueItemORPack pack = new DTOUniqueItemORPack();
        pack.setUiPrimaryID("OR0001");
        ProxyAppServer.getInstance().getScanMgr().genericCreate(pack);
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemUniqueORPacks"));
        UniqueORPackTable table = Gui.find(frame.getTabPanes(), UniqueORPackTable.class, null);
        assertNotNull(table);
        assertEquals(0, table.getTableModel().getRowCount());
        assertNotNull(table.btnDisconnect);

        // Disconnect opens the undo-outscan dialog
        Gui.Pending open = Gui.clickLater(table.btnDisconnect);
        UndoOutScanORPacksDialog dialog = null;
        // Polls every 50 ms, up to 100 times (about 5 seconds); if the dialog never shows, dialog
        // stays null.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = Gui.showingWindow(UndoOutScanORPacksDialog.class);
        }
        final JIDCodeField field = Gui.find(dialog, JIDCodeField.class, null);
        Gui.run(new Runnable() {
            public void run() {
                field.setText("OR0001");
                // postActionEvent fires the field's action as pressing Enter would, inside
                // Gui.run, so the scan is handled before the count is checked.
                field.postActionEvent();
            }
        });
        assertEquals(0, ProxyAppServer.getInstance().getScanMgr().getCollectionUniqueItemORPack(null).size());
        final UndoOutScanORPacksDialog shown = dialog;
        Gui.run(new Runnable() {
            public void run() {
                shown.dispose();
            }
        });
        // The Disconnect click completes only now that the dialog is gone.
        open.await();
    }
}
