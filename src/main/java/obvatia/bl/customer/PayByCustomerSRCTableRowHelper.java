package obvatia.bl.customer;

import obvatia.util.ITableRowHelper;

import java.util.ArrayList;

/**
 * Turns a customer into a row of the pay-by customer search: ID, number, name, search name,
 * phone, active and inactive date, active.
 */
public class PayByCustomerSRCTableRowHelper implements ITableRowHelper {

    private static final long serialVersionUID = 1L;

    public ArrayList mapObjectToRow(Object obj) {
        Customer c = (Customer) obj;
        ArrayList row = new ArrayList();
        row.add(Long.valueOf(c.getID()));
        row.add(Long.valueOf(c.getNumber()));
        row.add(c.getName());
        row.add(c.getSearchName());
        row.add(c.getPhoneNo());
        row.add(c.getDateActive());
        row.add(c.getDateInactive());
        row.add(Boolean.valueOf(c.isActive()));
        return row;
    }
}
