package obvatia.bl.ors;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.ors.CleanroomBatch;

/**
 * A customer distribution point whose goods are in a cleanroom batch.
 */
public class CleanroomBatchCustomer extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private CleanroomBatch cleanroomBatch;
    private DistributionPoint distributionPoint;
    private String customerContainer;

    public CleanroomBatchCustomer() {
    }

    public CleanroomBatchCustomer(long id) {
        super(id);
    }

    public CleanroomBatch getCleanroomBatch() {
        return cleanroomBatch;
    }

    public void setCleanroomBatch(CleanroomBatch cleanroomBatch) {
        this.cleanroomBatch = cleanroomBatch;
    }

    public DistributionPoint getDistributionPoint() {
        return distributionPoint;
    }

    public void setDistributionPoint(DistributionPoint distributionPoint) {
        this.distributionPoint = distributionPoint;
    }

    /** The ID code of the customer's container the goods of the batch go in. */
    public String getCustomerContainer() {
        return customerContainer;
    }

    public void setCustomerContainer(String customerContainer) {
        this.customerContainer = customerContainer;
    }
}
