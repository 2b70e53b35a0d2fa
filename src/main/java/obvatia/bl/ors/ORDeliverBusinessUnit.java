package obvatia.bl.ors;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;

/**
 * A business unit OR packs are delivered to from a delivery point.
 */
public class ORDeliverBusinessUnit extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private BusinessUnit businessUnit;
    private long deliveryPointID;

    public ORDeliverBusinessUnit() {
    }

    public ORDeliverBusinessUnit(long id) {
        super(id);
    }

    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    public long getDeliveryPointID() {
        return deliveryPointID;
    }

    public void setDeliveryPointID(long deliveryPointID) {
        this.deliveryPointID = deliveryPointID;
    }

    public String toString() {
        return businessUnit != null ? businessUnit.toString() : "";
    }
}
