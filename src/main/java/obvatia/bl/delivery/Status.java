package obvatia.bl.delivery;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A status (code and description per language).
 */
public class Status extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;
    private String statusType;


    public Status() {
    }

    public Status(long id) {
        super(id);
    }


    /** Code and description in the current language, as combos show it. */
    public String toString() {
        obvatia.bl.DescriptionObject desc = getDescription(obvatia.swing.ABSSettings.getCurrentLanguage());
        return getCode() + (desc != null && desc.getDescription() != null ? " " + desc.getDescription() : "");
    }

    /** What the status is of: "UI" unique items, "WO" work orders. */
    public String getStatusType() {
        return statusType;
    }

    public void setStatusType(String statusType) {
        this.statusType = statusType;
    }
}
