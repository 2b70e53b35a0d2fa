package obvatia.appserver;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.applicationaccess.PrintQueue;
import obvatia.bl.ors.ORPackOrder;
import obvatia.callback.CallbackObject;

import obvatia.bl.customer.Customer;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.delivery.CleanCountDelivery;
import obvatia.bl.ors.CleanroomBatch;
import obvatia.bl.ors.CleanroomBatchCountContent;
import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.dto.ors.DTOCleanroomBatch;
import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.util.SelectionCriteria;
import java.util.LinkedHashMap;
import java.util.Map;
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

    // ---- cleanroom batch packing

    /**
     * The cleanroom batches to pack (status 7 out of the cleanroom, 8 packing in progress) as the
     * packing list shows them, those that fulfil the criteria, by batch number.
     */
    public ArrayList getCleanroomBatchesForPacking(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList lines = getCleanroomBatchPackingDetails(null);
        ArrayList result = new ArrayList();
        for (Object o : genericGetAll(null, CleanroomBatch.class)) {
            CleanroomBatch batch = (CleanroomBatch) o;
            if (batch.getBatchStatus() != 7 && batch.getBatchStatus() != 8) {
                continue;
            }
            DTOCleanroomBatch dto = new DTOCleanroomBatch(batch.getID());
            dto.setBatchNumber(batch.getBatchNumber());
            dto.setBatchStatus(batch.getBatchStatus());
            dto.setCreationDate(batch.getCreationDate());
            ArrayList dates = new ArrayList();
            ArrayList routes = new ArrayList();
            ArrayList containers = new ArrayList();
            long quantity = 0;
            for (Object l : lines) {
                DTOCleanroomBatchDetails line = (DTOCleanroomBatchDetails) l;
                if (line.getCleanroomBatchID() == batch.getID()) {
                    addOnce(dates, line.getDeliveryDate());
                    addOnce(routes, line.getRouteNumber() == 0 ? null : Integer.valueOf(line.getRouteNumber()));
                    addOnce(containers, line.getCustomerContainer());
                    quantity += line.getCountIn() + line.getScanIn();
                }
            }
            dto.setDeliveryDateList(dates);
            dto.setRouteNumberList(routes);
            dto.setCustomerContainerNumberList(containers);
            dto.setBatchQuantity(Long.valueOf(quantity));
            if (CriteriaMatcher.matches(dto, sc)) {
                result.add(dto);
            }
        }
        result.sort((x, y) -> Long.compare(((DTOCleanroomBatch) x).getBatchNumber(), ((DTOCleanroomBatch) y).getBatchNumber()));
        return result;
    }

    private static void addOnce(ArrayList list, Object value) {
        if (value != null && !list.contains(value)) {
            list.add(value);
        }
    }

    /**
     * The packing lines of the cleanroom batches that fulfil the criteria (CLEANROOMBATCH_ID): per
     * batch customer and product, size and finishing method, what was counted in
     * (CleanroomBatchCountContent), counted out (CleanCountDelivery), scanned in and outscanned, and
     * what is left to pack: diff = count in - count out + scan in - scan out.
     */
    public ArrayList getCleanroomBatchPackingDetails(SelectionCriteria sc) throws ServerArchipelException {
        Map<String, DTOCleanroomBatchDetails> lines = new LinkedHashMap<String, DTOCleanroomBatchDetails>();
        for (Object o : genericGetAll(null, CleanroomBatchCountContent.class)) {
            CleanroomBatchCountContent count = (CleanroomBatchCountContent) o;
            if (count.getCleanroomBatchCustomer() == null) {
                continue;
            }
            DTOCleanroomBatchDetails line = line(lines, count.getCleanroomBatchCustomer().getID(), code(count.getProductLink()),
                    code(count.getSizeDefinitionLink()), code(count.getFinishingMethod()));
            if (line == null) {
                continue;
            }
            if (count.getProductLink() != null) {
                line.setProductDescription(ScanMgr.firstDescription(count.getProductLink()));
                if (count.getProductLink().getParentProduct() != null) {
                    line.setParentProductCode(count.getProductLink().getParentProduct().getCode());
                    line.setParentProductDescription(ScanMgr.firstDescription(count.getProductLink().getParentProduct()));
                }
            }
            if (count.getSizeDefinitionLink() != null) {
                line.setSizeDescription(ScanMgr.firstDescription(count.getSizeDefinitionLink()));
            }
            if (count.getFinishingMethod() != null) {
                line.setFinishingMethodDescription(ScanMgr.firstDescription(count.getFinishingMethod()));
            }
            line.setCountIn(line.getCountIn() + count.getQuantity());
        }
        for (Object o : genericGetAll(null, DTOCleanroomBatchDetails.class)) {
            DTOCleanroomBatchDetails scan = (DTOCleanroomBatchDetails) o;
            if (scan.getIdCode() == null) {
                continue;
            }
            DTOCleanroomBatchDetails line = line(lines, scan.getCleanroomBatchCustomerID(), scan.getProductCode(),
                    scan.getSizeCode(), scan.getFinishingMethodCode());
            if (line == null) {
                continue;
            }
            line.setProductDescription(scan.getProductDescription());
            line.setParentProductCode(scan.getParentProductCode());
            line.setParentProductDescription(scan.getParentProductDescription());
            line.setSizeDescription(scan.getSizeDescription());
            line.setFinishingMethodDescription(scan.getFinishingMethodDescription());
            line.setRouteNumber(scan.getRouteNumber());
            line.setDeliveryDate(scan.getDeliveryDate());
            line.setSterilizationRequired(line.isSterilizationRequired() || scan.isSterilizationRequired());
            line.setScanIn(line.getScanIn() + 1);
            line.setScanOut(line.getScanOut() + (scan.getOutscanDate() == null ? 0 : 1));
        }
        for (Object o : genericGetAll(null, CleanCountDelivery.class)) {
            CleanCountDelivery out = (CleanCountDelivery) o;
            if (out.getCleanroomBatchCustomerID() <= 0) {
                continue;
            }
            DTOCleanroomBatchDetails line = line(lines, out.getCleanroomBatchCustomerID(), code(out.getProduct()),
                    code(out.getSizeDefinition()), code(out.getFinishingMethod()));
            if (line != null) {
                line.setCountOut(line.getCountOut() + out.getQuantity());
            }
        }
        ArrayList result = new ArrayList();
        for (DTOCleanroomBatchDetails line : lines.values()) {
            line.setDiff(line.getCountIn() - line.getCountOut() + line.getScanIn() - line.getScanOut());
            if (CriteriaMatcher.matches(line, sc)) {
                result.add(line);
            }
        }
        return result;
    }

    private static String code(obvatia.bl.PersistentObjectCodeDesc po) {
        return po == null ? null : po.getCode();
    }

    /**
     * The packing line of the batch customer and product, size and finishing method, made (with
     * the batch customer's batch, container and customer) the first time; null when the batch
     * customer is unknown.
     */
    private DTOCleanroomBatchDetails line(Map<String, DTOCleanroomBatchDetails> lines, long batchCustomerID, String product,
            String size, String finishingMethod) throws ServerArchipelException {
        String key = batchCustomerID + "|" + product + "|" + size + "|" + finishingMethod;
        DTOCleanroomBatchDetails line = lines.get(key);
        if (line == null) {
            CleanroomBatchCustomer bc = (CleanroomBatchCustomer) genericLoad(batchCustomerID, CleanroomBatchCustomer.class);
            if (bc == null || bc.getCleanroomBatch() == null) {
                return null;
            }
            line = new DTOCleanroomBatchDetails();
            line.setCleanroomBatchID(bc.getCleanroomBatch().getID());
            line.setCleanroomBatchCustomerID(batchCustomerID);
            line.setCustomerContainer(bc.getCustomerContainer());
            line.setProductCode(product);
            line.setSizeCode(size);
            line.setFinishingMethodCode(finishingMethod);
            DistributionPoint dp = bc.getDistributionPoint();
            if (dp != null) {
                line.setConsPointNo(Long.valueOf(dp.getDistributionPointNumber()));
                line.setConsPointName(dp.getDescription());
                if (dp.getDepartment() != null) {
                    line.setDepartmentNo(Long.valueOf(dp.getDepartment().getNumber()));
                    line.setDepartmentName(dp.getDepartment().getDescription());
                    Customer customer = dp.getDepartment().getCustomer();
                    if (customer != null) {
                        line.setCustomerID(customer.getID());
                        line.setCustomerNumber(Long.valueOf(customer.getNumber()));
                        line.setCustomerName(customer.getName());
                    }
                }
            }
            lines.put(key, line);
        }
        return line;
    }

    /**
     * Stores the count out of the packing lines of the batch: the batch customer's clean count
     * delivery of the line's product, size and finishing method takes the line's count out. The
     * batch is then packing in progress (8).
     */
    public void updateCleanCountDelivery(long cleanroomBatchID, ArrayList lines) throws ServerArchipelException {
        for (Object o : lines) {
            DTOCleanroomBatchDetails line = (DTOCleanroomBatchDetails) o;
            if (line.getCleanroomBatchID() == cleanroomBatchID) {
                storeCountOut(line, line.getCountOut());
            }
        }
        setBatchStatus(cleanroomBatchID, 8);
    }

    /**
     * Autocompletes the packing lines of the batch: what is left of each line (a positive diff) is
     * counted out, so the line's count out becomes count out + diff. The batch is then packing in
     * progress (8).
     */
    public void updateCleanCountDeliveryForAutocomplete(long cleanroomBatchID, ArrayList<DTOCleanroomBatchDetails> lines)
            throws ServerArchipelException {
        for (DTOCleanroomBatchDetails line : lines) {
            if (line.getCleanroomBatchID() == cleanroomBatchID && line.getDiff() > 0) {
                storeCountOut(line, line.getCountOut() + line.getDiff());
            }
        }
        setBatchStatus(cleanroomBatchID, 8);
    }

    private void storeCountOut(DTOCleanroomBatchDetails line, int countOut) throws ServerArchipelException {
        CleanCountDelivery stored = null;
        for (Object o : genericGetAll(null, CleanCountDelivery.class)) {
            CleanCountDelivery ccd = (CleanCountDelivery) o;
            if (ccd.getCleanroomBatchCustomerID() == line.getCleanroomBatchCustomerID()
                    && java.util.Objects.equals(code(ccd.getProduct()), line.getProductCode())
                    && java.util.Objects.equals(code(ccd.getSizeDefinition()), line.getSizeCode())
                    && java.util.Objects.equals(code(ccd.getFinishingMethod()), line.getFinishingMethodCode())) {
                stored = ccd;
            }
        }
        if (stored != null) {
            stored.setQuantity(countOut);
            genericUpdate(stored);
        } else if (countOut != 0) {
            CleanroomBatchCustomer bc = (CleanroomBatchCustomer) genericLoad(line.getCleanroomBatchCustomerID(), CleanroomBatchCustomer.class);
            CleanCountDelivery ccd = new CleanCountDelivery();
            ccd.setCleanroomBatchCustomerID(line.getCleanroomBatchCustomerID());
            ccd.setDistributionPoint(bc == null ? null : bc.getDistributionPoint());
            ccd.setDeliveryDate(line.getDeliveryDate() != null ? line.getDeliveryDate() : new java.sql.Date(System.currentTimeMillis()));
            ccd.setProduct((obvatia.bl.product.Product) byCode(line.getProductCode(), obvatia.bl.product.Product.class));
            ccd.setSizeDefinition((obvatia.bl.product.SizeDefinition) byCode(line.getSizeCode(), obvatia.bl.product.SizeDefinition.class));
            ccd.setFinishingMethod((obvatia.bl.product.FinishingMethod) byCode(line.getFinishingMethodCode(), obvatia.bl.product.FinishingMethod.class));
            ccd.setQuantity(countOut);
            genericCreate(ccd);
        }
    }

    /** The stored object of the class with the code, null when there is none. */
    private obvatia.bl.PersistentObject byCode(String code, Class cls) throws ServerArchipelException {
        if (code == null) {
            return null;
        }
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", SelectionCriteria.EQUAL, code, SelectionCriteria.AND);
        ArrayList found = genericGetAll(sc, cls);
        return found.isEmpty() ? null : (obvatia.bl.PersistentObject) found.get(0);
    }

    private void setBatchStatus(long cleanroomBatchID, int status) throws ServerArchipelException {
        CleanroomBatch batch = (CleanroomBatch) genericLoad(cleanroomBatchID, CleanroomBatch.class);
        if (batch == null) {
            throw new NoDataFoundException("No cleanroom batch " + cleanroomBatchID);
        }
        batch.setBatchStatus(status);
        genericUpdate(batch);
    }

    /** The batch is complete (2): its packing notes are made. */
    public void updateBatchStatusToCompleted(long cleanroomBatchID) throws ServerArchipelException {
        setBatchStatus(cleanroomBatchID, 2);
    }

    /**
     * Outscans the item with the ID code out of the cleanroom batch (packs it): its scan in the
     * batch gets the outscan time and the batch is packing in progress (8). ScanException when the
     * item is not in the batch or was outscanned already. Returns the item's scan.
     */
    public DTOCleanroomBatchDetails outscanCleanroomBatchItem(long cleanroomBatchID, String idCode) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("cleanroomBatchID", SelectionCriteria.EQUAL, Long.valueOf(cleanroomBatchID), SelectionCriteria.AND);
        sc.addCondition("idCode", SelectionCriteria.EQUAL, idCode, SelectionCriteria.AND);
        ArrayList scans = genericGetAll(sc, DTOCleanroomBatchDetails.class);
        if (scans.isEmpty()) {
            throw new obvatia.bl.scan.ScanException("Item " + idCode + " is not in this cleanroom batch");
        }
        DTOCleanroomBatchDetails scan = (DTOCleanroomBatchDetails) scans.get(0);
        if (scan.getOutscanDate() != null) {
            throw new obvatia.bl.scan.ScanException("Item " + idCode + " is outscanned already");
        }
        scan.setOutscanDate(new java.sql.Timestamp(System.currentTimeMillis()));
        genericUpdate(scan);
        setBatchStatus(cleanroomBatchID, 8);
        return scan;
    }
}
