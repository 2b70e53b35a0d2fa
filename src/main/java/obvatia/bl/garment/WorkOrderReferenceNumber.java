/*
 * Holds a reference number with its description, an optional inactive date and the list of
 * customers allowed to use it. Nothing here checks or computes anything: each getter returns the
 * field as last set.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import java.sql.Date;
import java.util.ArrayList;

/**
 * A reference number that work orders of its customers can carry.
 */
public class WorkOrderReferenceNumber extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String referenceNumber;
    private String description;
    /**
     * May be null; the class itself never compares this date with today, so callers decide whether
     * the number is still usable.
     */
    private Date dateInactive;
    /**
     * Starts as an empty list rather than null, so a new object can be looped over at once. The
     * getter hands out this same list, so adding to it changes the object's contents; the setter
     * replaces the whole list. The list is raw, so element types are not checked.
     */
    private ArrayList allWorkOrderRefereceCustomers = new ArrayList();

    public WorkOrderReferenceNumber() {
    }

    public WorkOrderReferenceNumber(long id) {
        super(id);
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDateInactive() {
        return dateInactive;
    }

    public void setDateInactive(Date dateInactive) {
        this.dateInactive = dateInactive;
    }

    public ArrayList getAllWorkOrderRefereceCustomers() {
        return allWorkOrderRefereceCustomers;
    }

    public void setAllWorkOrderRefereceCustomers(ArrayList allWorkOrderRefereceCustomers) {
        this.allWorkOrderRefereceCustomers = allWorkOrderRefereceCustomers;
    }

}
