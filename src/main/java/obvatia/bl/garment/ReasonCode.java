package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A reason (code with a description per language) given for a charge or a stock transaction.
 */
public class ReasonCode extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private boolean active;

    public ReasonCode() {
    }

    public ReasonCode(long id) {
        super(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
