/*
 * Holds a cleanroom batch's number, its status code and its creation date; the status moves only
 * when a caller sets it.
 */
package obvatia.bl.ors;

import java.sql.Date;
import obvatia.bl.PersistentObject;

/**
 * A batch of cleanroom garments; status 0 open, 1 closed, 2 complete, 3 rejected, 4 washed, 5 dried,
 * 6 folded, 7 out of cleanroom, 8 packing in progress.
 */
public class CleanroomBatch extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Kept separate from the persistent ID, so two objects can be compared on either one.
     */
    private long batchNumber;
    private int batchStatus;
    private Date creationDate;

    public CleanroomBatch() {
    }

    public CleanroomBatch(long id) {
        super(id);
    }

    public long getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(long batchNumber) {
        this.batchNumber = batchNumber;
    }

    public int getBatchStatus() {
        return batchStatus;
    }

    /**
     * Takes any int; nothing checks that the value is one of the nine listed codes or that the
     * steps follow each other in order.
     */
    public void setBatchStatus(int batchStatus) {
        this.batchStatus = batchStatus;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }
}
