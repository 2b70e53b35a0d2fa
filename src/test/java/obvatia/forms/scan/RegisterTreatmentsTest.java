/*
 * Drives the Register treatments menu action end to end through the Gui helpers. It seeds a
 * scanned item and a third treatment type, then answers the scan-code prompt. It first presses OK
 * with nothing ticked and expects the refusal message, then ticks the first two table rows and
 * confirms. The stored TreatmentScan records are then read back from the scan manager. The Pending
 * returned by Gui.clickLater for the menu item is awaited only after every dialog it leads to has
 * been answered.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.product.TreatmentType;
import obvatia.bl.scan.TreatmentScan;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.button.JABSOKButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Scan > Register treatments: two treatments registered for a scanned item; OK without a
 * treatment is refused.
 */
public class RegisterTreatmentsTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Stores an active treatment type with one description in the current settings language,
     * through the same create helper the other scan tests use.
     */
    private static void treatment(String code, String text) throws Exception {
        TreatmentType type = new TreatmentType();
        type.setCode(code);
        type.addDescription(new DescriptionObject(ABSSettings.getCurrentLanguage(), text));
        type.setActive(true);
        RagBundleItemsTest.create(type);
    }

    @Test
    public void registerTwoTreatments() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        long itemID = RagBundleItemsTest.item("UI002001", false);
        // the seeded IMP Impregnate and SEAM Repair seam (no screen makes treatment types)
        treatment("DRY", "Dry clean");

        Gui.Pending pending = Gui.clickLater(Gui.menuItem(frame.getJMenuBar(), "itemRegisterTreatments"));
        JDialog ask = Gui.waitForDialog();
        final JTextField input = Gui.find(ask, JTextField.class, null);
        Gui.run(() -> input.setText("UI002001"));
        Gui.press(ask, Gui.ok());
        RegisterTreatmentScanDialog dialog = null;
        // Polls up to 100 times for the register dialog. The empty Gui.run between checks lets
        // queued event-thread work run so the window can appear.
        for (int i = 0; i < 100 && dialog == null; i++) {
            dialog = Gui.showingWindow(RegisterTreatmentScanDialog.class);
            Gui.run(() -> { });
        }
        JABSOKButton ok = Gui.find(dialog, JABSOKButton.class, null);
        // OK is clicked asynchronously because the refusal message is a dialog that must be found
        // and answered before the click's Pending can be awaited.
        Gui.Pending refused = Gui.clickLater(ok);
        JDialog message = Gui.waitForDialog();
        assertEquals(ABSResourceBundle.getBundle("TreatmentScan_Res").getString("msgSelectTreatment"), Gui.message(message));
        Gui.press(message, Gui.ok());
        refused.await();

        final JTable table = Gui.find(dialog, JTable.class, null);
        // Three rows means the two seeded types plus DRY. The codes asserted below show that rows
        // 0 and 1 are IMP and SEAM.
        assertEquals(3, table.getRowCount());
        Gui.run(() -> {
            table.setValueAt(Boolean.TRUE, 0, 0);
            table.setValueAt(Boolean.TRUE, 1, 0);
        });
        Gui.click(ok);
        pending.await();

        // Two scans in the order of the ticked rows. The ID check on the second shows each scan is
        // tied to the item found by the scanned code.
        ArrayList scans = ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, TreatmentScan.class);
        assertEquals(2, scans.size());
        assertEquals("IMP", ((TreatmentScan) scans.get(0)).getTreatmentType().getCode());
        assertEquals("SEAM", ((TreatmentScan) scans.get(1)).getTreatmentType().getCode());
        assertEquals(itemID, ((TreatmentScan) scans.get(1)).getUniqueItem().getID());
    }
}
