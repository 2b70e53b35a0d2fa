/*
 * Tests the rent discounts list screen end to end through its data-entry dialog. A discount is
 * refused while its percentage is out of range, then saved, modified and deleted, and after each
 * step the server's GeneralRentDiscount records are read through the contract manager. The form
 * reference taken after Add is used again after Modify, so the test relies on the same dialog and
 * form being reused.
 */
package obvatia.forms.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.customer.GeneralRentDiscount;
import obvatia.forms.MainFrame;
import obvatia.forms.product.JABSProductSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Customer > Rent discounts: a rent discount line added, modified and deleted; the percentage check. */
public class RentDiscountsTest {

    /**
     * The rent discount messages are taken from the GeneralPriceList bundle.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("GeneralPriceList_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    /**
     * The list panel that the menu item places in the frame's selected tab.
     */
    private JABSPOListTablePanel list;

    @Before
    public void setUp() {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemRentDiscounts"));
        list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    private static void type(JTextComponent field, String text) {
        Gui.run(() -> field.setText(text));
    }

    /**
     * Reads every stored rent discount from the server, so the checks see what was saved rather
     * than what the table shows.
     */
    private ArrayList stored() throws Exception {
        return ProxyAppServer.getInstance().getContractMgr().genericGetAll(null, GeneralRentDiscount.class);
    }

    @Test
    public void addModifyAndDeleteARentDiscount() throws Exception {
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnAdd")));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        JGeneralRentDiscount form = (JGeneralRentDiscount) dialog.getPresentationObject();
        // Posting an action event on the editor resolves product code 100200 as if Enter were
        // pressed.
        Gui.run(() -> {
            form.srfProduct.getEditor().getEditorComponent().setText("100200");
            form.srfProduct.getEditor().getEditorComponent().postActionEvent();
        });
        // A percentage of 150 is refused. Save is clicked without waiting because the refusal is a
        // modal dialog, and after OK nothing is stored.
        type(form.txtDiscount, "150");
        type(form.dfStartDate, "01-01-2024");
        Gui.clickLater(Gui.find(dialog, JABSSaveAndExitButton.class, null));
        JDialog error = Gui.waitForDialog();
        assertEquals(RES.getString("msgDiscountPercentage"), Gui.message(error));
        Gui.press(error, Gui.ok());
        assertTrue(stored().isEmpty());

        // With 5 the save succeeds: the stored discount holds 5 as its price, rent type 1 and the
        // chosen product, and the list shows one row.
        type(form.txtDiscount, "5");
        Gui.click(Gui.find(dialog, JABSSaveAndExitButton.class, null));
        assertEquals(1, stored().size());
        GeneralRentDiscount d = (GeneralRentDiscount) stored().get(0);
        assertEquals(5.0, d.getPrice(), 0.001);
        assertEquals(1, d.getTypeOfRent());
        assertEquals("100200", d.getProduct().getCode());
        assertEquals(1, list.getTableModel().getRowCount());

        Gui.run(() -> list.getTable().setRowSelectionInterval(0, 0));
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnModify")));
        // Modify shows the same form again, so typing into txtDiscount and saving changes the
        // stored price to 7.5.
        type(form.txtDiscount, "7.5");
        Gui.click(Gui.find(dialog, JABSSaveAndExitButton.class, null));
        assertEquals(7.5, ((GeneralRentDiscount) stored().get(0)).getPrice(), 0.001);

        Gui.run(() -> list.getTable().setRowSelectionInterval(0, 0));
        // Delete asks for confirmation in a modal dialog, answered Yes. The empty Gui.run lets
        // pending event-thread work finish before the server is read.
        Gui.clickLater(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnDelete")));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        Gui.run(() -> { });
        assertTrue(stored().isEmpty());
    }
}
