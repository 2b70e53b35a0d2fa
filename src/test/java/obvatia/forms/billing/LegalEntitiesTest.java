/*
 * Drives Billing > Legal entities through the list screen and the JLegalEntity form. setUp opens
 * the list from the main menu and keeps it as the selected tab. add() clicks Add and fills the
 * form's fields. The first test checks that choosing a bank institution fills BIC and IBAN. It
 * then saves, checks the stored entity, edits and saves in the same dialog, and deletes the row
 * from the list after confirming. The second test blanks a required field and checks three things:
 * the warning begins with that field's label, nothing is stored, and the tab holding the field is
 * brought forward.
 */
package obvatia.forms.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.billing.LegalEntity;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Billing > Legal entities: the list screen adds, modifies and deletes legal entities with the
 * JLegalEntity form; the bank details come from the chosen institution; required fields are refused empty.
 */
public class LegalEntitiesTest {

    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    /**
     * The list screen opened in setUp; add() and button() search it for its tool bar buttons.
     */
    private JABSPOListTablePanel list;

    @Before
    public void setUp() {
        MainFrame frame = Gui.startMainFrame();
        JMenuItem item = Gui.menuItem(frame.getJMenuBar(), "itemLegalEntities");
        Gui.click(item);
        list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void addModifyAndDeleteALegalEntity() throws Exception {
        JDataEntryDialog dialog = add();
        // The test sits in the form's package, so it reads and sets the form's fields directly.
        final JLegalEntity form = Gui.find(dialog, JLegalEntity.class, null);
        Gui.run(new Runnable() {
            public void run() {
                form.cmbBankInstitution.setSelectedIndex(0);
            }
        });
        // BIC and IBAN come from the chosen institution, not from anything typed by the test.
        assertEquals("KREDBEBB", form.txtBIC.getText());
        assertEquals("BE68734012345678", form.txtIBAN.getText());
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        // The delete at the end leaves no entities, so this is the only stored one.
        LegalEntity stored = (LegalEntity) stored().get(0);
        assertEquals("Obvatia Laundry NV", stored.getLegalName());
        assertEquals("Brussels", stored.getAddress().getCity());
        // Index 0 of the country combo is expected to be BE.
        assertEquals("BE", stored.getCountry().getCode());
        assertEquals("KBC", stored.getBankInstitution().getCode());

        // modify
        Gui.run(new Runnable() {
            public void run() {
                // Save keeps the dialog open, so the same form is edited and saved a second time.
                form.txtName.setText("Obvatia Group");
            }
        });
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        assertEquals("Obvatia Group", ((LegalEntity) stored().get(0)).getName());
        // Column 1 of the list shows the name and is refreshed after the save.
        assertEquals("Obvatia Group", list.getTableModel().getValueAt(0, 1));
        dialog.dispose();

        // delete
        Gui.run(new Runnable() {
            public void run() {
                list.getTable().setRowSelectionInterval(0, 0);
            }
        });
        // Delete opens a modal confirmation, so the click runs later while Yes is pressed on that
        // dialog.
        Gui.Pending delete = Gui.clickLater(button("btnDelete"));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        delete.await();
        assertEquals(0, stored().size());
    }

    @Test
    public void emptyRequiredFieldIsRefused() throws Exception {
        JDataEntryDialog dialog = add();
        final JLegalEntity form = Gui.find(dialog, JLegalEntity.class, null);
        Gui.run(new Runnable() {
            public void run() {
                // Blanking one required field is enough to refuse the save.
                form.txtCocNumber.setText("");
            }
        });
        // The save shows a modal warning, so it is clicked later and the warning is answered
        // before awaiting.
        Gui.Pending save = Gui.clickLater(Gui.find(dialog, JABSSaveButton.class, null));
        JDialog warning = Gui.waitForDialog();
        // The full message is the assertion text, so a mismatch shows what was displayed.
        assertTrue(Gui.message(warning), Gui.message(warning).startsWith(
                ABSResourceBundle.getBundle("LegalEntity_Res").getString("lblCocNumber")));
        Gui.press(warning, Gui.ok());
        save.await();
        assertEquals(0, stored().size());

        // a required field on a tab that is not selected is checked too, and its tab is selected
        Gui.run(new Runnable() {
            public void run() {
                form.txtCocNumber.setText("12345678");
                form.txtCity.setText("");
                // City is on tab 1; selecting tab 2 makes the check find a field on a tab that is
                // not shown.
                form.tabbedPane.setSelectedIndex(2);
            }
        });
        save = Gui.clickLater(Gui.find(dialog, JABSSaveButton.class, null));
        warning = Gui.waitForDialog();
        assertTrue(Gui.message(warning), Gui.message(warning).startsWith(
                ABSResourceBundle.getBundle("LegalEntity_Res").getString("lblCity")));
        Gui.press(warning, Gui.ok());
        save.await();
        // The check moved the selection to the tab that holds the empty City field.
        assertEquals(1, form.tabbedPane.getSelectedIndex());
        assertEquals(0, stored().size());
    }

    private ArrayList stored() throws Exception {
        // null criteria fetch every stored legal entity.
        return ProxyAppServer.getInstance().getBillingMgr().genericGetAll(null, LegalEntity.class);
    }

    /** Clicks Add and fills every required field but the bank institution. */
    private JDataEntryDialog add() {
        // The showing JDataEntryDialog right after Add is taken as the new entity's form.
        Gui.click(button("btnAdd"));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        assertNotNull(dialog);
        final JLegalEntity form = Gui.find(dialog, JLegalEntity.class, null);
        Gui.run(new Runnable() {
            public void run() {
                form.txtCode.setText("LE01");
                form.txtName.setText("Obvatia NV");
                form.txtLegalName.setText("Obvatia Laundry NV");
                form.txtCocNumber.setText("12345678");
                form.txtVatNumber.setText("BE0123456789");
                form.txtStreet1.setText("Main St 1");
                form.txtZipCode.setText("1000");
                form.txtCity.setText("Brussels");
                form.cmbCountry.setSelectedIndex(0);
                form.cmbBankInstitution.setSelectedIndex(0);
            }
        });
        return dialog;
    }

    private AbstractButton button(String key) {
        // Tool bar buttons are found by their tooltip, looked up under key + "_ToolTipText".
        return Gui.find(list, AbstractButton.class, BUTTONS.getString(key + "_ToolTipText"));
    }
}
