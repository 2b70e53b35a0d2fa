/*
 * Drives the supplier products of the range screen: adding one with its terms and sizes and
 * deleting it, linking its sizes to a laundry product's sizes, and giving one size its own
 * ordering terms. setUp opens the screen from the menu, selects the first supplier and switches
 * the work panel to the products grid. dialogOf locates the data-entry dialog by the class of its
 * form, since those dialogs share one window class. storeProduct bypasses the add dialog by
 * storing a product directly and refilling the grid. openFirstProduct then opens that product for
 * editing.
 */
package obvatia.forms.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.SizeType;
import obvatia.bl.product.Supplier;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * Supplier products of the supplier product range: added with their terms and sizes, deleted; their
 * sizes linked to a laundry product's sizes; the terms level of one size.
 */
public class SupplierProductTest {

    /**
     * Screen messages, matched by bundle key.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
    /**
     * Button labels, matched by bundle key through button().
     */
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    private JSupplierProductRange range;
    private Supplier supplier;

    @Before
    public void setUp() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // The seeded data must hold at least one supplier, or get(0) throws.
        supplier = (Supplier) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Supplier.class).get(0);
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemSupplierProductRange"));
        JTabbedPane tabs = frame.getTabPanes();
        range = (JSupplierProductRange) tabs.getSelectedComponent();
        final SupplierComboBox cmb = Gui.find(range, SupplierComboBox.class, null);
        Gui.run(new Runnable() {
            public void run() {
                cmb.setSelectedItem(supplier);
                // Selecting the supplier and switching to index 1 happen in one Gui.run, so the
                // products grid is in view for every test.
                range.workPanel.setSelectedIndex(1);
            }
        });
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Finds the JABSButton in the panel labelled with the bundle's text for the key.
     */
    private static JABSButton button(java.awt.Container panel, String key) {
        return Gui.find(panel, JABSButton.class, BUTTONS.getString(key));
    }

    /**
     * Returns the first showing data-entry dialog whose form is an instance of formClass, or null
     * if there is none. Callers that cast its form then fail with a NullPointerException.
     */
    private static JDataEntryDialog dialogOf(Class<?> formClass) {
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof JDataEntryDialog && formClass.isInstance(((JDataEntryDialog) w).getPresentationObject())) {
                return (JDataEntryDialog) w;
            }
        }
        return null;
    }

    @Test
    public void addSupplierProductWithTermsAndSizesThenDeleteIt() throws Exception {
        Gui.click(button(range.aggSupplierProductsTable, "btnAdd"));
        JDataEntryDialog dialog = dialogOf(JAggSupplierProduct.class);
        assertNotNull(dialog);
        final JAggSupplierProduct form = (JAggSupplierProduct) dialog.getPresentationObject();
        Gui.run(new Runnable() {
            public void run() {
                form.txtSupplierProductCode.setText("spj-01");
                form.txtSupplierProductDesc.setText("Work jacket");
                // Size type index 0 is chosen so that the product gets sizes when it is saved.
                form.cmbSizeType.setSelectedIndex(0);
            }
        });
        // without an ordering term the product is refused
        Gui.Pending pending = Gui.clickLater(Gui.find(dialog, JABSSaveButton.class, null));
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgNoOrderingTerms"), Gui.message(error));
        Gui.press(error, Gui.ok());
        pending.await();

        addTerms(form);
        // With one ordering term and one price term added, the same dialog saves the product.
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        ArrayList stored = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, AggSupplierProduct.class);
        assertEquals(1, stored.size());
        // The product is read back by id so that its term lists are loaded.
        AggSupplierProduct sp = (AggSupplierProduct) ProxyAppServer.getInstance().getProductMgr()
                .genericLoad(((AggSupplierProduct) stored.get(0)).getID(), AggSupplierProduct.class);
        assertEquals("SPJ-01", sp.getCode());
        assertEquals(1, sp.getAllSupplierOrderingTerms().size());
        assertEquals(1, sp.getAllSupplierPricingTerms().size());
        // a size for each size of the size type, shown in the form
        assertEquals(3, form.getSupplierProductSizeTable().getTableModel().getRowCount());
        assertEquals(1, range.aggSupplierProductsTable.getTableModel().getRowCount());
        Gui.run(new Runnable() {
            public void run() {
                // Closed through the parent data-entry form's actionClose rather than by disposing
                // the window.
                form.getParentDataEntryForm().actionClose();
            }
        });

        Gui.run(new Runnable() {
            public void run() {
                range.aggSupplierProductsTable.getTable().setRowSelectionInterval(0, 0);
            }
        });
        // Delete is confirmed with yes. Both the product and its sizes are then gone from the
        // store.
        Gui.Pending delete = Gui.clickLater(button(range.aggSupplierProductsTable, "btnDelete"));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        delete.await();
        assertEquals(0, ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, AggSupplierProduct.class).size());
        assertEquals(0, ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, AggSupplierProductSize.class).size());
    }

    /**
     * Adds an ordering term (2024-03-01, package quantity 12) and a price term (2024-01-01, 12.5)
     * through their dialogs. Each Save is clicked directly, so a refusal here would block. Each
     * dialog is disposed after Save so that the next showingWindow lookup does not find it again.
     */
    private void addTerms(final JAggSupplierProduct form) {
        Gui.click(button(form.supplierModelOrderingTermsTable, "btnAdd"));
        final AggSupplierOrderingTermsDialog odlg = Gui.showingWindow(AggSupplierOrderingTermsDialog.class);
        Gui.run(new Runnable() {
            public void run() {
                JSupplierOrderingTerms t = (JSupplierOrderingTerms) odlg.getPresentationObject();
                t.dfStartDate.setDate(Date.valueOf("2024-03-01"));
                t.spPackageQty.setIntValue(12);
            }
        });
        Gui.click(Gui.find(odlg, JABSSaveButton.class, null));
        Gui.run(new Runnable() {
            public void run() {
                odlg.dispose();
            }
        });
        Gui.click(button(form.supplierModelPiecesPerItemTable, "btnAdd"));
        final AggSupplierPricingTermsDialog pdlg = Gui.showingWindow(AggSupplierPricingTermsDialog.class);
        Gui.run(new Runnable() {
            public void run() {
                JSupplierPricingTerms t = (JSupplierPricingTerms) pdlg.getPresentationObject();
                t.dfStartDate.setDate(Date.valueOf("2024-01-01"));
                t.txtPurchasePrice.setValue(12.5);
            }
        });
        Gui.click(Gui.find(pdlg, JABSSaveButton.class, null));
        Gui.run(new Runnable() {
            public void run() {
                pdlg.dispose();
            }
        });
    }

    /** A stored supplier product in the seeded size type, listed in the range. */
    private AggSupplierProduct storeProduct() throws Exception {
        AggSupplierProduct sp = new AggSupplierProduct();
        sp.setCode("SPJ-01");
        sp.setDescription("Work jacket");
        sp.setSupplier(supplier);
        // Both term levels are set to 2 and no model is set. The product is stored with the first
        // stored size type.
        sp.setOrderTermsLevel(2);
        sp.setPriceTermsLevel(2);
        sp.setSizeType((SizeType) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, SizeType.class).get(0));
        sp.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(sp));
        Gui.run(new Runnable() {
            public void run() {
                // Refills the grid, since the product was stored without going through the screen.
                range.populateAggSupplierProductsTable();
            }
        });
        return sp;
    }

    private JAggSupplierProduct openFirstProduct() {
        Gui.run(new Runnable() {
            public void run() {
                range.aggSupplierProductsTable.getTable().setRowSelectionInterval(0, 0);
            }
        });
        Gui.click(button(range.aggSupplierProductsTable, "btnModify"));
        // Selects row 0 and clicks Modify, then returns the form of the dialog that opens.
        return (JAggSupplierProduct) dialogOf(JAggSupplierProduct.class).getPresentationObject();
    }

    @Test
    public void linkSupplierSizesToLaundryProductSizes() throws Exception {
        storeProduct();
        assertEquals(1, range.aggSupplierProductsTable.getTableModel().getRowCount());
        JAggSupplierProduct form = openFirstProduct();
        // Add on the laundry-products table opens a dialog whose form is a
        // JAggLaundryProductSizes.
        Gui.click(button(form.laundryProductsTable, "btnAdd"));
        final JDataEntryDialog dlg = dialogOf(JAggLaundryProductSizes.class);
        final JAggLaundryProductSizes links = (JAggLaundryProductSizes) dlg.getPresentationObject();
        Gui.run(new Runnable() {
            public void run() {
                // Entering 100200 and posting an action event looks the laundry product up as
                // Enter would.
                links.sfLaundryProduct.getEditor().getEditorComponent().setText("100200");
                links.sfLaundryProduct.getEditor().getEditorComponent().postActionEvent();
            }
        });
        // The link table lists 3 supplier sizes, and the combo offers 3 laundry sizes.
        assertEquals(3, links.linkedSizesTable.getTableModel().getRowCount());
        assertEquals(3, links.linkedSizesTable.laundrySizeComboBox.getItemCount());
        Gui.run(new Runnable() {
            public void run() {
                // supplier size S -> laundry size S, M -> M; L stays unlinked
                for (int row = 0; row < 2; row++) {
                    SizeDefinition size = (SizeDefinition) links.linkedSizesTable.laundrySizeComboBox.getItemAt(row);
                    // Combo item number row is written into column 1 of that row. Rows 0 and 1 are
                    // linked, and row 2 is left empty.
                    links.linkedSizesTable.getTableModel().setValueAt(size, row, 1);
                }
            }
        });
        Gui.click(Gui.find(dlg, JABSSaveButton.class, null));
        ArrayList stored = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, ProdSizeAggSupplProdSize.class);
        // Only the two filled rows are stored as links. The first links size S to product 100200.
        assertEquals(2, stored.size());
        assertEquals("S", ((ProdSizeAggSupplProdSize) stored.get(0)).getSize().getCode());
        assertEquals("100200", ((ProdSizeAggSupplProdSize) stored.get(0)).getProduct().getCode());
        // The product's laundry-products table then shows one row per link, each under 100200.
        assertEquals(2, form.laundryProductsTable.getTableModel().getRowCount());
        assertEquals("100200", form.laundryProductsTable.getTableModel().getValueAt(0, 0));
        // the range lists the product for the laundry product
        SelectionCriteria sc = new SelectionCriteria();
        // A LAUNDRYPRODUCT condition with the linked product's id selects exactly this supplier
        // product.
        sc.addCondition("LAUNDRYPRODUCT", 1, Long.valueOf(((ProdSizeAggSupplProdSize) stored.get(0)).getProduct().getID()), 9);
        assertEquals(1, ProxyAppServer.getInstance().getProductMgr().getAggSupplierProductListsDynamic(sc).size());
    }

    @Test
    public void aSizeTakesItsOwnOrderingTerms() throws Exception {
        storeProduct();
        JAggSupplierProduct form = openFirstProduct();
        Gui.run(new Runnable() {
            public void run() {
                // Row index 1 is a size in the middle of the size table.
                form.getSupplierProductSizeTable().getTable().setRowSelectionInterval(1, 1);
            }
        });
        Gui.click(button(form.getSupplierProductSizeTable(), "btnModify"));
        final JDataEntryDialog dlg = dialogOf(JAggSupplierProductSize.class);
        final JAggSupplierProductSize size = (JAggSupplierProductSize) dlg.getPresentationObject();
        // The size shows level 2, the level storeProduct gave the product.
        assertEquals(2, size.rbOrderTermsLevel.getSelectedValue());
        // level 2: the product's terms are shown read-only, and the product has none
        Gui.Pending refused = Gui.clickLater(Gui.find(dlg, JABSSaveButton.class, null));
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgSupplierProductHasNoOrderingTerms"), Gui.message(error));
        Gui.press(error, Gui.ok());
        refused.await();
        Gui.run(new Runnable() {
            public void run() {
                // With level 3 selected, the size's ordering terms table reports access level 0,
                // and Add is used on it.
                size.rbOrderTermsLevel.setSelectedValue(3);
            }
        });
        assertEquals(0, size.supplierModelOrderingTermsTable.getAccessLevel());
        Gui.click(button(size.supplierModelOrderingTermsTable, "btnAdd"));
        final AggSupplierOrderingTermsDialog odlg = Gui.showingWindow(AggSupplierOrderingTermsDialog.class);
        Gui.run(new Runnable() {
            public void run() {
                JSupplierOrderingTerms t = (JSupplierOrderingTerms) odlg.getPresentationObject();
                t.dfStartDate.setDate(Date.valueOf("2024-04-01"));
                t.spPackageQty.setIntValue(6);
            }
        });
        Gui.click(Gui.find(odlg, JABSSaveButton.class, null));
        // Saves the size dialog after the term dialog. The size is reloaded by its form's current
        // object id and must hold level 3 and the one term with package quantity 6.
        Gui.click(Gui.find(dlg, JABSSaveButton.class, null));
        AggSupplierProductSize stored = (AggSupplierProductSize) ProxyAppServer.getInstance().getProductMgr()
                .genericLoad(size.getCurrentObject().getID(), AggSupplierProductSize.class);
        assertEquals(3, stored.getOrderTermsLevel());
        assertEquals(1, stored.getAllSupplierOrderingTerms().size());
        assertEquals(6, ((obvatia.bl.product.AggSupplierOrderingTerms) stored.getAllSupplierOrderingTerms().get(0)).getPackageQuantity());
    }
}
