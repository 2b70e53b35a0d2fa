package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A modification to make on the garments of a work-order line (code and description per
 * language).
 */
public class WorkOrderLineModification extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private long workOrderLineID;
    private int sequence;

    public WorkOrderLineModification() {
    }

    public WorkOrderLineModification(long id) {
        super(id);
    }

    /** The ID of the work-order line the modification is for. */
    public long getWorkOrderLineID() {
        return workOrderLineID;
    }

    public void setWorkOrderLineID(long workOrderLineID) {
        this.workOrderLineID = workOrderLineID;
    }

    /** The place of the modification on its line. */
    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }
}
