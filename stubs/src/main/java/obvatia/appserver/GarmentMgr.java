package obvatia.appserver;

import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.garment.CharacteristicsTemplate;
import obvatia.bl.garment.PurchaseOrderHeader;
import obvatia.bl.garment.ShipmentList;
import obvatia.bl.garment.ShipmentListLine;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.NoDataFoundException;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's garment manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, and the flex-field templates of a dialog.
 */
public class GarmentMgr extends GenericMgr {

    /** The proposed work-order lines: the lines of work orders that have no processing stockroom yet. */
    public ArrayList getProposedWorkOrderLines() throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (java.util.Iterator it = getStore().getAll(null, obvatia.bl.garment.WorkOrderLine.class).iterator(); it.hasNext();) {
            obvatia.bl.garment.WorkOrderLine line = (obvatia.bl.garment.WorkOrderLine) it.next();
            obvatia.bl.garment.WorkOrder wo = line.getWorkOrder() == null ? null
                    : (obvatia.bl.garment.WorkOrder) getStore().load(line.getWorkOrder().getID(), obvatia.bl.garment.WorkOrder.class);
            if (wo != null && wo.getProcessingStockRoom() == null) {
                line.setWorkOrder(wo);
                result.add(line);
            }
        }
        return result;
    }

    /** The work order with its lines (by ID); NoDataFoundException when it is gone. */
    public WorkOrder loadWorkOrderWithLines(long workOrderID) throws ServerArchipelException {
        WorkOrder wo = (WorkOrder) getStore().load(workOrderID, WorkOrder.class);
        if (wo == null) {
            throw new NoDataFoundException("No work order " + workOrderID);
        }
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("workOrder.ID", SelectionCriteria.EQUAL, Long.valueOf(workOrderID), SelectionCriteria.AND);
        ArrayList lines = getStore().getAll(sc, WorkOrderLine.class);
        lines.sort((a, b) -> Long.compare(((WorkOrderLine) a).getID(), ((WorkOrderLine) b).getID()));
        for (Iterator it = lines.iterator(); it.hasNext();) {
            ((WorkOrderLine) it.next()).setWorkOrder(wo);
        }
        wo.setAllWorkOrderLines(lines);
        return wo;
    }

    /** The stockroom that processes the work order. */
    public void setWorkOrderProcessingStockRoom(long workOrderID, long stockRoomID) throws ServerArchipelException {
        obvatia.bl.garment.WorkOrder wo = (obvatia.bl.garment.WorkOrder) getStore().load(workOrderID, obvatia.bl.garment.WorkOrder.class);
        obvatia.bl.garment.StockRoom sr = (obvatia.bl.garment.StockRoom) getStore().load(stockRoomID, obvatia.bl.garment.StockRoom.class);
        if (wo == null || sr == null) {
            throw new obvatia.exceptions.NoDataFoundException("No work order " + workOrderID + " or stockroom " + stockRoomID);
        }
        wo.setProcessingStockRoom(sr);
        getStore().update(wo);
    }

    /** The internal suppliers (type 1) linked to the stockroom, by supplier number. */
    public ArrayList getAllInternalSuppliersForStockroom(long stockRoomID) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        obvatia.bl.garment.StockRoom sr = (obvatia.bl.garment.StockRoom) getStore().load(stockRoomID, obvatia.bl.garment.StockRoom.class);
        for (Iterator it = (sr == null ? new ArrayList() : sr.getAllSuppliers()).iterator(); it.hasNext();) {
            obvatia.bl.product.Supplier ref = ((obvatia.bl.garment.StockRoomSupplier) it.next()).getSupplier();
            obvatia.bl.product.Supplier s = ref == null ? null
                    : (obvatia.bl.product.Supplier) getStore().load(ref.getID(), obvatia.bl.product.Supplier.class);
            if (s != null && s.getSupplierType() == 1) {
                result.add(s);
            }
        }
        java.util.Collections.sort(result, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                return Long.compare(((obvatia.bl.product.Supplier) a).getSupplierNumber(), ((obvatia.bl.product.Supplier) b).getSupplierNumber());
            }
        });
        return result;
    }

    /** The requisitions of the stockroom summed per ordering term of the supplier's models. */
    public ArrayList getSupplierModelOrderingTermsForPurchaseRequisition(long stockRoomID, long supplierID) throws ServerArchipelException {
        return orderingTermsForRequisitions(stockRoomID, supplierID, 1);
    }

    /** The requisitions of the stockroom summed per ordering term of the supplier's products. */
    public ArrayList getSupplierProductOrderingTermsForPurchaseRequisition(long stockRoomID, long supplierID) throws ServerArchipelException {
        return orderingTermsForRequisitions(stockRoomID, supplierID, 2);
    }

    /** The requisitions of the stockroom summed per ordering term of the supplier's product sizes. */
    public ArrayList getSupplierProductSizeOrderingTermsForPurchaseRequisition(long stockRoomID, long supplierID) throws ServerArchipelException {
        return orderingTermsForRequisitions(stockRoomID, supplierID, 3);
    }

    /**
     * One row per ordering term of the supplier at the level (1 supplier model, 2 supplier
     * product, 3 supplier product size) that requisitions of the stockroom are made under: the
     * quantity ordered is their sum, the quantity short what lacks to the minimum order quantity
     * rounded up to full packages.
     */
    private ArrayList orderingTermsForRequisitions(long stockRoomID, long supplierID, int level) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (java.util.Iterator it = getStore().getAll(null, obvatia.bl.product.AggSupplierOrderingTerms.class).iterator(); it.hasNext();) {
            obvatia.bl.product.AggSupplierOrderingTerms t = (obvatia.bl.product.AggSupplierOrderingTerms) it.next();
            obvatia.bl.product.AggSupplierProductSize ps = t.getAggSupplierProductSize() == null ? null
                    : (obvatia.bl.product.AggSupplierProductSize) getStore().load(t.getAggSupplierProductSize().getID(), obvatia.bl.product.AggSupplierProductSize.class);
            obvatia.bl.product.AggSupplierProduct sp = t.getAggSupplierProduct() != null ? t.getAggSupplierProduct()
                    : (ps == null ? null : ps.getAggSupplierProduct());
            sp = sp == null ? null : (obvatia.bl.product.AggSupplierProduct) getStore().load(sp.getID(), obvatia.bl.product.AggSupplierProduct.class);
            obvatia.bl.product.SupplierModel sm = t.getSupplierModel() == null ? null
                    : (obvatia.bl.product.SupplierModel) getStore().load(t.getSupplierModel().getID(), obvatia.bl.product.SupplierModel.class);
            int termLevel = ps != null ? 3 : (sp != null ? 2 : (sm != null ? 1 : 0));
            obvatia.bl.product.Supplier supplier = ps != null && ps.getSupplier() != null ? ps.getSupplier()
                    : (sp != null ? sp.getSupplier() : (sm != null ? sm.getSupplier() : null));
            if (termLevel != level || supplier == null || supplier.getID() != supplierID) {
                continue;
            }
            int ordered = 0;
            for (java.util.Iterator r = requisitions(stockRoomID, t.getID()).iterator(); r.hasNext();) {
                ordered += ((obvatia.bl.garment.PurchaseRequisition) r.next()).getQuantity();
            }
            if (ordered == 0) {
                continue;
            }
            obvatia.bl.product.DTOSupplierOrderingTerm dto = new obvatia.bl.product.DTOSupplierOrderingTerm(t.getID());
            dto.setAggSupplierOrderingTermsID(t.getID());
            dto.setSupplierName(supplier.getName());
            if (sm != null) {
                dto.setSupplierModelCode(sm.getCode());
                dto.setSupplierModelDescription(sm.getDescription());
            }
            if (sp != null) {
                dto.setSupplierProductCode(sp.getCode());
                dto.setSupplierProductDescription(sp.getDescription());
                dto.setCodeUniquely(sp.getCodeUniquely());
                dto.setPreWash(sp.getPreWash());
            }
            if (ps != null && ps.getSize() != null) {
                dto.setSupplierProductSizeCode(ps.getSize().getCode());
                dto.setSupplierProductSizeDescription(ps.getSize().getDescription());
            }
            dto.setMinOrderQuantity(t.getMinOrderQuantity());
            dto.setPackageQuantity(t.getPackageQuantity());
            dto.setDeliveryDays(t.getDeliveryDays());
            dto.setQtyOrdered(ordered);
            int target = Math.max(ordered, t.getMinOrderQuantity());
            if (t.getPackageQuantity() > 1 && target % t.getPackageQuantity() != 0) {
                target += t.getPackageQuantity() - target % t.getPackageQuantity();
            }
            dto.setQtyShort(target - ordered);
            dto.setPurchasePrice(purchasePrice(sm, sp, ps));
            result.add(dto);
        }
        return result;
    }

    /** The price of the latest pricing term of the size, else of the product, else of the model; 0 when none. */
    private double purchasePrice(obvatia.bl.product.SupplierModel sm, obvatia.bl.product.AggSupplierProduct sp,
            obvatia.bl.product.AggSupplierProductSize ps) throws ServerArchipelException {
        obvatia.bl.PersistentObject[] owners = {ps, sp, sm};
        String[] fields = {"aggSupplierProductSize", "aggSupplierProduct", "supplierModel"};
        for (int i = 0; i < owners.length; i++) {
            if (owners[i] == null) {
                continue;
            }
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition(fields[i], SelectionCriteria.EQUAL, Long.valueOf(owners[i].getID()), SelectionCriteria.AND);
            ArrayList prices = getStore().getAll(sc, obvatia.bl.product.AggSupplierPriceTerms.class);
            if (!prices.isEmpty()) {
                return ((obvatia.bl.product.AggSupplierPriceTerms) prices.get(prices.size() - 1)).getPurchasePrice();
            }
        }
        return 0;
    }

    private ArrayList requisitions(long stockRoomID, long termID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("stockRoom", SelectionCriteria.EQUAL, Long.valueOf(stockRoomID), SelectionCriteria.AND);
        sc.addCondition("supplierOrderingTerms", SelectionCriteria.EQUAL, Long.valueOf(termID), SelectionCriteria.AND);
        return getStore().getAll(sc, obvatia.bl.garment.PurchaseRequisition.class);
    }

    /** The purchase requisitions that fulfil the criteria (stockRoom, supplierOrderingTerms ...). */
    public ArrayList getAllPurchaseRequisitions(SelectionCriteria sc) throws ServerArchipelException {
        return getStore().getAll(sc, obvatia.bl.garment.PurchaseRequisition.class);
    }

    /** Deletes every purchase requisition of the stockroom under the ordering term. */
    public void deleteAllPurchaseRequisitionsForSupplierOrderingTerm(long stockRoomID, long termID) throws ServerArchipelException {
        for (java.util.Iterator it = requisitions(stockRoomID, termID).iterator(); it.hasNext();) {
            getStore().delete(((obvatia.bl.PersistentObject) it.next()).getID(), obvatia.bl.garment.PurchaseRequisition.class);
        }
    }

    /**
     * The work-order reference numbers for a combo, by reference number: with "wc.customer_id" only
     * those linked to the customer, with "dateinactive" (null) only those not made inactive.
     */
    public ArrayList getAllWorkOrderReferenceNumbersForCombo(SelectionCriteria sc) throws ServerArchipelException {
        SelectionCriteria.ConditionObject customer = sc == null ? null : sc.getConditionForField("wc.customer_id");
        SelectionCriteria.ConditionObject inactive = sc == null ? null : sc.getConditionForField("dateinactive");
        ArrayList result = new ArrayList();
        for (java.util.Iterator it = getStore().getAll(null, obvatia.bl.garment.WorkOrderReferenceNumber.class).iterator(); it.hasNext();) {
            obvatia.bl.garment.WorkOrderReferenceNumber ref = (obvatia.bl.garment.WorkOrderReferenceNumber) it.next();
            if (inactive != null && ref.getDateInactive() != null) {
                continue;
            }
            if (customer != null) {
                boolean linked = false;
                for (java.util.Iterator c = ref.getAllWorkOrderRefereceCustomers().iterator(); c.hasNext();) {
                    obvatia.bl.garment.WorkOrderReferenceCustomer wc = (obvatia.bl.garment.WorkOrderReferenceCustomer) c.next();
                    linked |= wc.getCustomer() != null && wc.getCustomer().getID() == ((Number) customer.value).longValue();
                }
                if (!linked) {
                    continue;
                }
            }
            result.add(ref);
        }
        java.util.Collections.sort(result, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                return String.valueOf(((obvatia.bl.garment.WorkOrderReferenceNumber) a).getReferenceNumber())
                        .compareTo(String.valueOf(((obvatia.bl.garment.WorkOrderReferenceNumber) b).getReferenceNumber()));
            }
        });
        return result;
    }

    /** The work orders that carry the reference number, with their customers, by work-order number. */
    public ArrayList getWorkOrdersUsingReferenceNumber(long referenceNumberID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("workOrderReferenceNumber", SelectionCriteria.EQUAL, Long.valueOf(referenceNumberID), SelectionCriteria.AND);
        ArrayList result = new ArrayList();
        for (java.util.Iterator it = getStore().getAll(sc, obvatia.bl.garment.WorkOrder.class).iterator(); it.hasNext();) {
            obvatia.bl.garment.WorkOrder wo = (obvatia.bl.garment.WorkOrder) it.next();
            obvatia.dto.garment.DTOInUseByWorkOrder dto = new obvatia.dto.garment.DTOInUseByWorkOrder(wo.getID());
            dto.setWorkOrderNumber(wo.getWorkOrderNumber());
            if (wo.getCustomer() != null) {
                dto.setCustomerID(wo.getCustomer().getID());
                dto.setCustomerNumber(wo.getCustomer().getNumber());
                dto.setCustomerName(wo.getCustomer().getName());
            }
            result.add(dto);
        }
        java.util.Collections.sort(result, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                return Long.compare(((obvatia.dto.garment.DTOInUseByWorkOrder) a).getWorkOrderNumber(),
                        ((obvatia.dto.garment.DTOInUseByWorkOrder) b).getWorkOrderNumber());
            }
        });
        return result;
    }

    /** Stores a new object; a reference number's new customer rows get their IDs. */
    public long genericCreate(obvatia.bl.PersistentObject po) throws ServerArchipelException {
        prepareReferenceCustomers(po);
        return super.genericCreate(po);
    }

    /** Stores the changes; a reference number's new customer rows get IDs, the rows flagged deleted go. */
    public void genericUpdate(obvatia.bl.PersistentObject po) throws ServerArchipelException {
        prepareReferenceCustomers(po);
        super.genericUpdate(po);
    }

    private void prepareReferenceCustomers(obvatia.bl.PersistentObject po) {
        if (!(po instanceof obvatia.bl.garment.WorkOrderReferenceNumber)) {
            return;
        }
        obvatia.bl.garment.WorkOrderReferenceNumber ref = (obvatia.bl.garment.WorkOrderReferenceNumber) po;
        ArrayList kept = new ArrayList();
        for (java.util.Iterator it = ref.getAllWorkOrderRefereceCustomers().iterator(); it.hasNext();) {
            obvatia.bl.PersistentObject row = (obvatia.bl.PersistentObject) it.next();
            if (row.getDbFlag() == 'D') {
                continue;
            }
            if (row.getID() <= 0) {
                row.setID(getStore().nextID());
                row.setSystemUserID(getStore().getSignedInUserID());
                row.setTimestamp(new java.sql.Timestamp(System.currentTimeMillis()));
            }
            row.setDbFlag(' ');
            kept.add(row);
        }
        ref.setAllWorkOrderRefereceCustomers(kept);
    }


    /**
     * The flex-field groups (characteristics templates, their lines the characteristics) of the
     * dialog with that code, in the order they were stored.
     */
    public ArrayList getAllFlexFieldsPerDialog(String dialogCode) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("dialog.code", SelectionCriteria.EQUAL, dialogCode, SelectionCriteria.AND);
        return getStore().getAll(sc, CharacteristicsTemplate.class);
    }

    /**
     * The flex fields (characteristics) of the flex-field groups (templates) that fulfil the
     * criteria (DIALOG_ID, CODE), in the order of the groups and their lines.
     */
    public ArrayList getAllFlexFields(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(sc, CharacteristicsTemplate.class).iterator(); it.hasNext();) {
            result.addAll(((CharacteristicsTemplate) it.next()).getCharacteristicsTemplateLines());
        }
        return result;
    }

    /** The shipment list with its lines (work-order information included), stockroom and ship-to BU. */
    public ShipmentList getShipmentList(long id) throws ServerArchipelException {
        ShipmentList sl = loadShipmentListHeader(id);
        sl.setShipmentListLines(getShipmentListLinesWithWOExtraInfo(id, -1));
        return sl;
    }

    /** A shipment list goes with its lines. */
    public void genericDelete(long id, Class cls) throws ServerArchipelException {
        if (ShipmentList.class.isAssignableFrom(cls)) {
            for (Iterator it = storedLines(id, -1).iterator(); it.hasNext();) {
                getStore().delete(((ShipmentListLine) it.next()).getID(), ShipmentListLine.class);
            }
        }
        super.genericDelete(id, cls);
    }

    /** The next free transport unit number of the list (1 for a list without lines or not stored yet). */
    public int getNewTransportUnitNumber(long shipmentListID) throws ServerArchipelException {
        int max = 0;
        for (Iterator it = storedLines(shipmentListID, -1).iterator(); it.hasNext();) {
            max = Math.max(max, ((ShipmentListLine) it.next()).getTransportUnitNumber());
        }
        return max + 1;
    }

    public long getShipmentListNumber(long shipmentListID) throws ServerArchipelException {
        return loadShipmentListHeader(shipmentListID).getShipmentListNumber();
    }

    /** The business unit of the ID with its plant and the plant's address. */
    public BusinessUnit loadPlantAddresInfo(BusinessUnit bu) throws ServerArchipelException {
        BusinessUnit loaded = bu == null ? null : (BusinessUnit) getStore().load(bu.getID(), BusinessUnit.class);
        if (loaded == null) {
            throw new NoDataFoundException("No business unit " + (bu == null ? "" : String.valueOf(bu.getID())));
        }
        return loaded;
    }

    /**
     * The lines of the list in the transport unit (-1: every unit), ordered by unit and work order,
     * each with its work-order line and work order and the list header.
     */
    public ArrayList getShipmentListLinesWithWOExtraInfo(long shipmentListID, int transportUnitNumber)
            throws ServerArchipelException {
        ArrayList lines = storedLines(shipmentListID, transportUnitNumber);
        if (lines.isEmpty()) {
            return lines;
        }
        ShipmentList header = loadShipmentListHeader(shipmentListID);
        for (Iterator it = lines.iterator(); it.hasNext();) {
            ShipmentListLine line = (ShipmentListLine) it.next();
            line.setShipmentList(header);
            if (line.getWorkOrderLine() != null) {
                WorkOrderLine wol = (WorkOrderLine) getStore().load(line.getWorkOrderLine().getID(), WorkOrderLine.class);
                if (wol != null) {
                    line.setWorkOrderLine(wol);
                }
            }
        }
        java.util.Collections.sort(lines, new java.util.Comparator() {
            public int compare(Object o1, Object o2) {
                ShipmentListLine l1 = (ShipmentListLine) o1;
                ShipmentListLine l2 = (ShipmentListLine) o2;
                if (l1.getTransportUnitNumber() != l2.getTransportUnitNumber()) {
                    return l1.getTransportUnitNumber() - l2.getTransportUnitNumber();
                }
                return Long.compare(woNumber(l1), woNumber(l2));
            }
        });
        return lines;
    }

    private static long woNumber(ShipmentListLine line) {
        WorkOrderLine wol = line.getWorkOrderLine();
        return wol == null || wol.getWorkOrder() == null ? 0 : wol.getWorkOrder().getWorkOrderNumber();
    }

    public void deleteShipmentListLines(ArrayList ids) throws ServerArchipelException {
        for (Iterator it = ids.iterator(); it.hasNext();) {
            getStore().delete(((Long) it.next()).longValue(), ShipmentListLine.class);
        }
    }

    /**
     * Puts the lines of the work order with the number (the scanned code) that are not on a
     * shipment list yet into the transport unit of the list; a list not stored yet is made (next
     * list number, the supplying stockroom and the work order's business unit as ship-to BU).
     * Returns [list ID, ship-to BU ID], empty when nothing was added. NoDataFoundException for an
     * unknown work order, ScanException when the work order is for another business unit than the
     * list's (shipToBuID -2: the list has none yet).
     */
    ArrayList addWorkOrderToShipmentList(String code, long shipmentListID, long shipToBuID, long stockroomID,
            int transportUnitNumber) throws ServerArchipelException {
        WorkOrder wo = findWorkOrder(code);
        long woBuID = wo.getBusinessUnit() == null ? -2 : wo.getBusinessUnit().getID();
        if (shipToBuID != -2 && woBuID != shipToBuID) {
            throw new obvatia.bl.scan.ScanException("Work order " + wo.getWorkOrderNumber()
                    + " is for another business unit than the shipment list");
        }
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("workOrder", SelectionCriteria.EQUAL, Long.valueOf(wo.getID()), SelectionCriteria.AND);
        ArrayList free = new ArrayList();
        for (Iterator it = getStore().getAll(sc, WorkOrderLine.class).iterator(); it.hasNext();) {
            WorkOrderLine wol = (WorkOrderLine) it.next();
            SelectionCriteria used = new SelectionCriteria();
            used.addCondition("workOrderLine", SelectionCriteria.EQUAL, Long.valueOf(wol.getID()), SelectionCriteria.AND);
            if (getStore().getAll(used, ShipmentListLine.class).isEmpty()) {
                free.add(wol);
            }
        }
        ArrayList result = new ArrayList();
        if (free.isEmpty()) {
            return result;
        }
        ShipmentList header = (ShipmentList) getStore().load(shipmentListID, ShipmentList.class);
        if (header == null) {
            header = new ShipmentList();
            long max = 0;
            for (Iterator it = getStore().getAll(null, ShipmentList.class).iterator(); it.hasNext();) {
                max = Math.max(max, ((ShipmentList) it.next()).getShipmentListNumber());
            }
            header.setShipmentListNumber(max + 1);
            header.setSupplyingStockroom((obvatia.bl.garment.StockRoom) getStore().load(stockroomID,
                    obvatia.bl.garment.StockRoom.class));
            header.setShipToBusinessUnit(wo.getBusinessUnit());
            header.setID(getStore().create(header));
        } else if (header.getShipToBusinessUnit() == null && wo.getBusinessUnit() != null) {
            header.setShipToBusinessUnit(wo.getBusinessUnit());
            getStore().update(header);
        }
        for (Iterator it = free.iterator(); it.hasNext();) {
            ShipmentListLine line = new ShipmentListLine();
            line.setShipmentList(new ShipmentList(header.getID()));
            line.setWorkOrderLine((WorkOrderLine) it.next());
            line.setTransportUnitNumber(transportUnitNumber);
            getStore().create(line);
        }
        result.add(Long.valueOf(header.getID()));
        result.add(Long.valueOf(header.getShipToBusinessUnit() == null ? -2 : header.getShipToBusinessUnit().getID()));
        return result;
    }

    /** The work order whose number is the code; NoDataFoundException when there is none. */
    private WorkOrder findWorkOrder(String code) throws ServerArchipelException {
        long number;
        try {
            number = Long.parseLong(code == null ? "" : code.trim());
        } catch (NumberFormatException e) {
            throw new NoDataFoundException("No work order " + code);
        }
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("workOrderNumber", SelectionCriteria.EQUAL, Long.valueOf(number), SelectionCriteria.AND);
        ArrayList found = getStore().getAll(sc, WorkOrder.class);
        if (found.isEmpty()) {
            throw new NoDataFoundException("No work order " + code);
        }
        return (WorkOrder) found.get(0);
    }

    private ShipmentList loadShipmentListHeader(long id) throws ServerArchipelException {
        ShipmentList sl = (ShipmentList) getStore().load(id, ShipmentList.class);
        if (sl == null) {
            throw new NoDataFoundException("No shipment list " + id);
        }
        sl.setShipmentListLines(null);
        return sl;
    }

    /** The stored lines of the list in the transport unit (-1: every unit). */
    private ArrayList storedLines(long shipmentListID, int transportUnitNumber) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("shipmentList", SelectionCriteria.EQUAL, Long.valueOf(shipmentListID), SelectionCriteria.AND);
        if (transportUnitNumber != -1) {
            sc.addCondition("transportUnitNumber", SelectionCriteria.EQUAL, Integer.valueOf(transportUnitNumber),
                    SelectionCriteria.AND);
        }
        return getStore().getAll(sc, ShipmentListLine.class);
    }

    /** The status codes of the purchase orders in each status group of the status control (new, in progress, completed, cancelled). */
    static final String[][] PO_STATUS_GROUPS = {{"01", "02"}, {"03", "04"}, {"05"}, {"09"}};

    /**
     * The purchase orders of the stockroom whose status is in the group (0 to be ordered: new or
     * approved; 1 ordered: sent or confirmed; 2 completed; 3 cancelled), by order number.
     */
    public ArrayList getPurchaseOrdersForStatusControl(long stockRoomID, int statusGroup) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("stockRoom", SelectionCriteria.EQUAL, Long.valueOf(stockRoomID), SelectionCriteria.AND);
        java.util.List codes = java.util.Arrays.asList(PO_STATUS_GROUPS[statusGroup]);
        ArrayList result = new ArrayList();
        for (java.util.Iterator it = getStore().getAll(sc, PurchaseOrderHeader.class).iterator(); it.hasNext();) {
            PurchaseOrderHeader h = (PurchaseOrderHeader) it.next();
            if (h.getStatus() != null && codes.contains(h.getStatus().getCode())) {
                result.add(h);
            }
        }
        java.util.Collections.sort(result, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                return Long.compare(((PurchaseOrderHeader) a).getPurchaseOrderNumber(), ((PurchaseOrderHeader) b).getPurchaseOrderNumber());
            }
        });
        return result;
    }

    /**
     * True when the customer budget definition of the criteria (CUSTOMERBUDGETDEFINITION_ID) may be
     * deleted: it is not active today (today lies outside its start and end date).
     */
    public boolean canCustomerBudgetDefinitionBeDeleted(SelectionCriteria sc) throws ServerArchipelException {
        SelectionCriteria.ConditionObject co = sc == null ? null : sc.getConditionForField("CUSTOMERBUDGETDEFINITION_ID");
        if (co == null || co.value == null) {
            throw new ServerArchipelException("No budget definition given");
        }
        obvatia.bl.customer.CustomerBudgetDefinition cbd = (obvatia.bl.customer.CustomerBudgetDefinition) getStore()
                .find(((Number) co.value).longValue(), obvatia.bl.customer.CustomerBudgetDefinition.class);
        if (cbd == null) {
            return true;
        }
        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
        boolean started = cbd.getStartDate() == null || obvatia.util.ABSUtil.compareSQLDates(cbd.getStartDate(), today) <= 0;
        boolean ended = cbd.getEndDate() != null && obvatia.util.ABSUtil.compareSQLDates(cbd.getEndDate(), today) < 0;
        return !started || ended;
    }

    /**
     * Deletes the product conversion. Refused (DeleteProductConversionException) for a converted
     * one (status 2: type 1, its products are in circulation) and for a test-converted garment
     * conversion (status 1) while the customer still has the product in its product list (type 2).
     */
    public void deleteProductConversion(long id) throws obvatia.exceptions.DeleteProductConversionException,
            ServerArchipelException {
        obvatia.bl.customer.ProductConversion pc = (obvatia.bl.customer.ProductConversion) getStore().find(id,
                obvatia.bl.customer.ProductConversion.class);
        if (pc == null) {
            return;
        }
        if (pc.getStatus() == 2) {
            throw new obvatia.exceptions.DeleteProductConversionException("Converted products are in circulation", 1);
        }
        if (pc.getStatus() == 1 && !CustomerMgr.productListsToConvert(getStore(), pc).isEmpty()) {
            throw new obvatia.exceptions.DeleteProductConversionException("The customer's product list still holds the product", 2);
        }
        getStore().delete(id, obvatia.bl.customer.ProductConversion.class);
    }

    /** The stored status of purchase orders with the code (seeded), or null. */
    private obvatia.bl.delivery.Status poStatus(String code) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", SelectionCriteria.EQUAL, code, SelectionCriteria.AND);
        ArrayList found = getStore().getAll(sc, obvatia.bl.delivery.Status.class);
        return found.isEmpty() ? null : (obvatia.bl.delivery.Status) found.get(0);
    }

    /**
     * The stored purchase order the client's copy stands for: NoDataFoundException when it is gone,
     * RecordChangedException (with the stored one) when another user changed it since it was read.
     */
    private PurchaseOrderHeader storedOrder(PurchaseOrderHeader h) throws ServerArchipelException {
        PurchaseOrderHeader stored = (PurchaseOrderHeader) getStore().load(h.getID(), PurchaseOrderHeader.class);
        if (stored == null) {
            throw new obvatia.exceptions.NoDataFoundException("Purchase order " + h.getPurchaseOrderNumber() + " was deleted");
        }
        if (h.getTimestamp() != null && stored.getTimestamp() != null && !h.getTimestamp().equals(stored.getTimestamp())) {
            throw new obvatia.exceptions.RecordChangedException("Purchase order " + h.getPurchaseOrderNumber() + " was changed", stored);
        }
        return stored;
    }

    /**
     * Approves a new purchase order (status 01): status 02, approval date and user, the plant
     * company of the client's copy. An order in another status is refused.
     */
    public void approvePurchaseOrder(PurchaseOrderHeader h) throws obvatia.exceptions.NoDataFoundException,
            obvatia.exceptions.RecordChangedException, ServerArchipelException {
        String refusal = approve(h);
        if (refusal.length() > 0) {
            throw new ServerArchipelException(refusal);
        }
    }

    /**
     * Approves a purchase order for an employee with the authorisation: "" when approved, else the
     * reason of the refusal (no authorisation, an order that is not new).
     */
    public String approvePurchaseOrder(PurchaseOrderHeader h, obvatia.bl.plant.Employee employee,
            obvatia.bl.plant.EmployeeFunctionAuth auth) throws ServerArchipelException {
        if (employee == null || auth == null || auth.getAuthorizationLevel() <= 0) {
            return "No authorisation to approve purchase order " + h.getPurchaseOrderNumber();
        }
        return approve(h);
    }

    private String approve(PurchaseOrderHeader h) throws ServerArchipelException {
        PurchaseOrderHeader stored = storedOrder(h);
        if (stored.getStatus() == null || !"01".equals(stored.getStatus().getCode())) {
            return "Purchase order " + stored.getPurchaseOrderNumber() + " is not new and cannot be approved";
        }
        stored.setStatus(poStatus("02"));
        stored.setApprovalDate(new java.sql.Timestamp(System.currentTimeMillis()));
        stored.setApprovalUser_id(getStore().getSignedInUserID());
        stored.setPlantCompany(h.getPlantCompany());
        getStore().update(stored);
        return "";
    }

    /** The authorisation of the employee's function for the order type (1 purchase orders), null when none. */
    public obvatia.bl.plant.EmployeeFunctionAuth getAuthPerEmplOrderType(long employeeID, int orderType) throws ServerArchipelException {
        obvatia.bl.plant.Employee employee = (obvatia.bl.plant.Employee) getStore().load(employeeID, obvatia.bl.plant.Employee.class);
        if (employee == null || employee.getEmployeeFunction() == null) {
            return null;
        }
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("employeeFunction", SelectionCriteria.EQUAL, Long.valueOf(employee.getEmployeeFunction().getID()), SelectionCriteria.AND);
        sc.addCondition("orderType", SelectionCriteria.EQUAL, Integer.valueOf(orderType), SelectionCriteria.AND);
        ArrayList found = getStore().getAll(sc, obvatia.bl.plant.EmployeeFunctionAuth.class);
        return found.isEmpty() ? null : (obvatia.bl.plant.EmployeeFunctionAuth) found.get(0);
    }

    /**
     * Sends the purchase orders as files: one file per order (number, supplier, stockroom, amount)
     * in the folder, reported through the callback. An approved order (02) becomes ordered (03) with
     * its export date, user and batch number; on resend an ordered one is sent again unchanged, and
     * an order in another status is reported and skipped.
     */
    public void sendPurchaseOrdersByFile(obvatia.callback.CallbackObject cb, ArrayList orders, boolean resend, String dir)
            throws ServerArchipelException {
        send(cb, orders, resend, new java.io.File(dir), "file");
    }

    /**
     * Sends the purchase orders by e-mail with their PDF (from the PDF folder): each mail is put in
     * the outbox (the mail stand-in's folder), and the orders are marked as by file.
     */
    public void sendPurchaseOrdersByMail(obvatia.callback.CallbackObject cb, ArrayList orders, boolean resend, String pdfDir)
            throws ServerArchipelException {
        send(cb, orders, resend, MailStandIn.getMailFolder(), "mail");
    }

    private void send(obvatia.callback.CallbackObject cb, ArrayList orders, boolean resend, java.io.File dir, String way)
            throws ServerArchipelException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new ServerArchipelException("Cannot create the folder " + dir);
        }
        int batch = (int) (getStore().nextID());
        if (cb != null) {
            cb.setNoOfSubunitsBar(orders.size());
        }
        for (java.util.Iterator it = orders.iterator(); it.hasNext();) {
            PurchaseOrderHeader stored = storedOrder((PurchaseOrderHeader) it.next());
            String code = stored.getStatus() == null ? "" : stored.getStatus().getCode();
            boolean sendable = resend ? "03".equals(code) || "04".equals(code) : "02".equals(code);
            if (!sendable) {
                if (cb != null) {
                    cb.setErrorMessage("Order " + stored.getPurchaseOrderNumber() + " cannot be " + (resend ? "resent" : "sent")
                            + " in status " + code);
                    cb.incrementSubUnitsBar();
                }
                continue;
            }
            java.io.File file = new java.io.File(dir, way + "-PO" + stored.getPurchaseOrderNumber() + "-" + batch + ".txt");
            try {
                java.io.PrintWriter out = new java.io.PrintWriter(file, "UTF-8");
                out.println("purchaseOrder=" + stored.getPurchaseOrderNumber());
                out.println("supplier=" + (stored.getSupplier() == null ? "" : stored.getSupplier().getSupplierNumber() + " "
                        + stored.getSupplier().getName()));
                out.println("stockroom=" + (stored.getStockRoom() == null ? "" : stored.getStockRoom().getCode()));
                out.println("amount=" + stored.getOrderAmount() + (stored.getCurrency() == null ? "" : " " + stored.getCurrency().getCode()));
                out.println("resend=" + resend);
                out.close();
            } catch (java.io.IOException e) {
                throw new ServerArchipelException("Cannot write " + file + ": " + e.getMessage());
            }
            if (!resend) {
                stored.setStatus(poStatus("03"));
                stored.setExportDate(new java.sql.Timestamp(System.currentTimeMillis()));
                stored.setExportUser_id(getStore().getSignedInUserID());
                stored.setExportBatchnumber(batch);
                getStore().update(stored);
            }
            if (cb != null) {
                cb.setMessage("Order " + stored.getPurchaseOrderNumber() + " sent by " + way);
                cb.incrementSubUnitsBar();
            }
        }
    }

    /**
     * Every sales price of the customer's product: its own ones and the lines of the sales price
     * lists (price type 4) for its product and size (a line without size counts for every size),
     * oldest start date first.
     */
    public ArrayList findAllSalesPrices(obvatia.bl.PersistentObject parent) throws ServerArchipelException {
        ArrayList result = new ContractMgr().customerPrices(4, parent.getID());
        if (parent instanceof obvatia.bl.customer.ProductListPerCustomer) {
            obvatia.bl.customer.ProductListPerCustomer plpc = (obvatia.bl.customer.ProductListPerCustomer) parent;
            for (Iterator it = getStore().getAll(null, obvatia.bl.customer.GeneralSalesPrice.class).iterator(); it.hasNext();) {
                obvatia.bl.customer.GeneralSalesPrice line = (obvatia.bl.customer.GeneralSalesPrice) it.next();
                if (line.getProduct() != null && plpc.getProduct() != null && line.getProduct().getID() == plpc.getProduct().getID()
                        && (line.getSizeDefinition() == null || plpc.getSizeDefinition() == null
                                || line.getSizeDefinition().getID() == plpc.getSizeDefinition().getID())) {
                    result.add(line);
                }
            }
        }
        result.sort((a, b) -> obvatia.util.ABSUtil.compareSQLDates(((obvatia.bl.customer.GenericPrice) a).getStartDate(),
                ((obvatia.bl.customer.GenericPrice) b).getStartDate()));
        return result;
    }

    /**
     * Removes a default-inventory row of a garment-dispenser customer's wearer function; the
     * dispenser's own transaction for it is not kept here.
     */
    public void deleteStandardInventoryWithGDTransaction(long id, long customerID, String wearerFunctionCode) throws ServerArchipelException {
        genericDelete(id, obvatia.bl.garment.StandardInventory.class);
    }

    /** The statuses of the purchase orders that can be received: ordered (03) and confirmed (04). */
    static final java.util.List PO_RECEIVABLE = java.util.Arrays.asList(new String[] {"03", "04"});

    /** The purchase orders that can be received (ordered or confirmed) and fulfil the criteria, by number. */
    public ArrayList getPurchaseOrdersToReceive(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(sc, PurchaseOrderHeader.class).iterator(); it.hasNext();) {
            PurchaseOrderHeader h = (PurchaseOrderHeader) it.next();
            if (h.getStatus() != null && PO_RECEIVABLE.contains(h.getStatus().getCode())) {
                result.add(h);
            }
        }
        result.sort((a, b) -> Long.compare(((PurchaseOrderHeader) a).getPurchaseOrderNumber(),
                ((PurchaseOrderHeader) b).getPurchaseOrderNumber()));
        return result;
    }

    /** The purchase order with its lines (allLines); NoDataFoundException when there is none. */
    public PurchaseOrderHeader getPurchaseOrderWithLines(long id) throws ServerArchipelException {
        PurchaseOrderHeader h = (PurchaseOrderHeader) getStore().load(id, PurchaseOrderHeader.class);
        if (h == null) {
            throw new NoDataFoundException("No purchase order " + id);
        }
        h.setAllLines(getPurchaseOrderLines(id));
        return h;
    }

    /** The lines of the purchase order, in ID order. */
    public ArrayList getPurchaseOrderLines(long purchaseOrderID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("purchaseOrderHeader", SelectionCriteria.EQUAL, Long.valueOf(purchaseOrderID), SelectionCriteria.AND);
        return getStore().getAll(sc, obvatia.bl.garment.PurchaseOrderLine.class);
    }

    /** What is still to be received on the line: ordered less the open direct issue, received and cancelled. */
    static int openQuantity(obvatia.bl.garment.PurchaseOrderLine pol) {
        return pol.getQuantityOrdered() - Math.max(0, pol.getQuantityOrderedDirrectIssue() - pol.getQuantityReceivedDirectIssue())
                - pol.getQuantityReceived() - pol.getQuantityCancelled();
    }

    /**
     * Checks a new ID code for a unique item received on the line: ScanException (a MultiReadScan_Res
     * key) when the order cannot be received, the line has nothing open or the code is in use.
     * Returns the item to be: the code with the line's product and size.
     */
    public obvatia.bl.scan.UniqueItemScanInfo checkIDCodeForReceivePO(String primaryID, long polID) throws ServerArchipelException {
        obvatia.bl.garment.PurchaseOrderLine pol = receivableLine(polID, 1);
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("primaryID", SelectionCriteria.EQUAL, primaryID, SelectionCriteria.AND);
        if (!getStore().getAll(sc, obvatia.bl.scan.UniqueItem.class).isEmpty()) {
            throw new obvatia.bl.scan.ScanException("msgIDCodeInUse");
        }
        obvatia.bl.scan.UniqueItemScanInfo info = new obvatia.bl.scan.UniqueItemScanInfo();
        info.setPrimaryID(primaryID);
        info.setProductID(pol.getProduct().getID());
        info.setProductCode(pol.getProduct().getCode());
        info.setSizeID(pol.getSizeDefinition().getID());
        info.setSizeCodeCrSticker(pol.getSizeDefinition().getCode());
        return info;
    }

    /** The stored line, when the quantity can still be received on it (else ScanException with the key). */
    private obvatia.bl.garment.PurchaseOrderLine receivableLine(long polID, int quantity) throws ServerArchipelException {
        obvatia.bl.garment.PurchaseOrderLine pol = (obvatia.bl.garment.PurchaseOrderLine) getStore().load(polID,
                obvatia.bl.garment.PurchaseOrderLine.class);
        if (pol == null) {
            throw new NoDataFoundException("No purchase-order line " + polID);
        }
        PurchaseOrderHeader h = (PurchaseOrderHeader) getStore().find(pol.getPurchaseOrderHeader().getID(), PurchaseOrderHeader.class);
        if (h == null || h.getStatus() == null || !PO_RECEIVABLE.contains(h.getStatus().getCode())) {
            throw new obvatia.bl.scan.ScanException("msgPONotToReceive");
        }
        if (quantity <= 0 || quantity > openQuantity(pol)) {
            throw new obvatia.bl.scan.ScanException("msgQuantityTooHigh");
        }
        return pol;
    }

    /**
     * Receives a unique item with a new ID code on the line (see receiveItemsPO): the item is
     * created in stock in the order's stockroom (and location, -1 none) with the grade.
     */
    public void receiveUniqueItemPO(String primaryID, long polID, long stockRoomLocationID, boolean customerOwned,
            long customerID, long reasonCodeID, long gradeID) throws ServerArchipelException {
        checkIDCodeForReceivePO(primaryID, polID);
        obvatia.bl.garment.PurchaseOrderLine pol = receive(polID, 1, customerOwned, customerID, reasonCodeID, gradeID, primaryID);
        obvatia.bl.scan.UniqueItem item = new obvatia.bl.scan.UniqueItem();
        item.setPrimaryID(primaryID);
        item.setProduct(pol.getProduct());
        item.setSize(pol.getSizeDefinition());
        item.setPurchaseOrderLine(new obvatia.bl.garment.PurchaseOrderLine(polID));
        item.setStockRoom(pol.getPurchaseOrderHeader().getStockRoom());
        item.setStockRoomLocation(stockRoomLocationID == -1 ? null
                : (obvatia.bl.garment.StockRoomLocation) getStore().load(stockRoomLocationID, obvatia.bl.garment.StockRoomLocation.class));
        item.setQualityGrade(gradeID == -1 ? null : (obvatia.bl.garment.QualityGrade) getStore().load(gradeID, obvatia.bl.garment.QualityGrade.class));
        item.setStatus(poStatus("10"));
        getStore().create(item);
    }

    /**
     * Receives the quantity (non-unique items) on the purchase-order line: the line's received
     * quantity grows, the stock of the item (stockroom, product, size, laundry- or customer-owned)
     * in the grade grows with a receipt transaction, and the order gets its receiving dates; an
     * order with nothing open on any line is completed (05).
     */
    public void receiveItemsPO(long polID, int quantity, boolean customerOwned, long customerID, long reasonCodeID, long gradeID)
            throws ServerArchipelException {
        receive(polID, quantity, customerOwned, customerID, reasonCodeID, gradeID, null);
    }

    private obvatia.bl.garment.PurchaseOrderLine receive(long polID, int quantity, boolean customerOwned, long customerID,
            long reasonCodeID, long gradeID, String remark) throws ServerArchipelException {
        obvatia.bl.garment.PurchaseOrderLine pol = receivableLine(polID, quantity);
        pol.setQuantityReceived(pol.getQuantityReceived() + quantity);
        getStore().update(pol);
        PurchaseOrderHeader h = (PurchaseOrderHeader) getStore().load(pol.getPurchaseOrderHeader().getID(), PurchaseOrderHeader.class);
        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
        if (h.getFirstReceivingDate() == null) {
            h.setFirstReceivingDate(today);
        }
        h.setLastReceivingDate(today);
        boolean open = false;
        for (Iterator it = getPurchaseOrderLines(h.getID()).iterator(); it.hasNext();) {
            open |= openQuantity((obvatia.bl.garment.PurchaseOrderLine) it.next()) > 0;
        }
        if (!open) {
            h.setStatus(poStatus("05"));
        }
        getStore().update(h);

        obvatia.bl.garment.StockDefinitionPerItem sdi = null;
        for (Iterator it = getStore().getAll(null, obvatia.bl.garment.StockDefinitionPerItem.class).iterator(); it.hasNext();) {
            obvatia.bl.garment.StockDefinitionPerItem s = (obvatia.bl.garment.StockDefinitionPerItem) it.next();
            if (s.getStockRoom() != null && s.getStockRoom().getID() == h.getStockRoom().getID() && s.getProduct() != null
                    && s.getProduct().getID() == pol.getProduct().getID() && s.getSizeDefinition() != null
                    && s.getSizeDefinition().getID() == pol.getSizeDefinition().getID() && s.isCustomerOwned() == customerOwned
                    && (!customerOwned || (s.getCustomer() != null && s.getCustomer().getID() == customerID))) {
                sdi = s;
            }
        }
        if (sdi == null) {
            sdi = new obvatia.bl.garment.StockDefinitionPerItem();
            sdi.setStockRoom(h.getStockRoom());
            sdi.setProduct(pol.getProduct());
            sdi.setSizeDefinition(pol.getSizeDefinition());
            sdi.setCustomerOwned(customerOwned);
            sdi.setCustomer(customerOwned ? (obvatia.bl.customer.Customer) getStore().load(customerID, obvatia.bl.customer.Customer.class) : null);
            sdi.setID(getStore().create(sdi));
        }
        obvatia.bl.garment.QualityGrade grade = gradeID == -1 ? null
                : (obvatia.bl.garment.QualityGrade) getStore().load(gradeID, obvatia.bl.garment.QualityGrade.class);
        obvatia.bl.garment.StockReservationPerGrade stock = null;
        for (Iterator it = getStore().getAll(null, obvatia.bl.garment.StockReservationPerGrade.class).iterator(); it.hasNext();) {
            obvatia.bl.garment.StockReservationPerGrade s = (obvatia.bl.garment.StockReservationPerGrade) it.next();
            if (s.getStockDefinitionPerItem() != null && s.getStockDefinitionPerItem().getID() == sdi.getID()
                    && (s.getQualityGrade() == null ? grade == null : grade != null && s.getQualityGrade().getID() == grade.getID())) {
                stock = s;
            }
        }
        if (stock == null) {
            stock = new obvatia.bl.garment.StockReservationPerGrade();
            stock.setStockDefinitionPerItem(sdi);
            stock.setQualityGrade(grade);
            stock.setQtyOnStock(quantity);
            getStore().create(stock);
        } else {
            stock.setQtyOnStock(stock.getQtyOnStock() + quantity);
            getStore().update(stock);
        }
        obvatia.bl.garment.StockTransaction t = new obvatia.bl.garment.StockTransaction();
        t.setStockDefinitionPerItem(sdi);
        t.setQualityGrade(grade);
        t.setTransactionDate(today);
        t.setTransactionType("Receipt");
        t.setQuantity(quantity);
        t.setReference("PO " + h.getPurchaseOrderNumber());
        t.setRemark(remark);
        t.setReasonCode(reasonCodeID == -1 ? null : (obvatia.bl.garment.ReasonCode) getStore().load(reasonCodeID, obvatia.bl.garment.ReasonCode.class));
        getStore().create(t);
        pol.setPurchaseOrderHeader(h);
        return pol;
    }
}
