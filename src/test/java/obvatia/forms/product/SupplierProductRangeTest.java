/*
 * Drives the supplier product range screen: loading a supplier's models and products, adding a
 * supplier model with ordering and price terms, and the refusals on duplicate terms and on
 * deleting a model that still has products. setUp starts the frame, sets USESUPPLIERMODELS, opens
 * the screen from the menu and selects the first stored supplier. The helper methods open the
 * terms dialogs from a form's tables, fill them and press Save. The "Later" variants return a
 * Gui.Pending so the test can answer a refusal message first, and the plain variants await at
 * once. Most checks read the stored objects back through the product manager.
 */
package obvatia.forms.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Date;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.Settings;
import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.bl.product.AggSupplierPriceTerms;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSRealTextField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSTextField;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Product > Supplier product range: browsing a supplier's models and products, keeping supplier
 * models with their ordering and price terms; the refusals these jobs rest on.
 */
public class SupplierProductRangeTest {

    /**
     * Screen labels and messages, matched by bundle key.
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
        // Set before the menu item opens the screen.
        Settings.set("USESUPPLIERMODELS", "1");
        // The first stored supplier. The terms dialogs are later expected to show its number and
        // name.
        supplier = (Supplier) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Supplier.class).get(0);
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemSupplierProductRange"));
        JTabbedPane tabs = frame.getTabPanes();
        range = (JSupplierProductRange) tabs.getSelectedComponent();
        final SupplierComboBox cmb = Gui.find(range, SupplierComboBox.class, null);
        Gui.run(new Runnable() {
            public void run() {
                cmb.setSelectedItem(supplier);
            }
        });
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Finds the JABSButton in the panel whose text is the bundle's label for the key, so a table's
     * own Add, Modify or Delete is hit.
     */
    private static JABSButton button(java.awt.Container panel, String key) {
        return Gui.find(panel, JABSButton.class, BUTTONS.getString(key));
    }

