/*
 * Tests the Web menu groups screen and the menu dialog table nested in its group dialog. setUp
 * signs in, stores one active web user and opens the screen; helpers add a group through its
 * data-entry dialog, read group names as the table shows them and as the server stores them, and
 * add a menu dialog for all web users. Data-entry dialogs are found by the class of the form they
 * present, and any action that opens a blocking dialog runs through a Pending awaited after that
 * dialog is answered.
 */
package obvatia.forms.applicationaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.WebMenuDialog;
import obvatia.bl.applicationaccess.WebMenuGroup;
import obvatia.bl.applicationaccess.WebUserDialog;
import obvatia.bl.customer.WEBUser;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.JABSRadioButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Application access > Web menu groups: groups added, reordered (Save / Cancel), a menu dialog
 * added to a group and to the web users; the linked-records check and the licence warning.
 */
public class WebMenuGroupsTest {

    /**
     * Texts of the group dialog, the menu dialog dialog and the toolbar buttons, used to find
     * controls and check messages.
     */
    private static final ABSResourceBundle GROUP = ABSResourceBundle.getBundle("WebMenuGroupDlg_Res");
    private static final ABSResourceBundle DIALOG = ABSResourceBundle.getBundle("WebMenuDialogDlg_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    private MainFrame frame;
    private WebMenuGroupTable list;
    private WEBUser webUser;

    @Before
    public void setUp() throws Exception {
        frame = Gui.startMainFrame();
        webUser = new WEBUser();
        webUser.setLoginName("hotel.north");
        webUser.setActive(true);
        // The ID returned by genericCreate is set on the user; this active user is the one a menu
        // dialog added for all web users must link to.
        webUser.setID(ProxyAppServer.getInstance().getCustomerMgr().genericCreate(webUser));
        list = open();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Opens the screen from the menu item; it becomes the selected tab.
     */
    private WebMenuGroupTable open() {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemWebMenuGroups"));
        return (WebMenuGroupTable) frame.getTabPanes().getSelectedComponent();
    }

    /**
     * Buttons are found by their tooltip, the key plus _ToolTipText from Buttons_Res; a missing
     * one fails with the key.
     */
    private static AbstractButton button(java.awt.Container c, String key) {
        AbstractButton b = Gui.find(c, AbstractButton.class, BUTTONS.getString(key + "_ToolTipText"));
        assertNotNull(key, b);
        return b;
    }

    /** The showing data-entry dialog whose form is of the class. */
    private static JDataEntryDialog dialogOf(Class form) {
        // The first showing match wins; with none, the test fails naming the form class.
        for (Window w : Window.getWindows()) {
            if (w instanceof JDataEntryDialog && w.isShowing() && form.isInstance(((JDataEntryDialog) w).getPresentationObject())) {
                return (JDataEntryDialog) w;
            }
        }
        throw new AssertionError("no dialog of " + form.getSimpleName());
    }

    /**
     * Types the value into the text field the label with that resource text points at, on the
     * event thread.
     */
    private static void text(final JDataEntryDialog d, final ABSResourceBundle res, final String key, final String value) {
        Gui.run(new Runnable() {
            public void run() {
                ((JTextComponent) Gui.find(d, JLabel.class, res.getString(key)).getLabelFor()).setText(value);
            }
        });
    }

    /**
     * Saves the new group, then closes its dialog with the Cancel button found in the content
     * pane.
     */
    private void addGroup(String description) {
        Gui.click(button(list, "btnAdd"));
        final JDataEntryDialog d = dialogOf(JWebMenuGroup.class);
        text(d, GROUP, "lblDescription", description);
        Gui.click(Gui.find(d, JABSSaveButton.class, null));
        Gui.click(Gui.find(d.getContentPane(), JABSCancelButton.class, null));
    }

    private List<String> listed() {
        List<String> names = new ArrayList<String>();
        // Reads the view's rows, so the order after Up is the one the table shows.
        for (int i = 0; i < list.getTable().getRowCount(); i++) {
            names.add((String) list.getTable().getValueAt(i, 0));
        }
        return names;
    }

    private List<String> stored() throws Exception {
        List<String> names = new ArrayList<String>();
        for (Object o : ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, WebMenuGroup.class)) {
            // Each name is the description in the current session language, in the order
            // genericGetAll returns.
            names.add(((WebMenuGroup) o).getDescription(ABSSettings.getCurrentLanguage()).getDescription());
        }
        return names;
    }

    private void select(final JABSTablePanel table, final int row) {
        Gui.run(new Runnable() {
            public void run() {
                table.getTable().setRowSelectionInterval(row, row);
            }
        });
    }

    /** Adds a menu dialog in the group's table, to be added to all web users. */
    private static void addMenuDialog(WebMenuDialogTable dialogs, String description) throws Exception {
        // Save opens a question about web users; it is polled for up to about five seconds,
        // answered with All web users and OK, then the save click is awaited and the menu dialog
        // closed.
        Gui.click(button(dialogs, "btnAdd"));
        JDataEntryDialog menuDialog = dialogOf(JWebMenuDialog.class);
        text(menuDialog, DIALOG, "columnDescription", description);
        Gui.Pending saving = Gui.clickLater(Gui.find(menuDialog, JABSSaveButton.class, null));
        WebMenuDialogTable.ActionWebMenuDialog ask = null;
        for (int i = 0; i < 100 && ask == null; i++) {
            Thread.sleep(50);
            ask = Gui.showingWindow(WebMenuDialogTable.ActionWebMenuDialog.class);
        }
        assertNotNull(ask);
        Gui.click(Gui.find(ask, JABSRadioButton.class, DIALOG.getString("optAllWebUsers")));
        Gui.click(Gui.find(ask, JABSOKButton.class, null));
        saving.await();
        Gui.run(new Runnable() {
            public void run() {
                dialogOf(JWebMenuDialog.class).actionClose();
            }
        });
    }

    @Test
    public void addReorderAndFillMenuGroups() throws Exception {
        addGroup("Reports");
        addGroup("Orders");
        assertEquals(Arrays.asList("Reports", "Orders"), listed());
        // reorder: Cancel reads the order again, Save stores it
        select(list, 1);
        // Moving row 1 up swaps the two names and enables Save; Cancel restores the stored order
        // and disables Save again.
        Gui.click(button(list, "btnUp"));
        assertEquals(Arrays.asList("Orders", "Reports"), listed());
        AbstractButton save = Gui.find(list, JABSSaveButton.class, null);
        assertTrue(save.isEnabled());
        Gui.click(Gui.find(list, JABSCancelButton.class, null));
        assertEquals(Arrays.asList("Reports", "Orders"), listed());
        assertFalse(save.isEnabled());
        select(list, 1);
        Gui.click(button(list, "btnUp"));
        // Up again and Save writes Orders, Reports to the server.
        Gui.click(save);
        assertEquals(Arrays.asList("Orders", "Reports"), stored());

        // a menu dialog in the group "Reports", added to all web users
        select(list, 1);
        // After that save, row 1 is Reports, opened with Modify.
        Gui.click(button(list, "btnModify"));
        JDataEntryDialog groupDialog = dialogOf(JWebMenuGroup.class);
        WebMenuDialogTable dialogs = Gui.find(groupDialog, WebMenuDialogTable.class, null);
        AbstractButton down = button(dialogs, "btnDown");
        // Down is fully visible when its visible rectangle is as wide as the button.
        assertEquals("the dialog is wide enough for Down", down.getWidth(), down.getVisibleRect().width);
        addMenuDialog(dialogs, "Deliveries");
        assertEquals(1, dialogs.getTableModel().getRowCount());
        assertEquals("Deliveries", dialogs.getTableModel().getValueAt(0, 0));
        // The single stored menu dialog links to exactly one web user, hotel.north.
        WebMenuDialog stored = (WebMenuDialog) ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, WebMenuDialog.class).get(0);
        ArrayList links = ProxyAppServer.getInstance().getApplicationAccessMgr().getWebUsersPerWebDialog(stored.getID(), false);
        assertEquals(1, links.size());
        assertEquals("hotel.north", ((WebUserDialog) links.get(0)).getWebUser().getLoginName());
        Gui.disposeAll();
    }

