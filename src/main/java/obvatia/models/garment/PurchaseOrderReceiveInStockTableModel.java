/*
 * Shows receive-in-stock history records as a ten-column table. The constructor declares each
 * column with a localized header and a value type, and mapObjectToRow turns one
 * ReceiveInStockHistory into a row list whose positions match those columns.
 */
package obvatia.models.garment;

import obvatia.bl.garment.ReceiveInStockHistory;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;

public class PurchaseOrderReceiveInStockTableModel
    extends ABSDefaultTableModel {

  /**
   * Header texts come from the PurchaseOrder_Res bundle. The field initializer runs before the
   * constructor body, so the bundle is ready for the addColumn calls.
   */
  transient ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseOrder_Res");

  public PurchaseOrderReceiveInStockTableModel() {
    // Column order here must match the order of values added in mapObjectToRow. Column 0 holds the
    // record ID and is the only column declared with false as its fourth argument.
    addColumn("COLUMN_0", "ID", Long.class, false, null);
    addColumn("COLUMN_1", res.getString("ReceptionDateTime"), Timestamp.class, true, null);
    addColumn("COLUMN_2", res.getString("OriginalQuantity"), Long.class, true, null);
    addColumn("COLUMN_3", res.getString("IDCode"), String.class, true, null);
    addColumn("COLUMN_4", res.getString("RowLocation"), String.class, true, null);
    addColumn("COLUMN_5", res.getString("ReceptionDate"), Date.class, true, null);
    addColumn("COLUMN_6", res.getString("ReceiptNumber"), Long.class, true, null);
    addColumn("COLUMN_7", res.getString("LotNumber"), String.class, true, null);
    addColumn("COLUMN_8", res.getString("System_User1"), String.class, true, null);
    addColumn("COLUMN_9", res.getString("Timestamp1"), Timestamp.class, true, null);
  }

  /**
   * The object must be a ReceiveInStockHistory, otherwise the cast throws ClassCastException.
   */
  protected ArrayList mapObjectToRow(Object obj) {
    ReceiveInStockHistory history = (ReceiveInStockHistory) obj;
    ArrayList row = new ArrayList();
    row.add(history.getID()); // Column 0
    row.add(history.getReceiveDate()); // Column 1
    row.add(history.getQuantity()); // Column 2
    row.add(history.getPrimaryId()); // Column 3
    // Row and location codes are joined into one text, e.g. row A3 and location 12 give "A3 / 12";
    // a null code appears as the text null.
    row.add(history.getRowCode() + " / " + history.getLocationCode()); // Column 4
    // The same receive date fills column 1 (declared Timestamp) and column 5 (declared Date).
    row.add(history.getReceiveDate()); // Column 5
    row.add(history.getReceiptNumber()); // Column 6
    row.add(history.getLotNumber()); // Column 7
    // The user ID is turned into a name by one server call for each mapped row.
    row.add(ProxyAppServer.getInstance().getSysUserName(history.getSystemUserID())); // Column 8
    row.add(history.getTimestamp()); // Column 9
    return row;
  }
}
