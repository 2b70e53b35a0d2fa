/*
 * Checks the stockroom form's supplier grid through the main frame. It links seeded suppliers to
 * two seeded stockrooms, edits a buyer code in the grid and saves it, and reads back refused and
 * allowed supplier deletes. The list panel is kept in a field because open selects and modifies
 * rows in it. Helpers find seeded stockrooms and suppliers by code or number, reload stored
 * objects by ID, and wrap the select, click, read message, OK, await sequence of a refused delete.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.StockRoomSupplier;
import obvatia.bl.product.Supplier;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Garment > Stockrooms: a stockroom's suppliers, the buyer code edited in the grid, and the
 * refused deletes of a supplier still in use.
 */
public class StockRoomSuppliersTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("StockRoom_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    /**
     * Set by the test once the stockrooms tab is open; open reads it, so it must be set before
     * open is called.
     */
    private JABSPOListTablePanel list;

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void suppliersOfAStockroomAndTheInUseRefusals() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // Both stockrooms are looked up among the seeded ones; a missing code fails with an
        // AssertionError.
        StockRoom sr1 = stockRoom("SR1");
        StockRoom sr2 = stockRoom("SR2");
        link(sr1, supplier(1001));
        // SR2 gets suppliers 1001 and 1002 in that order; the test then takes grid row 0 as 1001
        // and row 1 as 1002.
        link(sr2, supplier(1001), supplier(1002));
        StockDefinitionPerItem item = new StockDefinitionPerItem();
        item.setStockRoom(sr2);
        item.setDefaultSupplier(supplier(1002));
        // A stock item of SR2 whose default supplier is 1002 puts 1002 in use.
        ProxyAppServer.getInstance().getStockRoomMgr().genericCreate(item);

        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemStockRooms"));
        list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();

        // SR1: the buyer code edited in the grid is stored with the stockroom
        final JStockRoom form = open(0);
        assertEquals(1, form.suppliersTable.getTableModel().getRowCount());
        Gui.run(new Runnable() {
            public void run() {
                // The buyer code is set straight on the table model's buyer code column, as an
                // edit in the grid would.
                form.suppliersTable.getTableModel().setValueAt("B-77", 0, StockRoomSupplierTable.SuppliersTableModel.BUYERCODE_COL);
            }
        });
        Gui.click(Gui.find(Gui.showingWindow(JDataEntryDialog.class), JABSSaveButton.class, null));
        // Reloaded from the server, so the buyer code is checked as stored, not as held by the
        // form.
        assertEquals("B-77", ((StockRoomSupplier) load(sr1).getAllSuppliers().get(0)).getBuyercode());
        // supplier 1001 has open purchase orders for SR1
        assertEquals(RES.getString("msgThere_are_still"), deleteRefused(form, 0));
        // Cancel closes the SR1 form so the next open finds only the SR2 form showing.
        Gui.click(Gui.find(Gui.showingWindow(JDataEntryDialog.class), obvatia.swing.button.JABSCancelButton.class, null));

        // SR2: 1002 is the default supplier of a stock item; 1001 is free to go
        final JStockRoom form2 = open(1);
        assertEquals(RES.getString("msgSupplier_is_defined"), deleteRefused(form2, 1));
        select(form2, 0);
        // A free supplier is deleted without a message, so a plain click is enough.
        Gui.click(deleteButton(form2));
        // Checked right after the delete with no save: the delete has reached the server, leaving
        // only 1002.
        assertEquals(1, load(sr2).getAllSuppliers().size());
        assertEquals(1002, ((StockRoomSupplier) load(sr2).getAllSuppliers().get(0)).getSupplier().getSupplierNumber());
        assertEquals(1, form2.suppliersTable.getTableModel().getRowCount());
    }

    /**
     * Selects a stockroom row in the list and clicks Modify; the returned form is the presentation
     * object of the data entry dialog now showing.
     */
    private JStockRoom open(final int row) {
        Gui.run(new Runnable() {
            public void run() {
                list.getTable().setRowSelectionInterval(row, row);
            }
        });
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnModify_ToolTipText")));
        return (JStockRoom) Gui.showingWindow(JDataEntryDialog.class).getPresentationObject();
    }

    private static void select(final JStockRoom form, final int row) {
        Gui.run(new Runnable() {
            public void run() {
                form.suppliersTable.getTable().setRowSelectionInterval(row, row);
            }
        });
    }

    private static AbstractButton deleteButton(JStockRoom form) {
        return Gui.find(form.suppliersTable, AbstractButton.class, BUTTONS.getString("btnDelete_ToolTipText"));
    }

    /**
     * Selects the row, clicks Delete later since the refusal is modal, reads the message and
     * dismisses it with OK, then waits for the click to finish; returns the text for the caller to
     * compare.
     */
    private static String deleteRefused(JStockRoom form, int row) {
        select(form, row);
        Gui.Pending pending = Gui.clickLater(deleteButton(form));
        JDialog msg = Gui.waitForDialog();
        String text = Gui.message(msg);
        Gui.press(msg, Gui.ok());
        pending.await();
        return text;
    }

    /**
     * Linear search of all stockrooms by code; if none matches, the test fails with the code as
     * the message.
     */
    private static StockRoom stockRoom(String code) throws Exception {
        for (Iterator it = ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(null, StockRoom.class).iterator(); it.hasNext();) {
            StockRoom sr = (StockRoom) it.next();
            if (code.equals(sr.getCode())) {
                return sr;
            }
        }
        throw new AssertionError(code);
    }

    /**
     * Fresh copy by ID, so asserts see what the server stored.
     */
    private static StockRoom load(StockRoom sr) throws Exception {
        return (StockRoom) ProxyAppServer.getInstance().getStockRoomMgr().genericLoad(sr.getID(), StockRoom.class);
    }

    /**
     * Same search over suppliers, by supplier number.
     */
    private static Supplier supplier(long number) throws Exception {
        for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Supplier.class).iterator(); it.hasNext();) {
            Supplier s = (Supplier) it.next();
            if (s.getSupplierNumber() == number) {
                return s;
            }
        }
        throw new AssertionError(number);
    }

    /**
     * Loads the stored stockroom, sets its supplier list to new rows, one per given supplier in
     * the given order, then updates it on the server.
     */
    private static void link(StockRoom sr, Supplier... suppliers) throws Exception {
        StockRoom stored = load(sr);
        ArrayList rows = new ArrayList();
        for (Supplier s : suppliers) {
            StockRoomSupplier srs = new StockRoomSupplier();
            srs.setSupplier(s);
            rows.add(srs);
        }
        stored.setAllSuppliers(rows);
        ProxyAppServer.getInstance().getStockRoomMgr().genericUpdate(stored);
    }
}
