package obvatia.bl.delivery;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A way of shipping deliveries; an inactive type is kept for history only.
 */
public class ShipmentType extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private boolean active = true;

    public ShipmentType() {
    }

    public ShipmentType(long id) {
        super(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
