/*
 * Holds one employee's record as plain fields: number and name, search name, plant, function,
 * active flag and dates, and a PO approval pincode. Apart from the constructors, each method reads
 * or writes one field, except that getEmployeeNumber and setEmployeeNumber reach the number
 * through getNumber and setNumber, and toString builds a label from number and name.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * An employee of the laundry.
 */
public class Employee extends PersistentObject {

    private static final long serialVersionUID = 1L;
    private String poApprovalPincode;
    private EmployeeFunction employeeFunction;

    private long number;
    private String name;
    private Plant plant;
    private String searchName;
    private java.sql.Date dateActive;
    private java.sql.Date dateInactive;
    /**
     * The active flag is set on its own; nothing here derives it from dateActive or dateInactive.
     */
    private boolean active;

    public Employee() {
    }

    public Employee(long id) {
        super(id);
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String toString() {
        // The name is appended after a space only when it is not null, so number 42 with no name
        // gives "42".
        return number + (name != null ? " " + name : "");
    }

    /** The employee number (the number of the employee). */
    public long getEmployeeNumber() {
        return getNumber();
    }

    public String getPoApprovalPincode() {
        return poApprovalPincode;
    }

    public void setPoApprovalPincode(String poApprovalPincode) {
        this.poApprovalPincode = poApprovalPincode;
    }

    public EmployeeFunction getEmployeeFunction() {
        return employeeFunction;
    }

    public void setEmployeeFunction(EmployeeFunction employeeFunction) {
        this.employeeFunction = employeeFunction;
    }

    public void setEmployeeNumber(Long employeeNumber) {
        // A null number is stored as 0, so after setEmployeeNumber(null) getNumber returns 0 and
        // the two cases can't be told apart.
        setNumber(employeeNumber == null ? 0 : employeeNumber.longValue());
    }

    public Plant getPlant() {
        return plant;
    }

    public void setPlant(Plant plant) {
        this.plant = plant;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public java.sql.Date getDateActive() {
        return dateActive;
    }

    public void setDateActive(java.sql.Date dateActive) {
        this.dateActive = dateActive;
    }

    public java.sql.Date getDateInactive() {
        return dateInactive;
    }

    public void setDateInactive(java.sql.Date dateInactive) {
        this.dateInactive = dateInactive;
    }
}
