/*
 * Carries a delivery point's code, description and address through plain accessors;
 * DistributionPointLink holds one as its delivery point.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A delivery point as a delivery refers to it: code, description and address.
 */
public class DeliveryPointLink extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    /**
     * The setter stores the Address reference itself and the getter returns that same object, so
     * changes made to it elsewhere show here too.
     */
    private Address deliveryAddress;

    public DeliveryPointLink() {
    }

    public DeliveryPointLink(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Address getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(Address deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }
}
