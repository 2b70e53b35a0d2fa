package obvatia.bl.scan;

import java.sql.Date;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Department;

/**
 * A customer department whose goods are in a sort batch, with their planned delivery date.
 */
public class BatchJobContent extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private BatchJob batchJob;
    private Department department;
    private Date plannedDeliveryDate;
    private int scannedQuantity;

    public BatchJobContent() {
    }

    public BatchJobContent(long id) {
        super(id);
    }

    public BatchJob getBatchJob() {
        return batchJob;
    }

    public void setBatchJob(BatchJob batchJob) {
        this.batchJob = batchJob;
    }

    public Department getDepartment() {
        return department;
    }

    public void setDepartment(Department department) {
        this.department = department;
    }

    public Date getPlannedDeliveryDate() {
        return plannedDeliveryDate;
    }

    public void setPlannedDeliveryDate(Date plannedDeliveryDate) {
        this.plannedDeliveryDate = plannedDeliveryDate;
    }

    /** The number of the department's items outscanned in the batch. */
    public int getScannedQuantity() {
        return scannedQuantity;
    }

    public void setScannedQuantity(int scannedQuantity) {
        this.scannedQuantity = scannedQuantity;
    }
}