    /** The supplier's seeded model JK-01. */
    private static SupplierModel seededModel() throws Exception {
        return (SupplierModel) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, SupplierModel.class).get(0);
    }

    /**
     * Stores a supplier product for the setUp supplier and the given model. The id returned by
     * genericCreate is put back on the object so that later terms can point to it. The description
     * is "Product " plus the code, e.g. "Product SPJ-01".
     */
    private AggSupplierProduct storeProduct(String code, SupplierModel sm) throws Exception {
        AggSupplierProduct sp = new AggSupplierProduct();
        sp.setCode(code);
        sp.setDescription("Product " + code);
        sp.setSupplier(supplier);
        sp.setSupplierModel(sm);
        sp.setID(ProxyAppServer.getInstance().getProductMgr().genericCreate(sp));
        return sp;
    }

    @Test
    public void browseModelsAndProductsOfASupplier() throws Exception {
        SupplierModel wj = seededModel();
        storeProduct("SPJ-01", wj);
        // The first redisplay field of the screen shows EUR for the seeded supplier.
        assertEquals("EUR", Gui.find(range, obvatia.swing.JABSRedisplayField.class, null).getText());
        // Loading stays disabled until a choice is made on the model row.
        assertFalse(range.isLoadEnabled());
        // all models of the supplier
        Gui.click(allModels());
        assertTrue(range.isLoadEnabled());
        // Loading with all models fills the models grid with the one seeded model, JK-01.
        Gui.click(Gui.find(range, JABSButton.class, RES.getString("btnLoad")));
        assertEquals(1, range.supplierModelsTable.getTableModel().getRowCount());
        assertEquals("JK-01", range.supplierModelsTable.getTableModel().getValueAt(0, 0));
        Gui.run(new Runnable() {
            public void run() {
                // Switching the work panel to index 1 makes the same Load button fill the supplier
                // products grid.
                range.workPanel.setSelectedIndex(1);
            }
        });
        Gui.click(Gui.find(range, JABSButton.class, RES.getString("btnLoad")));
        assertEquals("SPJ-01", range.aggSupplierProductsTable.getTableModel().getValueAt(0, 0));
        // "all suppliers" empties both grids
        Gui.click((AbstractButton) Gui.find(range, JABSCheckBox.class, RES.getString("cbAll")));
        assertEquals(0, range.supplierModelsTable.getTableModel().getRowCount());
        assertEquals(0, range.aggSupplierProductsTable.getTableModel().getRowCount());
    }

    /** The "All" box of the model row (the second "All" of the screen). */
    private AbstractButton allModels() {
        // Collects every box labelled cbAll, depth first, and returns the second one. It throws if
        // the screen holds fewer than two.
        ArrayList boxes = new ArrayList();
        collect(range, boxes);
        return (AbstractButton) boxes.get(1);
    }

    private static void collect(java.awt.Container c, ArrayList boxes) {
        for (java.awt.Component child : c.getComponents()) {
            // A matching box is added and not searched further. Any other Container is searched
            // recursively, and in Swing that covers every component.
            if (child instanceof JABSCheckBox && RES.getString("cbAll").equals(((JABSCheckBox) child).getText())) {
                boxes.add(child);
            } else if (child instanceof java.awt.Container) {
                collect((java.awt.Container) child, boxes);
            }
        }
    }

    @Test
    public void addSupplierModelWithTermsAndRefuseDuplicates() throws Exception {
        Gui.click(button(range.supplierModelsTable, "btnAdd"));
        // Add on the models table opens a SupplierModelsDialog whose presentation object is a
        // JSupplierModel.
        final SupplierModelsTable.SupplierModelsDialog dialog = Gui.showingWindow(SupplierModelsTable.SupplierModelsDialog.class);
        assertNotNull(dialog);
        final JSupplierModel form = (JSupplierModel) dialog.getPresentationObject();
        Gui.run(new Runnable() {
            public void run() {
                // The code is typed in lowercase and read back at the end as WJ100.
                form.txtSupplierModelCode.setText("wj100");
                form.txtSupplierModelDescription.setText("Work jacket 100");
                form.dfStartDate.setDate(Date.valueOf("2024-01-01"));
            }
        });
        // ordering term, then a second one on the same start date is refused
        addOrderingTerm(form, "2024-03-01", 12);
        assertEquals(1, form.supplierModelOrderingTermsTable.getTableModel().getRowCount());
        // A second ordering term with the same start date, 2024-03-01, is refused with
        // msgNotValidOrderingTerm. Because the message is modal, the save was started with
        // clickLater and is answered here before awaiting.
        Gui.Pending pending = addOrderingTermLater(form, "2024-03-01", 6);
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgNotValidOrderingTerm"), Gui.message(error));
        Gui.press(error, Gui.ok());
        pending.await();
        // The refused terms dialog is disposed by hand. closeTermsDialog does nothing when no such
        // dialog is showing.
        closeTermsDialog(AggSupplierOrderingTermsDialog.class);
        assertEquals(1, form.supplierModelOrderingTermsTable.getTableModel().getRowCount());
        // a second term, deleted again before the model is saved: only that row goes
        addOrderingTerm(form, "2024-06-01", 6);
        closeTermsDialog(AggSupplierOrderingTermsDialog.class);
        Gui.run(new Runnable() {
            public void run() {
                // The term of 2024-06-01 is row index 1. Deleting it after confirming with yes
                // brings the table back to one row.
                form.supplierModelOrderingTermsTable.getTable().setRowSelectionInterval(1, 1);
            }
        });
        Gui.Pending delete = Gui.clickLater(button(form.supplierModelOrderingTermsTable, "btnDelete"));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        delete.await();
        assertEquals(1, form.supplierModelOrderingTermsTable.getTableModel().getRowCount());

        // a price per item, then the same term at another price is refused
        addPriceTerm(form, "2024-01-01", 12.5);
        // The same start date 2024-01-01 at 13.0 instead of 12.5 is refused with
        // msgNotValidPriceTerm.
        Gui.Pending pendingPrice = addPriceTermLater(form, "2024-01-01", 13.0);
        error = Gui.waitForDialog();
        assertEquals(RES.getString("msgNotValidPriceTerm"), Gui.message(error));
        Gui.press(error, Gui.ok());
        pendingPrice.await();
        closeTermsDialog(AggSupplierPricingTermsDialog.class);

        // Saving the model dialog stores the model together with the terms kept in its tables.
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        ArrayList stored = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, SupplierModel.class);
        assertEquals(2, stored.size()); // and the seeded JK-01
        // Index 1 is taken to be the new model, with the seeded one at 0. genericLoad reads it
        // back with its term lists.
        SupplierModel sm = (SupplierModel) ProxyAppServer.getInstance().getProductMgr().genericLoad(((SupplierModel) stored.get(1)).getID(), SupplierModel.class);
        assertEquals("WJ100", sm.getCode());
        assertEquals(1, sm.getAllSupplierOrderingTerms().size());
        // Only the term with package quantity 12 survived the refused duplicate and the deleted
        // row.
        assertEquals(12, ((AggSupplierOrderingTerms) sm.getAllSupplierOrderingTerms().get(0)).getPackageQuantity());
        // The price is a double, compared with a tolerance of 0.001.
        assertEquals(12.5, ((AggSupplierPriceTerms) sm.getAllSupplierPricingTerms().get(0)).getPurchasePrice(), 0.001);
    }

    @Test
    public void aModelWithSupplierProductsIsNotDeleted() throws Exception {
        SupplierModel wj = seededModel();
        // Models are loaded with all models selected, so row 0 is the seeded model.
        Gui.click(allModels());
        Gui.click(Gui.find(range, JABSButton.class, RES.getString("btnLoad")));
        Gui.run(new Runnable() {
            public void run() {
                range.supplierModelsTable.getTable().setRowSelectionInterval(0, 0);
            }
        });
        // a supplier product added on the model's Supplier products tab belongs to the model
        Gui.click(button(range.supplierModelsTable, "btnModify"));
        final SupplierModelsTable.SupplierModelsDialog modelDialog = Gui.showingWindow(SupplierModelsTable.SupplierModelsDialog.class);
        SupplierModelSupplierProductsTable products = Gui.find(modelDialog, SupplierModelSupplierProductsTable.class, null);
        Gui.click(button(products, "btnAdd"));
        JDataEntryDialog productDialog = null;
        // Searches every window for a showing data-entry dialog whose form is a
        // JAggSupplierProduct; the last match wins. If none is found, the cast below fails with a
        // NullPointerException.
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            if (w.isShowing() && w instanceof JDataEntryDialog && ((JDataEntryDialog) w).getPresentationObject() instanceof JAggSupplierProduct) {
                productDialog = (JDataEntryDialog) w;
            }
        }
        final JAggSupplierProduct product = (JAggSupplierProduct) productDialog.getPresentationObject();
        Gui.run(new Runnable() {
            public void run() {
                product.txtSupplierProductCode.setText("spj-01");
                product.txtSupplierProductDesc.setText("Work jacket");
                product.cmbSizeType.setSelectedIndex(0);
            }
        });
        // A JAggSupplierProduct is passed where a JSupplierModel is expected, so the term helpers
        // fill its tables the same way.
        addOrderingTerm(product, "2024-03-01", 12);
        closeTermsDialog(AggSupplierOrderingTermsDialog.class);
        addPriceTerm(product, "2024-01-01", 12.5);
        closeTermsDialog(AggSupplierPricingTermsDialog.class);
        Gui.click(Gui.find(productDialog, JABSSaveButton.class, null));
        // The product saved from the model's tab is the first stored one, and it points to the
        // seeded model.
        AggSupplierProduct stored = (AggSupplierProduct) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, AggSupplierProduct.class).get(0);
        assertEquals(wj.getID(), stored.getSupplierModel().getID());
        assertEquals(1, products.getTableModel().getRowCount());
        productDialog.dispose();
        modelDialog.dispose();

        // Delete on the models table raises the msgModelHasSupplierProducts warning, answered with
        // ok. The model row and the stored model both remain.
        Gui.Pending pending = Gui.clickLater(button(range.supplierModelsTable, "btnDelete"));
        JDialog warning = Gui.waitForDialog();
        assertEquals(RES.getString("msgModelHasSupplierProducts"), Gui.message(warning));
        Gui.press(warning, Gui.ok());
        pending.await();
        assertEquals(1, range.supplierModelsTable.getTableModel().getRowCount());
        assertEquals(1, ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, SupplierModel.class).size());
    }

    @Test
    public void aModelOfAnActiveSupplierShownAfterOneOfAnInactiveSupplierCanBeEdited() throws Exception {
        // An inactive supplier, number 99, with an inactivity date of 2020-01-01. It is never
        // stored.
        final Supplier inactive = new Supplier();
        inactive.setSupplierNumber(99);
        inactive.setName("Gone");
        inactive.setDateinactive(Date.valueOf("2020-01-01"));
        // Both models are built with id -1L and never stored, so only the form's handling of them
        // is tested.
        final SupplierModel old = new SupplierModel(-1L);
        old.setSupplier(inactive);
        final SupplierModel current = new SupplierModel(-1L);
        current.setSupplier(supplier);
        final JSupplierModel form = Gui.call(new java.util.concurrent.Callable<JSupplierModel>() {
            public JSupplierModel call() {
                JSupplierModel f = new JSupplierModel();
                // Mode 2 is set first. The model of the inactive supplier is shown, then replaced
                // by the model of the active supplier. The assertions check the state left behind
                // by the second object.
                f.setMode(2);
                f.setCurrentObject(old);
                f.setCurrentObject(current);
                return f;
            }
        });
        // After the switch, both term tables report access level 0, and the supplier field's
        // background is not ABSSettings.COLOR_INACTIVE.
        assertEquals(0, form.supplierModelVolumePricesTable.getAccessLevel());
        assertEquals(0, form.supplierModelOrderingTermsTable.getAccessLevel());
        assertFalse(obvatia.swing.ABSSettings.COLOR_INACTIVE.equals(form.txtSupplier.getBackground()));
    }

    @Test
    public void termsTablesOfAProductListTheProductsTerms() throws Exception {
        final AggSupplierProduct product = storeProduct("SPJ-02", seededModel());
        // One ordering term and one price term (order quantity 1) are stored straight through the
        // product manager, pointing at the product and not at a model.
        AggSupplierOrderingTerms ordering = new AggSupplierOrderingTerms();
        ordering.setAggSupplierProduct(product);
        ProxyAppServer.getInstance().getProductMgr().genericCreate(ordering);
        AggSupplierPriceTerms price = new AggSupplierPriceTerms();
        price.setAggSupplierProduct(product);
        price.setOrderQuantity(1);
        ProxyAppServer.getInstance().getProductMgr().genericCreate(price);
        // One-element arrays carry the tables out of the anonymous Runnable, which can only
        // capture final locals.
        final SupplierOrderingTermsTable[] orderingTable = new SupplierOrderingTermsTable[1];
        final SupplierPricingTermsTable[] pricingTable = new SupplierPricingTermsTable[1];
        Gui.run(new Runnable() {
            public void run() {
                JSupplierModel form = new JSupplierModel();
                orderingTable[0] = new SupplierOrderingTermsTable(form);
                pricingTable[0] = new SupplierPricingTermsTable(form, true);
            }
        });
        // Level 2 and the product as parent make getCollection(null) return the product's own
        // terms, one of each.
        orderingTable[0].setLevel(2);
        orderingTable[0].setParentObject(product);
        pricingTable[0].setLevel(2);
        pricingTable[0].setParentObject(product);
        assertEquals(1, orderingTable[0].getCollection(null).size());
        assertEquals(1, pricingTable[0].getCollection(null).size());
    }

    private void addOrderingTerm(JSupplierModel form, String start, int packageQty) {
        // Runs the add and waits for its save to finish. It is used only where no refusal message
        // is expected.
        addOrderingTermLater(form, start, packageQty).await();
    }

    /**
     * Clicks Add on the form's ordering terms table and checks the header of the dialog that
     * opens. It fills the start date, 10 default delivery days and the package quantity, then
     * starts Save without waiting.
     */
    private Gui.Pending addOrderingTermLater(final JSupplierModel form, final String start, final int packageQty) {
        Gui.click(button(form.supplierModelOrderingTermsTable, "btnAdd"));
        final AggSupplierOrderingTermsDialog dlg = Gui.showingWindow(AggSupplierOrderingTermsDialog.class);
        final JSupplierOrderingTerms terms = (JSupplierOrderingTerms) dlg.getPresentationObject();
        // The supplier is shown as number and name joined by " - ", e.g. "99 - Gone" for the
        // inactive supplier above. The model text must not contain the string "null".
        assertEquals(supplier.getSupplierNumber() + " - " + supplier.getName(), terms.txtSupplier.getText());
        assertFalse(terms.txtSupplierModel.getText().contains("null"));
        Gui.run(new Runnable() {
            public void run() {
                terms.dfStartDate.setDate(Date.valueOf(start));
                terms.spDefaultDeliveryDays.setIntValue(10);
                terms.spPackageQty.setIntValue(packageQty);
            }
        });
        // Started with clickLater so that a caller expecting a refusal can answer the message
        // before awaiting.
        return Gui.clickLater(Gui.find(dlg, JABSSaveButton.class, null));
    }

    private void addPriceTerm(JSupplierModel form, String start, double price) {
        addPriceTermLater(form, start, price).await();
    }

    private Gui.Pending addPriceTermLater(final JSupplierModel form, final String start, final double price) {
        // Price terms are added from the pieces-per-item table. The dialog must show the supplier,
        // EUR as currency, and a model text without "null".
        Gui.click(button(form.supplierModelPiecesPerItemTable, "btnAdd"));
        final AggSupplierPricingTermsDialog dlg = Gui.showingWindow(AggSupplierPricingTermsDialog.class);
        final JSupplierPricingTerms terms = (JSupplierPricingTerms) dlg.getPresentationObject();
        assertEquals(supplier.getSupplierNumber() + " - " + supplier.getName(), terms.txtSupplier.getText());
        assertEquals("EUR", terms.txtCurrency.getText());
        assertFalse(terms.txtSupplierModel.getText().contains("null"));
        Gui.run(new Runnable() {
            public void run() {
                terms.dfStartDate.setDate(Date.valueOf(start));
                terms.txtPurchasePrice.setValue(price);
            }
        });
        return Gui.clickLater(Gui.find(dlg, JABSSaveButton.class, null));
    }

    /**
     * Disposes the showing window of the given class, if there is one, so a refused terms dialog
     * does not stay open into the next step.
     */
    private void closeTermsDialog(Class<? extends java.awt.Window> cls) {
        final java.awt.Window w = Gui.showingWindow(cls);
        if (w != null) {
            Gui.run(new Runnable() {
                public void run() {
                    w.dispose();
                }
            });
        }
    }
}
