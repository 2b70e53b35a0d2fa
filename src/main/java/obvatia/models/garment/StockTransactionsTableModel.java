/*
 * Presents StockTransaction rows as nine read-only columns. Headers and classes come from two
 * parallel arrays indexed by column. The user column is not stored on the transaction: each read
 * asks the application server proxy to turn the system user ID into a name. The stock item column
 * shows the ID of the per-item stock definition.
 */
package obvatia.models.garment;

import obvatia.bl.garment.StockTransaction;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

/**
 * The stock transactions of a stock item: date, type, grade, item, quantity, reference, remark,
 * user and timestamp.
 */
public class StockTransactionsTableModel extends ABSPOTableModel {

    private static final String[] KEYS = {"colTransactionDate", "colTransactionType", "colGrade", "colStockItem",
        "colQuantity", "colReference", "colRemark", "colSystemUser", "colTimestamp"};
    /**
     * This array must keep the same length and order as KEYS, since getColumnClass indexes it
     * directly with the column number.
     */
    private static final Class[] CLASSES = {Date.class, String.class, String.class, Long.class, Long.class,
        String.class, String.class, String.class, Timestamp.class};

    private ABSResourceBundle res = ABSResourceBundle.getBundle("InquiryStockQuantity_Res");

    public int getColumnCount() {
        return KEYS.length;
    }

    public String getColumnName(int col) {
        return res.getString(KEYS[col]);
    }

    public Class getColumnClass(int col) {
        return CLASSES[col];
    }

    public Object getValueAt(int row, int col) {
        StockTransaction st = (StockTransaction) getObjectAt(row);
        switch (col) {
            case 0: return st.getTransactionDate();
            case 1: return st.getTransactionType();
            case 2: return st.getQualityGrade() == null ? null : st.getQualityGrade().getCode();
            case 3: return st.getStockDefinitionPerItem() == null ? null : Long.valueOf(st.getStockDefinitionPerItem().getID());
            case 4: return Long.valueOf(st.getQuantity());
            case 5: return st.getReference();
            case 6: return st.getRemark();
            // The name is resolved through the server proxy each time the cell is read; this model
            // keeps no copy.
            case 7: return ProxyAppServer.getInstance().getSysUserName(st.getSystemUserID());
            case 8: return st.getTimestamp();
            default: return null;
        }
    }

    /**
     * Every cell is read-only, whatever the parent model would allow.
     */
    public boolean isCellEditable(int row, int col) {
        return false;
    }
}
