/*
 * Holds a packing note's header as a persistent object: its number, delivery and creation dates,
 * status code, cleanroom batch ID, employee ID and colli count, plus links to a customer, route,
 * department and distribution point. Most members are plain accessors. The two derived getters
 * read through other state: the customer number through the linked Customer, and the note number
 * through the packing note number. The no-argument constructor leaves the ID at the superclass
 * default, while the long constructor passes one to it.
 */
package obvatia.bl.delivery;

import java.sql.Date;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;

/**
 * A packing (delivery) note made for a customer; status 5 special order, 10 packing note, 20 in progress,
 * 30 printed, 40 cancelled, 50 postponed.
 */
public class PackingNote extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long packingNoteNumber;
    private Date deliveryDate;
    private Customer customer;
    /**
     * Stored as a plain long rather than a link to a batch object, and 0 until it is set.
     */
    private long cleanroomBatchID;
    /**
     * Held as a String and stored exactly as given; the setter does not check it against the codes
     * listed on the class.
     */
    private String status;
    private java.sql.Date creationDate;
    private Route route;
    private Department department;
    private DistributionPoint distributionPoint;
    private long employeeID;
    private int numberOfColli;

    public PackingNote() {
    }

    public PackingNote(long id) {
        super(id);
    }

    public long getPackingNoteNumber() {
        return packingNoteNumber;
    }

    public void setPackingNoteNumber(long packingNoteNumber) {
        this.packingNoteNumber = packingNoteNumber;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public long getCleanroomBatchID() {
        return cleanroomBatchID;
    }

    public void setCleanroomBatchID(long cleanroomBatchID) {
        this.cleanroomBatchID = cleanroomBatchID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public java.sql.Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(java.sql.Date creationDate) {
        this.creationDate = creationDate;
    }

    /** The number of the note's customer, 0 without customer. */
    public long getCustomerNumber() {
        // Reads the number through the linked Customer, so it follows that object's current
        // number; with no customer it returns 0 instead of failing, and so a customer whose number
        // is 0 looks the same as none.
        return customer == null ? 0 : customer.getNumber();
    }

    /** The packing note's number (its packing note number). */
    public long getNoteNumber() {
        // Delegates to getPackingNoteNumber, so both getters always return the same value.
        return getPackingNoteNumber();
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public DistributionPoint getDistributionPoint() {
        return distributionPoint;
    }

    public void setDistributionPoint(DistributionPoint distributionPoint) {
        this.distributionPoint = distributionPoint;
    }

    /** The employee who made the note (-1 when none was asked for). */
    public long getEmployeeID() {
        return employeeID;
    }

    public void setEmployeeID(long employeeID) {
        this.employeeID = employeeID;
    }

    public int getNumberOfColli() {
        return numberOfColli;
    }

    public void setNumberOfColli(int numberOfColli) {
        this.numberOfColli = numberOfColli;
    }
}
