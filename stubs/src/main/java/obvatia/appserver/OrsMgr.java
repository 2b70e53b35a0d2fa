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

    // ---- OR pack assembly by multi-read

    /** The scan info of the item with the ID code, null when there is none. */
    public obvatia.bl.scan.UniqueItemScanInfo getUniqueItemInfoForScanInPack(String primaryID, int packageType, int a, byte b,
            boolean c, int d, int e) throws ServerArchipelException {
        try {
            return new ScanMgr().getUniqueItemInfoForScan(primaryID, packageType, -1, -1, -1, null);
        } catch (obvatia.bl.scan.ScanException ex) {
            return null;
        }
    }

    private ArrayList packContents(long packProductID) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Object o : genericGetAll(null, obvatia.bl.product.PackContents.class)) {
            obvatia.bl.product.PackContents pc = (obvatia.bl.product.PackContents) o;
            if (pc.getPackProduct() != null && pc.getPackProduct().getID() == packProductID) {
                result.add(pc);
            }
        }
        result.sort((x, y) -> Integer.compare(((obvatia.bl.product.PackContents) x).getPackSequence(),
                ((obvatia.bl.product.PackContents) y).getPackSequence()));
        return result;
    }

    private static boolean same(obvatia.bl.PersistentObject po, long id) {
        return po != null && po.getID() == id;
    }

    /** The positions of the pack product that take the item's product and size. */
    public ArrayList getPackContentsForScanUniqueItemInGivenPack(long packProductID, long uniqueItemID) throws ServerArchipelException {
        obvatia.bl.scan.UniqueItem item = (obvatia.bl.scan.UniqueItem) genericLoad(uniqueItemID, obvatia.bl.scan.UniqueItem.class);
        ArrayList result = new ArrayList();
        for (Object o : packContents(packProductID)) {
            obvatia.bl.product.PackContents pc = (obvatia.bl.product.PackContents) o;
            if (item.getProduct() != null && same(pc.getProduct(), item.getProduct().getID())
                    && (pc.getSizeDefinition() == null || item.getSize() != null && same(pc.getSizeDefinition(), item.getSize().getID()))) {
                result.add(pc);
            }
        }
        return result;
    }

    /** The alternatives of the pack product's positions for the product and size. */
    public ArrayList getPackContentsAlternativeForScanUniqueItemInGivenPack(long packProductID, long productID, long sizeID)
            throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Object o : genericGetAll(null, obvatia.bl.ors.PackContentsAlternative.class)) {
            obvatia.bl.ors.PackContentsAlternative pca = (obvatia.bl.ors.PackContentsAlternative) o;
            if (pca.getPackContents() != null && same(pca.getPackContents().getPackProduct(), packProductID)
                    && same(pca.getProduct(), productID) && (pca.getSizeDefinition() == null || same(pca.getSizeDefinition(), sizeID))) {
                result.add(pca);
            }
        }
        return result;
    }

    private ArrayList packAssembly(long packID) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Object o : genericGetAll(null, obvatia.bl.ors.UniqueORPackContents.class)) {
            obvatia.bl.ors.UniqueORPackContents c = (obvatia.bl.ors.UniqueORPackContents) o;
            if (same(c.getUniqueItem(), packID)) {
                result.add(c);
            }
        }
        return result;
    }

    /** How many unique items are assembled in the pack's position. */
    public int countUniqueORPackUniqueContentsCreatedForUniqueItemInPack(int packSequence, long packID) throws ServerArchipelException {
        int count = 0;
        for (Object o : packAssembly(packID)) {
            obvatia.bl.ors.UniqueORPackContents c = (obvatia.bl.ors.UniqueORPackContents) o;
            count += c.getPackSequence() == packSequence ? c.getQtyUnique() : 0;
        }
        return count;
    }

    public long addUniqueORPackContents(obvatia.bl.ors.UniqueORPackContents contents) throws ServerArchipelException {
        return genericCreate(contents);
    }

    /** Assembles the scanned unique item in the pack's position. */
    public void assembleORPackContents(obvatia.bl.ors.UniqueORPackContents contents, obvatia.bl.scan.UniqueItemScanInfo uisi)
            throws ServerArchipelException {
        obvatia.bl.ors.UniqueORPackContents stored = (obvatia.bl.ors.UniqueORPackContents) genericLoad(contents.getID(),
                obvatia.bl.ors.UniqueORPackContents.class);
        stored.setQtyUnique(stored.getQtyUnique() + 1);
        genericUpdate(stored);
    }

    /** Whether every position of the pack product holds its amount in the pack. */
    public boolean isPackCompleted(long packProductID, long packID) throws ServerArchipelException {
        ArrayList positions = packContents(packProductID);
        for (Object o : positions) {
            obvatia.bl.product.PackContents pc = (obvatia.bl.product.PackContents) o;
            if (countUniqueORPackUniqueContentsCreatedForUniqueItemInPack(pc.getPackSequence(), packID) < pc.getAmount()) {
                return false;
            }
        }
        return !positions.isEmpty();
    }

    /** Stops the assembly of an unfinished pack: what was assembled in it is taken out. */
    public void stopAssembleORPackContents(long packID) throws ServerArchipelException {
        for (Object o : packAssembly(packID)) {
            genericDelete(((obvatia.bl.PersistentObject) o).getID(), obvatia.bl.ors.UniqueORPackContents.class);
        }
    }

    /** Loads the pack with the ID code on the cart. */
    public void loadOnCart(long cartID, String packPrimaryID, long loadEmployeeID, long assembleEmployeeID,
            java.sql.Timestamp time, obvatia.bl.garment.Stay stay, int a, long treatmentTypeID, int b) throws ServerArchipelException {
        obvatia.bl.scan.UniqueItem pack = new ScanMgr().findUniqueItem(packPrimaryID);
        pack.setLoadedOnCartID(cartID);
        genericUpdate(pack);
    }
}
