/*
 * Drives the shipment list status control through the main frame against the application server
 * proxy, and checks each step both in the Swing tables and in what the managers return. Each test
 * starts from a fresh frame, one stockroom SR1 and two work orders: 123 with two lines and 124
 * with one. Line counts of 2, 1 and 3 follow directly from which of them were scanned. Some
 * shipment lists are built straight through the scan manager and only inspected in the GUI, while
 * one is built by scanning in the unit dialog. Actions that raise a modal question are started
 * through Gui.later; the dialog is answered, then the pending action is awaited.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.garment.ShipmentList;
import obvatia.bl.garment.ShipmentListLine;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.product.Product;
import obvatia.forms.MainFrame;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ABSScanSettings;
import obvatia.scan.JIDCodeField;
import obvatia.swing.ABSSettings;
import obvatia.swing.JDataEntryDialog;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Garment > Shipment list status control: review and delete a shipment list; fill a transport
 * unit by scanning work orders, print its stickers, remove work orders, view a unit's content.
 */
public class ShipmentListTest {

    /**
     * Localized texts of the status control; messages and button captions are compared against
     * this bundle so the assertions don't depend on one language's wording.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("ShipmentListStatusControl_Res");

    private MainFrame frame;
    private ProxyAppServer server;
    private StockRoom stockRoom;
    /**
     * Temporary directory handed to the report engine as its output directory; the sticker test
     * reads the generated files from its reports subfolder.
     */
    private File reports;

    @Before
    public void setUp() throws Exception {
        // A new temporary directory for each test keeps report files from earlier tests out of the
        // two-file count in the sticker test.
        reports = Files.createTempDirectory("reports").toFile();
        System.setProperty(ReportEngineNew.OUTPUT_DIR_PROPERTY, reports.getPath());
        frame = Gui.startMainFrame();
        server = ProxyAppServer.getInstance();
        // Every existing stockroom is deleted first, so SR1, created next, is the only stockroom
        // left.
        for (Object sr : server.getStockRoomMgr().genericGetAll(null, StockRoom.class)) {
            server.getStockRoomMgr().genericDelete(((StockRoom) sr).getID(), StockRoom.class);
        }
        stockRoom = new StockRoom();
        stockRoom.setCode("SR1");
        stockRoom.setManagedByBU(ABSSettings.getCurrentBusinessUnit());
        // genericCreate returns the new ID, which is set back on the object so later scans and the
        // equality check on the supplying stockroom use the stored stockroom.
        stockRoom.setID(server.getStockRoomMgr().genericCreate(stockRoom));
        workOrder(123, 2, ABSSettings.getCurrentBusinessUnit());
        workOrder(124, 1, ABSSettings.getCurrentBusinessUnit());
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
        // Clearing the property keeps this test's report directory from reaching tests that run
        // later in the same JVM.
        System.clearProperty(ReportEngineNew.OUTPUT_DIR_PROPERTY);
    }

    /**
     * Creates a work order for the given business unit plus `lines` lines of one product, with
     * ordered quantities 1 up to lines; for example 2 gives two lines with quantities 1 and 2. The
     * work order is created first so its ID is set before the lines refer to it.
     */
    private void workOrder(long number, int lines, BusinessUnit bu) throws Exception {
        WorkOrder wo = new WorkOrder();
        wo.setWorkOrderNumber(number);
        wo.setBusinessUnit(bu);
        wo.setID(server.getGarmentMgr().genericCreate(wo));
        Product p = new Product();
        p.setCode("P" + number);
        for (int i = 1; i <= lines; i++) {
            WorkOrderLine wol = new WorkOrderLine();
            wol.setWorkOrder(wo);
            wol.setProduct(p);
            wol.setQuantityOrdered(i);
            server.getGarmentMgr().genericCreate(wol);
        }
    }

    /**
     * Opens the screen from the menu and returns the ShipmentListTable found in the selected tab,
     * relying on the click having selected the new tab.
     */
    private ShipmentListTable openStatusControl() {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemShipmentListStatusControl"));
        JTabbedPane tabs = frame.getTabPanes();
        return Gui.find((java.awt.Container) tabs.getSelectedComponent(), ShipmentListTable.class, null);
    }

    /**
     * Selects exactly one row; an interval from row to row replaces any earlier selection.
     */
    private static void select(final obvatia.swing.JABSTablePanel table, final int row) {
        Gui.run(new Runnable() {
            public void run() {
                table.getTable().setRowSelectionInterval(row, row);
            }
        });
    }

