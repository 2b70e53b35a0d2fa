package obvatia.models.scan;

import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Base of the models of a multi-read batch's contents.
 */
public abstract class MultiReadBatchContentsTableModel extends ABSPOTableModel {

    protected ABSResourceBundle res = ABSResourceBundle.getBundle("MultiReadScan_Res");

    /** The number of tags of the batch that were approved. */
    public long getNoOfApprovedItems() {
        return 0;
    }
}
