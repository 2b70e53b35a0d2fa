/*
 * Builds a combo box of the residual value schemes whose active flag is true, fetched once from
 * the customer manager when createComboBox runs; the nested model shows each scheme as a code and
 * a description.
 */
package obvatia.forms.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.ResidualValueScheme;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

/**
 * Combo of the active residual value schemes.
 */
public class ResidualValueSchemeComboBox extends JABSComboBox {

    private ResidualValueSchemeComboBox(ResidualValueSchemeComboModel model) {
        super(model);
    }

    /**
     * This is the only way to get an instance, since the constructor is private. A failed fetch is
     * passed to ExceptionHandler, and the model is then built with null data.
     */
    public static ResidualValueSchemeComboBox createComboBox() {
        ArrayList data = null;
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        try {
            data = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, ResidualValueScheme.class);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        return new ResidualValueSchemeComboBox(new ResidualValueSchemeComboModel(data));
    }

    public static class ResidualValueSchemeComboModel extends ABSCodeDescriptionTableModel {

        public ResidualValueSchemeComboModel(ArrayList data) {
            super(data);
        }

        /**
         * Column 0 gives the code and column 1 the description in the current language, or null
         * when the scheme has none in it; any other column gives null.
         */
        public Object getValueAt(int row, int col) {
            ResidualValueScheme rvs = (ResidualValueScheme) getObjectAt(row);
            switch (col) {
                case 0:
                    return rvs.getCode();
                case 1:
                    DescriptionObject desc = rvs.getDescription(ABSSettings.getCurrentLanguage());
                    return desc == null ? null : desc.getDescription();
            }
            return null;
        }
    }
}
