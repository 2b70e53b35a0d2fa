/*
 * Lists the rows of one multi-read scan batch, fetched from the scan manager by a batch ID that is
 * set from outside. The ID is 0 until setMultiReadScanBatchID is called; MultiRead sets it after
 * each registered read and then repopulates. Deleting does nothing and no data-entry dialog is
 * created, so rows cannot be edited here.
 */
package obvatia.forms.scan;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;

import obvatia.models.scan.MultiReadInscanContinuousBatchContentsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.SelectionCriteria;

/**
 * The tags registered in the current multi-read scan batch (read only).
 */
public class MultiReadBatchContentsTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    protected long multiReadScanBatchID;
    protected Frame parentFrame;
    protected int screenType;

    public MultiReadBatchContentsTable(Frame f, int screenType) {
        super(true, button_refresh, false, false, false);
        this.parentFrame = f;
        this.screenType = screenType;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // The selection criteria are ignored; the whole batch for the current ID is returned.
        return ProxyAppServer.getInstance().getScanMgr().getMultiReadBatchContents(multiReadScanBatchID);
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new MultiReadInscanContinuousBatchContentsTableModel();
    }

    public long getMultiReadScanBatchID() {
        return multiReadScanBatchID;
    }

    public void setMultiReadScanBatchID(long multiReadScanBatchID) {
        this.multiReadScanBatchID = multiReadScanBatchID;
    }

    /** The widths of the shown columns. */
    public ArrayList<Integer> getColumnSizes() {
        ArrayList<Integer> sizes = new ArrayList<Integer>();
        // One width of 150 for each model column; a four-column model, for example, gives 150,
        // 150, 150, 150.
        for (int i = 0; i < tableModel.getColumnCount(); i++) {
            sizes.add(Integer.valueOf(150));
        }
        return sizes;
    }
}
