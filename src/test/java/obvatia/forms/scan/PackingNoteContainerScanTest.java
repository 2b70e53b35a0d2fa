/*
 * Checks the container scan dialog, which steps through the packing notes in the order the
 * delivery manager lists them. Codes typed into the ID field are stored as PackingNoteContainer
 * rows, numbered 1, 2 and so on per note. Next packing note moves to the following note, and
 * clicking it on the last note closes the dialog. stored() renders a note's containers for
 * comparison.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.PackingNoteContainer;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JIDCodeField;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Scan > Scan containers onto packing notes (the seed's notes and containers K0001..K0003): the
 * containers are numbered 1..n per packing note; an empty code is ignored and an unknown one is
 * reported and adds nothing.
 */
public class PackingNoteContainerScanTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Posting the action event acts like Enter on the field.
     */
    private static void type(JIDCodeField field, String code) {
        field.setText(code);
        field.postActionEvent();
    }

    @Test
    public void containersPerNoteEmptyAndUnknownCodes() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        ArrayList notes = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(null, PackingNote.class);

        // The dialog is modal, so the menu click runs later; the loop tries up to 100 times,
        // sleeping 50 ms after each look.
        Gui.Pending pending = Gui.clickLater(Gui.menuItem(frame.getJMenuBar(), "itemPackingNoteContainerScan"));
        JDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            dialog = Gui.showingWindow(JDialog.class);
            Thread.sleep(50);
        }
        JButton next = Gui.find(dialog, JButton.class, ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("btnNextPackingNote"));
        JIDCodeField field = Gui.find(dialog, JIDCodeField.class, null);
        // The title ends with the first note's number.
        assertTrue(dialog.getTitle().endsWith(" " + ((PackingNote) notes.get(0)).getPackingNoteNumber()));
        Gui.run(() -> type(field, "K0001"));
        // The empty code adds nothing, so K0002 gets sequence 2, not 3.
        Gui.run(() -> type(field, ""));
        Gui.run(() -> type(field, "K0002"));
        // An unknown code opens a modal message, so it is typed later.
        Gui.Pending unknown = Gui.later(() -> type(field, "K9999"));
        JDialog message = Gui.waitForDialog();
        assertEquals(ABSResourceBundle.getBundle("BatchDeliveryNote_Res").getString("msgContainerNotFound") + " K9999", Gui.message(message));
        assertTrue(dialog.getTitle().startsWith(message.getTitle() + " ")); // the screen's title
        Gui.press(message, Gui.ok());
        unknown.await();
        // On the second note, K0003 starts again at sequence 1.
        Gui.click(next);
        Gui.run(() -> type(field, "K0003"));
        // Next is clicked once for every note in all, and the last click closes the dialog so
        // pending returns.
        for (int i = 1; i < notes.size(); i++)
            Gui.click(next);
        pending.await();

        assertEquals("K0001 1 12.5, K0002 2 12.5", stored(notes.get(0)));
        assertEquals("K0003 1 12.5", stored(notes.get(1)));
        // The two notes that got containers drop out of the notes still to scan.
        assertEquals(notes.size() - 2, ScanMenu.packingNotesToScan().size()); // scanned notes are not offered again
    }

    /**
     * Lists each container of the note as "code sequence tare", joined by ", ", in the order the
     * server returns them.
     */
    private static String stored(Object note) throws Exception {
        ArrayList all = ProxyAppServer.getInstance().getDeliveryMgr().genericGetAll(null, PackingNoteContainer.class);
        StringBuilder sb = new StringBuilder();
        for (Object o : all) {
            PackingNoteContainer pnc = (PackingNoteContainer) o;
            if (pnc.getPackingNoteID() == ((PackingNote) note).getID())
                sb.append(sb.length() > 0 ? ", " : "").append(pnc.getContainer().getPrimaryID()).append(' ')
                        .append(pnc.getSequenceNumber()).append(' ').append(pnc.getTareWeight());
        }
        return sb.toString();
    }
}
