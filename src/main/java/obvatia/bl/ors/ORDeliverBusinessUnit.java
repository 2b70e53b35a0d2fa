/*
 * Pairs a receiving business unit with the business unit that delivers OR packs to it.
 */
package obvatia.bl.ors;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;

/**
 * A business unit OR packs are delivered to by a delivering business unit.
 */
public class ORDeliverBusinessUnit extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private BusinessUnit businessUnit;
    private BusinessUnit deliveringBusinessUnit;

    public ORDeliverBusinessUnit() {
    }

    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    public BusinessUnit getDeliveringBusinessUnit() {
        return deliveringBusinessUnit;
    }

    public void setDeliveringBusinessUnit(BusinessUnit deliveringBusinessUnit) {
        this.deliveringBusinessUnit = deliveringBusinessUnit;
    }

    /**
     * Shows only the receiving unit, using BusinessUnit's "code description" format (for example
     * "A1 Main"). It returns an empty string when that unit is null, and it never shows the
     * delivering unit.
     */
    public String toString() {
        return businessUnit != null ? businessUnit.toString() : "";
    }
}
