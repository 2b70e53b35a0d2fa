/*
 * Lists the sort batches the scan manager returns for the current plant department's code in a
 * read-only grid of four columns. getCollection fetches the batches, and the nested model splits
 * each batch number into its week, line and batch digits, with the workstation that uses the batch
 * beside them. Deleting has no effect and no entry dialog is created, so this panel only displays
 * batches.
 */
package obvatia.forms.scan;

import java.util.Collection;

import obvatia.bl.scan.BatchJob;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The open sort batches of the current plant department (JOutScanSortBatch's first screen): week,
 * line, batch and the workstation that uses the batch. No row is selected after a refresh.
 */
public class BatchJobsTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    public BatchJobsTable() {
        super(false, 0, false, false, false);
        setTitle(ABSResourceBundle.getBundle("OutscanSortBatchForm_Res").getString("titleBatches"));
    }

    /**
     * The department code is read from the settings each time this runs and is not stored in the
     * panel.
     */
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return ProxyAppServer.getInstance().getScanMgr()
                .getBatchJobsForPlantDepartment(ABSSettings.getCurrentPlantDepartment().getCode());
    }

    /**
     * Deleting a batch row from this panel has no effect.
     */
    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new BatchJobsTableModel();
    }

    /** The batch number WWDDBBBB split into week, line and batch, and the workstation using it. */
    private static class BatchJobsTableModel extends ABSPOTableModel {

        private static final long serialVersionUID = 1L;

        private final ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");

        public Object getValueAt(int row, int col) {
            BatchJob bj = (BatchJob) getObjectAt(row);
            // A row with no batch behind it shows blank cells instead of failing on the getter
            // calls below.
            if (bj == null) {
                return null;
            }
            switch (col) {
            // Worked example for batch number 12034567: column 0 gives 12034567 / 1000000 = 12
            // (week), column 1 gives 12034567 / 10000 = 1203, then % 100 = 3 (line), and column 2
            // gives 12034567 % 10000 = 4567 (batch).
            case 0:
                return Integer.valueOf((int) (bj.getBatchnumber() / 1000000));
            case 1:
                return Integer.valueOf((int) (bj.getBatchnumber() / 10000 % 100));
            case 2:
                return Integer.valueOf((int) (bj.getBatchnumber() % 10000));
            case 3:
                return bj.getUseAtWorkstation();
            default:
                return null;
            }
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        public int getColumnCount() {
            return 4;
        }

        public String getColumnName(int col) {
            switch (col) {
            case 0:
                return res.getString("lblWeek_Text");
            case 1:
                return res.getString("lblLine_Text");
            case 2:
                return res.getString("lblBatch_Text");
            case 3:
                return res.getString("colWorkstation");
            default:
                return "";
            }
        }

        /**
         * Columns 0 to 2 hold the Integer values getValueAt builds, so the table treats them as
         * numbers; only the workstation column is text.
         */
        public Class getColumnClass(int col) {
            return col == 3 ? String.class : Integer.class;
        }
    }
}
