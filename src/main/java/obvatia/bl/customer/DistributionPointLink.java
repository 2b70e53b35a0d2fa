/*
 * The delivery-side form of a distribution point: its number and description plus a DepartmentLink
 * and a DeliveryPointLink. It refers to these link classes rather than to Department, so it
 * carries no customer, delivery days or plant department.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A consumption (distribution) point as a delivery refers to it, with its department and delivery point.
 */
public class DistributionPointLink extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long distributionPointNumber;
    private String description;
    /**
     * The department link and the delivery point are set on their own and are null until then.
     * Nothing here checks that the delivery point belongs to the same customer as the department.
     */
    private DepartmentLink departmentLink;
    private DeliveryPointLink deliveryPoint;

    public DistributionPointLink() {
    }

    public DistributionPointLink(long id) {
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

    public DepartmentLink getDepartmentLink() {
        return departmentLink;
    }

    public void setDepartmentLink(DepartmentLink departmentLink) {
        this.departmentLink = departmentLink;
    }

    public DeliveryPointLink getDeliveryPoint() {
        return deliveryPoint;
    }

    public void setDeliveryPoint(DeliveryPointLink deliveryPoint) {
        this.deliveryPoint = deliveryPoint;
    }
}
