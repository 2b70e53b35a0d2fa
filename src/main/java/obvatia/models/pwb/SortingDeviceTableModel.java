/*
 * Shows sorting devices as a table with 12 columns and one LTXSortingDevice per row, with headers
 * from the "SortingDevice_Res" bundle. getValueAt turns the numeric IO type and check digit into
 * localized labels through two private helpers. It also resolves the system user id to a name
 * through the application server, so every read of column 10 makes a server call. getValueAt,
 * getColumnName and getColumnClass share the indices 0–11, so a column change must touch all three
 * and getColumnCount.
 */
package obvatia.models.pwb;

import obvatia.bl.pwb.LTXSortingDevice;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Timestamp;

public class SortingDeviceTableModel extends ABSPOTableModel {

    /**
     * One bundle serves both the column headers and the labels for IO type and check digit codes.
     */
    private ABSResourceBundle i18n = ABSResourceBundle.getBundle("SortingDevice_Res");

    public int getColumnCount() {
        return 12;
    }

    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return i18n.getString("lblCode");
            case 1:
                return i18n.getString("lblDescription");
            case 2:
                return i18n.getString("lblMaxLocations");
            case 3:
                return i18n.getString("lblIOType");
            case 4:
                return i18n.getString("lblCheckDescription");
            case 5:
                return i18n.getString("lblSerialBaudRate");
            case 6:
                return i18n.getString("lblSerialParity");
            case 7:
                return i18n.getString("lblSerialDatabits");
            case 8:
                return i18n.getString("lblSerialStopBits");
            case 9:
                return i18n.getString("lblPreSortAllowed");
            case 10:
                return i18n.getString("lblSystemUser");
            case 11:
                return i18n.getString("lblTimestamp");
        }
        return "";
    }

    /**
     * Column 9 is Boolean for the pre-sort flag and column 11 is Timestamp. Any other index falls
     * back to String.
     */
    public Class getColumnClass(int col) {
        switch (col) {
            case 0:
                return String.class;
            case 1:
                return String.class;
            case 2:
                return Integer.class;
            case 3:
                return String.class;
            case 4:
                return String.class;
            case 5:
                return Integer.class;
            case 6:
                return String.class;
            case 7:
                return Integer.class;
            case 8:
                return Integer.class;
            case 9:
                return Boolean.class;            
            case 10:
                return String.class;
            case 11:
                return java.sql.Timestamp.class;
        }
        return String.class;
    }

    public Object getValueAt(int row, int col) {
        // Every row object is cast to LTXSortingDevice, so the base model must hold only these
        // devices.
        LTXSortingDevice device = (LTXSortingDevice) getObjectAt(row);
        switch (col) {
            case 0:
                return device.getCode();
            case 1:
                return device.getDescription();
            case 2:
                return device.getMaxLocations();
            case 3:
                return getIOTypeAsString(device);
            case 4:
                return getCheckDigitAsString(device);
            case 5:
                return device.getSerialBaudrate();
            case 6:
                return device.getSerialParity();
            case 7:
                return device.getSerialDatabits();
            case 8:
                return device.getSerialStopbits();
            case 9:
                return device.getPreSortAllowed();
            case 10:
                // This cell is not cached, so each read, such as each repaint, asks ProxyAppServer
                // for the user name again.
                return ProxyAppServer.getInstance().getSysUserName(device.getSystemUserID());
            case 11:
                return device.getTimestamp();
        }
        // Any column outside 0–11 gives "", not null.
        return "";
    }
    
    /**
     * Maps IO type codes 0–6 to their bundle keys; for example, 3 gives the "IOType_COM" text. Any
     * other code gives "".
     */
    private String getIOTypeAsString(LTXSortingDevice device) {
        switch (device.getIOType()) {
            case 0 : return i18n.getString("IOType_XML");
            case 1 : return i18n.getString("IOType_CSV");
            case 2 : return i18n.getString("IOType_LPT");
            case 3 : return i18n.getString("IOType_COM");
            case 4 : return i18n.getString("IOType_ADAM_PARALLEL");
            case 5 : return i18n.getString("IOType_ADAM_SERIAL");
            case 6 : return i18n.getString("IOType_USB");
        }        
        return "";
    }

    /**
     * Check digit 0 gives the "CHECK_DIGIT_NONE" text and 1 gives "CHECK_DIGIT_ALBA_SORTING". Any
     * other value gives "".
     */
    private String getCheckDigitAsString(LTXSortingDevice device) {
        switch (device.getCheckDigit()) {
            case 0: return i18n.getString("CHECK_DIGIT_NONE");
            case 1: return i18n.getString("CHECK_DIGIT_ALBA_SORTING");
        }        
        return "";
    }


}
