package obvatia.forms.customer;

import obvatia.swing.ABSCompliancyRBBtnGroupModel;
import obvatia.util.ABSResourceBundle;

/**
 * Parts of the customer form shared with the contract forms.
 */
public class JCustomerInner {

    /**
     * How statements are sent: 1 periodically (with a statement frequency), 2 never, 3 with
     * every invoice.
     */
    public static class SendStatementRBBtnGroup extends ABSCompliancyRBBtnGroupModel {

        private ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

        public SendStatementRBBtnGroup() {
            optionValues = new int[] {1, 2, 3};
            optionText = new String[] {res.getString("rbSendStatementPeriodically"),
                    res.getString("rbSendStatementNever"), res.getString("rbSendStatementWithInvoice")};
        }
    }
}
