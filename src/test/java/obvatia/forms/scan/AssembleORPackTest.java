package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.ors.Cart;
import obvatia.bl.ors.UniqueORPackContents;
import obvatia.bl.scan.UniqueItem;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Scan > RFID assemble OR pack: a pack of 2 gowns and 1 drape is read complete and loaded on
 * the cart; a third gown is refused and the assembly stopped.
 */
public class AssembleORPackTest {

    /**
     * Holds the OR-pack message texts and the Assemble button label, so assertions compare against
     * localized text.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("ORPack_Res");
    private MainFrame frame;
    private long packID;
    private long cartID;

    @Before
    public void setUp() throws Exception {
        // Finds the ID of pack P0001 by scanning every unique item; if the pack is absent, packID
        // stays 0.
        frame = Gui.startMainFrame();
        // the seeded pack P0001 and cart 7
        for (Object o : ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, UniqueItem.class)) {
            if ("P0001".equals(((UniqueItem) o).getPrimaryID())) {
                packID = ((UniqueItem) o).getID();
            }
        }
        cartID = ((Cart) ProxyAppServer.getInstance().getOrsMgr().genericGetAll(null, Cart.class).get(0)).getID();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private MultiReadScanForAssembleORPack openDialog() throws Exception {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemRFIDAssembleORPack"));
        final AssemblePackScanForm form = (AssemblePackScanForm) Gui.call(() -> frame.getTabPanes().getSelectedComponent());
        Gui.run(() -> Gui.find(form, JTextField.class, "txtPack").setText("P0001"));
        // clickLater is used because Assemble opens a modal dialog that would block a plain click.
        Gui.clickLater(Gui.find(form, JButton.class, RES.getString("btnAssemble")));
        MultiReadScanForAssembleORPack dialog = null;
        // Polls at most 100 times at 50 ms, about five seconds, before assertNotNull fails.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = Gui.showingWindow(MultiReadScanForAssembleORPack.class);
        }
        assertNotNull(dialog);
        return dialog;
    }

    private static void readLater(final MultiReadScanForAssembleORPack dialog, final String... tags) {
        final obvatia.comm.MultiReadReaderStandIn reader = Gui.find(dialog, obvatia.comm.MultiReadReaderStandIn.class, null);
        // Tags are joined with newlines, one tag per line of the reader's text area.
        Gui.run(() -> reader.getTagsArea().setText(String.join("\n", tags)));
        // The read is pressed later, because it ends in a modal message that the caller waits for.
        Gui.clickLater(reader.getReadButton());
    }

    @Test
    public void completePackIsLoadedOnTheCart() throws Exception {
        MultiReadScanForAssembleORPack dialog = openDialog();
        readLater(dialog, "G1", "G2", "D1");
        JDialog done = Gui.waitForDialog();
        assertEquals(RES.getString("msgPackIsCompleted"), Gui.message(done));
        // Three tags give three rows in the batch-contents table.
        assertEquals(3, (int) Gui.call(() -> dialog.getMultiRead().getBatchContentsTable().getTableModel().getRowCount()));
        Gui.press(done, Gui.ok());
        assertEquals(cartID, ((UniqueItem) ProxyAppServer.getInstance().getScanMgr().genericLoad(packID, UniqueItem.class)).getLoadedOnCartID());
        // Position 1 of the pack ends up with both gowns, one content row per gown.
        assertEquals(2, ProxyAppServer.getInstance().getOrsMgr().countUniqueORPackUniqueContentsCreatedForUniqueItemInPack(1, packID));
    }

    @Test
    public void gownForAFullPositionGoesToTheNextGownPosition() throws Exception {
        obvatia.bl.product.PackContents gowns = (obvatia.bl.product.PackContents) ProxyAppServer.getInstance().getOrsMgr()
                .genericGetAll(null, obvatia.bl.product.PackContents.class).get(0);
        // Stores an extra gown position with sequence 3 and amount 1; with four tags, the gown
        // that does not fit the full position lands there.
        gowns.setPackSequence(3);
        gowns.setSequenceNumber(3);
        gowns.setAmount(1);
        ProxyAppServer.getInstance().getOrsMgr().genericCreate(gowns);
        MultiReadScanForAssembleORPack dialog = openDialog();
        readLater(dialog, "G1", "G2", "G3", "D1");
        JDialog done = Gui.waitForDialog();
        assertEquals(RES.getString("msgPackIsCompleted"), Gui.message(done));
        Gui.press(done, Gui.ok());
        assertEquals(1, ProxyAppServer.getInstance().getOrsMgr().countUniqueORPackUniqueContentsCreatedForUniqueItemInPack(3, packID));
    }

    @Test
    public void tooManyGownsStopsTheAssembly() throws Exception {
        MultiReadScanForAssembleORPack dialog = openDialog();
        readLater(dialog, "G1", "G2", "G3");
        JDialog error = Gui.waitForDialog();
        // The expected text is the message followed by the number 1.
        assertEquals(RES.getString("msgMoreProductsInPack") + 1, Gui.message(error));
        Gui.press(error, Gui.ok());
        // Waits up to about five seconds for the dialog to be disposed after OK.
        for (int i = 0; i < 100 && dialog.isDisplayable(); i++) {
            Thread.sleep(50);
        }
        assertTrue(!dialog.isDisplayable());
        assertEquals(0, ProxyAppServer.getInstance().getOrsMgr().genericGetAll(null, UniqueORPackContents.class).size());
        // A refused assembly leaves no contents stored and leaves the pack with cart ID 0.
        assertEquals(0, ((UniqueItem) ProxyAppServer.getInstance().getScanMgr().genericLoad(packID, UniqueItem.class)).getLoadedOnCartID());
    }
}
