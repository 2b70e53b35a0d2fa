package obvatia.appserver;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.applicationaccess.PrintQueue;
import obvatia.bl.ors.ORPackOrder;
import obvatia.callback.CallbackObject;

import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.ServerArchipelException;

/**
 * Stands in for the application server's ORS manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, the cleanroom batch lookups and the OR pack calls.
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


    /**
     * The OR pack orders not yet processed; -1 (null for the date) leaves a filter out: the
     * business unit delivered to, the product, its sterile value (1, 0) and the packing date.
     */
    public ArrayList getORPackOrdersToProcess(long orDeliverBusinessUnitID, long productID, int sterile,
            java.sql.Date packingDate) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(null, ORPackOrder.class).iterator(); it.hasNext();) {
            ORPackOrder o = (ORPackOrder) it.next();
            if (!o.isProcessed()
                    && (orDeliverBusinessUnitID < 0 || (o.getOrDeliverBusinessUnit() != null && o.getOrDeliverBusinessUnit().getID() == orDeliverBusinessUnitID))
                    && (productID < 0 || (o.getProductORPack() != null && o.getProductORPack().getID() == productID))
                    && (sterile < 0 || (o.getProductORPack() != null && o.getProductORPack().getSterile() == sterile))
                    && (packingDate == null || (o.getPackingDate() != null && o.getPackingDate().toString().equals(packingDate.toString())))) {
                result.add(o);
            }
        }
        return result;
    }

    /**
     * Processes the orders: all ordered delivers the quantity ordered, otherwise only what is
     * available of it; a cleared queue drops the processed orders, else they stay marked processed.
     */
    public void processOrders(ArrayList orders, boolean allOrdered, boolean clearQueue, long productID, int sterile,
            long deliveryPointID) throws ServerArchipelException {
        for (Iterator it = orders.iterator(); it.hasNext();) {
            ORPackOrder o = (ORPackOrder) getStore().load(((ORPackOrder) it.next()).getID(), ORPackOrder.class);
            if (o == null || (productID >= 0 && (o.getProductORPack() == null || o.getProductORPack().getID() != productID))) {
                continue;
            }
            o.setQuantityDelivered(allOrdered ? o.getQuantityOrdered() : Math.min(o.getQuantityOrdered(), o.getQuantityAvailable()));
            o.setProcessed(true);
            if (clearQueue) {
                getStore().delete(o.getID(), ORPackOrder.class);
            } else {
                getStore().update(o);
            }
        }
    }

    /** Makes the label jobs of the workstation for the employee, reporting each; returns them. */
    public ArrayList<PrintQueue> printLabels(CallbackObject cb, long workstationID, long employeeID, int noOfLabels)
            throws ServerArchipelException {
        ArrayList<PrintQueue> queue = new ArrayList<PrintQueue>();
        cb.startProcess();
        cb.setNoOfUnitsBar(noOfLabels);
        for (int i = 1; i <= noOfLabels; i++) {
            cb.checkCancelled();
            PrintQueue pq = new PrintQueue();
            pq.setLabelType(1);
            pq.setGarmentCode("OR-" + workstationID + "-" + employeeID + "-" + i);
            pq.setID(getStore().create(pq));
            queue.add(pq);
            cb.incrementBar();
        }
        cb.processFinished();
        return queue;
    }

    /** The scanned items of the customer of the cleanroom batch. */
    public java.util.Collection getCleanroomBatchViewDetails(long cleanroomBatchID, long cleanroomBatchCustomerID)
            throws ServerArchipelException {
        obvatia.util.SelectionCriteria sc = new obvatia.util.SelectionCriteria();
        sc.addCondition("cleanroomBatchID", obvatia.util.SelectionCriteria.EQUAL, Long.valueOf(cleanroomBatchID), obvatia.util.SelectionCriteria.AND);
        sc.addCondition("cleanroomBatchCustomerID", obvatia.util.SelectionCriteria.EQUAL, Long.valueOf(cleanroomBatchCustomerID), obvatia.util.SelectionCriteria.AND);
        return getStore().getAll(sc, obvatia.dto.ors.DTOCleanroomBatchDetails.class);
    }

    /** Removes the scans from their cleanroom batch. */
    public void deleteCleanroomBatchContent(java.util.List scans) throws ServerArchipelException {
        for (Iterator it = scans.iterator(); it.hasNext();) {
            getStore().delete(((obvatia.dto.ors.DTOCleanroomBatchDetails) it.next()).getID(), obvatia.dto.ors.DTOCleanroomBatchDetails.class);
        }
    }
}
