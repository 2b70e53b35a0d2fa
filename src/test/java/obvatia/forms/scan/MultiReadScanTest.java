package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.Settings;
import obvatia.bl.applicationaccess.CountInfo;
import obvatia.bl.scan.MultiReadInscanContinuousBatchContents;
import obvatia.comm.MultiReadReaderStandIn;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

/**
 * Scan > RFID inscan and RFID outscan: tags read in one read are registered as a batch, the
 * inscan date moves within six days of today, and the day's count is stored when the tab closes.
 */
public class MultiReadScanTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("MultiReadScan_Res");
    private MainFrame frame;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private MultiReadScanForm open(String item) {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), item));
        // The menu click selects the new tab, and the form is read from the tab pane through
        // Gui.call.
        return (MultiReadScanForm) Gui.call(() -> frame.getTabPanes().getSelectedComponent());
    }

    static void read(java.awt.Container screen, String... tags) {
        final MultiReadReaderStandIn reader = Gui.find(screen, MultiReadReaderStandIn.class, null);
        Gui.run(() -> reader.getTagsArea().setText(String.join("\n", tags)));
        Gui.click(reader.getReadButton());
    }

    private static ArrayList rows(MultiReadScanForm form) {
        return ((obvatia.swing.table.ABSPOTableModel) Gui.find(form, MultiReadBatchContentsTable.class, null).getTableModel())
                .getDataArray();
    }

    /**
     * The tests check type 1 after inscan and type 2 after outscan, for the current workstation's
     * ID.
     */
    private static CountInfo count(int type) throws Exception {
        return ProxyAppServer.getInstance().getConfigurationMgr().getCountInfo(ABSSettings.getWorkstationSettings().getID(), type);
    }

    @Test
    public void inscanReadEarlierDateAndDayCount() throws Exception {
        // The date-change setting is turned on before the form opens, because this test moves the
        // scan date.
        Settings.set("CHANGESCANDATE", "1");
        RagBundleItemsTest.item("E2000001", false);
        RagBundleItemsTest.item("E2000002", false);
        MultiReadScanForm form = open("itemRFIDInscan");
        // Four tags, with E2000001 repeated and E2000003 having no item, give three rows: row 0
        // counts two approved items, and row 2's info names E2000003.
        read(form, "E2000001", "E2000002", "E2000003", "E2000001");
        ArrayList rows = rows(form);
        assertEquals(3, rows.size());
        assertEquals(2, ((MultiReadInscanContinuousBatchContents) rows.get(0)).getApprovedItems());
        assertTrue(((MultiReadInscanContinuousBatchContents) rows.get(2)).getInfo().contains("E2000003"));

        JButton earlier = Gui.find(form, JButton.class, RES.getString("btnEarlier_Text"));
        JButton later = Gui.find(form, JButton.class, RES.getString("btnLater_Text"));
        // Two clicks of Earlier move the scan date back two days, so the next read is stamped
        // today minus 2.
        Gui.click(earlier);
        Gui.click(earlier);
        RagBundleItemsTest.item("E2000004", false);
        read(form, "E2000004");
        rows = rows(form);
        assertEquals(4, rows.size());
        java.sql.Date twoDaysAgo = ABSUtil.getDatePlusDays(new java.sql.Date(System.currentTimeMillis()), -2);
        assertEquals(0, ABSUtil.compareSQLDates(twoDaysAgo,
                new java.sql.Date(((MultiReadInscanContinuousBatchContents) rows.get(3)).getScanTimestamp().getTime())));
        // Four more clicks bring the total to six days back, where Earlier is disabled and Later
        // stays enabled.
        for (int i = 0; i < 4; i++) {
            Gui.click(earlier);
        }
        assertFalse(earlier.isEnabled());
        assertTrue(later.isEnabled());

        // Closing the tab stores the count: 3 matches the two approved in the first read plus
        // E2000004.
        Gui.run(() -> frame.closeTab());
        assertEquals(3, count(1).getDayTotal());
        assertEquals(3, count(1).getBatchTotal());
    }

    @Test
    public void outscanReadsAndCount() throws Exception {
        RagBundleItemsTest.item("E2000010", false);
        RagBundleItemsTest.item("E2000011", false);
        RagBundleItemsTest.item("E2000012", false);
        MultiReadScanForm form = open("itemRFIDOutscan");
        // Two reads of two tags and one tag give three rows.
        read(form, "E2000010", "E2000011");
        read(form, "E2000012");
        assertEquals(3, rows(form).size());
        Gui.run(() -> frame.closeTab());
        assertEquals(3, count(2).getDayTotal());
        // The inscan count stays 0, so each form counts under its own type.
        assertEquals(0, count(1).getDayTotal());
    }
}
