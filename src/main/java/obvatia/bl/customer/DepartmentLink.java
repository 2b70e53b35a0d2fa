/*
 * A reduced reference to a customer department that carries only its number and description;
 * DistributionPointLink holds one.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A customer department as a delivery refers to it: its number and description.
 */
public class DepartmentLink extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Holds 0 until it is set, the default for a long field.
     */
    private long departmentNumber;
    private String description;

    public DepartmentLink() {
    }

    public DepartmentLink(long id) {
        super(id);
    }

    public long getDepartmentNumber() {
        return departmentNumber;
    }

    public void setDepartmentNumber(long departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
