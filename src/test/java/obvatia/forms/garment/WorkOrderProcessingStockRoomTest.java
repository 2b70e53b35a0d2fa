/*
 * Checks the work-order processing stockroom form, which lists proposed work-order lines, each
 * with a tick and a stockroom. It adds a second work order with one line beside a seeded one,
 * opens the form from the menu, and checks that OK is enabled only once a ticked line has a
 * stockroom. After OK, only the ticked line's work order has the processing stockroom stored.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.forms.MainFrame;
import obvatia.models.garment.WorkOrderProcessingStockRoomTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;

/**
 * Garment > Work-order processing stockroom: a stockroom per proposed work-order line; OK only for
 * ticked lines with a stockroom, which their work orders then get.
 */
public class WorkOrderProcessingStockRoomTest {

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void aStockroomPerProposedLine() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        long wo2 = workOrder(5002); // and the seeded work order 7201
        final StockRoom sr1 = (StockRoom) ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(null, StockRoom.class).get(0);
        // The menu is clicked later; pending.await after OK waits for that click to finish.
        Gui.Pending pending = Gui.clickLater(Gui.menuItem(frame.getJMenuBar(), "itemWOProcessingStockRoom"));
        WorkOrderProcessingStockRoomForm form = null;
        // Polls without pausing for up to 10 seconds until the form is showing.
        long end = System.currentTimeMillis() + 10000;
        while (form == null && System.currentTimeMillis() < end) {
            form = Gui.showingWindow(WorkOrderProcessingStockRoomForm.class);
        }
        assertNotNull(form);
        final WorkOrderProcessingStockRoomForm f = form;
        final javax.swing.AbstractButton ok = Gui.find(f, obvatia.swing.button.JABSOKButton.class, null);
        final WorkOrderProcessingStockRoomTableModel model = (WorkOrderProcessingStockRoomTableModel) f.table.getTableModel();
        // Two proposed lines: the seeded work order's and the one made here.
        assertEquals(2, model.getRowCount());
        // Nothing is ticked yet, so OK is off.
        assertFalse(ok.isEnabled());
        // Row 0's line belongs to the seeded work order.
        long wo1 = ((WorkOrderLine) model.getObjectAt(0)).getWorkOrder().getID();
        assertEquals(7201, load(wo1).getWorkOrderNumber());
        Gui.run(new Runnable() {
            public void run() {
                model.setValueAt(Boolean.TRUE, 0, WorkOrderProcessingStockRoomTableModel.PROCESS_COL);
            }
        });
        assertFalse(ok.isEnabled()); // ticked without a stockroom
        Gui.run(new Runnable() {
            public void run() {
                model.setValueAt(sr1, 0, WorkOrderProcessingStockRoomTableModel.STOCKROOM_COL);
            }
        });
        // A ticked line with a stockroom enables OK.
        assertTrue(ok.isEnabled());
        Gui.click(ok);
        pending.await();
        assertFalse(f.isShowing());
        // Read back from the server: the ticked line's work order now has the first stockroom, and
        // the unticked one has none.
        assertEquals(sr1.getID(), load(wo1).getProcessingStockRoom().getID());
        assertNull(load(wo2).getProcessingStockRoom());
    }

    private static WorkOrder load(long id) throws Exception {
        return (WorkOrder) ProxyAppServer.getInstance().getGarmentMgr().genericLoad(id, WorkOrder.class);
    }

    /**
     * Creates a work order with the given number and sets its server ID, then creates one line of
     * quantity 2 on it so it shows as a proposed line; returns the work order ID.
     */
    private static long workOrder(long number) throws Exception {
        WorkOrder wo = new WorkOrder();
        wo.setWorkOrderNumber(number);
        wo.setID(ProxyAppServer.getInstance().getGarmentMgr().genericCreate(wo));
        WorkOrderLine line = new WorkOrderLine();
        line.setWorkOrder(wo);
        line.setQuantityOrdered(2);
        ProxyAppServer.getInstance().getGarmentMgr().genericCreate(line);
        return wo.getID();
    }
}
