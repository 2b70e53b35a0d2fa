/*
 * Lists workflows as two columns, code and description, with titles from Workflow_Res, reading
 * each row's Workflow from the base model.
 */
package obvatia.models.applicationaccess;

import obvatia.bl.applicationaccess.Workflow;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/** Workflows: code and description. */
public class WorkflowTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("Workflow_Res");

    public int getColumnCount() {
        return 2;
    }

    public String getColumnName(int col) {
        return res.getString(col == 0 ? "colCode" : "colDescription");
    }

    public Object getValueAt(int row, int col) {
        Workflow wf = (Workflow) getObjectAt(row);
        // A missing row object yields null; column 0 gives the code and any other column the
        // description.
        return wf == null ? null : col == 0 ? wf.getCode() : wf.getDescription();
    }
}
