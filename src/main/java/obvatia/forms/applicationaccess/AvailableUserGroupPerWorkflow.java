/*
 * Supplies the two lists of a chooser for the user groups of a workflow. The available list is
 * fetched from the application server on each call. The selected list is built from the rows
 * already in the parent table panel. Rows whose database flag is 'D' are left out, so they do not
 * count as selected. If the server load fails, the error is reported and the chooser gets an empty
 * list.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.models.applicationaccess.UserGroupPerWorkflowTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.util.ArrayList;
import java.util.Iterator;

/** Chooser of the user groups linked to a workflow: all user groups, those of the workflow's table selected. */
public class AvailableUserGroupPerWorkflow extends JABSAvailableOptions {

    private static final long serialVersionUID = 1L;

    public AvailableUserGroupPerWorkflow(int accessLevel, JABSTablePanel tablePanel) {
        super(accessLevel, tablePanel);
        ABSResourceBundle res = ABSResourceBundle.getBundle("Workflow_Res");
        setTitleForm(res.getString("titleUserGroups"));
        setTitleAvailable(res.getString("titleAvailableUserGroups"));
        setTitleSelected(res.getString("titleSelectedUserGroups"));
    }

    /**
     * Both lists are shown through this user-group-per-workflow table model.
     */
    protected IABSTableModel initTableModel() {
        return new UserGroupPerWorkflowTableModel();
    }

    public ArrayList getInitialCollectionAvailable() {
        try {
            // Nothing is cached here: every call asks the server again for all user groups.
            return ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, UserGroup.class);
        } catch (Exception ex) {
            // The error is reported and an empty list is returned, so the chooser still opens,
            // with nothing available.
            ExceptionHandler.handle(ex);
            return new ArrayList();
        }
    }

    public ArrayList getCollectionSelected() {
        ArrayList selected = new ArrayList();
        // Reads the parent panel's current data array, so rows added there before the chooser
        // opens are included.
        for (Iterator it = parentTablePanel.getTableModel().getDataArray().iterator(); it.hasNext();) {
            PersistentObject group = (PersistentObject) it.next();
            // Rows flagged 'D' are skipped; for example, rows flagged 'N', 'D' and 'U' give two
            // selected groups.
            if (group.getDbFlag() != 'D') {
                selected.add(group);
            }
        }
        return selected;
    }
}
