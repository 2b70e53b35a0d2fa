/*
 * Drives the Swing client from the main menu to change one web user's layout parameter for a menu
 * dialog. The test first stores a menu group, a menu dialog in that group and an active web user
 * through the application server proxy, then links the dialog to web users. It opens the web users
 * list, modifies the first user, then modifies the only row of that user's menu-dialog table. In
 * the menu dialog form it checks the read-only labels, types a layout parameter and saves. It then
 * checks both the stored WebUserDialog and the refreshed table row.
 */
package obvatia.forms.applicationaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import obvatia.bl.DescriptionObject;
import obvatia.bl.applicationaccess.WebMenuDialog;
import obvatia.bl.applicationaccess.WebMenuGroup;
import obvatia.bl.applicationaccess.WebUserDialog;
import obvatia.bl.customer.WEBUser;
import obvatia.forms.MainFrame;
import obvatia.forms.customer.JWebUser;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Customer > Web users: a web user's report layout parameter of one menu dialog (JWebUserMenuDialog). */
public class WebUserMenuDialogTest {

    /**
     * Labels and buttons are found by the texts these bundles return, so the lookups match what
     * the screens display rather than hard-coded strings.
     */
    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("WebUser_Res");
    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    @After
    public void tearDown() {
        // Runs after each test, so windows left open do not turn up in the next test's scans of
        // Window.getWindows().
        Gui.disposeAll();
    }

    /**
     * Names are stored as descriptions in the current language, which is why the form's labels are
     * expected to show "Reports" and "Deliveries" as given.
     */
    private static DescriptionObject description(String text) {
        DescriptionObject d = new DescriptionObject();
        d.setLanguage(ABSSettings.getCurrentLanguage());
        d.setDescription(text);
        return d;
    }

    /**
     * Returns the first showing JDataEntryDialog whose presentation object is an instance of form.
     * The isShowing check skips disposed or hidden dialogs. Failing with the form's simple name
     * makes a missing dialog easier to read than a later NullPointerException.
     */
    private static JDataEntryDialog dialogOf(Class form) {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDataEntryDialog && w.isShowing() && form.isInstance(((JDataEntryDialog) w).getPresentationObject())) {
                return (JDataEntryDialog) w;
            }
        }
        throw new AssertionError("no dialog of " + form.getSimpleName());
    }

    /**
     * Precondition: the table has at least one row, because setRowSelectionInterval(0, 0) throws
     * IllegalArgumentException on an empty table. The selection is made through Gui.run before
     * Modify is clicked, so the click acts on row 0.
     */
    private static void modifyFirstRow(final JABSTablePanel table) {
        Gui.run(new Runnable() {
            public void run() {
                table.getTable().setRowSelectionInterval(0, 0);
            }
        });
        Gui.click(Gui.find(table, AbstractButton.class, BUTTONS.getString("btnModify_ToolTipText")));
    }

    @Test
    public void changeTheReportLayoutParameterOfAWebUsersMenuDialog() throws Exception {
        MainFrame frame = Gui.startMainFrame();
        ProxyAppServer server = ProxyAppServer.getInstance();
        WebMenuGroup group = new WebMenuGroup();
        group.addDescription(description("Reports"));
        // The generated ID is set on the group before the dialog refers to it, so the stored
        // dialog points at the stored group.
        group.setID(server.getApplicationAccessMgr().addWebMenuGroup(group));
        WebMenuDialog dialog = new WebMenuDialog();
        dialog.addDescription(description("Deliveries"));
        dialog.setWebMenuGroup(group);
        dialog.setID(server.getApplicationAccessMgr().addWebMenuDialog(dialog));
        WEBUser user = new WEBUser();
        user.setLoginName("hotel.north");
        user.setLanguage(ABSSettings.getCurrentLanguage());
        user.setActive(true);
        user.setID(server.getCustomerMgr().genericCreate(user));
        // This link is what gives the user's form its single menu-dialog row, which is asserted
        // further down.
        server.getApplicationAccessMgr().addDialogToWebUsers(group.getID(), dialog.getID(), true);

        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemWebUsers"));
        JABSPOListTablePanel list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
        modifyFirstRow(list);
        JDataEntryDialog userDialog = dialogOf(JWebUser.class);
        // The menu-dialog table is looked up by type alone inside the user dialog's content pane.
        JABSTablePanel menuDialogs = Gui.find(userDialog.getContentPane(), JABSTablePanel.class, null);
        assertEquals(1, menuDialogs.getTableModel().getRowCount());
        modifyFirstRow(menuDialogs);
        final JDataEntryDialog menuDialog = dialogOf(JWebUserMenuDialog.class);
        assertEquals("hotel.north", field(menuDialog, "lblWebUser").getText());
        assertEquals("Reports", field(menuDialog, "lblMenuGroup").getText());
        assertEquals("Deliveries", field(menuDialog, "lblReport").getText());
        // Passes if the report field is either read-only or disabled; it only fails when the user
        // could edit it.
        assertFalse(field(menuDialog, "lblReport").isEditable() && field(menuDialog, "lblReport").isEnabled());
        Gui.run(new Runnable() {
            public void run() {
                // The text is set through Gui.run so the Swing component is changed by the same
                // route as the other GUI steps.
                field(menuDialog, "lblLayoutParameter").setText("A4LANDSCAPE");
            }
        });
        Gui.click(Gui.find(menuDialog, JABSSaveButton.class, null));
        // Only one web user exists in this test, so element 0 is the link for hotel.north.
        WebUserDialog stored = (WebUserDialog) server.getApplicationAccessMgr().getWebUsersPerWebDialog(dialog.getID(), false).get(0);
        assertEquals("A4LANDSCAPE", stored.getReportLayoutParameter());
        // Column 2 of the user's menu-dialog table must show the new value after Save, without
        // reopening the user dialog.
        assertEquals("A4LANDSCAPE", menuDialogs.getTableModel().getValueAt(0, 2));
    }

    /**
     * Asserts the label exists, naming the key if not. The component bound to it with setLabelFor
     * must be a JTextComponent, or the cast throws ClassCastException.
     */
    private static JTextComponent field(JDataEntryDialog dialog, String key) {
        JLabel label = Gui.find(dialog, JLabel.class, RES.getString(key));
        assertNotNull(key, label);
        return (JTextComponent) label.getLabelFor();
    }
}
