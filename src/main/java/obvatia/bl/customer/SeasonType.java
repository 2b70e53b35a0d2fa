package obvatia.bl.customer;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObjectCodeDesc;
import obvatia.swing.ABSSettings;

/**
 * A season (e.g. summer/winter) a contract product's rent can follow.
 */
public class SeasonType extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private boolean active;

    public SeasonType() {
    }

    public SeasonType(long id) {
        super(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Code and description in the current language, as combos show it. */
    public String toString() {
        DescriptionObject desc = getDescription(ABSSettings.getCurrentLanguage());
        return getCode() + (desc != null && desc.getDescription() != null ? " " + desc.getDescription() : "");
    }
}
