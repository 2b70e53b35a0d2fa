/*
 * Presents the user groups linked to a workflow as two text columns, group name and description,
 * with titles from Workflow_Res; the child-table base hands each row's child object to
 * getValueAtColumn, which casts it to UserGroup.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.IPOChild;
import obvatia.bl.applicationaccess.UserGroup;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

/** The user groups linked to a workflow: name and description. */
public class UserGroupPerWorkflowTableModel extends ABSPOChildTableModel {

    private static final long serialVersionUID = 1L;

    private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("Workflow_Res");

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        // Any column other than 0 gets the description title, which matches getValueAtColumn's own
        // fallback.
        return res.getString(col == 0 ? "colUserGroup" : "colDescription");
    }

    public Class getColumnClass(int col) {
        return String.class;
    }

    protected Object getValueAtColumn(IPOChild poChild, int col) {
        UserGroup group = (UserGroup) poChild;
        return col == 0 ? group.getGroupName() : group.getDescription();
    }
}
