/*
 * A numbered, described distribution point tied to one Department object. Its customer is reached
 * through getDepartment().getCustomer(), and all fields have plain accessors.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Department;

/**
 * A distribution (consumption) point of a customer department.
 */
public class DistributionPoint extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long distributionPointNumber;
    private String description;
    /**
     * Null until set, so code that goes on to the department's customer has to handle a missing
     * department.
     */
    private Department department;

    public DistributionPoint() {
    }

    public DistributionPoint(long id) {
        super(id);
    }

    public long getDistributionPointNumber() {
        return distributionPointNumber;
    }

    public void setDistributionPointNumber(long distributionPointNumber) {
        this.distributionPointNumber = distributionPointNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }
}
