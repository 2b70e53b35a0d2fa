package obvatia.appserver;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObjectDesc;
import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.garment.GarmentBatchCustDep;
import obvatia.bl.garment.PickList;
import obvatia.bl.garment.ReasonCode;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.StockReservationPerGrade;
import obvatia.bl.garment.StockTransaction;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.bl.scan.CustomerRagReason;
import obvatia.bl.scan.RagReason;
import obvatia.bl.scan.RepairHistory;
import obvatia.bl.scan.ScanException;
import obvatia.bl.scan.UniqueItem;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's scan manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, and the lookups and changes of the scan screens.
 */
public class ScanMgr extends GenericMgr {

    /** The stored unique item with the ID code; ScanException when there is none. */
    UniqueItem findUniqueItem(String primaryID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("primaryID", SelectionCriteria.EQUAL, primaryID, SelectionCriteria.AND);
        ArrayList items = genericGetAll(sc, UniqueItem.class);
        if (items.isEmpty()) {
            throw new ScanException("Unknown ID code " + primaryID);
        }
        return (UniqueItem) items.get(0);
    }

    /**
     * What a scan screen shows of the item with the ID code (its product and size); ScanException
     * when the code is unknown.
     */
    public UniqueItemScanInfo getUniqueItemInfoForScan(String primaryID, int screenType, long date, long a, long b,
            ArrayList routeControlIDs) throws ServerArchipelException {
        UniqueItem item = findUniqueItem(primaryID);
        if (routeControlIDs != null && !routeControlIDs.isEmpty() && (item.getRouteControl() == null
                || !routeControlIDs.contains(Long.valueOf(item.getRouteControl().getID())))) {
            throw new ScanException("msgItemNotForRoute"); // a key of MultiReadScan_Res, as the multi-read rows show
        }
        UniqueItemScanInfo info = new UniqueItemScanInfo();
        info.setId(item.getID());
        info.setPrimaryID(item.getPrimaryID());
        if (item.getProduct() != null) {
            info.setProductID(item.getProduct().getID());
            info.setProductCode(item.getProduct().getCode());
            info.setProductDescription(firstDescription(item.getProduct()));
            info.setAllowBundleSort(item.getProduct().isAllowBundleSort());
        }
        if (item.getSize() != null) {
            info.setSizeID(item.getSize().getID());
            info.setSizeCodeCrSticker(item.getSize().getCode());
            info.setSizeDescription(firstDescription(item.getSize()));
        }
        return info;
    }

    static String firstDescription(PersistentObjectDesc po) {
        ArrayList all = po.getAllDescriptions();
        return all == null || all.isEmpty() ? "" : ((DescriptionObject) all.get(0)).getDescription();
    }

