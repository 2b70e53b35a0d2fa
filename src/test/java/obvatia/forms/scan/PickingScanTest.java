/*
 * Checks the picking scan dialog against seeded pick list 900: picking CR1 stores it on the list,
 * an item not on the list is refused, and a second scan of CR1 is refused as already picked.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.garment.PickList;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;

/**
 * Scan > Picking scan: items of a pick list are scanned as picked; an item not on the list is refused.
 */
public class PickingScanTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void scanTheItemsOfAPickList() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // UI003009 exists as an item but is not on the pick list.
        RagBundleItemsTest.item("UI003009", false);
        // the seeded pick list 900 of the cleanroom items CR1, CR2 (no screen makes pick lists)
        long listID = ((PickList) ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(null, PickList.class).get(0)).getID();

        Gui.Pending pending = Gui.clickLater(Gui.menuItem(frame.getJMenuBar(), "itemPickingScan"));
        // The pick list choice comes first as a modal dialog, answered OK; afterwards the combo is
        // disabled.
        JDialog choose = Gui.waitForDialog();
        Gui.press(choose, Gui.ok());
        pending.await();
        PickingScanDialog dialog = Gui.showingWindow(PickingScanDialog.class);
        PickingScanForm form = Gui.find(dialog, PickingScanForm.class, null);
        assertFalse(form.getCmbPickList().isEnabled());

        RagBundleItemsTest.scan(form, "CR1");
        RagBundleItemsTest.scan(form, "UI003009");
        assertEquals("ID code UI003009 is not on the pick list", Gui.find(form, JTextArea.class, null).getText());
        // The second scan of CR1 is refused and is not stored twice.
        RagBundleItemsTest.scan(form, "CR1");
        assertEquals("ID code CR1 is picked already", Gui.find(form, JTextArea.class, null).getText());

        PickList stored = (PickList) ProxyAppServer.getInstance().getGarmentMgr().genericLoad(listID, PickList.class);
        // Only CR1 is stored as picked, since both refused scans add nothing.
        assertEquals(Arrays.asList("CR1"), stored.getPickedItems());
        Gui.run(() -> dialog.actionClose());
        assertFalse(dialog.isShowing());
    }
}
