package obvatia.forms.ors;

import java.util.Collection;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import obvatia.dto.ors.DTOCleanroomBatch;
import obvatia.models.ors.CleanroomBatchPackingDetailsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * The packing lines of one cleanroom batch (per batch customer and product, size and finishing
 * method: counted and scanned in and out, and the difference). Only the count out is typed here;
 * actionSave() stores it.
 */
public class CleanroomBatchPackingDetailsTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle resPacking = ABSResourceBundle.getBundle("CleanRoomBatchPacking_Res");
    private final DTOCleanroomBatch cleanroomBatch;
    private boolean somethingChanged;

    public CleanroomBatchPackingDetailsTable(DTOCleanroomBatch cleanroomBatch) {
        super(false, button_showColumns);
        this.cleanroomBatch = cleanroomBatch;
        setTitle(resPacking.getString("titleBatchContents"));
        tableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // a changed row (count out typed, or kept over an outscan) is not stored yet;
                // filling the grid changes all rows at once and is not a change
                if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0 && e.getLastRow() != Integer.MAX_VALUE)
                    setSomethingChanged(true);
            }
        });
    }

    protected IABSTableModel initTableModel() {
        return new CleanroomBatchPackingDetailsTableModel();
    }

    public CleanroomBatchPackingDetailsTableModel getTableModel() {
        return (CleanroomBatchPackingDetailsTableModel) tableModel;
    }

    /** The lines of this batch. */
    protected SelectionCriteria getSelectionCriteria() {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("CLEANROOMBATCH_ID", SelectionCriteria.EQUAL, Long.valueOf(cleanroomBatch.getID()), SelectionCriteria.AND);
        return sc;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return ProxyAppServer.getInstance().getOrsMgr().getCleanroomBatchPackingDetails(sc);
    }

    /** Filling the grid leaves nothing to store. */
    public void populate(SelectionCriteria sc) {
        super.populate(sc);
        setSomethingChanged(false);
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    public void setSomethingChanged(boolean somethingChanged) {
        this.somethingChanged = somethingChanged;
    }

    public boolean isSomethingChanged() {
        return somethingChanged;
    }

    /** Stores the count out of every line; false (after an error message) when it failed. */
    public boolean actionSave() {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        try {
            ProxyAppServer.getInstance().getOrsMgr().updateCleanCountDelivery(cleanroomBatch.getID(), getTableModel().getDataArray());
            setSomethingChanged(false);
            return true;
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, resPacking.getString("msgCannot_save"));
            return false;
        }
    }
}
