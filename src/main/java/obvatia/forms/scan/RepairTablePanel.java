package obvatia.forms.scan;

import java.util.ArrayList;
import java.util.Collection;

import obvatia.bl.scan.RepairHistory;
import obvatia.models.scan.RepairHistoryTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.IndexIterator;
import obvatia.util.SelectionCriteria;

/**
 * The repairs of the item on a repair screen; repairs added here (e.g. taken over from repair
 * pointers) are kept as not yet saved until the screen saves them.
 */
public class RepairTablePanel extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    private final ArrayList<RepairHistory> notSaved = new ArrayList<RepairHistory>();
    private boolean somethingChanged;

    public RepairTablePanel() {
        super(false, button_delete);
        setDelFromDatabase(false);
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return ProxyAppServer.getInstance().getScanMgr().getAllRepairHistorys(sc);
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new RepairHistoryTableModel();
    }

    /** The repairs added and not yet saved. */
    public ArrayList<RepairHistory> getNotSavedRepairHistoryList() {
        return notSaved;
    }

    /** Hands the rows' order to the open data-entry dialog. */
    public void updateIterator(IndexIterator it) {
        if (dataEntryDialog != null) {
            dataEntryDialog.updateIterator(it);
        }
    }

    public void enableButtons() {
        refreshToolbar();
    }

    public boolean isSomethingChanged() {
        return somethingChanged;
    }

    public void setSomethingChanged(boolean somethingChanged) {
        this.somethingChanged = somethingChanged;
    }
}
