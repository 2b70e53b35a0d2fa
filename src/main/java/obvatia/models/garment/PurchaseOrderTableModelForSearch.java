/*
 * Backs a purchase-order search result table. PurchaseOrderSRCTableRowHelper builds each row list,
 * and getObjectAt reads such a list back into a PurchaseOrderHeader by position. Because rows are
 * positional, the helper's output order, the columns declared here and the index walk in
 * getObjectAt must stay in step.
 */
package obvatia.models.garment;

import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Status;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.garment.PurchaseOrderSRCTableRowHelper;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.product.Supplier;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.sql.Date;
import java.util.ArrayList;

public class PurchaseOrderTableModelForSearch
        extends ABSDefaultTableModel {

    transient ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseOrder_Res");
    private transient PurchaseOrderSRCTableRowHelper tableRowHelper;

    public PurchaseOrderTableModelForSearch() {

        // Columns 10 to 13 carry the status, customer, supplier and stockroom objects so
        // getObjectAt can restore them. Like the ID column, they take false as the fourth
        // argument.
        addColumn("COLUMN_0", "ID", Long.class, false, null);
        addColumn("COLUMN_1", res.getString("lblOrderNumber_Text1"), Long.class, true, null);
        addColumn("COLUMN_2", res.getString("lblStockroom_Text1"), String.class, true, null);
        addColumn("COLUMN_3", res.getString("lblCustomer_Number"), Long.class, true, null);
        addColumn("COLUMN_4", res.getString("lblSupplier_Number"), Long.class, true, null);
        addColumn("COLUMN_5", res.getString("lblDate_Requested"), Date.class, true, null);
        addColumn("COLUMN_6", res.getString("lblOrder_Date"), Date.class, true, null);
        addColumn("COLUMN_7", res.getString("lblStatus_Text"), String.class, true, null);
        addColumn("COLUMN_8", res.getString("lblOrigin_Text"), String.class, true, null);
        addColumn("COLUMN_9", res.getString("lblOrdertype"), String.class, true, null);
        addColumn("COLUMN_10", "status object", Status.class, false, null);
        addColumn("COLUMN_11", "customer object", Customer.class, false, null);
        addColumn("COLUMN_12", "supplier object", Supplier.class, false, null);
        addColumn("COLUMN_13", "stockroom object", StockRoom.class, false, null);
        tableRowHelper = new PurchaseOrderSRCTableRowHelper(ABSSettings.getCurrentLanguage());
    }

    protected ArrayList mapObjectToRow(Object obj) {
        return tableRowHelper.mapObjectToRow(obj);
    }

    /**
     * Returns the object associated with the row.
     */
    public Object getObjectAt(int row) {
        // The base model returns the stored row list here, and a missing row yields null.
        ArrayList arrayOnRow = (ArrayList) super.getObjectAt(row);
        if (arrayOnRow == null) {
            return null;
        }

        // at is pre-incremented before each read, so it starts at -1 and the first get reads index
        // 0. The bare ++at steps skip cells that are only displayed.
        int at = -1;

        PurchaseOrderHeader purchaseorder = new PurchaseOrderHeader();
        purchaseorder.setID((Long) arrayOnRow.get(++at));
        purchaseorder.setPurchaseOrderNumber((Long) arrayOnRow.get(++at));
        // Skips indexes 2 to 4: stockroom text, customer number and supplier number.
        ++at;
        ++at;
        ++at;
        // Index 5 holds the requested date as a Long, which ABSUtil.fromLongToDate converts; null
        // stays null.
        Long lDate = (Long) arrayOnRow.get(++at);
        if (lDate != null) {
            purchaseorder.setRequestedDate(ABSUtil.fromLongToDate(lDate));
        } else {
            purchaseorder.setRequestedDate(null);
        }
        lDate = (Long) arrayOnRow.get(++at);
        if (lDate != null) {
            purchaseorder.setOrderDate(ABSUtil.fromLongToDate(lDate));
        } else {
            purchaseorder.setOrderDate(null);
        }
        // Skips indexes 7 to 9 (status, origin and order type texts), so the next read is the
        // status object at index 10.
        ++at;
        ++at;
        ++at;

        purchaseorder.setStatus((Status) arrayOnRow.get(++at));
        
        ++at;
        purchaseorder.setCustomer( arrayOnRow.get(at) == null ? null : (Customer) arrayOnRow.get(at));

        purchaseorder.setSupplier((Supplier) arrayOnRow.get(++at));
        
        ++at;
        purchaseorder.setStockRoom( arrayOnRow.get(at) == null ? null : (StockRoom) arrayOnRow.get(at));
        
        // Index 14 lies past the fourteen declared columns, so the helper's row list must hold at
        // least fifteen entries or get throws IndexOutOfBoundsException.
        purchaseorder.setPurchaseorderType( (Integer) arrayOnRow.get(++at));
        
        return purchaseorder;
    }
}