    /** Whether the business unit has an ID code range of the type from which codes are generated. */
    public boolean existsIDCodeRangeMarkedForGenerateCodes(int type, long businessUnitID) throws ServerArchipelException {
        Iterator it = new ConfigurationMgrHelper().getAllUniqueIdConfigurations(businessUnitID, type).iterator();
        while (it.hasNext()) {
            if (((UniqueIdConfiguration) it.next()).isGenerateCodes()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A scanned work-order code for a transport unit of a shipment list (see
     * GarmentMgr.addWorkOrderToShipmentList): [list ID, ship-to BU ID], empty when nothing was added.
     */
    public ArrayList processWOScanForShipmentList(String code, long shipmentListID, long shipToBuID, long stockroomID,
            int transportUnitNumber) throws ServerArchipelException {
        return new GarmentMgr().addWorkOrderToShipmentList(code, shipmentListID, shipToBuID, stockroomID,
                transportUnitNumber);
    }

    /** The customers and departments of the garment batch with their delivery date and colli. */
    public ArrayList loadGarmentBatchDetailsForDeliveryNote(long garmentBatchID) throws ServerArchipelException {
        GarmentBatch batch = (GarmentBatch) getStore().load(garmentBatchID, GarmentBatch.class);
        if (batch == null) {
            throw new obvatia.exceptions.NoDataFoundException("No garment batch " + garmentBatchID);
        }
        ArrayList rows = batch.getCustDeps();
        for (Iterator it = rows.iterator(); it.hasNext();) {
            ((GarmentBatchCustDep) it.next()).setID(garmentBatchID);
        }
        return rows;
    }

    /** Rags (writes off) the unique item with the rag reason and the reason code. */
    public void ragUniqueItemForOutscanSortBatch(long uniqueItemID, RagReason ragReason, ReasonCode reasonCode)
            throws ServerArchipelException {
        UniqueItem item = (UniqueItem) genericLoad(uniqueItemID, UniqueItem.class);
        if (item == null) {
            throw new ScanException("Unknown unique item " + uniqueItemID);
        }
        item.setRagReason(ragReason);
        item.setRagReasonCode(reasonCode);
        genericUpdate(item);
    }

    /** Stores the new rag reasons of customers (those a customer has already are skipped). */
    public void updateCustomerRagReasons(Collection customerRagReasons) throws ServerArchipelException {
        for (Iterator it = customerRagReasons.iterator(); it.hasNext();) {
            CustomerRagReason crr = (CustomerRagReason) it.next();
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("customer.ID", SelectionCriteria.EQUAL, Long.valueOf(crr.getCustomer().getID()), SelectionCriteria.AND);
            sc.addCondition("ragReason.ID", SelectionCriteria.EQUAL, Long.valueOf(crr.getRagReason().getID()), SelectionCriteria.AND);
            if (genericGetAll(sc, CustomerRagReason.class).isEmpty()) {
                crr.setDbFlag(' ');
                genericCreate(crr);
            }
            // the customer now has rag reasons (the customer list shows it)
            obvatia.bl.customer.Customer customer = (obvatia.bl.customer.Customer) genericLoad(crr.getCustomer().getID(), obvatia.bl.customer.Customer.class);
            if (customer != null && !customer.isHasRagReasons()) {
                customer.setHasRagReasons(true);
                genericUpdate(customer);
            }
        }
    }

    /** The repairs that fulfil the criteria, the latest first. */
    public ArrayList getAllRepairHistorys(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList repairs = genericGetAll(sc, RepairHistory.class);
        repairs.sort((a, b) -> compareDates(((RepairHistory) b).getRepairDate(), ((RepairHistory) a).getRepairDate()));
        return repairs;
    }

    /** The repairs of the unique item in the business unit, up to the date (-1: up to now). */
    public ArrayList getRepairsForUniqueItem(long businessUnitID, long uniqueItemID, long date) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("uniqueItem.ID", SelectionCriteria.EQUAL, Long.valueOf(uniqueItemID), SelectionCriteria.AND);
        sc.addCondition("businessUnit.ID", SelectionCriteria.EQUAL, Long.valueOf(businessUnitID), SelectionCriteria.AND);
        ArrayList result = new ArrayList();
        for (Iterator it = getAllRepairHistorys(sc).iterator(); it.hasNext();) {
            RepairHistory rh = (RepairHistory) it.next();
            if (date == -1 || rh.getRepairDate() == null || rh.getRepairDate().getTime() <= date) {
                result.add(rh);
            }
        }
        return result;
    }

    private static int compareDates(java.util.Date a, java.util.Date b) {
        return a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareTo(b);
    }

    /** The outscanned unique-item OR packs that fulfil the criteria. */
    public ArrayList getCollectionUniqueItemORPack(SelectionCriteria sc) throws ServerArchipelException {
        return genericGetAll(sc, obvatia.dto.DTOUniqueItemORPack.class);
    }

    /** Takes the OR pack with the ID code back from the outscanned packs; the number of packs taken back. */
    public int undoOutScanORPack(String primaryID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("uiPrimaryID", SelectionCriteria.EQUAL, primaryID, SelectionCriteria.AND);
        ArrayList packs = genericGetAll(sc, obvatia.dto.DTOUniqueItemORPack.class);
        for (Iterator it = packs.iterator(); it.hasNext();) {
            genericDelete(((obvatia.dto.DTOUniqueItemORPack) it.next()).getID(), obvatia.dto.DTOUniqueItemORPack.class);
        }
        return packs.size();
    }

    /** Registers the item as picked for the pick list; ScanException when it is not on it or picked already. */
    public PickList pickUniqueItem(long pickListID, String primaryID) throws ServerArchipelException {
        PickList list = (PickList) genericLoad(pickListID, PickList.class);
        if (list == null || !list.getItemsToPick().contains(primaryID)) {
            throw new ScanException("ID code " + primaryID + " is not on the pick list");
        }
        if (list.getPickedItems().contains(primaryID)) {
            throw new ScanException("ID code " + primaryID + " is picked already");
        }
        list.getPickedItems().add(primaryID);
        genericUpdate(list);
        return list;
    }

    /**
     * Registers the tags of one read of a multi-read screen as a sub-batch of the scan batch (a
     * new batch when batchID is 0): a tag already in the batch is skipped, a known ID code is
     * approved, an unknown one is kept with its exception. The scan time is the INSCANDATE param
     * when given. Every row of the batch carries the batch's approved count. Returns the batch ID.
     */
    public int registerScannedTagsForMultiRead(int screenType, java.util.List<String> codes, long batchID, int subBatch,
            int operation, java.util.HashMap<String, String> params, boolean isContainer) throws ServerArchipelException {
        ArrayList all = genericGetAll(null, obvatia.bl.scan.MultiReadInscanContinuousBatchContents.class);
        if (batchID <= 0) {
            for (Object o : all) {
                batchID = Math.max(batchID, ((obvatia.bl.scan.MultiReadInscanContinuousBatchContents) o).getMultiReadScanBatchID());
            }
            batchID++;
        }
        ArrayList batch = getMultiReadBatchContents(batchID);
        java.util.HashSet<String> inBatch = new java.util.HashSet<String>();
        for (Object o : batch) {
            inBatch.add(((obvatia.bl.scan.MultiReadInscanContinuousBatchContents) o).getIDCode());
        }
        long time = System.currentTimeMillis();
        if (params != null && params.get("INSCANDATE") != null && Long.parseLong(params.get("INSCANDATE")) != -1) {
            time = Long.parseLong(params.get("INSCANDATE"));
        }
        for (String code : codes) {
            if (!inBatch.add(code)) {
                continue;
            }
            obvatia.bl.scan.MultiReadInscanContinuousBatchContents row = new obvatia.bl.scan.MultiReadInscanContinuousBatchContents();
            row.setMultiReadScanBatchID(batchID);
            row.setSubBatchNumber(subBatch);
            row.setScreenType(screenType);
            row.setScanTimestamp(new java.sql.Timestamp(time));
            row.setIDCode(code);
            try {
                UniqueItem item = findUniqueItem(code);
                row.setInfo(item.getProduct() == null ? "" : item.getProduct().getCode() + " " + firstDescription(item.getProduct()));
            } catch (ScanException ex) {
                row.setInfo(ex.getMessage());
                row.setMultiReadEceptionID(1);
            }
            row.setID(genericCreate(row));
            batch.add(row);
        }
        long approved = 0;
        for (Object o : batch) {
            approved += ((obvatia.bl.scan.MultiReadInscanContinuousBatchContents) o).getMultiReadEceptionID() == 0 ? 1 : 0;
        }
        for (Object o : batch) {
            ((obvatia.bl.scan.MultiReadInscanContinuousBatchContents) o).setApprovedItems(approved);
            genericUpdate((obvatia.bl.scan.MultiReadInscanContinuousBatchContents) o);
        }
        return (int) batchID;
    }

    /**
     * Multi-read issue of pool garments (screen type 6) for the work-order line of the header
     * (keys as HeaderInfoKeys names). Each tag is checked and, when right, issued to the line's
     * customer and counted as filled on the line: from unique stock the tag must be an item of the
     * line's product and size on stock (status "10"), which leaves the stock of its grade; from non-unique stock it must be a new ID
     * code, which is given to a garment taken from the stock of the issued grade in the work order's
     * stockroom. One row a tag with its result (error message as a bundle key).
     */
    public ArrayList issuePoolItemsMultiRead(java.util.List<String> codes, java.util.Map<String, Object> header)
            throws ServerArchipelException {
        WorkOrderLine wol = (WorkOrderLine) genericLoad(((Long) header.get("WOL_ID")).longValue(), WorkOrderLine.class);
        if (wol == null) {
            throw new obvatia.exceptions.NoDataFoundException("No work-order line " + header.get("WOL_ID"));
        }
        WorkOrder wo = wol.getWorkOrder() == null ? null : (WorkOrder) genericLoad(wol.getWorkOrder().getID(), WorkOrder.class);
        boolean uniqueStock = Boolean.TRUE.equals(header.get("IS_UNIQUE_STOCK"));
        Object gradeID = header.get("ISSUED_GRADE_ID");
        ArrayList rows = new ArrayList();
        for (String code : codes) {
            obvatia.bl.scan.MultiReadDirectIssuePoolBatchContents row = new obvatia.bl.scan.MultiReadDirectIssuePoolBatchContents();
            row.setIDCode(code);
            rows.add(row);
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("primaryID", SelectionCriteria.EQUAL, code, SelectionCriteria.AND);
            ArrayList found = genericGetAll(sc, UniqueItem.class);
            UniqueItem item = found.isEmpty() ? null : (UniqueItem) found.get(0);
            if (wol.getQuantityTODO() <= 0) {
                row.setErrorMessage("msgLineCompleted");
            } else if (uniqueStock) {
                if (item == null) {
                    row.setErrorMessage("msgItemNotFound");
                } else if (!sameID(item.getProduct(), wol.getProduct()) || !sameID(item.getSize(), wol.getSizeDefinition())) {
                    row.setErrorMessage("msgWrongProductSize");
                } else if (item.getStatus() == null || !"10".equals(item.getStatus().getCode())) {
                    row.setErrorMessage("msgWrongStatus");
                    row.setStatusDescription(item.getStatus() == null ? "" : item.getStatus().getCode() + " "
                            + (item.getStatus().getDescription() == null ? "" : item.getStatus().getDescription()));
                } else {
                    StockReservationPerGrade stock = lineStock(wo, wol, item.getQualityGrade() == null ? -1 : item.getQualityGrade().getID());
                    if (stock != null && stock.getQtyOnStock() > 0) {
                        stock.setQtyOnStock(stock.getQtyOnStock() - 1);
                        genericUpdate(stock);
                    }
                    issue(item, wo);
                    row.setValidatedOK(true);
                }
            } else if (item != null) {
                row.setErrorMessage("msgIDCodeInUse");
            } else {
                StockReservationPerGrade stock = lineStock(wo, wol, gradeID == null ? -1 : ((Long) gradeID).longValue());
                if (stock == null || stock.getQtyOnStock() <= 0) {
                    row.setErrorMessage("msgNoStock");
                } else {
                    stock.setQtyOnStock(stock.getQtyOnStock() - 1);
                    genericUpdate(stock);
                    StockTransaction trans = new StockTransaction();
                    trans.setStockDefinitionPerItem(stock.getStockDefinitionPerItem());
                    trans.setQualityGrade(stock.getQualityGrade());
                    trans.setTransactionDate(new java.sql.Date(System.currentTimeMillis()));
                    trans.setTransactionType("Issue");
                    trans.setQuantity(-1);
                    trans.setReference("WO " + (wo == null ? "" : String.valueOf(wo.getWorkOrderNumber())));
                    genericCreate(trans);
                    item = new UniqueItem();
                    item.setPrimaryID(code);
                    item.setProduct(wol.getProduct());
                    item.setSize(wol.getSizeDefinition());
                    item.setID(genericCreate(item));
                    issue(item, wo);
                    row.setValidatedOK(true);
                }
            }
            if (row.isValidatedOK()) {
                wol.setQuantityFilled(wol.getQuantityFilled() + 1);
                genericUpdate(wol);
            }
        }
        return rows;
    }

    /** The item is issued: status "20", out of stock, linked to the work order's customer. */
    private void issue(UniqueItem item, WorkOrder wo) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", SelectionCriteria.EQUAL, "20", SelectionCriteria.AND);
        ArrayList statuses = genericGetAll(sc, obvatia.bl.delivery.Status.class);
        item.setStatus(statuses.isEmpty() ? null : (obvatia.bl.delivery.Status) statuses.get(0));
        item.setRelatedCustomer(wo == null ? null : wo.getCustomer());
        item.setStockRoom(null);
        item.setStockRoomLocation(null);
        genericUpdate(item);
    }

    /** The stock of the line's product and size in the work order's stockroom, of the grade, or null. */
    private StockReservationPerGrade lineStock(WorkOrder wo, WorkOrderLine wol, long gradeID) throws ServerArchipelException {
        if (wo == null || wo.getProcessingStockRoom() == null) {
            return null;
        }
        for (Object o : genericGetAll(null, StockReservationPerGrade.class)) {
            StockReservationPerGrade srg = (StockReservationPerGrade) o;
            StockDefinitionPerItem sdi = srg.getStockDefinitionPerItem() == null ? null
                    : (StockDefinitionPerItem) genericLoad(srg.getStockDefinitionPerItem().getID(), StockDefinitionPerItem.class);
            if (sdi != null && sameID(sdi.getStockRoom(), wo.getProcessingStockRoom()) && sameID(sdi.getProduct(), wol.getProduct())
                    && sameID(sdi.getSizeDefinition(), wol.getSizeDefinition()) && srg.getQualityGrade() != null
                    && srg.getQualityGrade().getID() == gradeID) {
                return srg;
            }
        }
        return null;
    }

    /** The tags of the multi-read scan batch, in the order they were registered. */
    public ArrayList getMultiReadBatchContents(long batchID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("multiReadScanBatchID", SelectionCriteria.EQUAL, Long.valueOf(batchID), SelectionCriteria.AND);
        ArrayList rows = genericGetAll(sc, obvatia.bl.scan.MultiReadInscanContinuousBatchContents.class);
        rows.sort((a, b) -> Long.compare(((obvatia.bl.PersistentObject) a).getID(), ((obvatia.bl.PersistentObject) b).getID()));
        return rows;
    }

    /**
     * Processes the scan of the item: an outscan (type 39) records when the item was outscanned.
     * Returns the label jobs to print: one item label.
     */
    public ArrayList processScan(long uniqueItemID, Object unused, int scanType, boolean print, long cleanroomBatchNumber,
            long date, int a, int b, long today) throws ServerArchipelException {
        UniqueItem item = (UniqueItem) genericLoad(uniqueItemID, UniqueItem.class);
        if (scanType == 39) {
            item.setOutscanDate(new java.sql.Timestamp(System.currentTimeMillis()));
            genericUpdate(item);
        }
        ArrayList labels = new ArrayList();
        if (print) {
            obvatia.bl.applicationaccess.PrintQueue label = new obvatia.bl.applicationaccess.PrintQueue();
            label.setLabelType(scanType);
            label.setGarmentCode(item.getPrimaryID());
            label.setProductCode(item.getProduct() == null ? null : item.getProduct().getCode());
            label.setSizeCode(item.getSize() == null ? null : item.getSize().getCode());
            labels.add(label);
        }
        return labels;
    }

    /** The bulk put-up of each route control: the items put up for it and those outscanned. */
    public ArrayList getBulkPutUpRouteViews() throws ServerArchipelException {
        ArrayList views = new ArrayList();
        ArrayList items = genericGetAll(null, UniqueItem.class);
        for (Object o : genericGetAll(null, obvatia.bl.billing.RouteControl.class)) {
            obvatia.bl.billing.RouteControl rc = (obvatia.bl.billing.RouteControl) o;
            obvatia.bl.scan.BulkPutUpRouteView view = new obvatia.bl.scan.BulkPutUpRouteView();
            view.setRouteControlID(rc.getID());
            view.setDrivingDate(rc.getDrivingDate());
            view.setDepotCode("");
            view.setDepotDescription("");
            if (rc.getRoute() != null) {
                view.setRouteNumber(rc.getRoute().getRouteNumber());
                view.setRouteDescription(rc.getRoute().getDescription());
            }
            for (Object i : items) {
                UniqueItem item = (UniqueItem) i;
                if (item.getRouteControl() != null && item.getRouteControl().getID() == rc.getID()) {
                    view.setRequested(view.getRequested() + 1);
                    view.setDelivered(view.getDelivered() + (item.getOutscanDate() == null ? 0 : 1));
                }
            }
            views.add(view);
        }
        return views;
    }

    /**
     * The approved tags of the multi-read batch by product and size: the items of that product
     * and size put up for the same route control (ordered), those outscanned (delivered), the
     * balance and how many this batch approved.
     */
    public ArrayList getBatchContentsForOutscanPool(long batchID) throws ServerArchipelException {
        java.util.LinkedHashMap<String, obvatia.bl.scan.MultiReadOutscanPoolBatchContents> lines = new java.util.LinkedHashMap<>();
        ArrayList items = genericGetAll(null, UniqueItem.class);
        for (Object o : getMultiReadBatchContents(batchID)) {
            obvatia.bl.scan.MultiReadInscanContinuousBatchContents row = (obvatia.bl.scan.MultiReadInscanContinuousBatchContents) o;
            if (row.getMultiReadEceptionID() != 0) {
                continue;
            }
            UniqueItem item = findUniqueItem(row.getIDCode());
            String key = (item.getProduct() == null ? 0 : item.getProduct().getID()) + "/" + (item.getSize() == null ? 0 : item.getSize().getID());
            obvatia.bl.scan.MultiReadOutscanPoolBatchContents line = lines.get(key);
            if (line == null) {
                line = new obvatia.bl.scan.MultiReadOutscanPoolBatchContents();
                line.setProductDescription(item.getProduct() == null ? "" : firstDescription(item.getProduct()));
                line.setSizeDescription(item.getSize() == null ? "" : firstDescription(item.getSize()));
                line.setFinishingMethodDescription("");
                for (Object i : items) {
                    UniqueItem other = (UniqueItem) i;
                    if (other.getRouteControl() != null && item.getRouteControl() != null
                            && other.getRouteControl().getID() == item.getRouteControl().getID()
                            && sameID(other.getProduct(), item.getProduct()) && sameID(other.getSize(), item.getSize())) {
                        line.setQuantityOrdered(line.getQuantityOrdered() + 1);
                        line.setQuantityDelivered(line.getQuantityDelivered() + (other.getOutscanDate() == null ? 0 : 1));
                    }
                }
                line.setBalance(line.getQuantityOrdered() - line.getQuantityDelivered());
                lines.put(key, line);
            }
            line.setApprovedQuantity(line.getApprovedQuantity() + 1);
        }
        return new ArrayList(lines.values());
    }

    private static boolean sameID(obvatia.bl.PersistentObject a, obvatia.bl.PersistentObject b) {
        return a == null ? b == null : b != null && a.getID() == b.getID();
    }

    // ---- outscan sort batches (batch number WWDDBBBB: week, plant department, batch) ----

    /** The sort batches of the plant department (its code is the DD of the number) not completed yet, by number. */
    public ArrayList getBatchJobsForPlantDepartment(String plantDepartmentCode) throws ServerArchipelException {
        int department = Integer.parseInt(plantDepartmentCode.trim());
        ArrayList result = new ArrayList();
        for (Object o : genericGetAll(null, obvatia.bl.scan.BatchJob.class)) {
            obvatia.bl.scan.BatchJob bj = (obvatia.bl.scan.BatchJob) o;
            if (!bj.isCompleted() && bj.getBatchnumber() / 10000 % 100 == department) {
                result.add(bj);
            }
        }
        result.sort((a, b) -> Long.compare(((obvatia.bl.scan.BatchJob) a).getBatchnumber(), ((obvatia.bl.scan.BatchJob) b).getBatchnumber()));
        return result;
    }

    /**
     * Locks the sort batch for the session's workstation; ScanException when it is completed or in
     * use at another workstation.
     */
    public void lockBatchJob(obvatia.bl.scan.BatchJob batchJob) throws ServerArchipelException {
        obvatia.bl.scan.BatchJob stored = loadBatchJob(batchJob.getID());
        String workstation = getStore().getSessionWorkstationCode();
        if (stored.isCompleted()) {
            throw new ScanException("Batch " + stored.getBatchnumber() + " is completed");
        }
        if (stored.getUseAtWorkstation() != null && !stored.getUseAtWorkstation().equals(workstation)) {
            throw new ScanException("Batch " + stored.getBatchnumber() + " is in use at workstation " + stored.getUseAtWorkstation());
        }
        stored.setUseAtWorkstation(workstation);
        genericUpdate(stored);
    }

    /** Frees the sort batch locked by the session's workstation (when completed, it is marked so). */
    public void unlockBatchJob(long batchJobID, boolean completed) throws ServerArchipelException {
        obvatia.bl.scan.BatchJob stored = loadBatchJob(batchJobID);
        if (stored.getUseAtWorkstation() != null && stored.getUseAtWorkstation().equals(getStore().getSessionWorkstationCode())) {
            stored.setUseAtWorkstation(null);
        }
        stored.setCompleted(stored.isCompleted() || completed);
        genericUpdate(stored);
    }

    private obvatia.bl.scan.BatchJob loadBatchJob(long batchJobID) throws ServerArchipelException {
        obvatia.bl.scan.BatchJob stored = (obvatia.bl.scan.BatchJob) genericLoad(batchJobID, obvatia.bl.scan.BatchJob.class);
        if (stored == null) {
            throw new obvatia.exceptions.NoDataFoundException("No sort batch " + batchJobID);
        }
        return stored;
    }

    /** The customer departments in the sort batch, by customer and department number. */
    public ArrayList getBatchJobContents(long batchJobID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("batchJob.ID", SelectionCriteria.EQUAL, Long.valueOf(batchJobID), SelectionCriteria.AND);
        return sortContents(genericGetAll(sc, obvatia.bl.scan.BatchJobContent.class));
    }

    /** The departments of the customer in the open sort batches of the plant department. */
    public ArrayList getBatchJobContentsForCustomer(String plantDepartmentCode, long customerNumber) throws ServerArchipelException {
        ArrayList batchIDs = new ArrayList();
        for (Object o : getBatchJobsForPlantDepartment(plantDepartmentCode)) {
            batchIDs.add(Long.valueOf(((obvatia.bl.scan.BatchJob) o).getID()));
        }
        ArrayList result = new ArrayList();
        for (Object o : genericGetAll(null, obvatia.bl.scan.BatchJobContent.class)) {
            obvatia.bl.scan.BatchJobContent bjc = (obvatia.bl.scan.BatchJobContent) o;
            if (bjc.getBatchJob() != null && batchIDs.contains(Long.valueOf(bjc.getBatchJob().getID()))
                    && bjc.getDepartment() != null && bjc.getDepartment().getCustomer() != null
                    && bjc.getDepartment().getCustomer().getNumber() == customerNumber) {
                result.add(bjc);
            }
        }
        result.sort((a, b) -> Long.compare(((obvatia.bl.scan.BatchJobContent) a).getBatchJob().getBatchnumber(),
                ((obvatia.bl.scan.BatchJobContent) b).getBatchJob().getBatchnumber()));
        return result;
    }

    private static ArrayList sortContents(ArrayList contents) {
        contents.sort((a, b) -> {
            obvatia.bl.customer.Department da = ((obvatia.bl.scan.BatchJobContent) a).getDepartment();
            obvatia.bl.customer.Department db = ((obvatia.bl.scan.BatchJobContent) b).getDepartment();
            int c = Long.compare(da.getCustomer().getNumber(), db.getCustomer().getNumber());
            return c != 0 ? c : Long.compare(da.getNumber(), db.getNumber());
        });
        return contents;
    }

    /**
     * The code of the workstation other than the session's that has an open sort batch with the
     * customer department locked; null when there is none.
     */
    public String useAtAnotherWorkstation(long departmentID) throws ServerArchipelException {
        return otherWorkstation(departmentID, -1);
    }

    private String otherWorkstation(long departmentID, long exceptBatchJobID) throws ServerArchipelException {
        String own = getStore().getSessionWorkstationCode();
        for (Object o : genericGetAll(null, obvatia.bl.scan.BatchJobContent.class)) {
            obvatia.bl.scan.BatchJobContent bjc = (obvatia.bl.scan.BatchJobContent) o;
            if (bjc.getDepartment() == null || bjc.getDepartment().getID() != departmentID || bjc.getBatchJob() == null
                    || bjc.getBatchJob().getID() == exceptBatchJobID) {
                continue;
            }
            obvatia.bl.scan.BatchJob bj = (obvatia.bl.scan.BatchJob) genericLoad(bjc.getBatchJob().getID(), obvatia.bl.scan.BatchJob.class);
            if (bj != null && !bj.isCompleted() && bj.getUseAtWorkstation() != null && !bj.getUseAtWorkstation().equals(own)) {
                return bj.getUseAtWorkstation();
            }
        }
        return null;
    }

    /**
     * The customer process list of the sort batch: each department with its sorting colour, and
     * the workstation that has the department in another open batch locked (otherWS).
     */
    public ArrayList getCustomerProcessList(long batchJobID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("batchJobContent.batchJob.ID", SelectionCriteria.EQUAL, Long.valueOf(batchJobID), SelectionCriteria.AND);
        ArrayList details = genericGetAll(sc, obvatia.bl.scan.CustomerProcessListDetail.class);
        for (Object o : details) {
            obvatia.bl.scan.CustomerProcessListDetail cpl = (obvatia.bl.scan.CustomerProcessListDetail) o;
            cpl.setOtherWS(otherWorkstation(cpl.getBatchJobContent().getDepartment().getID(), batchJobID));
        }
        details.sort((a, b) -> Long.compare(((obvatia.bl.scan.CustomerProcessListDetail) a).getBatchJobContent().getDepartment().getCustomer().getNumber(),
                ((obvatia.bl.scan.CustomerProcessListDetail) b).getBatchJobContent().getDepartment().getCustomer().getNumber()));
        return details;
    }

    /**
     * Outscans the item with the ID code in the sort batch: its department (else, for an item known
     * only by its customer, the customer's first department) must be in the batch.
     * The item gets its outscan time, the department's count goes up; returns the department's
     * line of the customer process list (for its sorting colour).
     */
    public obvatia.bl.scan.CustomerProcessListDetail outscanItemForSortBatch(long batchJobID, String primaryID)
            throws ServerArchipelException {
        UniqueItem item = findUniqueItem(primaryID);
        obvatia.bl.scan.CustomerProcessListDetail found = null;
        for (Object o : getCustomerProcessList(batchJobID)) {
            obvatia.bl.scan.CustomerProcessListDetail cpl = (obvatia.bl.scan.CustomerProcessListDetail) o;
            obvatia.bl.customer.Department department = cpl.getBatchJobContent().getDepartment();
            boolean ofItem = item.getDepartment() != null ? department.getID() == item.getDepartment().getID()
                    : item.getRelatedCustomer() != null && department.getCustomer().getID() == item.getRelatedCustomer().getID();
            if (found == null && ofItem) {
                found = cpl;
            }
        }
        if (found == null) {
            throw new ScanException("Item " + primaryID + " does not belong to this batch");
        }
        item.setOutscanDate(new java.sql.Timestamp(System.currentTimeMillis()));
        genericUpdate(item);
        obvatia.bl.scan.BatchJobContent bjc = (obvatia.bl.scan.BatchJobContent) genericLoad(found.getBatchJobContent().getID(),
                obvatia.bl.scan.BatchJobContent.class);
        bjc.setScannedQuantity(bjc.getScannedQuantity() + 1);
        genericUpdate(bjc);
        found.setBatchJobContent(bjc);
        return found;
    }

    /**
     * The completeness check of a customer, or of one of its departments (departmentNumber, -1 for
     * the whole customer), on a route (0 for any) for a date: the packing lines of the cleanroom
     * batches not yet complete that still miss pieces (diff above 0) and are due by the date (or
     * have no delivery date). None means complete.
     */
    public ArrayList getCompletenessCheck(long customerID, long departmentNumber, int routeNumber, java.sql.Date date)
            throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Object o : new OrsMgr().getCleanroomBatchPackingDetails(null)) {
            obvatia.dto.ors.DTOCleanroomBatchDetails line = (obvatia.dto.ors.DTOCleanroomBatchDetails) o;
            obvatia.bl.ors.CleanroomBatch batch = (obvatia.bl.ors.CleanroomBatch) genericLoad(line.getCleanroomBatchID(),
                    obvatia.bl.ors.CleanroomBatch.class);
            if (line.getDiff() > 0 && line.getCustomerID() == customerID && batch != null && batch.getBatchStatus() != 2
                    && (departmentNumber < 0 || (line.getDepartmentNo() != null && line.getDepartmentNo().longValue() == departmentNumber))
                    && (routeNumber <= 0 || line.getRouteNumber() == routeNumber)
                    && (date == null || line.getDeliveryDate() == null || obvatia.util.ABSUtil.compareSQLDates(line.getDeliveryDate(), date) <= 0)) {
                result.add(line);
            }
        }
        return result;
    }

    /**
     * The item with the ID code from unique stock, for a work order of the customer (its debtor,
     * master account and common customers; -1 for none): NoDataFoundException for an unknown code,
     * ScanException when the item belongs to another customer. The two flags and the origin do
     * not narrow the search here.
     */
    public UniqueItem getUniqueItemFromUniqueStock(String primaryID, long customerID, long debtorID, long masterAccountID,
            long commonCustomerID, long commonCustomer2ID, boolean onlyStock, boolean pool, int origin)
            throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("primaryID", SelectionCriteria.EQUAL, primaryID, SelectionCriteria.AND);
        ArrayList found = genericGetAll(sc, UniqueItem.class);
        if (found.isEmpty()) {
            throw new obvatia.exceptions.NoDataFoundException("Unknown ID code " + primaryID);
        }
        UniqueItem item = (UniqueItem) found.get(0);
        if (item.getRelatedCustomer() != null) {
            long owner = item.getRelatedCustomer().getID();
            if (owner != customerID && owner != debtorID && owner != masterAccountID && owner != commonCustomerID
                    && owner != commonCustomer2ID) {
                throw new ScanException("The item with ID code " + primaryID + " belongs to another customer");
            }
        }
        return item;
    }

    /**
     * Issues to the work-order line the unique item with the ID code, or (code null) a quantity
     * of non-unique garments: taken from the stock of the line's product, size and grade in the
     * work order's stockroom (with a stock transaction), counted as filled on the line and taken
     * off what is prepared (calledFor 1) or reserved (calledFor 2) for it. A unique item becomes
     * issued ("20") to the work order's customer. Returns the line as it is now.
     */
    public WorkOrderLine issueItemsForWorkOrderLine(long workOrderLineID, String primaryID, long quantity, int calledFor)
            throws ServerArchipelException {
        GarmentMgr garment = new GarmentMgr();
        WorkOrderLine wol = garment.loadWorkOrderLine(workOrderLineID);
        WorkOrder wo = wol.getWorkOrder();
        if (primaryID != null) {
            UniqueItem item = findUniqueItem(primaryID);
            if (!wol.isCodeUniquely()) {
                throw new ScanException("The line is issued non-unique");
            }
            quantity = 1;
            if (wol.getQuantityTODO() < quantity) {
                throw new ScanException("Nothing is left to issue on the line");
            }
            item.setStatus((obvatia.bl.delivery.Status) genericLoad(new AppServerMgr().getStatusID("UI", "20", null),
                    obvatia.bl.delivery.Status.class));
            item.setRelatedCustomer(wo.getCustomer());
            genericUpdate(item);
        } else if (quantity <= 0 || wol.getQuantityTODO() < quantity) {
            throw new ScanException("The quantity " + quantity + " cannot be issued on the line");
        }
        StockReservationPerGrade stock = lineStock(wo, wol, wol.getRequestedGrade() == null ? -1 : wol.getRequestedGrade().getID());
        if (stock != null) {
            stock.setQtyOnStock(Math.max(0, stock.getQtyOnStock() - quantity));
            if (calledFor == 2) {
                stock.setQtyReserved(Math.max(0, stock.getQtyReserved() - quantity));
            }
            genericUpdate(stock);
            StockTransaction trans = new StockTransaction();
            trans.setStockDefinitionPerItem(stock.getStockDefinitionPerItem());
            trans.setQualityGrade(stock.getQualityGrade());
            trans.setTransactionDate(new java.sql.Date(System.currentTimeMillis()));
            trans.setTransactionType("Issue");
            trans.setQuantity(-quantity);
            trans.setReference("WO " + wo.getWorkOrderNumber());
            genericCreate(trans);
        }
        WorkOrderLine stored = (WorkOrderLine) genericLoad(workOrderLineID, WorkOrderLine.class);
        stored.setQuantityFilled(stored.getQuantityFilled() + (int) quantity);
        if (calledFor == 1) {
            stored.setQuantityPrepared(Math.max(0, stored.getQuantityPrepared() - (int) quantity));
        } else if (calledFor == 2) {
            stored.setQuantityReserved(Math.max(0, stored.getQuantityReserved() - (int) quantity));
        }
        genericUpdate(stored);
        return garment.loadWorkOrderLine(workOrderLineID);
    }
}
