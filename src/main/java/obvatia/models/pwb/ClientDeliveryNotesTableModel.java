package obvatia.models.pwb;

import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * The choices of the client delivery note lists.
 */
public class ClientDeliveryNotesTableModel {

    /** Origin of a client delivery note: 1 scanned, 2 entered by hand. */
    public static class CDNOriginRBBtnGroupModel extends ABSRBBtnGroupModel {
        public CDNOriginRBBtnGroupModel() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("Client_Res");
            optionValues = new int[] {1, 2};
            optionText = new String[] {res.getString("rbOriginScanned"), res.getString("rbOriginManual")};
        }
    }
}
