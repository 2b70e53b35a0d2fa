package obvatia.models.customer;

import obvatia.bl.customer.Customer;
import obvatia.swing.table.ABSCodeDescriptionTableModel;

import java.util.ArrayList;

/** Combo model of customers: the number as the code, the name as the description. */
public class CustomerComboModel extends ABSCodeDescriptionTableModel {

    private static final long serialVersionUID = 1L;

    public CustomerComboModel() {
        super();
    }

    public CustomerComboModel(ArrayList data) {
        super(data);
    }

    public Object getValueAt(int row, int col) {
        Customer c = (Customer) getObjectAt(row);
        if (c == null) {
            return null;
        }
        return col == 0 ? String.valueOf(c.getNumber()) : c.getName();
    }
}
