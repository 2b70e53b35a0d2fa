/*
 * Checks repair history in two views and on the repair scan screen. The first test seeds three
 * repairs on two items. It compares the all-repairs tab, which is newest first and includes one
 * seeded repair of CR1, with the per-item panel, which is filtered by the ID in its scan info and
 * empties when that info is null. The second test scans an unknown code, then CR1. It takes CR1's
 * two pointers over through the pointers dialog and saves. A rescan must then show the history
 * grown by two and no unsaved lines.
 */
package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.sql.Timestamp;
import java.util.concurrent.Callable;

import javax.swing.JTabbedPane;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.scan.RepairHistory;
import obvatia.bl.scan.RepairType;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.forms.MainFrame;
import obvatia.swing.ABSSettings;
import obvatia.testsupport.Gui;

/**
 * Scan > Repair history lists all repairs; the repairs panel of a scanned item lists its own;
 * Scan > Repair scan takes over the seeded repair pointers of CR1 and saves them as its repairs.
 */
public class RepairHistoryTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Stores one repair of the given item on the given day at 10:00 in the current business unit,
     * with quantity 1. The repair type's default time equals the minutes. The date must be in
     * yyyy-mm-dd form for Timestamp.valueOf. The primary ID is built from the numeric ID, not from
     * the item's code.
     */
    private static void repair(long itemID, String code, String date, int minutes) throws Exception {
        RepairType type = new RepairType();
        type.setCode(code);
        type.setDefaultTime(minutes);
        RepairHistory rh = new RepairHistory();
        rh.setUniqueItem(new UniqueItem(itemID));
        rh.getUniqueItem().setPrimaryID("UI" + itemID);
        rh.setRepairType(type);
        rh.setMinutes(Integer.valueOf(minutes));
        rh.setQuantity(1);
        rh.setRepairDate(Timestamp.valueOf(date + " 10:00:00"));
        rh.setBusinessUnit(ABSSettings.getCurrentBusinessUnit());
        RagBundleItemsTest.create(rh);
    }

    @Test
    public void allRepairsAndThoseOfOneItem() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        long first = RagBundleItemsTest.item("UI002001", false);
        long second = RagBundleItemsTest.item("UI002002", false);
        repair(first, "SEAM", "2024-03-01", 10);
        repair(second, "BTN", "2024-03-05", 5);
        repair(first, "ZIP", "2024-03-09", 15);

        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemRepairHistory"));
        JTabbedPane tabs = frame.getTabPanes();
        RepairHistoryTable all = (RepairHistoryTable) tabs.getSelectedComponent();
        // Column 4 holds the repair type code. Row 0 is ZIP because its date, 2024-03-09, is the
        // latest of the seeded repairs.
        assertEquals(10, all.getTableModel().getColumnCount());
        assertEquals(4, all.getTableModel().getRowCount()); // and the seed's earlier repair of CR1
        assertEquals("ZIP", all.getTableModel().getValueAt(0, 4));

        // The panel is built and populated on the event thread. Only the ID is set on the scan
        // info, and that is enough to select first's two repairs.
        final RepairHistoryTablePanel panel = Gui.call(new Callable<RepairHistoryTablePanel>() {
            public RepairHistoryTablePanel call() {
                return new RepairHistoryTablePanel();
            }
        });
        final UniqueItemScanInfo info = new UniqueItemScanInfo();
        info.setId(first);
        Gui.run(new Runnable() {
            public void run() {
                panel.setUniqueItemScanInfo(info);
                panel.populate();
            }
        });
        // ZIP (2024-03-09) comes before SEAM (2024-03-01). Column 3 shows ZIP's 15 minutes as an
        // Integer.
        assertEquals(2, panel.getTableModel().getRowCount());
        assertEquals("ZIP", panel.getTable().getValueAt(0, 1));
        assertEquals(Integer.valueOf(15), panel.getTable().getValueAt(0, 3));
        assertEquals("SEAM", panel.getTable().getValueAt(1, 1));

        Gui.run(new Runnable() {
            public void run() {
                panel.setUniqueItemScanInfo(null);
                panel.populate();
            }
        });
        assertEquals(0, panel.getTableModel().getRowCount());
    }

    @Test
    public void repairScanTakesOverPointersAndSaves() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemRepairScan"));
        RepairScanForm screen = (RepairScanForm) frame.getTabPanes().getSelectedComponent();
        // An unknown code is reported in the screen's text area and leaves Save disabled.
        RagBundleItemsTest.scan(screen, "XX99");
        assertEquals("Unknown ID code XX99", Gui.find(screen, JTextArea.class, null).getText());
        assertFalse(screen.btnSave.isEnabled());

        RagBundleItemsTest.scan(screen, "CR1");
        assertEquals(1, screen.historyPanel.getTableModel().getRowCount());
        // The pointers dialog is waited for with sleeps of 20 ms, up to 200 tries, which is about
        // 4 seconds. Pressing Add must turn CR1's two pointers into two repair lines.
        Gui.Pending pointers = Gui.clickLater(screen.btnRepairPointers);
        RepairPointerShowDialog dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            Thread.sleep(20);
            dialog = Gui.showingWindow(RepairPointerShowDialog.class);
        }
        Gui.click(dialog.btnAdd);
        pointers.await();
        assertEquals(2, screen.repairTablePanel.getTableModel().getRowCount());
        Gui.click(screen.btnSave);

        // After saving, the rescan shows 1 + 2 = 3 history rows and clears the unsaved lines. The
        // all-repairs tab then holds the same three rows, with CR1 in column 3 of the first.
        RagBundleItemsTest.scan(screen, "CR1");
        assertEquals(3, screen.historyPanel.getTableModel().getRowCount());
        assertEquals(0, screen.repairTablePanel.getTableModel().getRowCount());
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemRepairHistory"));
        RepairHistoryTable all = (RepairHistoryTable) frame.getTabPanes().getSelectedComponent();
        assertEquals(3, all.getTableModel().getRowCount());
        assertEquals("CR1", all.getTableModel().getValueAt(0, 3));
    }
}
