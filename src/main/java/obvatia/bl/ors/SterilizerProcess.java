package obvatia.bl.ors;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;
import obvatia.bl.product.TreatmentType;

/**
 * A treatment (process) a sterilizer can run; a child row of the sterilizer.
 */
public class SterilizerProcess extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    private TreatmentType treatmentType;

    public SterilizerProcess() {
    }

    public SterilizerProcess(long id) {
        super(id);
    }

    public TreatmentType getTreatmentType() {
        return treatmentType;
    }

    public void setTreatmentType(TreatmentType treatmentType) {
        this.treatmentType = treatmentType;
    }
}
