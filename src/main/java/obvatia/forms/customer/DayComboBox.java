/*
 * Loads every Day record from the customer manager into a code/description model and builds a
 * combo that starts with no selection. The constructor is private, so createComboBox is the only
 * way to get one.
 */
package obvatia.forms.customer;

import java.util.ArrayList;

import obvatia.bl.customer.Day;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSComboBox;
import obvatia.swing.table.ABSCodeDescriptionTableModel;
import obvatia.util.ExceptionHandler;

/**
 * Combo of the days of the week; nothing is selected at first.
 */
public class DayComboBox extends JABSComboBox {

    private DayComboBox(DayComboModel model) {
        super(model);
    }

    public static DayComboBox createComboBox() {
        ArrayList data = null;
        try {
            // Null criteria means no filter, so every Day record is read.
            data = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Day.class);
        } catch (Exception ex) {
            // On failure the error is reported and the combo is built from a null list.
            ExceptionHandler.handle(ex);
        }
        DayComboBox combo = new DayComboBox(new DayComboModel(data));
        // The selection is cleared so that the user has to choose a day instead of getting the
        // first one.
        combo.setSelectedItem(null);
        return combo;
    }

    public static class DayComboModel extends ABSCodeDescriptionTableModel {

        public DayComboModel(ArrayList data) {
            super(data);
        }

        public Object getValueAt(int row, int col) {
            Day day = (Day) getObjectAt(row);
            // The day number fills the code column as text, so day number 3 shows as "3".
            return col == 0 ? String.valueOf(day.getDayNumber()) : day.getDescription();
        }
    }
}
