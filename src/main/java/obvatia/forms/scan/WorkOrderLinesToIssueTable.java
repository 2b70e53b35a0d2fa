/*
 * Shows the lines of one work order read-only, in eight columns. The owning screen either sets the
 * order id and calls checkSelections() to load the order with its lines from the garment manager,
 * or hands over lines it already holds through checkSelections(lines). An id of zero or less gives
 * an empty table. The model shows product and size codes, the requested grade, the code-uniquely
 * flag and three quantities.
 */
package obvatia.forms.scan;

import java.util.ArrayList;
import java.util.Collection;

import obvatia.bl.PersistentObjectDesc;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The lines of the work order an issue screen issues (read only): product, size, grade, what was
 * ordered, filled and is still to issue.
 */
public class WorkOrderLinesToIssueTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    /**
     * -1 means no work order is set, so getCollection returns an empty list.
     */
    private long workOrderID = -1;

    public WorkOrderLinesToIssueTable(JIssuePoolItem issueScreen) {
        super(false, 0, false, false, false);
    }

    /**
     * Setting the id doesn't reload; checkSelections() has to follow for the new lines to show.
     */
    public void setWorkOrderID(long workOrderID) {
        this.workOrderID = workOrderID;
    }

    /** Reloads the lines of the work order from the server. */
    public void checkSelections() {
        // populate goes through getCollection, so this reloads with the current workOrderID.
        populate();
    }

    /** Shows these lines (of the work order just loaded). */
    public void checkSelections(ArrayList lines) {
        // The given lines are shown as they are, with no server call, and the toolbar is refreshed
        // for the new rows.
        tableModel.setDataArray(lines);
        refreshToolbar();
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        if (workOrderID <= 0) {
            return new ArrayList();
        }
        // The whole work order is loaded with its lines, and only the lines are returned.
        return ProxyAppServer.getInstance().getGarmentMgr().loadWorkOrderWithLines(workOrderID).getAllWorkOrderLines();
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;

            // The order of these keys fixes the column indexes used by getColumnClass and
            // getValueAt.
            private final String[] columns = {"colProduct", "colProductDescription", "colSize", "colGrade", "colCodeUniquely",
                    "colOrdered", "colFilled", "colToDo"};

            public int getColumnCount() {
                return columns.length;
            }

            public String getColumnName(int col) {
                return ABSResourceBundle.getBundle("IssuePoolItem_Res").getString(columns[col]);
            }

            public Class getColumnClass(int col) {
                // Column 4 shows as a check box, columns 5 to 7 are Long quantities, and the rest
                // are text.
                return col == 4 ? Boolean.class : col >= 5 ? Long.class : String.class;
            }

            public Object getValueAt(int row, int col) {
                WorkOrderLine wol = (WorkOrderLine) getObjectAt(row);
                switch (col) {
                    case 0: return wol.getProduct() == null ? null : wol.getProduct().getCode();
                    case 1: return description(wol.getProduct());
                    case 2: return wol.getSizeDefinition() == null ? null : wol.getSizeDefinition().getCode();
                    case 3: return wol.getRequestedGrade() == null ? null : wol.getRequestedGrade().getCode();
                    case 4: return Boolean.valueOf(wol.isCodeUniquely());
                    case 5: return Long.valueOf(wol.getQuantityOrdered());
                    case 6: return Long.valueOf(wol.getQuantityFilled());
                    // Column 7 and any higher index show the quantity still to issue.
                    default: return Long.valueOf(wol.getQuantityTODO());
                }
            }
        };
    }

    /**
     * Returns null when the object or its current-language description is missing; the description
     * is looked up twice, once for the check and once for the value.
     */
    static String description(PersistentObjectDesc po) {
        return po == null || po.getDescription(ABSSettings.getCurrentLanguage()) == null ? null
                : po.getDescription(ABSSettings.getCurrentLanguage()).getDescription();
    }
}
