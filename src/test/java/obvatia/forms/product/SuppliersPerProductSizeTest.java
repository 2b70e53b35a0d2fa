/*
 * Tests two product screens against the proxy application server. The first is the screen that
 * lists the suppliers of a chosen product size; the second is the chooser of laundry sizes for a
 * supplier product. Each test first stores its data through the product manager, then drives the
 * Swing components directly, using Gui.run to reach the event thread. The tests then check table
 * rows, a view dialog, or the rows the chooser builds. setUp starts a fresh main frame before each
 * test, and tearDown disposes every window afterwards, so no test depends on windows left open by
 * another.
 */
package obvatia.forms.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductSizePerSupProduct;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.SizeType;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierProduct;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Product > Suppliers per product size (JSupplierPerProductSizes in its host) and the laundry sizes
 * chosen for a supplier product (AvailableLaundryProductSizePerProdSuppl).
 */
public class SuppliersPerProductSizeTest {

    private MainFrame frame;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Looks up the laundry product by its code and returns the first match; an empty result throws
     * rather than returning null.
     */
    private static Product laundryProduct() throws Exception {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", 1, "100200", 9);
        return (Product) ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, Product.class).get(0);
    }

    /** A supplier product whose size S is linked to the laundry product's size S; the supplier product ends on the given day. */
    private static void storeLinkedSupplierProduct(Date end) throws Exception {
        // Uses the first stored supplier and the first size type, then takes the ID returned by
        // genericCreate so that later lookups can reach the new supplier product.
        Supplier supplier = (Supplier) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Supplier.class).get(0);
        AggSupplierProduct sp = new AggSupplierProduct();
        sp.setCode("SPJ-01");
        sp.setDescription("Work jacket");
        sp.setSupplier(supplier);
        sp.setDateInactive(end);
        sp.setSizeType((SizeType) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, SizeType.class).get(0));
        sp.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(sp));
        // The first stored supplier product size supplies both the link's supplier side and its
        // size, so the link's product size matches that record's size.
        AggSupplierProductSize size = (AggSupplierProductSize) ProxyAppServer.getInstance().getProductMgr()
                .genericGetAll(null, AggSupplierProductSize.class).get(0);
        ProdSizeAggSupplProdSize link = new ProdSizeAggSupplProdSize();
        link.setAggSupplierProductSize(size);
        link.setProduct(laundryProduct());
        link.setSize(size.getSize());
        ProxyAppServer.getInstance().getProductMgr().genericCreate(link);
    }

    @Test
    public void listTheSuppliersOfAProductSizeAndViewOne() throws Exception {
        storeLinkedSupplierProduct(Date.valueOf("2024-06-30"));
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemSuppliersPerProductSize"));
        // The menu item opens the screen as the selected tab of the main frame.
        final JProductSizeSuppliers screen = (JProductSizeSuppliers) frame.getTabPanes().getSelectedComponent();
        Gui.run(new Runnable() {
            public void run() {
                // Posting the action event stands in for pressing Enter, so the search field
                // resolves the typed code before the first size is chosen.
                screen.srfProduct.getEditor().getEditorComponent().setText("100200");
                screen.srfProduct.getEditor().getEditorComponent().postActionEvent();
                screen.cmbSize.setSelectedIndex(0);
            }
        });
        final SupplierPerProductSizesTable table = screen.suppliers.table;
        assertEquals(1, table.getTableModel().getRowCount());
        // Column 2 holds the supplier product code and column 1 the supplier's name.
        assertEquals("SPJ-01", table.getTableModel().getValueAt(0, 2));
        assertEquals("Textil BV", table.getTableModel().getValueAt(0, 1));
        // only the suppliers active on a day after the supplier product ended: none
        Gui.run(new Runnable() {
            public void run() {
                table.cbOnlyShowActive.setSelected(true);
            }
        });
        // Ticking the box alone refilters the list against the current reference day, and no row
        // survives.
        assertEquals(0, table.getTableModel().getRowCount());
        Gui.run(new Runnable() {
            public void run() {
                // A reference day before the supplier product's end makes it active again;
                // populate is called after the date change, and the single row is selected so that
                // View has a target.
                table.dfDateReference.setDate(Date.valueOf("2024-05-01"));
                table.populate();
                table.getTable().setRowSelectionInterval(0, 0);
            }
        });
        assertEquals(1, table.getTableModel().getRowCount());
        // The View button is found by its localized label, so the test follows the resource text
        // instead of a field name.
        Gui.click(Gui.find(table, JABSButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnView")));
        JDataEntryDialog view = null;
        // Scans every window and keeps the last showing data-entry dialog it finds, which is the
        // one View opened.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDataEntryDialog) {
                view = (JDataEntryDialog) w;
            }
        }
        assertNotNull(view);
        JAggSupplierProductSize form = (JAggSupplierProductSize) view.getPresentationObject();
        assertEquals("SPJ-01", form.txtSupplierProductCode.getText());
        // Only the start of the field is checked, since its text begins with the supplier's size
        // code.
        assertTrue(form.txtSupplierSize.getText().startsWith("S"));
    }

    @Test
    public void clearingTheProductEmptiesTheSupplierList() throws Exception {
        storeLinkedSupplierProduct(Date.valueOf("2024-06-30"));
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemSuppliersPerProductSize"));
        final JProductSizeSuppliers screen = (JProductSizeSuppliers) frame.getTabPanes().getSelectedComponent();
        Gui.run(() -> {
            screen.srfProduct.getEditor().getEditorComponent().setText("100200");
            screen.srfProduct.getEditor().getEditorComponent().postActionEvent();
            screen.cmbSize.setSelectedIndex(0);
        });
        assertEquals(1, screen.suppliers.table.getTableModel().getRowCount());
        Gui.run(() -> {
            // An empty code posted as Enter clears the product; the list and the size field are
            // expected to empty with it.
            screen.srfProduct.getEditor().getEditorComponent().setText("");
            screen.srfProduct.getEditor().getEditorComponent().postActionEvent();
        });
        assertEquals(0, screen.suppliers.table.getTableModel().getRowCount());
        assertEquals("", screen.suppliers.txtSize.getText());
    }

    /** A list of the supplier product's laundry sizes inside a form of the supplier product. */
    private static class SizesOfSupplierProduct extends JABSTablePanel {
        /**
         * The stub exists only to hand the chooser a parent form whose current object is the
         * supplier product.
         */
        SizesOfSupplierProduct(JABSPresentationObject form) {
            super(false, button_add);
            // Without this parent link the chooser has no way to reach the supplier product the
            // form holds.
            setParentPresentationObject(form);
        }

        public Collection getCollection(SelectionCriteria sc) {
            return new ArrayList();
        }

        public void deleteRecord(long id) {
        }

        protected DataEntryFormIC createDataEntryDialog() {
            return null;
        }

        /**
         * A one-column model that shows each row's size definition code.
         */
        protected IABSTableModel initTableModel() {
            return new ABSPOTableModel() {
                public int getColumnCount() {
                    return 1;
                }

                public Object getValueAt(int row, int col) {
                    return ((ProductSizePerSupProduct) getObjectAt(row)).getSizeDefinition().getCode();
                }
            };
        }
    }

    @Test
    public void laundrySizesNotYetDeliveredAreOfferedForASupplierProduct() throws Exception {
        final SupplierProduct sp = new SupplierProduct();
        sp.setSupplier((Supplier) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Supplier.class).get(0));
        sp.setSupplierProductCode("SPJ-01");
        sp.setSupplierSizeCode("S");
        sp.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(sp));
        // Marks size L of the laundry product as already delivered by this supplier product, so
        // the chooser should leave L out.
        ProductSizePerSupProduct delivered = new ProductSizePerSupProduct();
        delivered.setSupplierProductID(sp.getID());
        delivered.setProduct(laundryProduct());
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", 1, "L", 9);
        delivered.setSizeDefinition((SizeDefinition) ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, SizeDefinition.class).get(0));
        ProxyAppServer.getInstance().getProductMgr().genericCreate(delivered);

        // A one-element array lets the Runnable hand back the chooser it builds on the event
        // thread, since a captured local cannot be reassigned.
        final AvailableLaundryProductSizePerProdSuppl[] chooser = new AvailableLaundryProductSizePerProdSuppl[1];
        Gui.run(new Runnable() {
            public void run() {
                JABSPresentationObject form = new JABSPresentationObject();
                form.setCurrentObject(sp);
                chooser[0] = new AvailableLaundryProductSizePerProdSuppl(0, new SizesOfSupplierProduct(form));
            }
        });
        AvailableLaundryProductSizePerProdSuppl c = chooser[0];
        // The available collection is empty right after construction, so the offered sizes are
        // queried through getSizesNotDefinedForSupplier instead.
        assertEquals(0, c.getCollectionAvailable().size());
        final Product product = laundryProduct();
        ArrayList sizes = c.getSizesNotDefinedForSupplier(product.getID(), sp.getID(), sp.getSupplier().getID(), true);
        // L is linked and excluded, so two sizes remain in the stored data, the first of them
        // being S.
        assertEquals(2, sizes.size());
        // Converting a chosen size gives a new row tied to the supplier product's ID.
        ProductSizePerSupProduct row = (ProductSizePerSupProduct) c.selectedObject2TableObject((SizeDefinition) sizes.get(0));
        assertEquals(sp.getID(), row.getSupplierProductID());
        assertEquals('I', row.getDbFlag());
        assertEquals("S", row.getSizeDefinition().getCode());
    }
}
