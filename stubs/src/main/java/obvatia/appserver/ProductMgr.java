/*
 * Stores supplier models, supplier products and supplier product sizes in the in-memory Store with
 * their ordering and price terms, and answers supplier range lists by scanning stored rows. Create
 * and update store the owner with its term lists cleared, then each term apart by its DB flag: 'D'
 * deletes it, others are linked to the owner at level 1, 2 or 3 and created or updated. A supplier
 * product with a size type also gets a size row for each missing size of that type. Load refills
 * the term lists by parent field, and delete removes the owner's terms and child rows first.
 */
package obvatia.appserver;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.bl.product.AggSupplierPriceTerms;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.AggSupplierProductSize;
import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.bl.product.ProductSize;
import obvatia.bl.product.ProductSizePerSupProduct;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.Supplier;
import obvatia.dto.product.DTOSupplierPerProductSizes;
import obvatia.bl.product.SupplierModel;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSUtil;
import obvatia.util.SelectionCriteria;
import obvatia.util.SelectionCriteria.ConditionObject;

/**
 * Stands in for the application server's product manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store; supplier models, supplier products and their sizes are stored
 * with their ordering and price terms (child rows by DB flag), and the supplier range lists and
 * searches.
 */
public class ProductMgr extends GenericMgr {

    // ------------------------------------------------------------------ generic calls with children

    public long genericCreate(PersistentObject po) throws ServerArchipelException {
        if (!hasTerms(po)) {
            return super.genericCreate(po);
        }
        long id = getStore().create(withoutChildren(po));
        PersistentObject stored = getStore().load(id, po.getClass());
        storeTerms(stored, termsOf(po, true), true);
        storeTerms(stored, termsOf(po, false), true);
        addSizes(stored);
        return id;
    }

    public void genericUpdate(PersistentObject po) throws ServerArchipelException {
        if (!hasTerms(po)) {
            super.genericUpdate(po);
            return;
        }
        getStore().update(withoutChildren(po));
        storeTerms(withoutChildren(po), termsOf(po, true), false);
        storeTerms(withoutChildren(po), termsOf(po, false), false);
        addSizes(withoutChildren(po));
    }

    public PersistentObject genericLoad(long id, Class cls) throws ServerArchipelException {
        PersistentObject po = super.genericLoad(id, cls);
        if (hasTerms(po)) {
            String field = parentField(po);
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition(field, SelectionCriteria.EQUAL, Long.valueOf(id), SelectionCriteria.AND);
            setTerms(po, getStore().getAll(sc, AggSupplierOrderingTerms.class), getStore().getAll(sc, AggSupplierPriceTerms.class));
        }
        return po;
    }

    public void genericDelete(long id, Class cls) throws ServerArchipelException {
        if (cls == SupplierModel.class || cls == AggSupplierProduct.class || cls == AggSupplierProductSize.class) {
            String field = cls == SupplierModel.class ? "supplierModel" : cls == AggSupplierProduct.class ? "aggSupplierProduct" : "aggSupplierProductSize";
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition(field, SelectionCriteria.EQUAL, Long.valueOf(id), SelectionCriteria.AND);
            deleteAll(getStore().getAll(sc, AggSupplierOrderingTerms.class));
            deleteAll(getStore().getAll(sc, AggSupplierPriceTerms.class));
            if (cls == AggSupplierProduct.class) {
                for (Iterator it = getStore().getAll(sc, AggSupplierProductSize.class).iterator(); it.hasNext();) {
                    genericDelete(((PersistentObject) it.next()).getID(), AggSupplierProductSize.class);
                }
            }
            if (cls == AggSupplierProductSize.class) {
                deleteAll(getStore().getAll(sc, ProdSizeAggSupplProdSize.class));
            }
        }
        super.genericDelete(id, cls);
    }

