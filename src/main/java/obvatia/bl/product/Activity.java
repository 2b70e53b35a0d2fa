package obvatia.bl.product;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * An activity: a code, a description per language, the active flag and a legacy code.
 */
public class Activity extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private boolean active;
    private String legacyActivityCode;

    public Activity() {
    }

    public Activity(long id) {
        super(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getLegacyActivityCode() {
        return legacyActivityCode;
    }

    public void setLegacyActivityCode(String legacyActivityCode) {
        this.legacyActivityCode = legacyActivityCode;
    }
}
