package obvatia.forms.customer;

import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * Parts of the customer's product list form shared with the contract product forms.
 */
public class JProductListPerCustomer {

    /** What washes are charged for under billing method 4: 1 per piece, 2 per pack, 3 both. */
    public static class ChargeWashesRBGroup extends ABSRBBtnGroupModel {

        private ABSResourceBundle res = ABSResourceBundle.getBundle("ProductListPerCustomer_Res");

        public ChargeWashesRBGroup() {
            optionValues = new int[] {1, 2, 3};
            optionText = new String[] {res.getString("rbChargeWashesPerPiece"), res.getString("rbChargeWashesPerPack"),
                    res.getString("rbChargeWashesPerPieceAndPack")};
        }
    }
}
