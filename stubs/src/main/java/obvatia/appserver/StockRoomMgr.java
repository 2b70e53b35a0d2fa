package obvatia.appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import obvatia.bl.garment.DTOStockReservationPerGradeForProductsInStock;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.StockReservationPerGrade;
import obvatia.bl.garment.StockRoom;
import obvatia.bl.garment.StockTransaction;
import obvatia.exceptions.ServerArchipelException;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.customer.Language;
import obvatia.util.SelectionCriteria;
import obvatia.util.SelectionCriteria.ConditionObject;

/**
 * Stands in for the application server's stock-room manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, the stock of a stockroom and the transactions of a stock item.
 */
public class StockRoomMgr extends GenericMgr {

    /**
     * The stock of the stockroom per stock item and grade (StockReservationPerGrade), laundry- or
     * customer-owned, ordered by product and size code: on stock and available (on stock less reserved).
     */
    public ArrayList getProductsInStock(long stockRoomID, boolean customerOwned) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        SysUserProfile user = (SysUserProfile) getStore().find(getStore().getSignedInUserID(), SysUserProfile.class);
        Language language = user == null ? null : user.getLanguage();
        for (Iterator it = getStore().getAll(null, StockReservationPerGrade.class).iterator(); it.hasNext();) {
            StockReservationPerGrade srg = (StockReservationPerGrade) it.next();
            StockDefinitionPerItem sdi = srg.getStockDefinitionPerItem() == null ? null
                    : (StockDefinitionPerItem) getStore().find(srg.getStockDefinitionPerItem().getID(), StockDefinitionPerItem.class);
            if (sdi == null || sdi.getStockRoom() == null || sdi.getStockRoom().getID() != stockRoomID
                    || sdi.isCustomerOwned() != customerOwned) {
                continue;
            }
            StockRoom sr = (StockRoom) getStore().find(stockRoomID, StockRoom.class);
            DTOStockReservationPerGradeForProductsInStock dto = new DTOStockReservationPerGradeForProductsInStock(srg.getID());
            dto.setStockDefinitionPerItemId(sdi.getID());
            if (sdi.getProduct() != null) {
                dto.setProductCode(sdi.getProduct().getCode());
                dto.setProductDescription(sdi.getProduct().getDescription(language));
            }
            if (sdi.getSizeDefinition() != null) {
                dto.setSizeCode(sdi.getSizeDefinition().getCode());
                dto.setSizeDescription(sdi.getSizeDefinition().getDescription(language));
            }
            dto.setQualityGradeCode(srg.getQualityGrade() == null ? null : srg.getQualityGrade().getCode());
            if (sr != null) {
                dto.setStockRoomCode(sr.getCode());
                dto.setStockRoomName(sr.getName());
                if (sr.getManagedByBU() != null && sr.getManagedByBU().getPlant() != null) {
                    dto.setPlantCode(sr.getManagedByBU().getPlant().getCode());
                    dto.setPlantName(sr.getManagedByBU().getPlant().getName());
                }
            }
            dto.setCustomerOwned(sdi.isCustomerOwned());
            dto.setQtyOnStock(srg.getQtyOnStock());
            dto.setQtyAvailableOnStock(srg.getQtyOnStock() - srg.getQtyReserved());
            result.add(dto);
        }
        Collections.sort(result, new Comparator() {
            public int compare(Object a, Object b) {
                DTOStockReservationPerGradeForProductsInStock x = (DTOStockReservationPerGradeForProductsInStock) a;
                DTOStockReservationPerGradeForProductsInStock y = (DTOStockReservationPerGradeForProductsInStock) b;
                return key(x).compareTo(key(y));
            }

            private String key(DTOStockReservationPerGradeForProductsInStock d) {
                return d.getProductCode() + "\u0000" + d.getSizeCode() + "\u0000" + d.getQualityGradeCode();
            }
        });
        return result;
    }

    /**
     * The transactions of a stock item, oldest first: the conditions "stockDefinitionPerItem"
     * (item ID), "Grade Code" (the ID of the quality grade) and "transactionDate" (from that date).
     */
    public ArrayList getAllStockTransactionsForInquiryStock(SelectionCriteria sc) throws ServerArchipelException {
        SelectionCriteria where = new SelectionCriteria();
        if (sc != null) {
            for (Iterator it = sc.getConditions().iterator(); it.hasNext();) {
                ConditionObject co = (ConditionObject) it.next();
                String field = "Grade Code".equalsIgnoreCase(co.field) ? "qualityGrade" : co.field;
                where.addCondition(field, co.relOperator, co.value, co.logicalOperator);
            }
        }
        ArrayList result = getStore().getAll(where, StockTransaction.class);
        Collections.sort(result, new Comparator() {
            public int compare(Object a, Object b) {
                java.util.Date x = ((StockTransaction) a).getTransactionDate();
                java.util.Date y = ((StockTransaction) b).getTransactionDate();
                return x == null || y == null ? (x == y ? 0 : (x == null ? -1 : 1)) : x.compareTo(y);
            }
        });
        return result;
    }

    /** Stores a new object; a stockroom's supplier rows get their IDs. */
    public long genericCreate(obvatia.bl.PersistentObject po) throws ServerArchipelException {
        prepareSuppliers(po);
        return super.genericCreate(po);
    }

    /** Stores the changes of an object; a stockroom's new supplier rows get IDs, deleted ones go. */
    public void genericUpdate(obvatia.bl.PersistentObject po) throws ServerArchipelException {
        prepareSuppliers(po);
        super.genericUpdate(po);
    }

    private void prepareSuppliers(obvatia.bl.PersistentObject po) {
        if (!(po instanceof StockRoom) || ((StockRoom) po).getAllSuppliers() == null) {
            return;
        }
        ArrayList kept = new ArrayList();
        for (Iterator it = ((StockRoom) po).getAllSuppliers().iterator(); it.hasNext();) {
            obvatia.bl.garment.StockRoomSupplier srs = (obvatia.bl.garment.StockRoomSupplier) it.next();
            if (srs.getDbFlag() == 'D') {
                continue;
            }
            if (srs.getID() <= 0) {
                srs.setID(getStore().nextID());
                srs.setSystemUserID(getStore().getSignedInUserID());
                srs.setTimestamp(new java.sql.Timestamp(System.currentTimeMillis()));
            }
            srs.setDbFlag('X');
            kept.add(srs);
        }
        ((StockRoom) po).setAllSuppliers(kept);
    }

    /**
     * Whether the supplier may be removed from the stockroom: 0 yes; 1 the stockroom still has open
     * purchase orders (not completed or cancelled) with the supplier; 2 the supplier is the default
     * supplier of a stock item of the stockroom.
     */
    public int canDeleteStockRoomSupplier(long stockRoomID, long supplierID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("stockRoom", SelectionCriteria.EQUAL, Long.valueOf(stockRoomID), SelectionCriteria.AND);
        sc.addCondition("supplier", SelectionCriteria.EQUAL, Long.valueOf(supplierID), SelectionCriteria.AND);
        for (Iterator it = getStore().getAll(sc, obvatia.bl.garment.PurchaseOrderHeader.class).iterator(); it.hasNext();) {
            obvatia.bl.garment.PurchaseOrderHeader h = (obvatia.bl.garment.PurchaseOrderHeader) it.next();
            String code = h.getStatus() == null ? "" : h.getStatus().getCode();
            if (!"05".equals(code) && !"09".equals(code)) {
                return 1;
            }
        }
        SelectionCriteria items = new SelectionCriteria();
        items.addCondition("stockRoom", SelectionCriteria.EQUAL, Long.valueOf(stockRoomID), SelectionCriteria.AND);
        items.addCondition("defaultSupplier", SelectionCriteria.EQUAL, Long.valueOf(supplierID), SelectionCriteria.AND);
        return getStore().getAll(items, StockDefinitionPerItem.class).isEmpty() ? 0 : 2;
    }

    /** Removes the supplier row (by its ID) from the stockroom. */
    public void deleteStockRoomSupplier(long stockRoomID, long rowID) throws ServerArchipelException {
        StockRoom sr = (StockRoom) getStore().load(stockRoomID, StockRoom.class);
        if (sr == null || sr.getAllSuppliers() == null) {
            return;
        }
        for (Iterator it = sr.getAllSuppliers().iterator(); it.hasNext();) {
            if (((obvatia.bl.PersistentObject) it.next()).getID() == rowID) {
                it.remove();
            }
        }
        super.genericUpdate(sr);
    }

    /**
     * The stock on hand of a product in the stockroom of the location, laundry- or customer-owned;
     * customer -1 counts every customer.
     */
    public long getActualStockPerStandardLocation(long locationID, long productID, boolean customerOwned, long customerID) throws ServerArchipelException {
        obvatia.bl.garment.StockRoomLocation loc = (obvatia.bl.garment.StockRoomLocation) getStore().find(locationID, obvatia.bl.garment.StockRoomLocation.class);
        long total = 0;
        for (Iterator it = getStore().getAll(null, StockReservationPerGrade.class).iterator(); it.hasNext();) {
            StockReservationPerGrade srg = (StockReservationPerGrade) it.next();
            StockDefinitionPerItem sdi = srg.getStockDefinitionPerItem() == null ? null
                    : (StockDefinitionPerItem) getStore().find(srg.getStockDefinitionPerItem().getID(), StockDefinitionPerItem.class);
            if (loc != null && loc.getStockRoom() != null && sdi != null && sdi.getStockRoom() != null
                    && sdi.getStockRoom().getID() == loc.getStockRoom().getID() && sdi.getProduct() != null
                    && sdi.getProduct().getID() == productID && sdi.isCustomerOwned() == customerOwned
                    && (customerID == -1 || (sdi.getCustomer() != null && sdi.getCustomer().getID() == customerID))) {
                total += srg.getQtyOnStock();
            }
        }
        return total;
    }
}
