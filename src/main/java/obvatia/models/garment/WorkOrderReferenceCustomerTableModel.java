/*
 * Lists the WorkOrderReferenceCustomer children of a reference number as customer number, customer
 * name, system user name and timestamp. The parent child-table model passes each row's child to
 * getValueAtColumn. The user name is resolved from the stored ID through the application server
 * proxy on each read.
 */
package obvatia.models.garment;

import obvatia.bl.IPOChild;
import obvatia.bl.garment.WorkOrderReferenceCustomer;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOChildTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

/**
 * The customers of a work-order reference number: number, name, system user and timestamp.
 */
public class WorkOrderReferenceCustomerTableModel extends ABSPOChildTableModel {

    private static final String[] KEYS = {"colCustomerNumber", "colCustomerName", "colSystemUser", "colTimestamp"};

    public int getColumnCount() {
        return KEYS.length;
    }

    public String getColumnName(int col) {
        return ABSResourceBundle.getBundle("WorkOrderReferenceNumber_Res").getString(KEYS[col]);
    }

    public Class getColumnClass(int col) {
        // Column 0 is Long to match the boxed customer number and column 3 is Timestamp; the
        // others are text.
        return col == 0 ? Long.class : col == 3 ? Timestamp.class : String.class;
    }

    protected Object getValueAtColumn(IPOChild poChild, int col) {
        WorkOrderReferenceCustomer wc = (WorkOrderReferenceCustomer) poChild;
        switch (col) {
            case 0: return wc.getCustomer() == null ? null : Long.valueOf(wc.getCustomer().getNumber());
            case 1: return wc.getCustomer() == null ? null : wc.getCustomer().getName();
            case 2: return ProxyAppServer.getInstance().getSysUserName(wc.getSystemUserID());
            // Indexes from 3 up give the timestamp.
            default: return wc.getTimestamp();
        }
    }
}
