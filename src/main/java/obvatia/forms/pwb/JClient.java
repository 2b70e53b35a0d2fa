package obvatia.forms.pwb;

import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * The client's choices used by the client lists.
 */
public class JClient {

    /** Gender of a client: 1 male, 2 female. */
    public static class GenderRBGroup extends ABSRBBtnGroupModel {
        public GenderRBGroup() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("Client_Res");
            optionValues = new int[] {1, 2};
            optionText = new String[] {res.getString("rbMale"), res.getString("rbFemale")};
        }
    }
}
