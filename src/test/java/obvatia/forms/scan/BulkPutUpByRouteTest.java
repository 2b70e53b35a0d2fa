package obvatia.forms.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import obvatia.appserver.LabelPrinterStandIn;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.delivery.Route;
import obvatia.bl.scan.MultiReadDirectIssuePoolBatchContents;
import obvatia.bl.scan.MultiReadOutscanPoolBatchContents;
import obvatia.bl.scan.UniqueItem;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.testsupport.Gui;

/**
 * Scan > RFID outscan by bulk put-up route: the route's items are outscanned and their labels
 * printed; an item of another route is refused. And the route's outscan-pool table.
 */
public class BulkPutUpByRouteTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private static RouteControl routeControl(int number) throws Exception {
        Route route = new Route();
        route.setRouteNumber(number);
        route.setDescription("North");
        route.setID(RagBundleItemsTest.create(route));
        RouteControl rc = new RouteControl();
        rc.setRoute(route);
        rc.setDrivingDate(new java.sql.Date(System.currentTimeMillis()));
        rc.setID(RagBundleItemsTest.create(rc));
        return rc;
    }

    /** The seeded route control of route 12. */
    private static RouteControl seededRoute12() throws Exception {
        for (Object o : ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, RouteControl.class)) {
            if (((RouteControl) o).getRoute().getRouteNumber() == 12) {
                return (RouteControl) o;
            }
        }
        return null;
    }

    private static long item(String code, RouteControl rc) throws Exception {
        long id = RagBundleItemsTest.item(code, false);
        UniqueItem item = (UniqueItem) ProxyAppServer.getInstance().getScanMgr().genericLoad(id, UniqueItem.class);
        UniqueItem first = (UniqueItem) ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, UniqueItem.class).get(0);
        item.setProduct(first.getProduct());
        item.setSize(first.getSize());
        item.setRouteControl(rc);
        ProxyAppServer.getInstance().getScanMgr().genericUpdate(item);
        return id;
    }

    private static long seededItem(String code) throws Exception {
        for (Object o : ProxyAppServer.getInstance().getScanMgr().genericGetAll(null, UniqueItem.class)) {
            if (code.equals(((UniqueItem) o).getPrimaryID())) {
                return ((UniqueItem) o).getID();
            }
        }
        return 0;
    }

    @Test
    public void outscanRouteItemsAndRefuseOthers() throws Exception {
        File out = Files.createTempDirectory("labels").toFile();
        System.setProperty(LabelPrinterStandIn.OUTPUT_DIR_PROPERTY, out.getPath());
        MainFrame frame = Gui.startMainFrame();
        RouteControl north = seededRoute12();
        RouteControl other = routeControl(14);
        long m1 = seededItem("M0001");
        long m3 = item("M0003", other);
        Gui.Pending pending = Gui.clickLater(Gui.menuItem(frame.getJMenuBar(), "itemRFIDBulkPutUpByRoute"));
        Gui.press(Gui.waitForDialog(), Gui.ok());
        MultiReadScanOutscanBulkPutUpByRouteDialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(50);
            dialog = Gui.showingWindow(MultiReadScanOutscanBulkPutUpByRouteDialog.class);
        }
        assertNotNull(dialog);
        MultiReadScanTest.read(dialog, "M0001", "M0002", "M0003");
        ArrayList rows = ((ABSPOTableModel) dialog.getMultiRead().getBatchContentsTable().getTableModel()).getDataArray();
        assertEquals(3, rows.size());
        assertTrue(((MultiReadDirectIssuePoolBatchContents) rows.get(1)).isValidatedOK());
        assertFalse(((MultiReadDirectIssuePoolBatchContents) rows.get(2)).isValidatedOK());
        assertEquals("msgWrongStatus", ((MultiReadDirectIssuePoolBatchContents) rows.get(2)).getErrorMessage());
        assertTrue(dialog.getMultiRead().getBatchContentsTable().getTableModel().getValueAt(2, 1).toString().contains("not for this route"));
        final JDialog d = dialog;
        Gui.run(() -> ((MultiReadScanDialog) d).actionClose());
        pending.await();
        assertNotNull(((UniqueItem) ProxyAppServer.getInstance().getScanMgr().genericLoad(m1, UniqueItem.class)).getOutscanDate());
        assertNull(((UniqueItem) ProxyAppServer.getInstance().getScanMgr().genericLoad(m3, UniqueItem.class)).getOutscanDate());
        assertEquals(2, new File(out, "labels").list().length);
    }

    @Test
    public void outscanPoolTableOfABatch() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        RouteControl north = seededRoute12();
        item("M0004", north); // with the seeded M0001 and M0002
        int batch = ProxyAppServer.getInstance().getScanMgr().registerScannedTagsForMultiRead(13,
                Arrays.asList("M0001", "M0002", "M9999"), 0, 1, 0, null, false);
        MultiReadScanOutscanBulkPutUpByRouteTable table = Gui.call(() -> new MultiReadScanOutscanBulkPutUpByRouteTable(frame));
        table.setMultiReadScanBatchID(batch);
        Gui.run(() -> table.populate());
        ArrayList rows = ((ABSPOTableModel) table.getTableModel()).getDataArray();
        assertEquals(1, rows.size());
        MultiReadOutscanPoolBatchContents line = (MultiReadOutscanPoolBatchContents) rows.get(0);
        assertEquals(3, line.getQuantityOrdered());
        assertEquals(2, line.getApprovedQuantity());
        assertEquals(6, table.getTable().getColumnCount());
    }
}
