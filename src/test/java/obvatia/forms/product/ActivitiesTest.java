/*
 * setUp opens Activities from the menu, checks that the new tab's title equals the menu item's
 * text and keeps the list panel. The helpers work on that panel. add() clicks Add and fills code
 * and description in the data-entry dialog; button() finds list buttons by tooltip; field() finds
 * an input through the label that points at it; select() picks a row by code. Each test compares
 * the screen with the server through listedCodes() and storedCodes(). Some tests create or delete
 * activities directly on the server to act as another client, and prompts are reached through
 * clickLater and waitForDialog.
 */
package obvatia.forms.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.product.Activity;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Product > Activities: the list screen opened from the menu adds, modifies, views and deletes
 * activities on the server; and its error paths.
 */
public class ActivitiesTest {

    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");
    /**
     * The label texts of the code/description form. field() uses them to find the inputs.
     */
    private static final ABSResourceBundle FORM = ABSResourceBundle.getBundle("CodeMLDescription_Res");
    private static final ABSResourceBundle DIALOG = ABSResourceBundle.getBundle("Dialog_Res");

    private MainFrame frame;
    private JABSPOListTablePanel list;

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
        JMenuItem item = Gui.menuItem(frame.getJMenuBar(), "itemActivities");
        assertNotNull(item);
        Gui.click(item);
        JTabbedPane tabs = frame.getTabPanes();
        // The selected tab has to be the one just opened, which its title matching the menu item's
        // text shows.
        assertEquals(item.getText(), tabs.getTitleAt(tabs.getSelectedIndex()));
        list = (JABSPOListTablePanel) tabs.getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    @Test
    public void addModifyViewAndDeleteActivities() throws Exception {
        assertEquals(0, list.getTableModel().getRowCount());
        JDataEntryDialog dialog = add("WASH", "Washing");
        // The legacy code field is found through its label text in Fields_Res. It has to be at
        // least as wide as the code field.
        JLabel legacy = Gui.find(dialog, JLabel.class, ABSResourceBundle.getBundle("Fields_Res").getString("lblLegacy_code"));
        assertTrue("the legacy code field is not squeezed", legacy.getLabelFor().getWidth() >= field(dialog, "lblCode").getWidth());
        // Save keeps the dialog open. The second add() fills the same dialog and saves it again,
        // and Cancel closes it afterwards.
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        add("IRON", "Ironing");
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        // The activities are listed and stored in the order they were added.
        assertEquals(Arrays.asList("WASH", "IRON"), listedCodes());
        assertEquals(Arrays.asList("WASH", "IRON"), storedCodes());
        assertEquals("Washing", list.getTableModel().getValueAt(0, 1));
        Gui.click(Gui.find(dialog, JABSCancelButton.class, null));
        assertFalse(dialog.isShowing());

        // modify
        select("IRON");
        // Modify brings the same dialog instance back, now filled with IRON.
        Gui.click(button("btnModify"));
        assertTrue(dialog.isShowing());
        assertEquals("IRON", field(dialog, "lblCode").getText());
        setText(field(dialog, "lblDescription"), "Ironing and folding");
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        assertEquals("Ironing and folding", storedDescription("IRON"));
        // IRON is row 1, after WASH.
        assertEquals("Ironing and folding", list.getTableModel().getValueAt(1, 1));
        Gui.click(Gui.find(dialog, JABSCancelButton.class, null));

        // delete; the grid is read again from the server, with what another client stored
        Activity other = new Activity();
        other.setCode("FOLD");
        ProxyAppServer.getInstance().getProductMgr().genericCreate(other);
        select("WASH");
        Gui.Pending delete = Gui.clickLater(button("btnDelete"));
        JDialog confirm = Gui.waitForDialog();
        assertEquals(DIALOG.getString("msgConfirm_delete"), Gui.message(confirm));
        Gui.press(confirm, Gui.yes());
        delete.await();
        assertEquals(Arrays.asList("IRON", "FOLD"), listedCodes());
        assertEquals(Arrays.asList("IRON", "FOLD"), storedCodes());

        // view: a read-only list opens the row with its fields not editable and no save
        Gui.run(new Runnable() {
            public void run() {
                // With access level 1 the list is read-only for the view step that follows.
                list.setAccessLevel(1);
            }
        });
        select("IRON");
        Gui.click(button("btnView"));
        assertTrue(dialog.isShowing());
        assertEquals("IRON", field(dialog, "lblCode").getText());
        assertFalse(field(dialog, "lblCode").isEnabled());
        assertFalse(field(dialog, "lblDescription").isEnabled());
        assertFalse(Gui.find(dialog, JABSSaveButton.class, null).isEnabled());
    }

    @Test
    public void emptyCodeIsRefused() throws Exception {
        // An empty code is passed. The warning joins the code label and msgShould_be_filled with
        // one space.
        JDataEntryDialog dialog = add("", "Washing");
        Gui.Pending save = Gui.clickLater(Gui.find(dialog, JABSSaveButton.class, null));
        JDialog warning = Gui.waitForDialog();
        assertEquals(FORM.getString("lblCode") + " " + DIALOG.getString("msgShould_be_filled"), Gui.message(warning));
        Gui.press(warning, Gui.ok());
        save.await();
        // The dialog stays open, and the activity is neither stored nor listed.
        assertTrue(dialog.isShowing());
        assertEquals(0, storedCodes().size());
        assertEquals(0, list.getTableModel().getRowCount());
    }

