/*
 * Opens the supplier ordering terms dialog in two ways: from the menu after choosing terms in a
 * search dialog, and directly from terms built in memory. Menu clicks and the constructor run
 * through Gui.later because the dialogs they open are modal, and waitFor polls until the expected
 * window shows. Each opened dialog is closed with its Exit button before the pending call is
 * awaited.
 */
package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.bl.product.SupplierModel;
import obvatia.forms.MainFrame;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSearchDialog;
import obvatia.swing.JABSTable;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.swing.button.JABSExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Product > Supplier ordering terms: the terms chosen in the search dialog, in a modal dialog
 * (SupplierOrderingTermsSimpleDialog around JSupplierOrderingTerms).
 */
public class SupplierOrderingTermsDialogTest {

    /**
     * A new main frame is started before each test, and all windows are disposed after it.
     */
    private MainFrame frame;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private static SupplierOrderingTermsSimpleDialog waitForDialog() throws Exception {
        return waitFor(SupplierOrderingTermsSimpleDialog.class);
    }

    /**
     * Polls every 50 ms for up to 5 seconds until a showing window of the class is found, then
     * fails if none appeared; for example, a dialog shown after 120 ms is found on about the
     * fourth check.
     */
    private static <T extends java.awt.Window> T waitFor(Class<T> cls) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        T d;
        while ((d = Gui.showingWindow(cls)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(d);
        return d;
    }

    @Test
    public void theMenuOpensTheTermsChosenInTheSearchDialog() throws Exception {
        // cancelled: no terms dialog
        Gui.Pending open = Gui.later(() -> Gui.menuItem(frame.getJMenuBar(), "itemSupplierOrderingTerms").doClick());
        JABSSearchDialog search = waitFor(JABSSearchDialog.class);
        Gui.click(Gui.find(search, JABSCancelButton.class, null));
        open.await();
        assertNull(Gui.showingWindow(SupplierOrderingTermsSimpleDialog.class));

        // seeded: the terms of supplier model JK-01
        open = Gui.later(() -> Gui.menuItem(frame.getJMenuBar(), "itemSupplierOrderingTerms").doClick());
        search = waitFor(JABSSearchDialog.class);
        // Find is located by its label from the dialog bundle.
        Gui.click(Gui.find(search, JABSButton.class, ABSResourceBundle.getBundle("Dialog_Res").getString("btnFind")));
        JABSTable found = Gui.find(search, JABSTable.class, null);
        // Results may arrive after the click returns, so the row count is polled for up to 5
        // seconds.
        long end = System.currentTimeMillis() + 5000;
        while (Gui.call(() -> found.getRowCount()) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        // The first result's first column is the seeded supplier model code.
        assertEquals("JK-01", Gui.call(() -> found.getValueAt(0, 0)));
        Gui.run(() -> found.setRowSelectionInterval(0, 0));
        Gui.click(Gui.find(search, JABSOKButton.class, null));
        SupplierOrderingTermsSimpleDialog dialog = waitForDialog();
        assertTrue(dialog.isModal());
        // The model field shows code and description joined by " - ".
        assertEquals("JK-01 - Work jackets", Gui.find(dialog, JABSRedisplayField.class, "txtSupplierModel").getText());
        Gui.click(Gui.find(dialog, JABSExitButton.class, null));
        open.await();
        // Exit closes the dialog and lets the menu action return.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTermsOfASupplierModelShowTheModel() throws Exception {
        SupplierModel model = new SupplierModel(7);
        model.setCode("M1");
        model.setDescription("Model one");
        // Terms with ID 8 for model 7 exist only in memory; nothing is stored.
        final AggSupplierOrderingTerms terms = new AggSupplierOrderingTerms(8);
        terms.setSupplierModel(model);
        terms.setStartDate(Date.valueOf("2026-01-05"));
        terms.setDeliveryDays(3);
        // The constructor opens the modal dialog, so it runs later and the test waits for the
        // window.
        Gui.Pending open = Gui.later(() -> new SupplierOrderingTermsSimpleDialog(frame, terms));
        SupplierOrderingTermsSimpleDialog dialog = waitForDialog();
        assertEquals(ABSResourceBundle.getBundle("ModelsPerSupplier_Res").getString("titleSupplierOrderingTerms"), dialog.getTitle());
        JABSRedisplayField txtModel = Gui.find(dialog, JABSRedisplayField.class, "txtSupplierModel");
        assertEquals("M1 - Model one", txtModel.getText());
        assertTrue(txtModel.isVisible());
        // Terms for a model show the model field and hide the product field.
        assertFalse(Gui.find(dialog, JABSRedisplayField.class, "txtSupplierProduct").isVisible());
        // The start date is shown day first, then month, then year, separated by dashes.
        assertEquals("05-01-2026", Gui.find(dialog, JABSDateField.class, null).getText());
        Gui.click(Gui.find(dialog, JABSExitButton.class, null));
        open.await();
    }
}
