package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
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
        RagBundleItemsTest.item("UI003001", false);
        RagBundleItemsTest.item("UI003002", false);
        RagBundleItemsTest.item("UI003009", false);
        PickList list = new PickList();
        list.setNumber(900);
        list.setItemsToPick(new ArrayList<String>(Arrays.asList("UI003001", "UI003002")));
        long listID = RagBundleItemsTest.create(list);

        Gui.Pending pending = Gui.clickLater(Gui.menuItem(frame.getJMenuBar(), "itemPickingScan"));
        JDialog choose = Gui.waitForDialog();
        Gui.press(choose, Gui.ok());
        pending.await();
        PickingScanDialog dialog = Gui.showingWindow(PickingScanDialog.class);
        PickingScanForm form = Gui.find(dialog, PickingScanForm.class, null);
        assertFalse(form.getCmbPickList().isEnabled());

        RagBundleItemsTest.scan(form, "UI003001");
        RagBundleItemsTest.scan(form, "UI003009");
        assertEquals("ID code UI003009 is not on the pick list", Gui.find(form, JTextArea.class, null).getText());
        RagBundleItemsTest.scan(form, "UI003001");
        assertEquals("ID code UI003001 is picked already", Gui.find(form, JTextArea.class, null).getText());

        PickList stored = (PickList) ProxyAppServer.getInstance().getGarmentMgr().genericLoad(listID, PickList.class);
        assertEquals(Arrays.asList("UI003001"), stored.getPickedItems());
        Gui.run(() -> dialog.actionClose());
        assertFalse(dialog.isShowing());
    }
}
