/*
 * Wearer-function record whose default inventory comes from one of two places. Once the function
 * has a positive ID, getDefaultInventories asks the garment manager for every StandardInventory
 * row with a matching wearerFunctionID. Before that, it returns the rows given through
 * setDefaultInventories.
 */
package obvatia.bl.garment;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.util.SelectionCriteria;

/**
 * A wearer function of a customer, with its default inventory (StandardInventory rows).
 */
public class WearerFunction extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    private Customer customer;
    /**
     * Transient, so serialization drops rows set locally; once the function has an ID, reads go to
     * the server instead.
     */
    private transient ArrayList defaultInventories;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }

    /** The default inventory: read from the server once the function is stored, else the rows set. */
    public ArrayList getDefaultInventories() {
        if (getID() > 0) {
            try {
                SelectionCriteria sc = new SelectionCriteria();
                sc.addCondition("wearerFunctionID", SelectionCriteria.EQUAL, Long.valueOf(getID()), SelectionCriteria.AND);
                return obvatia.proxy.ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(sc, StandardInventory.class);
            } catch (Exception e) {
                // After a failure the handler runs and the method falls through to the local rows,
                // which may be empty.
                obvatia.util.ExceptionHandler.handle(e);
            }
        }
        // Never returns null; when no rows were set, a new empty list is returned.
        return defaultInventories == null ? new ArrayList() : defaultInventories;
    }

    public void setDefaultInventories(ArrayList defaultInventories) { this.defaultInventories = defaultInventories; }

    /**
     * Returns null when no code is set.
     */
    public String toString() {
        return code;
    }
}
