package obvatia.forms.garment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import obvatia.swing.button.JABSExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Product > Supplier ordering terms: one set of ordering terms in a modal dialog
 * (SupplierOrderingTermsSimpleDialog around JSupplierOrderingTerms).
 */
public class SupplierOrderingTermsDialogTest {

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
        long end = System.currentTimeMillis() + 5000;
        SupplierOrderingTermsSimpleDialog d;
        while ((d = Gui.showingWindow(SupplierOrderingTermsSimpleDialog.class)) == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull(d);
        return d;
    }

    @Test
    public void theMenuOpensEmptyTermsUntilExit() throws Exception {
        Gui.Pending open = Gui.later(() -> Gui.menuItem(frame.getJMenuBar(), "itemSupplierOrderingTerms").doClick());
        SupplierOrderingTermsSimpleDialog dialog = waitForDialog();
        assertTrue(dialog.isModal());
        assertEquals("", Gui.find(dialog, JABSRedisplayField.class, "txtSupplierModel").getText());
        Gui.click(Gui.find(dialog, JABSExitButton.class, null));
        open.await();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theTermsOfASupplierModelShowTheModel() throws Exception {
        SupplierModel model = new SupplierModel(7);
        model.setCode("M1");
        model.setDescription("Model one");
        final AggSupplierOrderingTerms terms = new AggSupplierOrderingTerms(8);
        terms.setSupplierModel(model);
        terms.setStartDate(Date.valueOf("2026-01-05"));
        terms.setDeliveryDays(3);
        Gui.Pending open = Gui.later(() -> new SupplierOrderingTermsSimpleDialog(frame, terms));
        SupplierOrderingTermsSimpleDialog dialog = waitForDialog();
        assertEquals(ABSResourceBundle.getBundle("ModelsPerSupplier_Res").getString("titleSupplierOrderingTerms"), dialog.getTitle());
        JABSRedisplayField txtModel = Gui.find(dialog, JABSRedisplayField.class, "txtSupplierModel");
        assertEquals("M1 - Model one", txtModel.getText());
        assertTrue(txtModel.isVisible());
        assertFalse(Gui.find(dialog, JABSRedisplayField.class, "txtSupplierProduct").isVisible());
        assertEquals("05-01-2026", Gui.find(dialog, JABSDateField.class, null).getText());
        Gui.click(Gui.find(dialog, JABSExitButton.class, null));
        open.await();
    }
}