    /**
     * Ordering and price terms also take the condition onlyActive=TRUE: the term in force today
     * (the last one started) of each owner and the terms still to start.
     */
    public ArrayList genericGetAll(SelectionCriteria criteria, Class cls) throws ServerArchipelException {
        if ((cls != AggSupplierOrderingTerms.class && cls != AggSupplierPriceTerms.class) || criteria == null
                || criteria.getConditionForField("onlyActive") == null) {
            return super.genericGetAll(criteria, cls);
        }
        SelectionCriteria sc = (SelectionCriteria) criteria.makeCopy();
        sc.removeCondition(sc.getConditionForField("onlyActive"));
        ArrayList all = super.genericGetAll(sc, cls);
        Date today = new Date(System.currentTimeMillis());
        ArrayList result = new ArrayList();
        for (Iterator it = all.iterator(); it.hasNext();) {
            PersistentObject term = (PersistentObject) it.next();
            Date start = startOf(term);
            if (ABSUtil.compareSQLDates(start, today) > 0) {
                result.add(term);
                continue;
            }
            boolean replaced = false;
            for (Iterator other = all.iterator(); other.hasNext();) {
                PersistentObject o = (PersistentObject) other.next();
                Date s = startOf(o);
                if (o != term && ownerID(o) == ownerID(term) && isPerItem(o) == isPerItem(term)
                        && ABSUtil.compareSQLDates(s, today) <= 0 && ABSUtil.compareSQLDates(s, start) > 0) {
                    replaced = true;
                }
            }
            if (!replaced) {
                result.add(term);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ supplier range

    /** The supplier models meeting SUPPLIER, SUPPLIERMODEL, AGGSUPPLIERPRODUCT, LAUNDRYPRODUCT and onlyActive, by code. */
    public Collection getSupplierModelListsDynamic(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        ArrayList products = getStore().getAll(null, AggSupplierProduct.class);
        for (Iterator it = getStore().getAll(null, SupplierModel.class).iterator(); it.hasNext();) {
            SupplierModel sm = (SupplierModel) it.next();
            boolean ok = true;
            for (Iterator c = conditions(sc); c.hasNext() && ok;) {
                ConditionObject co = (ConditionObject) c.next();
                String f = co.field.toUpperCase();
                if (f.equals("SUPPLIER") || f.equals("FILTERFORSUPPLIER")) {
                    ok = sm.getSupplier() != null && sm.getSupplier().getID() == longOf(co.value);
                } else if (f.equals("SUPPLIERMODEL")) {
                    ok = sm.getID() == longOf(co.value);
                } else if (f.equals("AGGSUPPLIERPRODUCT") || f.equals("LAUNDRYPRODUCT")) {
                    ok = false;
                    for (Iterator p = products.iterator(); p.hasNext() && !ok;) {
                        AggSupplierProduct sp = (AggSupplierProduct) p.next();
                        ok = sp.getSupplierModel() != null && sp.getSupplierModel().getID() == sm.getID()
                                && (f.equals("AGGSUPPLIERPRODUCT") ? sp.getID() == longOf(co.value) : linksLaundryProduct(sp, longOf(co.value)));
                    }
                } else if (f.equals("ONLYACTIVE")) {
                    ok = !Boolean.TRUE.equals(co.value) || isActive(sm.getDateActive(), sm.getDateInactive());
                } else if (f.equals("SUPPLIERMODELCODE") || f.equals("SUPPLIERMODELDESCRIPTION")) {
                    ok = textMatches(f.endsWith("CODE") ? sm.getCode() : sm.getDescription(), co);
                } else {
                    throw new ServerArchipelException("Unknown condition " + co.field + " on supplier models");
                }
            }
            if (ok) {
                result.add(sm);
            }
        }
        return result;
    }

    /** The supplier products meeting SUPPLIER, SUPPLIERMODEL, AGGSUPPLIERPRODUCT, LAUNDRYPRODUCT, PRODUCTCODE, PRODUCTDESCRIPTION and onlyActive. */
    public Collection getAggSupplierProductListsDynamic(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(null, AggSupplierProduct.class).iterator(); it.hasNext();) {
            AggSupplierProduct sp = (AggSupplierProduct) it.next();
            boolean ok = true;
            for (Iterator c = conditions(sc); c.hasNext() && ok;) {
                ConditionObject co = (ConditionObject) c.next();
                String f = co.field.toUpperCase();
                if (f.equals("SUPPLIER")) {
                    ok = sp.getSupplier() != null && sp.getSupplier().getID() == longOf(co.value);
                } else if (f.equals("SUPPLIERMODEL")) {
                    ok = sp.getSupplierModel() != null && sp.getSupplierModel().getID() == longOf(co.value);
                } else if (f.equals("AGGSUPPLIERPRODUCT")) {
                    ok = sp.getID() == longOf(co.value);
                } else if (f.equals("LAUNDRYPRODUCT")) {
                    ok = linksLaundryProduct(sp, longOf(co.value));
                } else if (f.equals("ONLYACTIVE")) {
                    ok = !Boolean.TRUE.equals(co.value) || isActive(sp.getDateActive(), sp.getDateInactive());
                } else if (f.equals("PRODUCTCODE") || f.equals("PRODUCTDESCRIPTION")) {
                    ok = textMatches(f.endsWith("CODE") ? sp.getCode() : sp.getDescription(), co);
                } else {
                    throw new ServerArchipelException("Unknown condition " + co.field + " on supplier products");
                }
            }
            if (ok) {
                result.add(sp);
            }
        }
        return result;
    }

    /** Whether supplier products refer to the supplier model. */
    public boolean existSupplierProductsForSupplierModel(long supplierModelID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("supplierModel", SelectionCriteria.EQUAL, Long.valueOf(supplierModelID), SelectionCriteria.AND);
        return !getStore().getAll(sc, AggSupplierProduct.class).isEmpty();
    }

    /** Supplier models for the search field: SUPPLIER / filterForSupplier, SUPPLIERMODELCODE, SUPPLIERMODELDESCRIPTION. */
    public ArrayList getAllSupplierModelsForSearchFieldTable(SelectionCriteria sc) throws ServerArchipelException {
        return new ArrayList(getSupplierModelListsDynamic(sc));
    }

    /**
     * The suppliers of a laundry product size: the supplier product sizes linked to it; with
     * onlyActive only those whose supplier and supplier product are active on the reference day.
     */
    public Collection getAllAggSupplierProductsForProductSize(long productID, long productSizeID, long refDate, boolean onlyActive)
            throws ServerArchipelException {
        ProductSize ps = (ProductSize) getStore().load(productSizeID, ProductSize.class);
        long sizeID = ps == null || ps.getSize() == null ? productSizeID : ps.getSize().getID();
        // no reference day (-1): today
        Date ref = new Date(refDate == -1 ? System.currentTimeMillis() : refDate);
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(null, ProdSizeAggSupplProdSize.class).iterator(); it.hasNext();) {
            ProdSizeAggSupplProdSize link = (ProdSizeAggSupplProdSize) it.next();
            if (link.getProduct() == null || link.getProduct().getID() != productID || link.getSize() == null
                    || link.getSize().getID() != sizeID || link.getAggSupplierProductSize() == null) {
                continue;
            }
            AggSupplierProductSize aps = (AggSupplierProductSize) getStore().load(link.getAggSupplierProductSize().getID(), AggSupplierProductSize.class);
            AggSupplierProduct sp = aps == null ? null : (AggSupplierProduct) getStore().load(aps.getAggSupplierProduct().getID(), AggSupplierProduct.class);
            if (sp == null) {
                continue;
            }
            Supplier supplier = sp.getSupplier() == null ? null : (Supplier) getStore().load(sp.getSupplier().getID(), Supplier.class);
            Date supplierEnd = supplier == null ? null : supplier.getDateinactive();
            if (onlyActive && (ABSUtil.compareSQLDates(supplierEnd, ref) < 0 || ABSUtil.compareSQLDates(sp.getDateInactive(), ref) < 0
                    || (sp.getDateActive() != null && ABSUtil.compareSQLDates(sp.getDateActive(), ref) > 0))) {
                continue;
            }
            DTOSupplierPerProductSizes dto = new DTOSupplierPerProductSizes();
            dto.setId(aps.getID());
            dto.setSupplierCode(supplier == null ? "" : String.valueOf(supplier.getSupplierNumber()));
            dto.setSupplierDescription(supplier == null ? "" : supplier.getName());
            dto.setSupplierRefCode(sp.getCode());
            dto.setQuality(sp.getDescription());
            dto.setModelCode(sp.getSupplierModel() == null ? "" : sp.getSupplierModel().getCode());
            dto.setModelDescription(sp.getSupplierModel() == null ? "" : sp.getSupplierModel().getDescription());
            dto.setDateActive(sp.getDateActive());
            dto.setSupplierProductDateInactive(sp.getDateInactive());
            dto.setSupplierDateInactive(supplierEnd);
            result.add(dto);
        }
        return result;
    }

    /** The sizes of the laundry product not yet delivered by the supplier product (ProductSizePerSupProduct). */
    public ArrayList getSizesNotDefinedForSupplier(long productID, long supplierProductID, long supplierID) throws ServerArchipelException {
        SelectionCriteria defined = new SelectionCriteria();
        defined.addCondition("supplierProductID", SelectionCriteria.EQUAL, Long.valueOf(supplierProductID), SelectionCriteria.AND);
        defined.addCondition("product", SelectionCriteria.EQUAL, Long.valueOf(productID), SelectionCriteria.AND);
        ArrayList have = new ArrayList();
        for (Iterator it = getStore().getAll(defined, ProductSizePerSupProduct.class).iterator(); it.hasNext();) {
            have.add(((ProductSizePerSupProduct) it.next()).getSizeDefinition());
        }
        SelectionCriteria sizes = new SelectionCriteria();
        sizes.addCondition("product", SelectionCriteria.EQUAL, Long.valueOf(productID), SelectionCriteria.AND);
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(sizes, ProductSize.class).iterator(); it.hasNext();) {
            SizeDefinition size = ((ProductSize) it.next()).getSize();
            if (size != null && !have.contains(size)) {
                result.add(size);
            }
        }
        return result;
    }

