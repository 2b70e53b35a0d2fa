/*
 * Shows ORPackOrder rows from the ORS manager's getORPackOrdersToProcess. The filtered populate
 * puts the result straight into the model, while getCollection, used by the panel's own refresh,
 * asks with every filter off. actionRefreshGrid chooses between the two: inside an
 * ORPackStatusControlProcessOrderDlg it lets that dialog repopulate with its chosen filters, and
 * anywhere else the base refresh runs. The model is an anonymous ABSPOTableModel with five columns
 * captioned from the ORPackStatusControl bundle. getAllSelected converts view rows to model rows,
 * so a sorted grid still returns the orders the user picked.
 */
package obvatia.forms.ors;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.SwingUtilities;

import obvatia.bl.ors.ORPackOrder;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * The OR pack orders still to process, filtered by business unit, product, sterility and
 * packing date (ORPackStatusControlProcessOrderDlg and the OR pack status control).
 */
public class ORPackProcessOrdersTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    public ORPackProcessOrdersTable(String title) {
        super(true, button_refresh);
        setTitle(title);
    }

    /** 1 both, 2 sterile only, 3 non-sterile only as the product's sterile value (1, 0), -1 for both. */
    public int convertSterileToDB(int processType) {
        // Worked cases: 2 gives 1, 3 gives 0, and 1 or any other value gives -1, meaning sterility
        // is not filtered.
        return processType == 2 ? 1 : processType == 3 ? 0 : -1;
    }

    /** Lists the open orders; -1 (or null) leaves a filter out. */
    public void populate(long orDeliverBusinessUnitID, long productID, int processType, java.sql.Date packingDate) {
        try {
            // The server result replaces the model's rows; if the call throws, setDataArray is
            // never reached and the grid keeps its previous rows.
            getTableModel().setDataArray(ProxyAppServer.getInstance().getOrsMgr().getORPackOrdersToProcess(
                    orDeliverBusinessUnitID, productID, convertSterileToDB(processType), packingDate));
        } catch (Exception ex) {
            // The error is handled without a dialog-specific message.
            ExceptionHandler.handle(ex);
        }
    }

    /** The selected orders. */
    public ArrayList getAllSelected() {
        ArrayList selected = new ArrayList();
        // These are view indexes; with no selection the list comes back empty.
        int[] rows = getTable().getSelectedRows();
        for (int i = 0; i < rows.length; i++) {
            // The conversion matters once the grid is sorted, when view row 0 can be any model
            // row.
            selected.add(getTableModel().getObjectAt(getTable().convertViewRowToModelRow(rows[i])));
        }
        return selected;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // -1 for both IDs and for sterility, with a null date, leaves every filter out, so this
        // lists all open orders.
        return ProxyAppServer.getInstance().getOrsMgr().getORPackOrdersToProcess(-1, -1, -1, null);
    }

    /** In the process-orders window, Refresh lists the orders of the filters chosen there. */
    public void actionRefreshGrid() {
        // getAncestorOfClass walks up the container parents; it finds the dialog only when this
        // table is placed inside it.
        ORPackStatusControlProcessOrderDlg dlg = (ORPackStatusControlProcessOrderDlg) SwingUtilities
                .getAncestorOfClass(ORPackStatusControlProcessOrderDlg.class, this);
        if (dlg != null) {
            dlg.populateOrdersTable();
        } else {
            super.actionRefreshGrid();
        }
    }

    public void deleteRecord(long id) {
    }

    protected DataEntryFormIC createDataEntryDialog() {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;
            private final ABSResourceBundle res = ABSResourceBundle.getBundle("ORPackStatusControl_Res");
            // Resource keys in column order; getValueAt's case numbers must match these positions.
            private final String[] columns = {"colBusinessUnit", "colProduct", "colQuantityOrdered", "colQuantityAvailable", "colPackingDate"};

            public int getColumnCount() {
                return columns.length;
            }

            public String getColumnName(int col) {
                return res.getString(columns[col]);
            }

            public Object getValueAt(int row, int col) {
                ORPackOrder order = (ORPackOrder) getObjectAt(row);
                switch (col) {
                    case 0: return String.valueOf(order.getOrDeliverBusinessUnit());
                    // An order without a pack product shows an empty product cell.
                    case 1: return order.getProductORPack() != null ? order.getProductORPack().getCode() : null;
                    case 2: return Integer.valueOf(order.getQuantityOrdered());
                    case 3: return Integer.valueOf(order.getQuantityAvailable());
                    // The default case covers column 4, the packing date.
                    default: return order.getPackingDate();
                }
            }
        };
    }
}
