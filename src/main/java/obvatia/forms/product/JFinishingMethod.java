package obvatia.forms.product;

import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * The finishing method's choices used by its list (FinishingMethodTableModel).
 */
public class JFinishingMethod {

    /** Wash type of a finishing method: 1 wet wash, 2 dry cleaning. */
    public static class WashTypeRBBtnGroup extends ABSRBBtnGroupModel {
        public WashTypeRBBtnGroup() {
            ABSResourceBundle res = ABSResourceBundle.getBundle("FinishingMethod_Res");
            optionValues = new int[] {1, 2};
            optionText = new String[] {res.getString("rbWetWash"), res.getString("rbDryCleaning")};
        }
    }
}