    @Test
    public void aGroupWithMenuDialogsIsNotDeletedAndUnlicensedDialogsAreMadeInactive() throws Exception {
        // a menu dialog added before the group is stored stays in its table and is stored with the group
        Gui.click(button(list, "btnAdd"));
        JDataEntryDialog groupDialog = dialogOf(JWebMenuGroup.class);
        text(groupDialog, GROUP, "lblDescription", "Reports");
        WebMenuDialogTable dialogs = Gui.find(groupDialog, WebMenuDialogTable.class, null);
        addMenuDialog(dialogs, "Deliveries");
        // Before the group is saved, the menu dialog lives only in the group's table; nothing is
        // stored yet.
        assertEquals(0, ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, WebMenuDialog.class).size());
        assertEquals("Deliveries", dialogs.getTableModel().getValueAt(0, 0));
        Gui.click(Gui.find(groupDialog, JABSSaveButton.class, null));
        Gui.click(Gui.find(groupDialog.getContentPane(), JABSCancelButton.class, null));
        ArrayList stored = ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, WebMenuDialog.class);
        assertEquals(1, stored.size());
        // Saving the group stores the menu dialog under the group's ID, still linked to the one
        // web user.
        assertEquals(((WebMenuGroup) list.getTableModel().getObjectAt(0)).getID(), ((WebMenuDialog) stored.get(0)).getWebMenuGroup().getID());
        assertEquals(1, ProxyAppServer.getInstance().getApplicationAccessMgr().getWebUsersPerWebDialog(((WebMenuDialog) stored.get(0)).getID(), false).size());
        select(list, 0);
        // Deleting a group that holds a menu dialog is refused with msgLinkedRecords, and the
        // group stays stored.
        Gui.Pending delete = Gui.clickLater(button(list, "btnDelete"));
        JDialog error = Gui.waitForDialog();
        assertEquals(GROUP.getString("msgLinkedRecords"), Gui.message(error));
        Gui.press(error, Gui.ok());
        delete.await();
        assertEquals(1, stored().size());

        // opened again: no licence for the web dialog, it is made inactive
        Gui.Pending opening = Gui.later(new Runnable() {
            // Opening the screen now shows a modal warning, so the menu item is clicked through
            // Gui.later and awaited after the warning is answered.
            public void run() {
                Gui.menuItem(frame.getJMenuBar(), "itemWebMenuGroups").doClick();
            }
        });
        JDialog warning = Gui.waitForDialog();
        // The warning reads msgMissingLicense1, the count 1 between spaces, then
        // msgMissingLicense2.
        assertEquals(GROUP.getString("msgMissingLicense1") + " 1 " + GROUP.getString("msgMissingLicense2"), Gui.message(warning));
        Gui.press(warning, Gui.ok());
        opening.await();
        // After the warning, the stored menu dialog is inactive.
        assertFalse(((WebMenuDialog) ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, WebMenuDialog.class).get(0)).isActive());
    }
}
