/*
 * Exercises the search fields of the supplier product range: the laundry-product search and the
 * supplier-model search, by dialog and by typed code. setUp starts the main frame, sets
 * USESUPPLIERMODELS, opens the range from its menu item and selects the first stored supplier.
 * searchAndChooseFirst drives any JABSSearchField. It opens the dialog in the background, polls
 * until rows appear, checks the title label, and picks row 0. It then awaits the opening call. The
 * tests check what getPersistentObject returns afterwards, and whether loading is enabled.
 */
package obvatia.forms.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.appserver.Settings;
import obvatia.bl.product.Product;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSRadioButton;
import obvatia.swing.JABSSearchDialog;
import obvatia.swing.JABSSearchField;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * The product search (JABSProductSearchField / JABSProductSearchDialog) and the supplier-model
 * search (JABSSupplierModelSearchField / Dialog) of the supplier product range.
 */
public class ProductSearchTest {

    /**
     * Resource bundle for the screen's labels and messages, looked up by key so that assertions do
     * not depend on the wording.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    private JSupplierProductRange range;

    @Before
    public void setUp() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        // Set after the frame starts but before the menu item opens the screen.
        Settings.set("USESUPPLIERMODELS", "1");
        // The seeded data must hold at least one supplier, or get(0) throws.
        final Supplier supplier = (Supplier) ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Supplier.class).get(0);
        // seeded: its supplier model JK-01
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemSupplierProductRange"));
        // The menu item leaves the new range screen as the selected tab, which is taken as the
        // JSupplierProductRange.
        range = (JSupplierProductRange) frame.getTabPanes().getSelectedComponent();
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

    /** Opens the field's search dialog, waits for the rows found on opening and chooses the first. */
    private void searchAndChooseFirst(final JABSSearchField field) throws Exception {
        // The search dialog holds openSearchDialog until it is closed, so the call is started with
        // Gui.later and awaited only after close_Dialog.
        Gui.Pending pending = Gui.later(new Runnable() {
            public void run() {
                field.openSearchDialog();
            }
        });
        JABSSearchDialog dialog = null;
        // Polls up to 200 times, 50 ms apart (about 10 seconds), until a search dialog is showing
        // and its table has rows, because the search runs when the dialog opens.
        for (int i = 0; i < 200 && (dialog == null || dialogRows(dialog) == 0); i++) {
            dialog = Gui.showingWindow(JABSSearchDialog.class);
            Thread.sleep(50);
        }
        assertNotNull(dialog);
        assertTrue(dialogRows(dialog) > 0);
        // the title names the column searched on, set apart by a space
        assertNotNull(Gui.find(dialog, javax.swing.JLabel.class, field.getTitle() + " on Code"));
        final JABSSearchDialog shown = dialog;
        Gui.run(new Runnable() {
            public void run() {
                // Index 0 chooses the first row, which the callers then read back through
                // getPersistentObject.
                shown.close_Dialog(0);
            }
        });
        pending.await();
    }

    private static int dialogRows(final JABSSearchDialog dialog) {
        // The row count is read through Gui.call. A dialog with no JABSTable yet counts as 0 rows,
        // so the polling loop keeps waiting.
        return Gui.call(new Callable<Integer>() {
            public Integer call() {
                obvatia.swing.JABSTable t = Gui.find(dialog, obvatia.swing.JABSTable.class, null);
                return t == null ? 0 : t.getRowCount();
            }
        });
    }

    @Test
    public void findALaundryProductInTheSearchDialog() throws Exception {
        Gui.click(Gui.find(range, JABSRadioButton.class, RES.getString("lblLaundryProduct_Text")));
        // With the laundry-product option chosen but no product picked, loading stays disabled.
        assertFalse(range.isLoadEnabled());
        searchAndChooseFirst(range.srfLaundryProduct);
        // Picking the first row yields the seeded product 100200, and loading becomes enabled.
        assertEquals("100200", ((Product) range.srfLaundryProduct.getPersistentObject()).getCode());
        assertTrue(range.isLoadEnabled());
    }

    @Test
    public void searchingModelsOffersTheProductsOfTheChosenGroup() throws Exception {
        Gui.click(Gui.find(range, JABSRadioButton.class, RES.getString("lblLaundryProduct_Text")));
        Gui.Pending pending = Gui.later(() -> range.srfLaundryProduct.openSearchDialog());
        JABSProductSearchDialog dialog = null;
        // Polls up to 200 times, 50 ms apart, for the product search dialog. Only its appearance
        // is waited for, not its rows.
        for (int i = 0; i < 200 && dialog == null; i++) {
            dialog = Gui.showingWindow(JABSProductSearchDialog.class);
            Thread.sleep(50);
        }
        final JABSProductSearchDialog shown = dialog;
        Gui.run(() -> {
            // After choosing the first product group and product type value 2, the product combo
            // is expected to hold exactly one item.
            shown.cmbProductGroup.setSelectedIndex(0);
            shown.btnProductType.setSelectedValue(2);
        });
        assertEquals(1, (int) Gui.call(() -> shown.cmbProduct.getItemCount()));
        // Closed with -1 instead of a row index, and the result is not checked.
        Gui.run(() -> shown.close_Dialog(-1));
        pending.await();
    }

    @Test
    public void pickASupplierModelByCodeOrInTheDialog() throws Exception {
        final JABSSearchField field = range.srfModel;
        // an unknown code is refused with a message
        Gui.Pending pending = Gui.later(new Runnable() {
            public void run() {
                // Setting the editor text and posting an action event starts the same lookup as
                // pressing Enter in the field.
                field.getEditor().getEditorComponent().setText("XX9");
                field.getEditor().getEditorComponent().postActionEvent();
            }
        });
        // An unknown code raises a modal message, answered from the test thread while the lookup
        // waits. The field stays empty.
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgModelNotFound"), Gui.message(error));
        Gui.press(error, Gui.ok());
        pending.await();
        assertNull(field.getPersistentObject());

        Gui.run(new Runnable() {
            public void run() {
                // The lowercase code still finds the model stored as JK-01.
                field.getEditor().getEditorComponent().setText("jk-01");
                field.getEditor().getEditorComponent().postActionEvent();
            }
        });
        assertEquals("JK-01", ((SupplierModel) field.getPersistentObject()).getCode());
        assertTrue(range.isLoadEnabled());

        Gui.run(new Runnable() {
            public void run() {
                // The field is cleared so that the dialog pick below is checked from an empty
                // field.
                field.setPersistentObject(null);
            }
        });
        searchAndChooseFirst(field);
        assertEquals("JK-01", ((SupplierModel) field.getPersistentObject()).getCode());
    }
}
