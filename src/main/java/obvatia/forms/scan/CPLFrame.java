package obvatia.forms.scan;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

import obvatia.bl.scan.BatchJob;
import obvatia.models.scan.CustomerProcessListTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The customer process list (CPL) of a sort batch in a window of its own: each customer department
 * of the batch with its sorting colour, delivery date and the workstation that has it in another
 * batch.
 */
public class CPLFrame extends JFrame {

    private static final long serialVersionUID = 1L;

    private final CPLTable table;

    /**
     * @param parentForm the outscan sort batch screen
     * @param batchJob the batch whose list is shown; null: the screen's current batch
     */
    public CPLFrame(JOutScanSortBatch parentForm, BatchJob batchJob) {
        BatchJob bj = batchJob != null ? batchJob : parentForm.getCurrentBatchJob();
        ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");
        setTitle(res.getString("titleCPL") + (bj == null ? "" : " " + bj.getBatchnumber()));
        setIconImage(parentForm.getParentFrame().getIconImage());
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        table = new CPLTable(bj);
        getContentPane().add(table);
        pack();
    }

    /** Releases the list's windows. */
    public void actionDestroy() {
        table.actionDestroy();
    }

    private static class CPLTable extends JABSTablePanel {

        private static final long serialVersionUID = 1L;

        private BatchJob batchJob;

        CPLTable(BatchJob batchJob) {
            super(false, button_refresh);
            this.batchJob = batchJob;
            setPreferredSize(new java.awt.Dimension(900, 350));
            populate();
        }

        public Collection getCollection(SelectionCriteria sc) throws Exception {
            if (batchJob == null) {
                return new ArrayList();
            }
            return ProxyAppServer.getInstance().getScanMgr().getCustomerProcessList(batchJob.getID());
        }

        public void deleteRecord(long id) throws Exception {
        }

        protected DataEntryFormIC createDataEntryDialog() throws Exception {
            return null;
        }

        protected IABSTableModel initTableModel() {
            return new CustomerProcessListTableModel();
        }
    }
}
