/*
 * Shows the user groups assigned to the parent workflow as a two-column table panel. Adding goes
 * through an AvailableUserGroupPerWorkflow dialog. Deleting removes the link between the workflow
 * and the group on the server, then rebuilds the menu bar's wizard toolbar for the current
 * business unit.
 */
package obvatia.forms.applicationaccess;

import obvatia.bl.applicationaccess.Workflow;
import obvatia.models.applicationaccess.UserGroupPerWorkflowTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSMenuBar;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class UserGroupPerWorkflowTable extends JABSTablePanel {
	ABSResourceBundle res = ABSResourceBundle.getBundle("Workflow_Res");
	
	public UserGroupPerWorkflowTable(JABSPresentationObject parentDataEntryForm) {
		super(false, 101);
		setDelFromDatabase(true);
		setParentPresentationObject(parentDataEntryForm);
		setTitle(res.getString("titleUserGroups"));
	}

	protected DataEntryFormIC createDataEntryDialog() throws Exception {
		return new AvailableUserGroupPerWorkflow(getAccessLevel(), this);
	}
	
	public void populate(ArrayList data) {
		// The cast requires initTableModel to supply an ABSPOChildTableModel, and the data is
		// handed straight to that model.
		ABSPOChildTableModel poChildTM = (ABSPOChildTableModel)tableModel;
		poChildTM.populate(data);
	}
	
	public void deleteRecord(long id) throws Exception{
	   // The parent presentation object must be a Workflow, and its ID together with the group's
	   // id identifies the link to remove.
	   Workflow wf = (Workflow)getParentObject();
	   ProxyAppServer.getInstance().getApplicationAccessMgr().removeUserGroupPerWorkflow(wf.getID(), id);
	   // Runs after the server call, so it happens only if the removal did not throw.
	   JABSMenuBar.getInstance().reloadWizardToolbar(ABSSettings.getCurrentBusinessUnit());
	}
	
	protected IABSTableModel initTableModel() {
		return new UserGroupPerWorkflowTableModel();
	}
	
	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();
		// The columns map to model indices 0 and 1, with initial widths 250 and 300.
		tcm.addColumn(new TableColumn(0, 250));
		tcm.addColumn(new TableColumn(1, 300));
		return tcm;
	}

    // Intentionally does nothing.
    public void actionRefreshGrid() { 
    }

	public Collection getCollection(SelectionCriteria conditions) throws Exception {
		return null;
	}
}
