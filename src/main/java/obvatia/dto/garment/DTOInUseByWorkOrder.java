/*
 * Holds a work order number together with the ID, number and name of that order's customer, each
 * set and read through a plain accessor.
 */
package obvatia.dto.garment;

import obvatia.bl.PersistentObject;

/**
 * A work order that uses a reference number: its number and its customer (ID, number, name).
 */
public class DTOInUseByWorkOrder extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long workOrderNumber;
    private long customerID;
    private long customerNumber;
    private String customerName;

    public DTOInUseByWorkOrder() {
    }

    /**
     * Hands the ID to the PersistentObject constructor; this class keeps no ID field of its own,
     * so the customer ID below is a separate value.
     */
    public DTOInUseByWorkOrder(long id) {
        super(id);
    }

    public long getWorkOrderNumber() {
        return workOrderNumber;
    }

    public void setWorkOrderNumber(long workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public long getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(long customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

}
