/*
 * Links a colour to one business unit it may be used in, with its own code and description next to
 * that link.
 */
package obvatia.bl.plant;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

/**
 * A business unit a colour may be used in (child row of the colour).
 */
public class BusinessUnitsPerColor extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    private BusinessUnit businessUnit;
    /**
     * Stored on this row itself rather than read from the business unit, so nothing here keeps it
     * equal to BusinessUnit's code.
     */
    private String code;
    private String description;

    public BusinessUnitsPerColor() {
    }

    public BusinessUnitsPerColor(long id) {
        super(id);
    }

    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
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

}
