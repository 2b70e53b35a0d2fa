package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;

/**
 * A batch of garments sorted for delivery; its details are the customers and departments it
 * holds garments for, each with a delivery date and a number of colli.
 */
public class GarmentBatch extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private ArrayList custDeps = new ArrayList();

    public GarmentBatch() {
    }

    public GarmentBatch(long id) {
        super(id);
    }

    /** The GarmentBatchCustDep details; never null. */
    public ArrayList getCustDeps() {
        return custDeps;
    }

    public void setCustDeps(ArrayList custDeps) {
        this.custDeps = custDeps != null ? custDeps : new ArrayList();
    }
}