    /**
     * Buttons are found by their localized caption from Buttons_Res, so the key names the button
     * rather than its text.
     */
    private static void clickButton(java.awt.Container c, String key) {
        Gui.click(Gui.find(c, obvatia.swing.button.JABSButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString(key)));
    }

    /** Types the code with Enter once the field takes a scan again (the previous scan's colour has gone). */
    private static Gui.Pending scan(final JIDCodeField field, final String code) throws Exception {
        // Polls every 50 ms for at most 5 seconds; after the deadline it goes on to type anyway
        // instead of failing here.
        long end = System.currentTimeMillis() + 5000;
        while (!Gui.call(() -> field.isEditable()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The text is set and the action event posted without waiting, because a scan can open a
        // modal message; callers either await at once or answer the dialog first, as with codes
        // 999 and 123 below.
        return Gui.later(new Runnable() {
            public void run() {
                field.setText(code);
                field.postActionEvent();
            }
        });
    }

    /**
     * Reads the stored lines of a shipment list straight from the garment manager, independent of
     * what the tables show.
     */
    private ArrayList storedLines(long listId) throws Exception {
        return server.getGarmentMgr().getShipmentListLinesWithWOExtraInfo(listId, -1);
    }

    @Test
    public void reviewAndDeleteAShipmentList() throws Exception {
        // The first element of the returned list is the new shipment list's ID; scanning work
        // order 123 gives that list two lines.
        ArrayList ids = server.getScanMgr().processWOScanForShipmentList("123", -1, -2, stockRoom.getID(), 1);
        long listId = ((Long) ids.get(0)).longValue();
        ShipmentListTable lists = openStatusControl();
        assertEquals(1, lists.getTableModel().getRowCount());
        // Column 0 holds the shipment list number, 1 for the first list.
        assertEquals(Long.valueOf(1), lists.getTableModel().getValueAt(0, 0));

        select(lists, 0);
        clickButton(lists, "btnModify");
        ShipmentListTable.ShipmentListDialog dialog = Gui.showingWindow(ShipmentListTable.ShipmentListDialog.class);
        JShipmentList form = (JShipmentList) dialog.getPresentationObject();
        assertEquals("1", form.getShipmentListNumber());
        ShipmentListLineTable lines = Gui.find(form, ShipmentListLineTable.class, null);
        // Both lines of work order 123 are listed.
        assertEquals(2, lines.getTableModel().getRowCount());
        // close the shipment: today is its completion date
        Gui.click(Gui.find(dialog, obvatia.swing.button.JABSSaveButton.class, RES.getString("btnCloseShipment")));
        // Closing saves and hides the dialog; column 1 then shows the completion date, compared
        // with today through java.sql.Date's yyyy-mm-dd text.
        assertFalse(dialog.isShowing());
        assertEquals(new java.sql.Date(System.currentTimeMillis()).toString(), String.valueOf(lists.getTableModel().getValueAt(0, 1)));
        // The same value must also be stored on the ShipmentList loaded from the server, not only
        // shown in the table.
        assertEquals(lists.getTableModel().getValueAt(0, 1),
                ((ShipmentList) server.getGarmentMgr().genericLoad(listId, ShipmentList.class)).getCompletionDate());

        select(lists, 0);
        // The delete click is started through Gui.later because it blocks on a yes/no confirmation
        // that the test thread answers next.
        Gui.Pending delete = Gui.later(new Runnable() {
            public void run() {
                Gui.find(lists, obvatia.swing.button.JABSButton.class,
                        ABSResourceBundle.getBundle("Buttons_Res").getString("btnDelete")).doClick();
            }
        });
        Gui.press(Gui.waitForDialog(), Gui.yes());
        delete.await();
        assertEquals(0, lists.getTableModel().getRowCount());
        // Deleting the list also removes its lines on the server.
        assertTrue(server.getGarmentMgr().genericGetAll(null, ShipmentList.class).isEmpty());
        assertTrue(server.getGarmentMgr().genericGetAll(null, ShipmentListLine.class).isEmpty());
    }

    @Test
    public void scanWorkOrdersIntoATransportUnitAndPrintItsStickers() throws Exception {
        ShipmentListTable lists = openStatusControl();
        // A new list is added, then a new unit inside it.
        clickButton(lists, "btnAdd");
        ShipmentListTable.ShipmentListDialog listDialog = Gui.showingWindow(ShipmentListTable.ShipmentListDialog.class);
        ShipmentListLineTable units = Gui.find(listDialog, ShipmentListLineTable.class, null);
        clickButton(units, "btnAdd");
        ShipmentListLineTable.ShipmentListLineDialog unitDialog = Gui.showingWindow(ShipmentListLineTable.ShipmentListLineDialog.class);
        JShipmentListLine form = (JShipmentListLine) unitDialog.getPresentationObject();
        JIDCodeField field = Gui.find(unitDialog, JIDCodeField.class, null);
        ShipmentListLineTable unitLines = Gui.find(form, ShipmentListLineTable.class, null);
        // Save stays disabled until something has been scanned into the unit.
        assertFalse(Gui.find(unitDialog, obvatia.swing.button.JABSSaveButton.class, null).isEnabled());

        // Work order 123 adds its two lines, and this first scan creates and stores the shipment
        // list, numbered 1, with SR1 as its supplying stockroom.
        scan(field, "123").await();
        assertEquals(2, unitLines.getTableModel().getRowCount());
        // The background of the field's parent shows the result colour of the last scan.
        assertEquals(ABSScanSettings.COLOR_OK, field.getParent().getBackground());
        ShipmentList sl = form.getShipmentList();
        assertTrue(sl.getID() > 0);
        assertEquals(1, sl.getShipmentListNumber());
        assertEquals(stockRoom, sl.getSupplyingStockroom());
        assertEquals(2, storedLines(sl.getID()).size());
        assertTrue(Gui.find(unitDialog, obvatia.swing.button.JABSSaveButton.class, null).isEnabled());

        // an unknown code: error message and colour, nothing added
        Gui.Pending bad = scan(field, "999");
        // The modal error message is caught here, before the pending scan is awaited.
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgIDNotExists"), Gui.message(error));
        Gui.press(error, Gui.ok());
        bad.await();
        assertEquals(ABSScanSettings.COLOR_ERROR, field.getParent().getBackground());
        // the same work order again: nothing left to add
        Gui.Pending again = scan(field, "123");
        JDialog warning = Gui.waitForDialog();
        // The warning text is two bundle entries joined by a newline.
        assertEquals(RES.getString("msgNothingToProcess1") + "\n" + RES.getString("msgNothingToProcess2"), Gui.message(warning));
        Gui.press(warning, Gui.ok());
        again.await();
        // Work order 124 adds its single line, giving 3.
        scan(field, "124").await();
        assertEquals(3, unitLines.getTableModel().getRowCount());

        // print stickers: both reports with the list and the unit; the dialog closes
        Gui.click(Gui.find(unitDialog, obvatia.swing.button.JABSSaveButton.class, null));
        assertFalse(unitDialog.isShowing());
        // The report engine writes into a reports subfolder of the output directory; both files'
        // contents are joined because listFiles returns them in no fixed order.
        File[] files = new File(reports, "reports").listFiles();
        assertEquals(2, files.length);
        String all = new String(Files.readAllBytes(files[0].toPath())) + new String(Files.readAllBytes(files[1].toPath()));
        assertTrue(all.contains("report=ReportTransportUnitSticker.rpt"));
        assertTrue(all.contains("report=ReportWOTransportSticker.rpt"));
        // The list ID and transport unit number 1 must appear among the report parameters.
        assertTrue(all.contains("{?PARAM_SHIPMENTLIST_ID}=" + sl.getID()));
        assertTrue(all.contains("{?PARAM_TRANSPUNITNR}=1"));
        // the list shows every line; a second unit gets number 2
        assertEquals(3, units.getTableModel().getRowCount());
        // Unit 1 is now taken, so the next unit number for this list is 2.
        assertEquals(2, server.getGarmentMgr().getNewTransportUnitNumber(sl.getID()));
        // the unit opened again shows its lines
        select(units, 0);
        clickButton(units, "btnModify");
        // Modify reopens the same unit dialog object, which again shows all three lines.
        assertTrue(unitDialog.isShowing());
        assertEquals(3, unitLines.getTableModel().getRowCount());
    }

    @Test
    public void removeWorkOrdersFromATransportUnitAndViewItsContent() throws Exception {
        // The first scan returns the new list's ID at index 0 and a second ID at index 1.
        ArrayList ids = server.getScanMgr().processWOScanForShipmentList("123", -1, -2, stockRoom.getID(), 1);
        long listId = ((Long) ids.get(0)).longValue();
        // The second scan passes both returned IDs, so work order 124 goes into the same list and
        // unit; the unit then holds 123's two lines before 124's one.
        server.getScanMgr().processWOScanForShipmentList("124", listId, ((Long) ids.get(1)).longValue(), stockRoom.getID(), 1);
        ShipmentListTable lists = openStatusControl();
        select(lists, 0);
        clickButton(lists, "btnModify");
        ShipmentListTable.ShipmentListDialog listDialog = Gui.showingWindow(ShipmentListTable.ShipmentListDialog.class);
        ShipmentListLineTable units = Gui.find(listDialog, ShipmentListLineTable.class, null);
        select(units, 0);
        clickButton(units, "btnModify");
        ShipmentListLineTable.ShipmentListLineDialog unitDialog = Gui.showingWindow(ShipmentListLineTable.ShipmentListLineDialog.class);
        final ShipmentListLineTable unitLines = Gui.find(unitDialog.getPresentationObject(), ShipmentListLineTable.class, null);
        assertEquals(3, unitLines.getTableModel().getRowCount());

        // view the content of a line of the unit
        select(unitLines, 2);
        clickButton(unitLines, "btnModify");
        JDataEntryDialog content = Gui.showingWindow(ShipmentListLineTable.TransportUnitContentDialog.class);
        assertNotNull(content);
        assertTrue(content.getPresentationObject() instanceof JTransportUnitContent);
        // The work order number is read from the text component that the lblWorkOrderNo label was
        // attached to with setLabelFor.
        assertEquals("124", ((javax.swing.text.JTextComponent) Gui.find(content, javax.swing.JLabel.class,
                RES.getString("lblWorkOrderNo")).getLabelFor()).getText());
        // The content dialog is closed through Gui.run before the unit table is used again.
        Gui.run(new Runnable() {
            public void run() {
                content.actionClose();
            }
        });

        // remove both work orders: one question for all their lines
        Gui.run(new Runnable() {
            public void run() {
                // Rows 1 and 2 are the second line of 123 and the line of 124; one line of each
                // work order is enough for all three lines to be removed.
                unitLines.getTable().setRowSelectionInterval(1, 2);
            }
        });
        Gui.Pending delete = Gui.later(new Runnable() {
            public void run() {
                Gui.find(unitLines, obvatia.swing.button.JABSButton.class,
                        ABSResourceBundle.getBundle("Buttons_Res").getString("btnDelete")).doClick();
            }
        });
        JDialog confirm = Gui.waitForDialog();
        String question = Gui.message(confirm);
        // The question lists the work orders between a fixed prefix and the msgSure ending; only
        // the presence of 123 and 124 is checked, not their order.
        assertTrue(question, question.startsWith(RES.getString("msgAllLinesForWO") + " " + RES.getString("msgWOs") + " "));
        assertTrue(question, question.contains("123") && question.contains("124"));
        assertTrue(question, question.endsWith(RES.getString("msgSure")));
        Gui.press(confirm, Gui.yes());
        delete.await();
        // The table and the storage are both empty, and the unit form is marked as changed.
        assertEquals(0, unitLines.getTableModel().getRowCount());
        assertEquals(0, storedLines(listId).size());
        assertTrue(unitDialog.getPresentationObject().isSomethingChanged());
        assertEquals(Arrays.asList(), new ArrayList(storedLines(listId)));
    }

    @Test
    public void aWorkOrderForAnotherBusinessUnitIsRefused() throws Exception {
        // A second business unit with its own work order 200 is created directly through the
        // managers.
        BusinessUnit other = new BusinessUnit();
        other.setCode("02");
        other.setID(server.getPlantMgr().genericCreate(other));
        workOrder(200, 1, other);
        ArrayList ids = server.getScanMgr().processWOScanForShipmentList("123", -1, -2, stockRoom.getID(), 1);
        long listId = ((Long) ids.get(0)).longValue();
        // Scanning work order 200 into the list built from 123 must throw a ScanException whose
        // message names 200.
        try {
            server.getScanMgr().processWOScanForShipmentList("200", listId, ((Long) ids.get(1)).longValue(), stockRoom.getID(), 1);
            org.junit.Assert.fail("refused expected");
        } catch (obvatia.bl.scan.ScanException e) {
            assertTrue(e.getMessage().contains("200"));
        }
        // The refused scan leaves the list with 123's two lines, and its next transport unit
        // number is still 2; a list ID of -1 gives 1.
        assertEquals(2, storedLines(listId).size());
        assertEquals(2, server.getGarmentMgr().getNewTransportUnitNumber(listId));
        assertEquals(1, server.getGarmentMgr().getNewTransportUnitNumber(-1));
    }
}