    @Test
    public void serverRefusalOnSaveKeepsTheDialogOpen() throws Exception {
        JDataEntryDialog dialog = add("WASH", "Washing");
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        // another client deletes it; storing the change is refused by the server
        long id = list.getTableModel().getRowID(0);
        ProxyAppServer.getInstance().getProductMgr().genericDelete(id, Activity.class);
        setText(field(dialog, "lblDescription"), "Washing and drying");
        Gui.Pending save = Gui.clickLater(Gui.find(dialog, JABSSaveButton.class, null));
        JDialog error = Gui.waitForDialog();
        // Only the start of the message is checked. The whole message is the failure text.
        assertTrue(Gui.message(error), Gui.message(error).startsWith(DIALOG.getString("msgCannot_save")));
        Gui.press(error, Gui.ok());
        save.await();
        assertTrue(dialog.isShowing());
        // The refused save does not create the deleted activity again.
        assertEquals(0, storedCodes().size());
    }

    @Test
    public void deletingARowGoneFromTheServerShowsTheErrorAndRefreshes() throws Exception {
        JDataEntryDialog dialog = add("WASH", "Washing");
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        Gui.click(Gui.find(dialog, JABSCancelButton.class, null));
        // another client deletes it
        long id = list.getTableModel().getRowID(0);
        ProxyAppServer.getInstance().getProductMgr().genericDelete(id, Activity.class);
        select("WASH");
        Gui.Pending delete = Gui.clickLater(button("btnDelete"));
        // Yes answers the confirmation. The error dialog follows within the same click.
        Gui.press(Gui.waitForDialog(), Gui.yes());
        JDialog error = Gui.waitForDialog();
        assertTrue(Gui.message(error),
                Gui.message(error).startsWith(ABSResourceBundle.getBundle("TablePanel_Res").getString("msgCannot_delete")));
        Gui.press(error, Gui.ok());
        delete.await();
        // After the error the list shows none of the activities, matching the server.
        assertEquals(0, list.getTableModel().getRowCount());
    }

    /** Clicks Add in the list and fills code and description of the new activity. */
    private JDataEntryDialog add(String code, String description) {
        Gui.click(button("btnAdd"));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        assertNotNull(dialog);
        setText(field(dialog, "lblCode"), code);
        setText(field(dialog, "lblDescription"), description);
        return dialog;
    }

    private AbstractButton button(String key) {
        // The tooltip key is the button key with _ToolTipText added. The key is the failure
        // message if the button is missing.
        AbstractButton button = Gui.find(list, AbstractButton.class, BUTTONS.getString(key + "_ToolTipText"));
        assertNotNull(key, button);
        return button;
    }

    /** The input field of the form labelled with the text of the key. */
    private static JTextComponent field(JDataEntryDialog dialog, String key) {
        JLabel label = Gui.find(dialog, JLabel.class, FORM.getString(key));
        assertNotNull(key, label);
        // The labelled component is cast to JTextComponent, so a label pointing at another kind of
        // component fails with ClassCastException.
        return (JTextComponent) label.getLabelFor();
    }

    private static void setText(final JTextComponent field, final String text) {
        Gui.run(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    private void select(final String code) {
        Gui.run(new Runnable() {
            public void run() {
                for (int row = 0; row < list.getTable().getRowCount(); row++) {
                    // Reads column 0 of the model row behind each view row, so a sorted view still
                    // finds the code. The row is then selected in view terms.
                    if (code.equals(list.getTable().getModel().getValueAt(
                            list.getTable().convertViewRowToModelRow(row), 0))) {
                        list.getTable().setRowSelectionInterval(row, row);
                        return;
                    }
                }
                throw new AssertionError(code + " is not listed");
            }
        });
    }

    private List<String> listedCodes() {
        IABSTableModel model = list.getTableModel();
        List<String> codes = new ArrayList<String>();
        for (int row = 0; row < model.getRowCount(); row++) {
            // Codes are read in model order from column 0.
            codes.add((String) model.getValueAt(row, 0));
        }
        return codes;
    }

    private static List<String> storedCodes() throws Exception {
        List<String> codes = new ArrayList<String>();
        // Codes come in the order the server returns the activities.
        for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Activity.class).iterator(); it.hasNext();) {
            codes.add(((Activity) it.next()).getCode());
        }
        return codes;
    }

    private static String storedDescription(String code) throws Exception {
        for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Activity.class).iterator(); it.hasNext();) {
            Activity a = (Activity) it.next();
            if (code.equals(a.getCode())) {
                // Returns the description in the current language. It gives null when the activity
                // has none, or when no activity has that code.
                DescriptionObject d = a.getDescription(ABSSettings.getCurrentLanguage());
                return d == null ? null : d.getDescription();
            }
        }
        return null;
    }
}
