/*
 * Checks the stock per product size screen and the classes behind it against SR1 from the existing
 * test data, mostly through package-visible fields of the screens. Before a screen is opened, link
 * gives SR1 the suppliers a test needs, looked up by number among those already stored. Dialogs
 * are driven with the Gui helpers, while the supply-chain rule and internal supply chain tests
 * call the stockroom manager and table classes directly. Lookups that find nothing throw an
 * AssertionError carrying the missing code or number.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.StockRoomMgr;
import obvatia.appserver.TestSettings;
import obvatia.bl.garment.InternalSupplyChain;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.StockRoomSupplier;
import obvatia.bl.garment.SupplyChainRules;
import obvatia.bl.product.Supplier;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Garment > Stock per product size: min/max and default supplier of a product size in a stockroom
 * (ADVANCEDPURCHASING unlicensed), the supplier not linked to the product, the supply-chain rules
 * stored by their flags, and the internal suppliers of an internal supply chain.
 */
public class StockPerProductSizeTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("StockQuantitiesPerProductSize_Res");

    private MainFrame frame;
    /**
     * JUnit builds a new test instance for each test, so this field is fetched afresh each time.
     */
    private StockRoomMgr mgr = ProxyAppServer.getInstance().getStockRoomMgr();
    private StockRoom sr1;

    @Before
    public void setUp() throws Exception {
        frame = Gui.startMainFrame();
        // SR1 must already exist in the stored stockrooms.
        sr1 = (StockRoom) find(mgr.genericGetAll(null, StockRoom.class), "SR1");
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void minMaxAndDefaultSupplierOfANewProductSize() throws Exception {
        // Only supplier 1001 is linked, so it is the default supplier expected for the new size.
        link(sr1, supplier(1001));
        final JDefineStockroomSuppPerProdSize screen = openScreen();
        // Three product sizes are listed before filtering by supplier.
        assertEquals(3, screen.stockDefinitionTable.getTableModel().getRowCount());
        Gui.run(() -> screen.cmbSupplier.setSelectedIndex(0));
        // only size S, which has no stock definition yet
        assertEquals(1, screen.stockDefinitionTable.getTableModel().getRowCount());
        final JStockQtyProdSizeSupplier form = modifyRow(screen, 0);
        // The form shows the row's colour text, here starting with BLU.
        assertTrue(form.txtColor.getText().startsWith("BLU"));
        assertEquals(1001, ((Supplier) form.cmbSupplier.getSelectedItem()).getSupplierNumber());
        Gui.run(() -> {
            form.sfMinNew.setIntValue(5);
            form.sfMaxNew.setIntValue(20);
        });
        save();
        save(); // saved twice: the one rule is updated, not added again
        ArrayList items = mgr.genericGetAll(null, StockDefinitionPerItem.class);
        // The last definition in the list is loaded again by its ID before its fields and rules
        // are read.
        StockDefinitionPerItem sdi = (StockDefinitionPerItem) mgr.genericLoad(((StockDefinitionPerItem) items.get(items.size() - 1)).getID(), StockDefinitionPerItem.class);
        assertEquals("S", sdi.getSizeDefinition().getCode());
        assertEquals(5, sdi.getMinQtyNew());
        assertEquals(20, sdi.getMaxQtyNew());
        assertEquals(1001, sdi.getDefaultSupplier().getSupplierNumber());
        // With no split per grade category, one rule with grade category 0 and purchasing
        // stockroom 1 is kept.
        assertEquals(0, sdi.getSupplyChainPerGradeCategory());
        assertEquals(1, sdi.getAllSupplyChainRules().size());
        SupplyChainRules all = (SupplyChainRules) sdi.getAllSupplyChainRules().get(0);
        assertEquals(0, all.getGradeCategory());
        assertEquals(1, all.getPurchasingStockroom());
        // Column 9 of the filtered row shows the new minimum 5.
        assertEquals(Long.valueOf(5), screen.stockDefinitionTable.getTableModel().getValueAt(0, 9));
    }

    @Test
    public void aSupplierNotLinkedToTheProductIsRefused() throws Exception {
        TestSettings.set("DEFSUPPLIERPERPRODUCTSIZE", "1");
        link(sr1, supplier(1001), supplier(1002));
        JDefineStockroomSuppPerProdSize screen = openScreen();
        final JStockQtyProdSizeSupplier form = modifyRow(screen, 1); // size M, stored without supplier
        assertTrue(form.txtSize.getText().startsWith("M"));
        // actionPrevious moves the open dialog from row 1, size M, back to size S.
        Gui.run(() -> Gui.showingWindow(JDataEntryDialog.class).actionPrevious());
        assertTrue(form.txtSize.getText().startsWith("S")); // size S, no stock definition yet
        assertTrue(form.cmbSupplier.isEnabled());
        final Supplier notLinked = supplier(1002);
        final Supplier linked = supplier(1001);
        // Selecting a supplier that the product is not linked to raises a modal message, so the
        // selection is made through Gui.later and the message is answered first.
        Gui.Pending pending = Gui.later(() -> form.cmbSupplier.setSelectedItem(notLinked));
        JDialog msg = Gui.waitForDialog();
        assertEquals(RES.getString("msgNoSupplierProduct"), Gui.message(msg));
        Gui.press(msg, Gui.ok());
        pending.await();
        // The refused supplier is cleared, leaving no selection, while the linked 1001 is then
        // accepted.
        assertNull(form.cmbSupplier.getSelectedItem());
        Gui.run(() -> form.cmbSupplier.setSelectedItem(linked));
        assertEquals(1001, ((Supplier) form.cmbSupplier.getSelectedItem()).getSupplierNumber());
    }

    @Test
    public void rulesAreStoredByTheirFlags() throws Exception {
        StockDefinitionPerItem sdi = new StockDefinitionPerItem();
        sdi.setStockRoom(sr1);
        // Three rules for grade categories 0, 1 and 2, each with -1 as ID; only category 0 carries
        // 'I', and index 0 of the loaded rules is then read as that rule.
        sdi.setAllSupplyChainRules(rules(-1, 'I', -1, 'X', -1, 'X'));
        long id = mgr.genericCreate(sdi);
        StockDefinitionPerItem stored = (StockDefinitionPerItem) mgr.genericLoad(id, StockDefinitionPerItem.class);
        long allID = ((SupplyChainRules) stored.getAllSupplyChainRules().get(0)).getID();
        // per grade category now: All deleted, New and Used added
        stored.setAllSupplyChainRules(rules(allID, 'D', -1, 'I', -1, 'I'));
        // After the update the 'D' rule is gone and the two 'I' rules remain, in grade category
        // order 1 and 2.
        mgr.genericUpdate(stored);
        ArrayList now = ((StockDefinitionPerItem) mgr.genericLoad(id, StockDefinitionPerItem.class)).getAllSupplyChainRules();
        assertEquals(2, now.size());
        assertEquals(1, ((SupplyChainRules) now.get(0)).getGradeCategory());
        assertEquals(2, ((SupplyChainRules) now.get(1)).getGradeCategory());
    }

    @Test
    public void internalSuppliersOfAnInternalSupplyChain() throws Exception {
        Supplier internal = new Supplier();
        internal.setSupplierNumber(900);
        internal.setName("Central stockroom");
        // Supplier 900 gets supplier type 1 and is linked next to 1001.
        internal.setSupplierType(1);
        internal.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(internal));
        link(sr1, supplier(1001), internal);
        final InternalSupplyChainTable table = Gui.call(() -> new InternalSupplyChainTable(new JStockQtyProdSizeSupplier()));
        table.setStockroom(sr1);
        AvailableInternalSupplyChains chooser = Gui.call(() -> new AvailableInternalSupplyChains(0, table, sr1));
        ArrayList offered = chooser.getInitialCollectionAvailable();
        assertEquals(1, offered.size()); // the external supplier 1001 is not offered
        // The offered chain is turned into a table row and added to the model; populateSelected
        // then drops it from the available ones.
        table.getTableModel().addObject(chooser.selectedObject2TableObject((InternalSupplyChain) offered.get(0)));
        chooser.populateSelected();
        assertEquals(0, chooser.getCollectionAvailable().size()); // already chosen
        // actionSave stores the table's rows for SR1, and the chain is then found by stockroom
        // with supplier 900.
        table.actionSave(sr1.getID(), 0, 0, true);
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("stockroom", 1, sr1.getID(), 9);
        ArrayList stored = mgr.genericGetAll(sc, InternalSupplyChain.class);
        assertEquals(1, stored.size());
        assertEquals(900, ((InternalSupplyChain) stored.get(0)).getSupplier().getSupplierNumber());
        // deleteRecord removes the stored chain by its ID, so the same query returns nothing.
        table.deleteRecord(((InternalSupplyChain) stored.get(0)).getID());
        assertEquals(0, mgr.genericGetAll(sc, InternalSupplyChain.class).size());
    }

    /**
     * Builds rules from ID and flag pairs; pair index i / 2 becomes the grade category, so the
     * third pair gets category 2. An odd number of arguments fails on the missing flag.
     */
    private static ArrayList rules(Object... idFlag) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < idFlag.length; i += 2) {
            SupplyChainRules r = new SupplyChainRules(((Number) idFlag[i]).longValue());
            r.setGradeCategory(i / 2);
            r.setDbFlag(((Character) idFlag[i + 1]).charValue());
            list.add(r);
        }
        return list;
    }

    /**
     * Opens the screen from the menu and selects SR1 in its stockroom combo, relying on the new
     * tab being the selected one.
     */
    private JDefineStockroomSuppPerProdSize openScreen() {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemStockroomSuppPerProdSize"));
        final JDefineStockroomSuppPerProdSize screen = (JDefineStockroomSuppPerProdSize) frame.getTabPanes().getSelectedComponent();
        Gui.run(() -> screen.cmbStockroom.setSelectedItem(sr1));
        return screen;
    }

    /**
     * The Modify button is found as an AbstractButton by its tooltip text; the presentation object
     * of the dialog it opens is returned.
     */
    private static JStockQtyProdSizeSupplier modifyRow(final JDefineStockroomSuppPerProdSize screen, final int row) {
        Gui.run(() -> screen.stockDefinitionTable.getTable().setRowSelectionInterval(row, row));
        Gui.click(Gui.find(screen.stockDefinitionTable, AbstractButton.class,
                ABSResourceBundle.getBundle("Buttons_Res").getString("btnModify_ToolTipText")));
        return (JStockQtyProdSizeSupplier) Gui.showingWindow(JDataEntryDialog.class).getPresentationObject();
    }

    /**
     * Clicks Save in whichever JDataEntryDialog is showing.
     */
    private static void save() {
        Gui.click(Gui.find(Gui.showingWindow(JDataEntryDialog.class), JABSSaveButton.class, null));
    }

    private static Object find(ArrayList list, String code) {
        // Linear search by code through the stockrooms given.
        for (Iterator it = list.iterator(); it.hasNext();) {
            StockRoom sr = (StockRoom) it.next();
            if (code.equals(sr.getCode())) {
                return sr;
            }
        }
        throw new AssertionError(code);
    }

    private static Supplier supplier(long number) throws Exception {
        // Each call reads all suppliers again from the product manager and returns the first with
        // this number.
        for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Supplier.class).iterator(); it.hasNext();) {
            Supplier s = (Supplier) it.next();
            if (s.getSupplierNumber() == number) {
                return s;
            }
        }
        throw new AssertionError(number);
    }

    /**
     * Loads SR1 as stored, sets its supplier rows to one new StockRoomSupplier per given supplier
     * in argument order, and updates it.
     */
    private void link(StockRoom sr, Supplier... suppliers) throws Exception {
        StockRoom stored = (StockRoom) mgr.genericLoad(sr.getID(), StockRoom.class);
        ArrayList rows = new ArrayList();
        for (Supplier s : suppliers) {
            StockRoomSupplier srs = new StockRoomSupplier();
            srs.setSupplier(s);
            rows.add(srs);
        }
        stored.setAllSuppliers(rows);
        mgr.genericUpdate(stored);
    }
}
