/*
 * Exercises RepairPointerShowDialog on its own, with a bare RepairTablePanel as the target. It
 * seeds two pointers on item 501 and one on 502. It shows the two of 501, fills the request table
 * for 501 and fires Add. The assertions read the panel's unsaved list. Refilling the table for 501
 * afterwards must leave Add disabled, because the pointers are already taken over.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.ImageIcon;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.scan.RepairHistory;
import obvatia.bl.scan.RepairPointerInfo;
import obvatia.bl.scan.RepairType;
import obvatia.testsupport.Gui;

/**
 * The repair pointers dialog of a repair screen: the item's pointers are taken over as unsaved
 * repair lines (quantity 1, the repair type's minutes); after that Add is off.
 */
public class RepairPointersTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Stores a pointer at a sequence position, with x at 40 per sequence step and y at 60. The
     * type's default time is what the taken-over line uses as its minutes, so HOLE gives 12.
     */
    private static RepairPointerInfo pointer(long itemID, int sequence, String code, int minutes) throws Exception {
        RepairType type = new RepairType();
        type.setCode(code);
        type.setDefaultTime(minutes);
        RepairPointerInfo rpi = new RepairPointerInfo();
        rpi.setUniqueItemID(itemID);
        rpi.setSequence(sequence);
        rpi.setRepairType(type);
        rpi.setX(40 * sequence);
        rpi.setY(60);
        RagBundleItemsTest.create(rpi);
        return rpi;
    }

    @Test
    public void pointersBecomeRepairLines() throws Exception {
        Gui.startMainFrame();
        final RepairPointerInfo hole = pointer(501, 1, "HOLE", 12);
        final RepairPointerInfo button = pointer(501, 2, "BTN", 4);
        pointer(502, 1, "ZIP", 20);

        final RepairTablePanel repairs = Gui.call(() -> new RepairTablePanel());
        final RepairPointerShowDialog dialog = Gui.call(() -> new RepairPointerShowDialog(null, repairs, true));
        // showRepairs throws a checked exception, which this Runnable cannot pass on, so it is
        // rethrown unchecked.
        Gui.run(() -> {
            try {
                dialog.showRepairs(new ImageIcon(), new ArrayList(Arrays.asList(hole, button)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            dialog.setRemark("hole front left, button back");
            dialog.populateRepairRequestTable(501);
        });
        assertTrue(dialog.btnAdd.isEnabled());
        // The Add action is fired by calling actionPerformed with btnAdd as the event source, not
        // by clicking.
        Gui.run(() -> dialog.actionPerformed(new ActionEvent(dialog.btnAdd, ActionEvent.ACTION_PERFORMED, "")));

        assertEquals(2, repairs.getTableModel().getRowCount());
        assertEquals(2, repairs.getNotSavedRepairHistoryList().size());
        // The first line comes from the sequence-1 pointer, HOLE. It gets quantity 1 and is marked
        // as coming from a repair pointer.
        RepairHistory first = repairs.getNotSavedRepairHistoryList().get(0);
        assertEquals("HOLE", first.getRepairType().getCode());
        assertEquals(Integer.valueOf(12), first.getMinutes());
        assertEquals(1, first.getQuantity());
        assertEquals(1, first.getSequenceNumber());
        assertTrue(first.isRepairPointer());
        assertTrue(repairs.isSomethingChanged());

        Gui.run(() -> dialog.populateRepairRequestTable(501));
        assertFalse(dialog.btnAdd.isEnabled());
    }
}
