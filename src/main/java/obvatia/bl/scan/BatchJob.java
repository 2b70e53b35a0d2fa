/*
 * Keeps one sort batch record: its batch number, the workstation that uses it as a String, and a
 * completed flag that starts false.
 */
package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * A sort batch of a week and plant department (batch number WWDDBBBB) and the workstation using it.
 */
public class BatchJob extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * A long laid out per the class comment as WWDDBBBB, so week 12, department 3, batch 45 gives
     * 12030045; a week below 10 loses its leading zero in the long, so week 5 gives 5030045.
     */
    private long batchnumber;
    private String useAtWorkstation;
    private boolean completed;

    public BatchJob() {
    }

    public BatchJob(long id) {
        super(id);
    }

    public long getBatchnumber() {
        return batchnumber;
    }

    public void setBatchnumber(long batchnumber) {
        this.batchnumber = batchnumber;
    }

    public String getUseAtWorkstation() {
        return useAtWorkstation;
    }

    public void setUseAtWorkstation(String useAtWorkstation) {
        this.useAtWorkstation = useAtWorkstation;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