    // ------------------------------------------------------------------ helpers

    /** A supplier product gets a size for each size of its size type it has not yet; its terms levels are the product's. */
    private void addSizes(PersistentObject po) throws ServerArchipelException {
        if (!(po instanceof AggSupplierProduct) || ((AggSupplierProduct) po).getSizeType() == null) {
            return;
        }
        AggSupplierProduct sp = (AggSupplierProduct) po;
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("aggSupplierProduct", SelectionCriteria.EQUAL, Long.valueOf(sp.getID()), SelectionCriteria.AND);
        ArrayList have = new ArrayList();
        for (Iterator it = getStore().getAll(sc, AggSupplierProductSize.class).iterator(); it.hasNext();) {
            have.add(((AggSupplierProductSize) it.next()).getSize());
        }
        SelectionCriteria types = new SelectionCriteria();
        types.addCondition("sizeType", SelectionCriteria.EQUAL, Long.valueOf(sp.getSizeType().getID()), SelectionCriteria.AND);
        for (Iterator it = getStore().getAll(types, SizeDefinition.class).iterator(); it.hasNext();) {
            SizeDefinition size = (SizeDefinition) it.next();
            if (!have.contains(size)) {
                AggSupplierProductSize aps = new AggSupplierProductSize();
                aps.setAggSupplierProduct(sp);
                aps.setSupplier(sp.getSupplier());
                aps.setSize(size);
                aps.setOrderTermsLevel(sp.getOrderTermsLevel());
                aps.setPriceTermsLevel(sp.getPriceTermsLevel());
                getStore().create(aps);
            }
        }
    }

