/*
 * Holds a sterilizer's code, description, active flag, owning business unit and the workstation it
 * is run from, with no logic of its own.
 */
package obvatia.bl.ors;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Workstation;

/**
 * A sterilizer of a business unit, run from a workstation.
 */
public class Sterilizer extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    /**
     * A plain flag; no method here filters on it, so callers must leave inactive sterilizers out
     * themselves.
     */
    private boolean active;
    private BusinessUnit businessUnit;
    private Workstation workstation;

    public Sterilizer() {
    }

    public Sterilizer(long id) {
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

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    public Workstation getWorkstation() {
        return workstation;
    }

    /**
     * Set independently of the business unit; nothing checks that the workstation belongs to that
     * unit.
     */
    public void setWorkstation(Workstation workstation) {
        this.workstation = workstation;
    }
}
