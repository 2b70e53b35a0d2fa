/*
 * Checks that user groups can be linked to and unlinked from a workflow through its edit dialog,
 * and that the main frame's wizard tool bar follows the signed-in user's group. Before each test a
 * NEWCUST workflow is stored and its ID is kept. After each test every window is disposed. The
 * test opens the Workflows list, modifies row 0 and adds both seeded groups through the chooser.
 * After saving it checks the server and the tool bar. It then reopens the workflow, deletes row 0
 * after confirming, and checks that the server changed without a save and that the tool bar is
 * hidden again.
 */
package obvatia.forms.applicationaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.AbstractButton;
import javax.swing.JButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.applicationaccess.UserGroup;
import obvatia.bl.applicationaccess.Workflow;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Application access > Workflows: user groups linked to a workflow and unlinked; the wizard tool bar follows. */
public class WorkflowUserGroupsTest {

    private static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    private MainFrame frame;
    /**
     * ID returned by genericCreate; stored() reloads the workflow with it.
     */
    private long workflowID;

    @Before
    public void setUp() throws Exception {
        frame = Gui.startMainFrame();
        ProxyAppServer server = ProxyAppServer.getInstance();
        // seeded: the user groups CLERK (the signed-in user's) and DRIVER
        Workflow wf = new Workflow();
        wf.setCode("NEWCUST");
        wf.setDescription("New customer");
        workflowID = server.getApplicationAccessMgr().genericCreate(wf);
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Reloads from the server on each call, so each assertion sees the persisted state at that
     * moment.
     */
    private Workflow stored() throws Exception {
        return (Workflow) ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(workflowID, Workflow.class);
    }

    @Test
    public void linkAndUnlinkUserGroups() throws Exception {
        // The workflow has no user group yet, so the tool bar starts hidden.
        assertFalse(frame.getWizardToolBar().isVisible());
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemWorkflows"));
        final JABSPOListTablePanel list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
        Gui.run(new Runnable() {
            public void run() {
                // Assumes the NEWCUST workflow is row 0 of the Workflows list.
                list.getTable().setRowSelectionInterval(0, 0);
            }
        });
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnModify_ToolTipText")));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        final UserGroupPerWorkflowTable groups = Gui.find(dialog, UserGroupPerWorkflowTable.class, null);
        // A fresh workflow has no linked groups.
        assertEquals(0, groups.getTableModel().getRowCount());

        // link both user groups
        Gui.click(Gui.find(groups, JABSButton.class, BUTTONS.getString("btnAdd")));
        AvailableUserGroupPerWorkflow chooser = Gui.showingWindow(AvailableUserGroupPerWorkflow.class);
        assertNotNull(chooser);
        // The >> button is expected to move every available group, as the count of two rows
        // afterwards shows.
        Gui.click(Gui.find(chooser, JABSButton.class, ">>"));
        Gui.click(Gui.find(chooser, JABSSaveAndExitButton.class, null));
        // The dialog's table already holds both groups; the server count is checked only after
        // save-and-exit.
        assertEquals(2, groups.getTableModel().getRowCount());
        Gui.click(Gui.find(dialog, JABSSaveAndExitButton.class, null));
        assertEquals(2, stored().getAllUserGroups().size());
        // Linking CLERK, the signed-in user's group, makes the tool bar show a button captioned
        // with the workflow's description.
        assertTrue(frame.getWizardToolBar().isVisible());
        assertEquals("New customer", ((JButton) frame.getWizardToolBar().getComponent(0)).getText());

        // unlink the clerks: gone on the server at once, and from the wizard tool bar
        Gui.run(new Runnable() {
            public void run() {
                list.getTable().setRowSelectionInterval(0, 0);
            }
        });
        Gui.click(Gui.find(list, AbstractButton.class, BUTTONS.getString("btnModify_ToolTipText")));
        Gui.run(new Runnable() {
            public void run() {
                // Row 0 is expected to be CLERK, since DRIVER is what remains on the server
                // afterwards.
                groups.getTable().setRowSelectionInterval(0, 0);
            }
        });
        // Delete opens a modal confirmation that would block a direct click, so the click runs
        // later. Yes is pressed on that dialog, then await waits for the click to finish.
        Gui.Pending delete = Gui.clickLater(Gui.find(groups, JABSButton.class, BUTTONS.getString("btnDelete")));
        Gui.press(Gui.waitForDialog(), Gui.yes());
        delete.await();
        // The workflow dialog was not saved again, yet the server holds one group: the delete is
        // stored at once.
        assertEquals(1, stored().getAllUserGroups().size());
        assertEquals("DRIVER", ((UserGroup) stored().getAllUserGroups().get(0)).getGroupName());
        // With CLERK unlinked the signed-in user has no workflow, so the tool bar is hidden again.
        assertFalse(frame.getWizardToolBar().isVisible());
    }
}
