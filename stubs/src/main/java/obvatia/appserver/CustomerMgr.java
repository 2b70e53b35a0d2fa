package obvatia.appserver;

import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.customer.Customer;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's customer manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, and the customer lists of the customer combos.
 */
public class CustomerMgr extends GenericMgr {

    /** The customers that fulfil the criteria, in number order. */
    public ArrayList getCollectionForCombo(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList all = getStore().getAll(sc, Customer.class);
        all.sort((a, b) -> Long.compare(((Customer) a).getNumber(), ((Customer) b).getNumber()));
        return all;
    }

    /**
     * The debtors (customers that pay for others) other than the customer with that ID, in number
     * order; with sendPayByList only those that get the pay-by list sent.
     */
    public ArrayList getAllPayByCustomersForCombo(long customerID, boolean sendPayByList) throws ServerArchipelException {
        return getAllPayByCustomersForComboPerBU(customerID, sendPayByList, null, null);
    }

    /** As getAllPayByCustomersForCombo, of the business units with a code from min to max (null: no bound). */
    public ArrayList getAllPayByCustomersForComboPerBU(long customerID, boolean sendPayByList, String minBUCode,
            String maxBUCode) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("debtor", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        if (sendPayByList) {
            sc.addCondition("sendPayByList", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        }
        if (minBUCode != null) {
            sc.addCondition("defaultBU.code", SelectionCriteria.GREATER_OR_EQUAL, minBUCode, SelectionCriteria.AND);
        }
        if (maxBUCode != null) {
            sc.addCondition("defaultBU.code", SelectionCriteria.LESS_OR_EQUAL, maxBUCode, SelectionCriteria.AND);
        }
        ArrayList result = getCollectionForCombo(sc);
        for (Iterator it = result.iterator(); it.hasNext();) {
            if (((Customer) it.next()).getID() == customerID) {
                it.remove();
            }
        }
        return result;
    }
}
