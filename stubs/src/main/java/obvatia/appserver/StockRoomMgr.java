package obvatia.appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import obvatia.bl.garment.DTOStockReservationPerGradeForProductsInStock;
import obvatia.bl.garment.InternalSupplyChain;
import obvatia.bl.garment.StockDefinitionPerItem;
import obvatia.bl.garment.SupplyChainRules;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.bl.product.Product;
import obvatia.bl.product.ProductGroup;
import obvatia.bl.product.ProductSizePerSupProduct;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierProduct;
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
     * customer-owned, ordered by product and size code, with the product's group: on stock and available (on stock less reserved).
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
                Product product = (Product) getStore().find(sdi.getProduct().getID(), Product.class);
                ProductGroup group = product == null || product.getProductGroup() == null ? null
                        : (ProductGroup) getStore().find(product.getProductGroup().getID(), ProductGroup.class);
                if (group != null) {
                    dto.setProductGroupCode(group.getCode());
                    dto.setProductGroupDescription(group.getDescription(language));
                }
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

    /** Stores a new object; a stockroom's supplier rows get their IDs, a stock item's supply-chain rules are stored. */
    public long genericCreate(obvatia.bl.PersistentObject po) throws ServerArchipelException {
        prepareSuppliers(po);
        if (po instanceof StockDefinitionPerItem) {
            return storeStockDefinition((StockDefinitionPerItem) po, true);
        }
        return super.genericCreate(po);
    }

    /** Stores the changes of an object; a stockroom's new supplier rows get IDs, deleted ones go; a stock item's rules are stored. */
    public void genericUpdate(obvatia.bl.PersistentObject po) throws ServerArchipelException {
        prepareSuppliers(po);
        if (po instanceof StockDefinitionPerItem) {
            storeStockDefinition((StockDefinitionPerItem) po, false);
            return;
        }
        super.genericUpdate(po);
    }

    /**
     * A copy of the stored object; a stock item comes with its stockroom, product and default
     * supplier as stored now and with its supply-chain rules.
     */
    public obvatia.bl.PersistentObject genericLoad(long id, Class cls) throws ServerArchipelException {
        obvatia.bl.PersistentObject po = super.genericLoad(id, cls);
        if (po instanceof StockDefinitionPerItem) {
            StockDefinitionPerItem sdi = (StockDefinitionPerItem) po;
            sdi.setStockRoom((StockRoom) current(sdi.getStockRoom(), StockRoom.class));
            sdi.setProduct((obvatia.bl.product.Product) current(sdi.getProduct(), obvatia.bl.product.Product.class));
            sdi.setDefaultSupplier((Supplier) current(sdi.getDefaultSupplier(), Supplier.class));
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("stockDefinitionPerItem", SelectionCriteria.EQUAL, Long.valueOf(id), SelectionCriteria.AND);
            sdi.setAllSupplyChainRules(getStore().getAll(sc, SupplyChainRules.class));
        }
        return po;
    }

    private obvatia.bl.PersistentObject current(obvatia.bl.PersistentObject ref, Class cls) throws ServerArchipelException {
        obvatia.bl.PersistentObject stored = ref == null ? null : getStore().load(ref.getID(), cls);
        return stored == null ? ref : stored;
    }

    /**
     * Stores the stock item without its rules, then each rule by its DB flag: I inserted, U
     * updated, D deleted, X (nothing to do) skipped. Returns the item's ID.
     */
    private long storeStockDefinition(StockDefinitionPerItem sdi, boolean create) throws ServerArchipelException {
        ArrayList rules = sdi.getAllSupplyChainRules();
        long id = sdi.getID();
        sdi.setAllSupplyChainRules(new ArrayList());
        try {
            if (create) {
                id = super.genericCreate(sdi);
            } else {
                super.genericUpdate(sdi);
            }
        } finally {
            sdi.setAllSupplyChainRules(rules);
        }
        for (Iterator it = (rules == null ? new ArrayList() : rules).iterator(); it.hasNext();) {
            SupplyChainRules rule = (SupplyChainRules) it.next();
            char flag = rule.getDbFlag();
            if (flag == 'X') {
                continue;
            }
            if (flag == 'D') {
                getStore().delete(rule.getID(), SupplyChainRules.class);
                continue;
            }
            rule.setStockDefinitionPerItem(new StockDefinitionPerItem(id));
            rule.setDbFlag(' ');
            if (flag == 'U') {
                getStore().update(rule);
            } else {
                getStore().create(rule);
            }
        }
        return id;
    }

    /** Whether the supplier delivers the product: one of its supplier products is linked to the product. */
    public boolean supplierProductDefined(long supplierID, long productID) throws ServerArchipelException {
        return delivers(supplierID, productID, -1);
    }

    /** Whether the supplier delivers the product in the size (-1 any size). */
    private boolean delivers(long supplierID, long productID, long sizeID) throws ServerArchipelException {
        for (Iterator it = getStore().getAll(null, ProdSizeAggSupplProdSize.class).iterator(); it.hasNext();) {
            ProdSizeAggSupplProdSize link = (ProdSizeAggSupplProdSize) it.next();
            if (link.getProduct() == null || link.getProduct().getID() != productID || link.getAggSupplierProductSize() == null
                    || (sizeID != -1 && (link.getSize() == null || link.getSize().getID() != sizeID))) {
                continue;
            }
            AggSupplierProductSize aps = (AggSupplierProductSize) getStore().load(link.getAggSupplierProductSize().getID(), AggSupplierProductSize.class);
            AggSupplierProduct sp = aps == null || aps.getAggSupplierProduct() == null ? null
                    : (AggSupplierProduct) getStore().load(aps.getAggSupplierProduct().getID(), AggSupplierProduct.class);
            if (sp != null && sp.getSupplier() != null && sp.getSupplier().getID() == supplierID) {
                return true;
            }
        }
        for (Iterator it = getStore().getAll(null, ProductSizePerSupProduct.class).iterator(); it.hasNext();) {
            ProductSizePerSupProduct psp = (ProductSizePerSupProduct) it.next();
            if (psp.getProduct() == null || psp.getProduct().getID() != productID
                    || (sizeID != -1 && (psp.getSizeDefinition() == null || psp.getSizeDefinition().getID() != sizeID))) {
                continue;
            }
            SupplierProduct sp = (SupplierProduct) getStore().load(psp.getSupplierProductID(), SupplierProduct.class);
            if (sp != null && sp.getSupplier() != null && sp.getSupplier().getID() == supplierID) {
                return true;
            }
        }
        return false;
    }

    /**
     * The rows of the product sizes to define stock for in the stockroom; with a supplier (ID above
     * 0) only the sizes it delivers or whose stock item has it as default supplier. Per product
     * size one row for each stock item of the stockroom, and one row without a stock item (element
     * 24 is 0) when it has no laundry-owned one; by product code, then size. The elements: 0
     * product-size ID, 1 product code, 2 product description, 3 size code, 4 size description, 5
     * colour code, 6 fabric code, 7 customer number, 8 customer name, 9 customer-owned, 10 minimum
     * new, 11 maximum new, 12 minimum used, 13 maximum used, 14 consumption type, 15 consumption
     * ranking, 16 default supplier number, 17 its name, 18 rules per grade category, 19 stockroom
     * ID, 20 product ID, 21 size ID, 22 customer ID, 23 default supplier ID, 24 stock item ID.
     */
    public ArrayList getStockDefinitionsPerProductSize(long stockRoomID, long supplierID) throws ServerArchipelException {
        SysUserProfile user = (SysUserProfile) getStore().find(getStore().getSignedInUserID(), SysUserProfile.class);
        Language language = user == null ? null : user.getLanguage();
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("stockRoom", SelectionCriteria.EQUAL, Long.valueOf(stockRoomID), SelectionCriteria.AND);
        ArrayList items = getStore().getAll(sc, StockDefinitionPerItem.class);
        ArrayList sizes = getStore().getAll(null, obvatia.bl.product.ProductSize.class);
        ArrayList result = new ArrayList();
        for (Iterator it = sizes.iterator(); it.hasNext();) {
            obvatia.bl.product.ProductSize ps = (obvatia.bl.product.ProductSize) it.next();
            if (ps.getProduct() == null || ps.getSize() == null) {
                continue;
            }
            obvatia.bl.product.Product product = (obvatia.bl.product.Product) current(ps.getProduct(), obvatia.bl.product.Product.class);
            ArrayList own = new ArrayList();
            boolean laundryOwned = false;
            boolean ofSupplier = supplierID <= 0 || delivers(supplierID, product.getID(), ps.getSize().getID());
            for (Iterator i = items.iterator(); i.hasNext();) {
                StockDefinitionPerItem sdi = (StockDefinitionPerItem) i.next();
                if (sdi.getProduct() != null && sdi.getProduct().getID() == product.getID() && sdi.getSizeDefinition() != null
                        && sdi.getSizeDefinition().getID() == ps.getSize().getID()) {
                    own.add(sdi);
                    laundryOwned |= !sdi.isCustomerOwned();
                    ofSupplier |= sdi.getDefaultSupplier() != null && sdi.getDefaultSupplier().getID() == supplierID;
                }
            }
            if (!ofSupplier) {
                continue;
            }
            if (!laundryOwned) {
                own.add(0, null);
            }
            for (Iterator i = own.iterator(); i.hasNext();) {
                result.add(stockDefinitionRow(ps, product, (StockDefinitionPerItem) i.next(), stockRoomID, language));
            }
        }
        Collections.sort(result, new Comparator() {
            public int compare(Object a, Object b) {
                return String.valueOf(((ArrayList) a).get(1)).compareTo(String.valueOf(((ArrayList) b).get(1)));
            }
        });
        return result;
    }

    private ArrayList stockDefinitionRow(obvatia.bl.product.ProductSize ps, obvatia.bl.product.Product product,
            StockDefinitionPerItem sdi, long stockRoomID, Language language) throws ServerArchipelException {
        Supplier supplier = sdi == null ? null : (Supplier) current(sdi.getDefaultSupplier(), Supplier.class);
        obvatia.bl.customer.Customer customer = sdi == null ? null : sdi.getCustomer();
        ArrayList row = new ArrayList();
        row.add(Long.valueOf(ps.getID()));
        row.add(product.getCode());
        row.add(text(product.getDescription(language)));
        row.add(ps.getSize().getCode());
        row.add(text(ps.getSize().getDescription(language)));
        row.add(product.getColor() == null ? null : product.getColor().getCode());
        row.add(product.getFabric() == null ? null : product.getFabric().getCode());
        row.add(customer == null ? null : Long.valueOf(customer.getNumber()));
        row.add(customer == null ? null : customer.getName());
        row.add(Boolean.valueOf(sdi != null && sdi.isCustomerOwned()));
        row.add(sdi == null ? null : Long.valueOf(sdi.getMinQtyNew()));
        row.add(sdi == null ? null : Long.valueOf(sdi.getMaxQtyNew()));
        row.add(sdi == null ? null : Long.valueOf(sdi.getMinQtyUsed()));
        row.add(sdi == null ? null : Long.valueOf(sdi.getMaxQtyUsed()));
        row.add(sdi == null ? null : Integer.valueOf(sdi.getProductConsumptionType()));
        row.add(sdi == null ? null : Integer.valueOf(sdi.getProductConsumptionRanking()));
        row.add(supplier == null ? null : Long.valueOf(supplier.getSupplierNumber()));
        row.add(supplier == null ? null : supplier.getName());
        row.add(Boolean.valueOf(sdi != null && sdi.getSupplyChainPerGradeCategory() == 1));
        row.add(Long.valueOf(stockRoomID));
        row.add(Long.valueOf(product.getID()));
        row.add(Long.valueOf(ps.getSize().getID()));
        row.add(Long.valueOf(customer == null ? 0 : customer.getID()));
        row.add(Long.valueOf(supplier == null ? 0 : supplier.getID()));
        row.add(Long.valueOf(sdi == null ? 0 : sdi.getID()));
        return row;
    }

    private static String text(obvatia.bl.DescriptionObject description) {
        return description == null ? "" : description.getDescription();
    }

    /** Stores the internal supply chains handed in: new ones (ID 0 or less) created, stored ones updated, those flagged D deleted. */
    public void updateInternalSupplyChains(ArrayList chains, boolean addMode) throws ServerArchipelException {
        for (Iterator it = chains.iterator(); it.hasNext();) {
            InternalSupplyChain isc = (InternalSupplyChain) it.next();
            if (isc.getDbFlag() == 'D') {
                getStore().delete(isc.getID(), InternalSupplyChain.class);
            } else if (isc.getID() <= 0) {
                isc.setID(getStore().create(isc));
            } else {
                getStore().update(isc);
            }
        }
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

    private obvatia.bl.garment.WorkOrderLine workOrderLine(long workOrderLineID) throws ServerArchipelException {
        obvatia.bl.garment.WorkOrderLine wol = (obvatia.bl.garment.WorkOrderLine) getStore().load(workOrderLineID,
                obvatia.bl.garment.WorkOrderLine.class);
        if (wol == null) {
            throw new obvatia.exceptions.NoDataFoundException("No work-order line " + workOrderLineID);
        }
        return wol;
    }

    /** The garments of a back order that came in and are prepared on stock for the work-order line. */
    public int getQuantityPreparedForWorkOrderLine(long workOrderLineID) throws ServerArchipelException {
        return workOrderLine(workOrderLineID).getQuantityPrepared();
    }

    /** The garments reserved on stock for the work-order line. */
    public int getQuantityReservedForWorkOrderLine(long workOrderLineID) throws ServerArchipelException {
        return workOrderLine(workOrderLineID).getQuantityReserved();
    }

    /**
     * What is picked for the stock delivery of the work-order line in the grade: the quantity
     * picked on the pick list and the part of it already issued. Empty when nothing of the grade
     * is picked.
     */
    public ArrayList getPickedQuantitiesForStockDelivery(long workOrderLineID, long gradeID) throws ServerArchipelException {
        obvatia.bl.garment.WorkOrderLine wol = workOrderLine(workOrderLineID);
        ArrayList result = new ArrayList();
        if (wol.getQuantityPicked() > 0 && wol.getRequestedGrade() != null && wol.getRequestedGrade().getID() == gradeID) {
            result.add(Integer.valueOf(wol.getQuantityPicked()));
            result.add(Integer.valueOf(Math.min(wol.getQuantityFilled(), wol.getQuantityPicked())));
        }
        return result;
    }
}
