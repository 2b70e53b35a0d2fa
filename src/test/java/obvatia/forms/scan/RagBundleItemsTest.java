/*
 * Checks the rag bundle items dialog: scanning an item, choosing a reason code and a rag reason,
 * and ragging it, plus the screen refusing to open without a bundle range and the messages for
 * refused codes. Its static helpers create(), item() and scan() are shared with the other scan
 * tests to make items and to scan codes into any JGenericScanPanel.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.product.Product;
import obvatia.bl.scan.RagReason;
import obvatia.bl.scan.UniqueItem;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JScanButton;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSRedisplayField;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Scan > Rag bundle items: scan an item, choose the reasons, rag it; and the refusals.
 */
public class RagBundleItemsTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("BundleSortScan_Res");
    private MainFrame frame;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    static long create(Object po) throws Exception {
        // The object must be a PersistentObject, or the cast fails; the new ID is returned.
        return ProxyAppServer.getInstance().getScanMgr().genericCreate((obvatia.bl.PersistentObject) po);
    }

    static void bundleRange() throws Exception {
        // Creates a type 4 UniqueIdConfiguration covering UI000000 to UI999999 for the current
        // business unit, with code generation on.
        UniqueIdConfiguration range = new UniqueIdConfiguration();
        range.setType(4);
        range.setBusinessUnitID(ABSSettings.getCurrentBusinessUnit().getID());
        range.setFromCode("UI000000");
        range.setToCode("UI999999");
        range.setGenerateCodes(true);
        create(range);
    }

    /** A unique item of a new product with the ID code. */
    static long item(String code, boolean allowBundleSort) throws Exception {
        // Each call makes a new product, so allowBundleSort applies only to this item.
        Product product = new Product();
        product.setCode("TOWEL");
        product.addDescription(new DescriptionObject(ABSSettings.getCurrentLanguage(), "Towel"));
        product.setAllowBundleSort(allowBundleSort);
        product.setID(create(product));
        UniqueItem item = new UniqueItem();
        item.setPrimaryID(code);
        item.setProduct(product);
        return create(item);
    }

    private RagBundleItemsDialog open() {
        JMenuItem menuItem = Gui.menuItem(frame.getJMenuBar(), "itemRagBundleItems");
        Gui.click(menuItem);
        return Gui.showingWindow(RagBundleItemsDialog.class);
    }

    static void scan(final obvatia.scan.JGenericScanPanel panel, final String code) {
        // The code is set and posted as an action event in one Gui.run, like typing it and
        // pressing Enter.
        Gui.run(new Runnable() {
            public void run() {
                panel.IDCodeField.setText(code);
                panel.IDCodeField.postActionEvent();
            }
        });
    }

    @Test
    public void scanChooseReasonsAndRag() throws Exception {
        bundleRange();
        long itemID = item("UI001001", true);
        RagReason torn = new RagReason();
        torn.setCode("01");
        torn.addDescription(new DescriptionObject(ABSSettings.getCurrentLanguage(), "Torn"));
        create(torn);
        // the seeded reason code RAG (no screen makes reason codes)
        ReasonCode other = new ReasonCode();
        other.setCode("OTHER");
        other.setActive(true);
        create(other);

        RagBundleItemsDialog dialog = open();
        final RagBundleItemsPanel panel = Gui.find(dialog, RagBundleItemsPanel.class, null);
        JScanButton btnRag = Gui.find(panel, JScanButton.class, RES.getString("btnRag"));
        // The combo lists one entry even though OTHER was created active; index 0 is the seeded
        // RAG, as the stored code shows.
        assertEquals(1, panel.cmbReasonCode.getDataArray().size());
        scan(panel, "UI001001");
        assertEquals("TOWEL Towel", Gui.find(panel, JABSRedisplayField.class, null).getText());
        // Rag stays disabled after the scan until both a reason code and a rag reason are chosen.
        assertFalse(btnRag.isEnabled());
        Gui.run(new Runnable() {
            public void run() {
                panel.cmbReasonCode.setSelectedIndex(0);
                panel.cmbRagReason.setSelectedIndex(0);
            }
        });
        assertTrue(btnRag.isEnabled());
        Gui.click(btnRag);
        UniqueItem stored = (UniqueItem) ProxyAppServer.getInstance().getScanMgr().genericLoad(itemID, UniqueItem.class);
        assertEquals("01", stored.getRagReason().getCode());
        assertEquals("RAG", stored.getRagReasonCode().getCode());
        // After ragging, the ID field is cleared and Rag is disabled again, ready for the next
        // item.
        assertEquals("", panel.IDCodeField.getText());
        assertFalse(btnRag.isEnabled());
    }

    @Test
    public void withoutBundleRangeTheScreenDoesNotOpen() throws Exception {
        // Deletes the first UniqueIdConfiguration, the seeded bundle range.
        ProxyAppServer.getInstance().getScanMgr().genericDelete(((UniqueIdConfiguration) ProxyAppServer.getInstance().getScanMgr()
                .genericGetAll(null, UniqueIdConfiguration.class).get(0)).getID(), UniqueIdConfiguration.class); // the seeded bundle range
        Gui.Pending pending = Gui.clickLater(Gui.menuItem(frame.getJMenuBar(), "itemRagBundleItems"));
        JDialog message = Gui.waitForDialog();
        assertEquals(RES.getString("msgPleaseDefineRangeBundles"), Gui.message(message));
        Gui.press(message, Gui.ok());
        pending.await();
        // The message is shown in place of the screen, so no rag dialog is showing.
        assertNull(Gui.showingWindow(RagBundleItemsDialog.class));
    }

    @Test
    public void refusedItemsShowTheirMessage() throws Exception {
        bundleRange();
        item("UI001002", false);
        RagBundleItemsPanel panel = Gui.find(open(), RagBundleItemsPanel.class, null);
        scan(panel, "UI001002");
        // A product without bundle sort is refused.
        assertEquals(RES.getString("msgProductAllowBundleSort"), Gui.find(panel, JTextArea.class, null).getText());
        scan(panel, "UI009999");
        // UI009999 has no item.
        assertEquals("Unknown ID code UI009999", Gui.find(panel, JTextArea.class, null).getText());
        UniqueIdConfiguration itemRange = new UniqueIdConfiguration();
        itemRange.setType(1);
        itemRange.setFromCode("UI000000");
        itemRange.setToCode("UI999999");
        create(itemRange);
        // Once a type 1 range exists, X1 gets a message starting with the text of
        // msgUnknownIDCodeFormat.
        scan(panel, "X1");
        assertTrue(Gui.find(panel, JTextArea.class, null).getText().startsWith(ABSResourceBundle.getBundle("Scan_Res").getString("msgUnknownIDCodeFormat")));
    }
}
