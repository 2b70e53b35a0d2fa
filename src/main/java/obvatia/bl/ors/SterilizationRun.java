package obvatia.bl.ors;

import obvatia.bl.PersistentObject;

/**
 * A run of a sterilizer, known by its charge number.
 */
public class SterilizationRun extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String chargeNumber;
    private Sterilizer sterilizer;
    private long cleanroomBatchID;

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

    public Sterilizer getSterilizer() {
        return sterilizer;
    }

    public void setSterilizer(Sterilizer sterilizer) {
        this.sterilizer = sterilizer;
    }

    /** The cleanroom batch whose items the run sterilizes (autocomplete), 0 for none. */
    public long getCleanroomBatchID() {
        return cleanroomBatchID;
    }

    public void setCleanroomBatchID(long cleanroomBatchID) {
        this.cleanroomBatchID = cleanroomBatchID;
    }
}
