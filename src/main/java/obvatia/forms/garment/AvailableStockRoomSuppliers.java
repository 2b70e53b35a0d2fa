/*
 * Offers the suppliers that can still be linked to a stockroom, next to those already linked. The
 * selected side is read from the parent table panel's rows, leaving out those flagged 'D'. The
 * available side takes every supplier from the product manager, drops those already linked and,
 * when filtering is on, those that are inactive. It wraps each remaining supplier in a new
 * StockRoomSupplier. A chosen row is flagged 'I' before it goes into the stockroom's table.
 */
package obvatia.forms.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.StockRoomSupplier;
import obvatia.bl.product.Supplier;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSAvailableOptions;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Chooses the suppliers of a stockroom (the rows of StockRoomSupplierTable): the suppliers not yet
 * linked are offered; a chosen one becomes a new StockRoomSupplier row.
 */
public class AvailableStockRoomSuppliers extends JABSAvailableOptions {

    private ABSResourceBundle res = ABSResourceBundle.getBundle("StockRoom_Res");
    /**
     * False by default, so inactive suppliers are offered until filtering is turned on.
     */
    private boolean filterInactiveSuppliers;

    public AvailableStockRoomSuppliers(int accessLevel, JABSTablePanel tablePanel) {
        super(accessLevel, tablePanel);
        setTitleForm(res.getString("Suppliers_per"));
        setTitleAvailable(res.getString("Suppliers1"));
        setTitleSelected(res.getString("Stokcroom_suppliers"));
    }

    /** True offers only the suppliers that are not inactive. */
    public void setFilterInactiveSuppliers(boolean filterInactiveSuppliers) {
        this.filterInactiveSuppliers = filterInactiveSuppliers;
        // The available list is rebuilt right away, so the new filter takes effect without another
        // call.
        populateAvailable();
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            public int getColumnCount() {
                return 2;
            }

            public String getColumnName(int col) {
                // Column 0 is headed "Supplier" and every other column "Name".
                return ABSResourceBundle.getBundle("StockRoom_Res").getString(col == 0 ? "Supplier" : "Name");
            }

            public Object getValueAt(int row, int col) {
                Supplier s = ((StockRoomSupplier) getObjectAt(row)).getSupplier();
                return col == 0 ? (Object) Long.valueOf(s.getSupplierNumber()) : s.getName();
            }
        };
    }

    /** The stockroom's supplier rows not flagged deleted. */
    public ArrayList getCollectionSelected() {
        ArrayList selected = new ArrayList();
        // Rows flagged 'D' are still in the parent model until saved, so they are skipped here;
        // their supplier can then be offered again.
        for (Iterator it = parentTablePanel.getTableModel().getDataArray().iterator(); it.hasNext();) {
            StockRoomSupplier srs = (StockRoomSupplier) it.next();
            if (srs.getDbFlag() != 'D') {
                selected.add(srs);
            }
        }
        return selected;
    }

    /** Every supplier (active only when filtered) not yet linked to the stockroom. */
    public ArrayList getInitialCollectionAvailable() {
        ArrayList available = new ArrayList();
        ArrayList linked = new ArrayList();
        // Without a parent table panel nothing counts as linked and no supplier is excluded for
        // that reason.
        if (parentTablePanel != null) {
            for (Iterator it = getCollectionSelected().iterator(); it.hasNext();) {
                linked.add(Long.valueOf(((StockRoomSupplier) it.next()).getSupplier().getID()));
            }
        }
        try {
            Date today = new Date(System.currentTimeMillis());
            for (Iterator it = ProxyAppServer.getInstance().getProductMgr().genericGetAll(null, Supplier.class).iterator(); it.hasNext();) {
                Supplier s = (Supplier) it.next();
                // A supplier without an inactive date is never inactive; otherwise its inactive
                // date is compared with today's date.
                boolean inactive = s.getDateinactive() != null && ABSUtil.compareSQLDates(s.getDateinactive(), today) < 0;
                // Linked suppliers are always left out; inactive ones only while filtering is on.
                if (linked.contains(Long.valueOf(s.getID())) || (filterInactiveSuppliers && inactive)) {
                    continue;
                }
                StockRoomSupplier srs = new StockRoomSupplier();
                srs.setSupplier(s);
                available.add(srs);
            }
        } catch (Exception e) {
            // On an error the suppliers gathered so far are still returned.
            ExceptionHandler.handle(e);
        }
        return available;
    }

    /** A chosen supplier is a new row of the stockroom. */
    public PersistentObject selectedObject2TableObject(PersistentObject po) {
        // The 'I' flag marks the row as new, so that it is created when the stockroom is saved.
        po.setDbFlag('I');
        return po;
    }
}
