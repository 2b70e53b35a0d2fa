/*
 * Edits a workflow and the user groups linked to it. jbInit puts code and description at the top
 * and a UserGroupPerWorkflowTable below. mapObjectToScreen loads the workflow's user groups into
 * that table, and mapScreenToObject copies the table's rows back onto the workflow, so the groups
 * are saved with it. Each of create, store and remove, after its server call, reloads the wizard
 * tool bar of the current business unit.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.Workflow;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSMenuBar;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSStringTextField;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JComponent;
import javax.swing.JLabel;

/** Form of a workflow: code, description and the user groups linked to it (UserGroupPerWorkflowTable). */
public class JWorkflow extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private ABSResourceBundle res;
    private JABSStringTextField txtCode;
    private JABSStringTextField txtDescription;
    private UserGroupPerWorkflowTable userGroupTable;

    public JWorkflow() {
        setCurrentObject(new Workflow());
    }

    protected void jbInit() {
        res = ABSResourceBundle.getBundle("Workflow_Res");
        txtCode = new JABSStringTextField();
        txtCode.setNotNull(true);
        txtCode.setNoOfChars(10);
        txtCode.setUppercase(true);
        txtCode.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
        txtDescription = new JABSStringTextField();
        txtDescription.setNoOfChars(40);
        txtDescription.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
        // The table gets this form, and its size is fixed at 500 by 200 pixels.
        userGroupTable = new UserGroupPerWorkflowTable(this);
        userGroupTable.setPreferredSize(new Dimension(500, 200));
        ABSGridBagPanel panel = new ABSGridBagPanel();
        addRow(panel, 1, "colCode", txtCode);
        addRow(panel, 2, "colDescription", txtDescription);
        setLayout(new BorderLayout());
        // The fields take the top; the table fills the rest of the form.
        add(panel, BorderLayout.NORTH);
        add(userGroupTable, BorderLayout.CENTER);
    }

    private void addRow(ABSGridBagPanel panel, int row, String key, JComponent field) {
        JLabel label = new JLabel(res.getString(key));
        label.setLabelFor(field);
        panel.addComponent(label, row, 1);
        panel.addComponent(field, row, 2);
    }

    public void setAccessLevel(int accessLevel) {
        super.setAccessLevel(accessLevel);
        // The null check covers a call made before jbInit has built the table; after that, the
        // table follows the form's access level.
        if (userGroupTable != null) {
            userGroupTable.setAccessLevel(accessLevel);
        }
    }

    protected void mapObjectToScreen(PersistentObject po) {
        Workflow wf = (Workflow) po;
        txtCode.setText(wf.getCode());
        txtDescription.setText(wf.getDescription());
        // The user groups go into a new list, so the table and the workflow do not share one list.
        userGroupTable.populate(new ArrayList(wf.getAllUserGroups()));
    }

    protected void mapScreenToObject(PersistentObject po) {
        Workflow wf = (Workflow) po;
        wf.setCode(txtCode.getText());
        wf.setDescription(txtDescription.getText());
        // The table's rows, added or removed by the user, replace the workflow's user groups as a
        // new list.
        wf.setAllUserGroups(new ArrayList(userGroupTable.getTableModel().getDataArray()));
    }

    public PersistentObject load(long id) throws Exception {
        return ProxyAppServer.getInstance().getApplicationAccessMgr().genericLoad(id, Workflow.class);
    }

    public void create() throws Exception {
        // The ID returned by the server is kept on the current object.
        getCurrentObject().setID(ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(getCurrentObject()));
        // The tool bar is reloaded only after the server call succeeds; if that call throws, the
        // reload is skipped.
        JABSMenuBar.getInstance().reloadWizardToolbar(ABSSettings.getCurrentBusinessUnit());
    }

    /** Stores the workflow with its user groups; the wizard tool bar follows. */
    public void store() throws Exception {
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(getCurrentObject());
        JABSMenuBar.getInstance().reloadWizardToolbar(ABSSettings.getCurrentBusinessUnit());
    }

    public void remove() throws Exception {
        ProxyAppServer.getInstance().getApplicationAccessMgr().genericDelete(getCurrentObject().getID(), Workflow.class);
        // The reload runs after the delete, so the removed workflow no longer shows in the tool
        // bar.
        JABSMenuBar.getInstance().reloadWizardToolbar(ABSSettings.getCurrentBusinessUnit());
    }
}
