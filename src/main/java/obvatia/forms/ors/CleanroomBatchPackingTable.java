/*
 * Lists the cleanroom batches returned by the ORS manager for the panel's selection criteria and
 * opens a details dialog for the selected one. The toolbar offers only modify, refresh and show
 * columns, and actionModify is overridden so that Modify opens that dialog rather than a
 * data-entry form.
 */
package obvatia.forms.ors;

import java.util.Collection;

import obvatia.dto.ors.DTOCleanroomBatch;
import obvatia.forms.MainFrame;
import obvatia.models.ors.CleanroomBatchPackingTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * ORS > Cleanroom batch packing: the batches out of the cleanroom or being packed. Opening a
 * batch shows its packing details (CleanroomBatchViewDetailsDialog), which refills this list
 * when it closes.
 */
public class CleanroomBatchPackingTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle resPacking = ABSResourceBundle.getBundle("CleanRoomBatchPacking_Res");

    public CleanroomBatchPackingTable() {
        super(true, button_modify | button_refresh | button_showColumns);
        setTitle(resPacking.getString("titleCleanroomBatchPacking"));
    }

    protected IABSTableModel initTableModel() {
        return new CleanroomBatchPackingTableModel();
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // The panel's selection criteria are passed unchanged to the server call.
        return ProxyAppServer.getInstance().getOrsMgr().getCleanroomBatchesForPacking(sc);
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    /** Opens the packing details of the selected batch. */
    protected void actionModify() {
        DTOCleanroomBatch batch = (DTOCleanroomBatch) getSelectedObject();
        // With no row selected there is nothing to open, so it returns without a message.
        if (batch == null)
            return;
        try {
            // MainFrame is the dialog's owner, and this panel is handed over so the dialog can
            // reach the list.
            new CleanroomBatchViewDetailsDialog(MainFrame.getInstance(), this, batch).setVisible(true);
        } catch (Exception e) {
            // A failure while building or showing the dialog is reported with the generic error
            // text, and the list is left as it was.
            ExceptionHandler.handleWithDialog(e, resPacking.getString("msgError"));
        }
    }
}
