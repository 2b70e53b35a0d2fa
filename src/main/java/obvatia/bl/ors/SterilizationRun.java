package obvatia.bl.ors;

import obvatia.bl.PersistentObject;

/**
 * A run of a sterilizer, known by its charge number.
 */
public class SterilizationRun extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String chargeNumber;

    public SterilizationRun() {
    }

    public SterilizationRun(long id) {
        super(id);
    }

    public String getChargeNumber() {
        return chargeNumber;
    }

    public void setChargeNumber(String chargeNumber) {
        this.chargeNumber = chargeNumber;
    }
}
