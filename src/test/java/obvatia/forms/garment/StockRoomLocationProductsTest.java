/*
 * Drives the stockroom location form through the main frame against the application server. It
 * creates a product and adds a new location with that product, first per size and then for all
 * sizes, and checks that one product is stored. It then gives the product stock in the location's
 * stockroom and checks that deleting the product row is refused with a message and leaves the
 * product stored. Each modal message is handled the same way: click later, wait for the dialog,
 * press OK, then await the click.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;

import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.garment.StandardLocationPerProduct;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.StockReservationPerGrade;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.StockRoomLocation;
import obvatia.bl.product.Product;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Garment > Stockroom locations: a standard product added to a location (per size refused
 * without sizes), and its delete refused while stock remains.
 */
public class StockRoomLocationProductsTest {

    /**
     * Message texts come from the same bundles the forms use, so the asserts compare against the
     * current wording rather than fixed strings.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("StockRoomLocation_Res");
    /**
     * The Add and Delete buttons are found by their tooltip texts from this bundle.
     */
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    /**
     * Every window is disposed after the test, so a later test does not find a dialog left showing
     * from this one.
     */
    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void standardProductsOfALocation() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // Takes the first stockroom the server returns, so at least one must be seeded.
        StockRoom sr = (StockRoom) ProxyAppServer.getInstance().getStockRoomMgr().genericGetAll(null, StockRoom.class).get(0);
        // loc is never created on the server; it only gets the ID of the location the form stores,
        // and is then used to read that location's products.
        StockRoomLocation loc = new StockRoomLocation();
        loc.setStockRoom(sr);
        loc.setRowCode("R1");
        loc.setLocationCode("L1");
        loc.setLocationType(1);
        final Product p1 = new Product();
        p1.setCode("P1");
        // genericCreate returns the new ID, which is set on p1 so the product handed to the combo
        // box is the stored one.
        p1.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(p1));

        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemStockRoomLocations"));
        final JABSPOListTablePanel list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
        // a new location: it is stored when its first product is
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnAdd_ToolTipText")));
        // The Add button opens a data entry dialog whose presentation object is the location form.
        final JStockRoomLocation form = (JStockRoomLocation) Gui.showingWindow(JDataEntryDialog.class).getPresentationObject();
        Gui.run(() -> { form.cmbStockRoom.setSelectedItem(sr); form.txtRow.setText("R1"); form.txtLocation.setText("L1"); form.cmbLocationType.setSelectedIndex(0); });

        // add P1 per size: refused, the product has no sizes; then for all sizes
        Gui.click(Gui.find(form.productsTable, AbstractButton.class, BUTTONS.getString("btnAdd_ToolTipText")));
        final StandardLocationProductsTable.StandardLocationProductsDialog dlg =
                Gui.showingWindow(StandardLocationProductsTable.StandardLocationProductsDialog.class);
        final JStandardLocationPerProduct row = (JStandardLocationPerProduct) dlg.getPresentationObject();
        Gui.run(new Runnable() {
            public void run() {
                row.cmbProduct.setSelectedItem(p1);
                row.cbDefinePerSize.setSelected(true);
            }
        });
        // Save is clicked through clickLater because its refusal is a modal message; waitForDialog
        // catches it, and pending.await runs only after OK has closed it.
        Gui.Pending pending = Gui.clickLater(Gui.find(dlg, JABSSaveButton.class, null));
        JDialog msg = Gui.waitForDialog();
        assertEquals(RES.getString("msgDefineSizes"), Gui.message(msg));
        Gui.press(msg, Gui.ok());
        pending.await();
        Gui.run(new Runnable() {
            public void run() {
                // With per size unticked, the same row is saved for all sizes.
                row.cbDefinePerSize.setSelected(false);
            }
        });
        Gui.click(Gui.find(dlg, JABSSaveButton.class, null));
        Gui.run(new Runnable() {
            public void run() {
                dlg.dispose();
            }
        });
        // Both counts below are one: the row saved for all sizes, after the per-size attempt was
        // refused.
        loc.setID(form.getCurrentObject().getID());
        assertEquals(1, loc.getAllProducts().size());
        assertEquals(1, form.productsTable.getTableModel().getRowCount());

        // stock of P1 in the stockroom: the delete is refused
        StockDefinitionPerItem sdi = new StockDefinitionPerItem();
        sdi.setStockRoom(sr);
        sdi.setProduct(p1);
        // The stock item gets its server ID so the reservation below can refer to it.
        sdi.setID(ProxyAppServer.getInstance().getStockRoomMgr().genericCreate(sdi));
        StockReservationPerGrade srg = new StockReservationPerGrade();
        srg.setStockDefinitionPerItem(sdi);
        // A quantity of 4 on stock is what makes the product's delete refused.
        srg.setQtyOnStock(4);
        ProxyAppServer.getInstance().getStockRoomMgr().genericCreate(srg);
        Gui.run(new Runnable() {
            public void run() {
                // Row 0 is the only product row, selected so Delete acts on it.
                form.productsTable.getTable().setRowSelectionInterval(0, 0);
            }
        });
        pending = Gui.clickLater(Gui.find(form.productsTable, AbstractButton.class, BUTTONS.getString("btnDelete_ToolTipText")));
        msg = Gui.waitForDialog();
        assertEquals(RES.getString("msgThere_is_actual_stock3"), Gui.message(msg));
        Gui.press(msg, Gui.ok());
        pending.await();
        // Still one product after the refusal.
        assertEquals(1, loc.getAllProducts().size());
    }
}
