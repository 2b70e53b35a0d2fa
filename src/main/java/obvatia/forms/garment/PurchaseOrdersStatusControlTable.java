package obvatia.forms.garment;

import obvatia.bl.garment.StockRoom;
import obvatia.models.garment.PurchaseOrdersStatusControlTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;

import java.util.Collection;

/**
 * The purchase orders of a stockroom in one status group, a tab of JPurchaseOrderStatusControl:
 * read-only.
 */
abstract class PurchaseOrdersStatusControlTable extends JABSTablePanel {

    private StockRoom stockRoom;

    PurchaseOrdersStatusControlTable() {
        super(false, button_showColumns | button_print);
    }

    /** The status group of the tab (GarmentMgr.PO_NEW, PO_IN_PROGRESS, PO_COMPLETED, PO_CANCELLED). */
    abstract int getStatusGroup();

    public void setParent(JABSPresentationObject parent) {
        setParentPresentationObject(parent);
    }

    /** Lists the orders of the stockroom in the tab's status group; no stockroom empties the grid. */
    public void populate(StockRoom stockRoom) {
        this.stockRoom = stockRoom;
        populate();
    }

    public Collection getCollection(obvatia.util.SelectionCriteria sc) throws Exception {
        if (stockRoom == null) {
            return null;
        }
        return ProxyAppServer.getInstance().getGarmentMgr().getPurchaseOrdersForStatusControl(stockRoom.getID(), getStatusGroup());
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new PurchaseOrdersStatusControlTableModel();
    }
}
