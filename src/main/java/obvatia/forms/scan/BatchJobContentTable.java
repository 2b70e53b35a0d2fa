package obvatia.forms.scan;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JFrame;

import obvatia.bl.scan.BatchJob;
import obvatia.models.scan.BatchJobContentTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

/**
 * The details of a sort batch (JOutScanSortBatch's details window): its customer departments with
 * their planned delivery date and the items outscanned so far. Without a batch it is empty.
 */
public class BatchJobContentTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private BatchJob parentBatchJob;

    /**
     * @param frame the details window
     * @param parentForm the outscan sort batch screen
     * @param fromSecondScreen opened from the scan screen (the window then holds back scanning, see
     *     JOutScanSortBatch.MyWindowListener)
     */
    public BatchJobContentTable(JFrame frame, JOutScanSortBatch parentForm, boolean fromSecondScreen) {
        super(true, button_refresh);
        setPreferredSize(new java.awt.Dimension(750, 350));
    }

    /** Shows the contents of the batch (none for null). */
    public void setParentBatchJob(BatchJob batchJob) {
        parentBatchJob = batchJob;
        ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");
        setTitle(res.getString("Batch_Details") + (batchJob == null ? "" : " " + batchJob.getBatchnumber()));
        populate();
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        if (parentBatchJob == null) {
            return new ArrayList();
        }
        return ProxyAppServer.getInstance().getScanMgr().getBatchJobContents(parentBatchJob.getID());
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new BatchJobContentTableModel();
    }
}
