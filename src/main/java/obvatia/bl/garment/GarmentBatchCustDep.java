package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.dto.DTONumber2;

import java.sql.Date;

/**
 * The garments of a batch for one customer department, as listed on the delivery note: the ID is
 * that of the batch; the customer and department with their numbers and names, the delivery date
 * and the number of colli.
 */
public class GarmentBatchCustDep extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long customerID;
    private long departmentID;
    private long customerNumber;
    private String customerName;
    private long departmentNumber;
    private String departmentName;
    private Date deliveryDate;
    private int nrColli;

    public long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public long getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(long departmentID) {
        this.departmentID = departmentID;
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

    public long getDepartmentNumber() {
        return departmentNumber;
    }

    public void setDepartmentNumber(long departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getNrColli() {
        return nrColli;
    }

    public void setNrColli(int nrColli) {
        this.nrColli = nrColli;
    }

    /** The customer: ID, number and name. */
    public DTONumber2 getCustomerDTO() {
        return new DTONumber2(customerID, customerNumber, 0, customerName);
    }

    /** The department: ID, number and name. */
    public DTONumber2 getDepartmentDTO() {
        return new DTONumber2(departmentID, departmentNumber, 0, departmentName);
    }
}
