package obvatia.appserver;

import java.sql.SQLException;

import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.ServerArchipelException;

/**
 * Stands in for the application server's ORS manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, and the cleanroom batch lookups.
 */
public class OrsMgr extends GenericMgr {

    /** The customer container recorded for the customer (CleanroomBatchCustomer ID) of the cleanroom batch. */
    public String getCustomerContainerForCleanroombatch(long cleanroomBatchID, long batchCustomerID)
            throws ServerArchipelException, SQLException {
        CleanroomBatchCustomer bc = (CleanroomBatchCustomer) genericLoad(batchCustomerID, CleanroomBatchCustomer.class);
        if (bc == null || bc.getCleanroomBatch() == null || bc.getCleanroomBatch().getID() != cleanroomBatchID) {
            throw new NoDataFoundException("No customer " + batchCustomerID + " in cleanroom batch " + cleanroomBatchID);
        }
        return bc.getCustomerContainer();
    }
}
