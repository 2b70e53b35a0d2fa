/*
 * Loads the active countries once from the customer manager and wraps them in a code/description
 * model for a combo box. The constructor is private, so createComboBox is the only way to get one.
 */
package obvatia.forms.customer;

import java.util.ArrayList;

import obvatia.bl.customer.Country;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Combo of the active countries.
 */
public class CountryComboBox extends JABSComboBox {

    private CountryComboBox(CountryComboModel model) {
        super(model);
    }

    public static CountryComboBox createComboBox() {
        ArrayList data = null;
        try {
            SelectionCriteria sc = new SelectionCriteria();
            // Only countries whose active flag equals true are read.
            sc.addCondition("active", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
            data = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Country.class);
        } catch (Exception ex) {
            ExceptionHandler.handle(ex);
        }
        return new CountryComboBox(new CountryComboModel(data));
    }

    public static class CountryComboModel extends ABSCodeDescriptionTableModel {

        public CountryComboModel(ArrayList data) {
            super(data);
        }

        public Object getValueAt(int row, int col) {
            Country country = (Country) getObjectAt(row);
            // Column 0 gives the country code and any other column gives the description.
            return col == 0 ? country.getCode() : country.getDescription();
        }
    }
}