    private static Iterator conditions(SelectionCriteria sc) {
        return sc == null ? new ArrayList().iterator() : sc.getConditions().iterator();
    }

    private static long longOf(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value).trim());
    }

    private static boolean textMatches(String text, ConditionObject co) {
        String t = text == null ? "" : text.toLowerCase();
        String v = co.value == null ? "" : String.valueOf(co.value).toLowerCase();
        switch (co.relOperator) {
            case SelectionCriteria.STARTS_WITH:
                return t.startsWith(v);
            case SelectionCriteria.CONTAINS:
                return t.indexOf(v) >= 0;
            default:
                return t.equals(v);
        }
    }

    /** Active today: started (or no start) and not ended (no end or an end from today on). */
    private static boolean isActive(Date active, Date inactive) {
        Date today = new Date(System.currentTimeMillis());
        return (active == null || ABSUtil.compareSQLDates(active, today) <= 0) && ABSUtil.compareSQLDates(inactive, today) >= 0;
    }

    private boolean linksLaundryProduct(AggSupplierProduct sp, long productID) throws ServerArchipelException {
        for (Iterator it = getStore().getAll(null, ProdSizeAggSupplProdSize.class).iterator(); it.hasNext();) {
            ProdSizeAggSupplProdSize link = (ProdSizeAggSupplProdSize) it.next();
            if (link.getProduct() != null && link.getProduct().getID() == productID && link.getAggSupplierProduct() != null
                    && link.getAggSupplierProduct().getID() == sp.getID()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasTerms(PersistentObject po) {
        return po instanceof SupplierModel || po instanceof AggSupplierProduct || po instanceof AggSupplierProductSize;
    }

    private static String parentField(PersistentObject po) {
        return po instanceof SupplierModel ? "supplierModel" : po instanceof AggSupplierProduct ? "aggSupplierProduct" : "aggSupplierProductSize";
    }

    private static ArrayList termsOf(PersistentObject po, boolean ordering) {
        ArrayList terms;
        if (po instanceof SupplierModel) {
            terms = ordering ? ((SupplierModel) po).getAllSupplierOrderingTerms() : ((SupplierModel) po).getAllSupplierPricingTerms();
        } else if (po instanceof AggSupplierProduct) {
            terms = ordering ? ((AggSupplierProduct) po).getAllSupplierOrderingTerms() : ((AggSupplierProduct) po).getAllSupplierPricingTerms();
        } else {
            terms = ordering ? ((AggSupplierProductSize) po).getAllSupplierOrderingTerms() : ((AggSupplierProductSize) po).getAllSupplierPricingTerms();
        }
        return terms == null ? new ArrayList() : terms;
    }

    private static void setTerms(PersistentObject po, ArrayList ordering, ArrayList pricing) {
        if (po instanceof SupplierModel) {
            ((SupplierModel) po).setAllSupplierOrderingTerms(ordering);
            ((SupplierModel) po).setAllSupplierPricingTerms(pricing);
        } else if (po instanceof AggSupplierProduct) {
            ((AggSupplierProduct) po).setAllSupplierOrderingTerms(ordering);
            ((AggSupplierProduct) po).setAllSupplierPricingTerms(pricing);
        } else {
            ((AggSupplierProductSize) po).setAllSupplierOrderingTerms(ordering);
            ((AggSupplierProductSize) po).setAllSupplierPricingTerms(pricing);
        }
    }

    /** A copy of the owner without its term lists (what is stored; the terms are stored on their own). */
    private static PersistentObject withoutChildren(PersistentObject po) throws ServerArchipelException {
        PersistentObject copy = Store.copy(po);
        setTerms(copy, null, null);
        return copy;
    }

    /** Stores the owner's terms by their DB flag: 'D' deleted, new ones created, others updated; each linked to the owner. */
    private void storeTerms(PersistentObject owner, ArrayList terms, boolean allNew) throws ServerArchipelException {
        for (Iterator it = terms.iterator(); it.hasNext();) {
            PersistentObject term = Store.copy((PersistentObject) it.next());
            if (term.getDbFlag() == 'D') {
                if (term.getID() > 0) {
                    getStore().delete(term.getID(), term.getClass());
                }
                continue;
            }
            link(term, owner);
            term.setDbFlag(' ');
            if (allNew || term.getID() <= 0 || getStore().load(term.getID(), term.getClass()) == null) {
                getStore().create(term);
            } else {
                getStore().update(term);
            }
        }
    }

    private static void link(PersistentObject term, PersistentObject owner) {
        SupplierModel sm = owner instanceof SupplierModel ? (SupplierModel) owner : null;
        AggSupplierProduct sp = owner instanceof AggSupplierProduct ? (AggSupplierProduct) owner : null;
        AggSupplierProductSize size = owner instanceof AggSupplierProductSize ? (AggSupplierProductSize) owner : null;
        int level = sm != null ? 1 : sp != null ? 2 : 3;
        if (term instanceof AggSupplierOrderingTerms) {
            AggSupplierOrderingTerms t = (AggSupplierOrderingTerms) term;
            t.setSupplierModel(sm);
            t.setAggSupplierProduct(sp);
            t.setAggSupplierProductSize(size);
            t.setOrderTermsLevel(level);
        } else {
            AggSupplierPriceTerms t = (AggSupplierPriceTerms) term;
            t.setSupplierModel(sm);
            t.setAggSupplierProduct(sp);
            t.setAggSupplierProductSize(size);
            t.setPriceTermsLevel(level);
        }
    }

    private void deleteAll(ArrayList objects) {
        for (Iterator it = objects.iterator(); it.hasNext();) {
            PersistentObject po = (PersistentObject) it.next();
            getStore().delete(po.getID(), po.getClass());
        }
    }

    private static Date startOf(PersistentObject term) {
        return term instanceof AggSupplierOrderingTerms ? ((AggSupplierOrderingTerms) term).getStartDate() : ((AggSupplierPriceTerms) term).getStartDate();
    }

    private static boolean isPerItem(PersistentObject term) {
        return term instanceof AggSupplierPriceTerms && ((AggSupplierPriceTerms) term).getOrderQuantity() == 1;
    }

    private static long ownerID(PersistentObject term) {
        Object owner;
        if (term instanceof AggSupplierOrderingTerms) {
            AggSupplierOrderingTerms t = (AggSupplierOrderingTerms) term;
            owner = t.getAggSupplierProductSize() != null ? (Object) t.getAggSupplierProductSize() : t.getAggSupplierProduct() != null ? (Object) t.getAggSupplierProduct() : t.getSupplierModel();
        } else {
            AggSupplierPriceTerms t = (AggSupplierPriceTerms) term;
            owner = t.getAggSupplierProductSize() != null ? (Object) t.getAggSupplierProductSize() : t.getAggSupplierProduct() != null ? (Object) t.getAggSupplierProduct() : t.getSupplierModel();
        }
        return owner == null ? -1 : ((PersistentObject) owner).getID();
    }

    /** True when the size type has the size "*" (one size for every size of the type). */
    public boolean isSizeStarDefinedForSizeType(long sizeTypeID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("sizeType", SelectionCriteria.EQUAL, Long.valueOf(sizeTypeID), SelectionCriteria.AND);
        sc.addCondition("code", SelectionCriteria.EQUAL, "*", SelectionCriteria.AND);
        return !getStore().getAll(sc, obvatia.bl.product.SizeDefinition.class).isEmpty();
    }
}
