package obvatia.appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.delivery.Container;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.Route;
import obvatia.bl.ors.CleanroomBatchCustomer;
import obvatia.callback.CallbackObject;
import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.bl.delivery.PackingNoteContainer;
import obvatia.bl.delivery.ShipmentType;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's delivery manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store and the shipment types.
 */
public class DeliveryMgr extends GenericMgr {

    /** The shipment types that fulfil the criteria (e.g. active), ordered by code. */
    public ArrayList getAllShipmentTypes(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList types = getStore().getAll(sc, ShipmentType.class);
        Collections.sort(types, new Comparator() {
            public int compare(Object o1, Object o2) {
                return String.valueOf(((ShipmentType) o1).getCode()).compareTo(String.valueOf(((ShipmentType) o2).getCode()));
            }
        });
        return types;
    }

    /** Stores a container of a packing note; returns its new ID. */
    public long addPackingNoteContainer(PackingNoteContainer pnc) throws ServerArchipelException {
        return getStore().create(pnc);
    }

    /** The container with this primary ID code, null when there is none. */
    public Container getContainerByPrimaryID(String primaryID) throws ServerArchipelException {
        ArrayList all = getStore().getAll(null, Container.class);
        for (int i = 0; i < all.size(); i++) {
            if (primaryID.equals(((Container) all.get(i)).getPrimaryID()))
                return (Container) all.get(i);
        }
        return null;
    }

    /** Stores a clean count delivery (CleanCountDelivery) of a distribution point; returns its new ID. */
    public long addCleanCountDelivery(obvatia.bl.PersistentObject cleanCountDelivery) throws ServerArchipelException {
        obvatia.bl.delivery.CleanCountDelivery ccd = (obvatia.bl.delivery.CleanCountDelivery) cleanCountDelivery;
        if (ccd.getDistributionPoint() == null || ccd.getProduct() == null) {
            throw new ServerArchipelException("A clean count needs a distribution point and a product");
        }
        return getStore().create(ccd);
    }

    /**
     * Makes the packing notes of the cleanroom batch: one (status 10, packing note) per batch
     * customer of which something was counted out or outscanned, for its customer, department,
     * distribution point, route and delivery date (today without one). Reports each note made and
     * the end to the callback; returns the notes, none when nothing was packed.
     */
    public List<PackingNote> generateDeliveryNoteForCleanroomBatch(CallbackObject cb, long cleanroomBatchID, long batchNumber)
            throws ServerArchipelException {
        try {
            cb.startProcess();
            SelectionCriteria sc = new SelectionCriteria();
            sc.addCondition("cleanroomBatchID", SelectionCriteria.EQUAL, Long.valueOf(cleanroomBatchID), SelectionCriteria.AND);
            Map<Long, DTOCleanroomBatchDetails> packed = new LinkedHashMap<Long, DTOCleanroomBatchDetails>();
            for (Object o : new OrsMgr().getCleanroomBatchPackingDetails(sc)) {
                DTOCleanroomBatchDetails line = (DTOCleanroomBatchDetails) o;
                if (line.getCountOut() + line.getScanOut() > 0 && !packed.containsKey(Long.valueOf(line.getCleanroomBatchCustomerID()))) {
                    packed.put(Long.valueOf(line.getCleanroomBatchCustomerID()), line);
                }
            }
            cb.setNoOfUnitsBar(packed.size());
            long number = 0;
            for (Object o : genericGetAll(null, PackingNote.class)) {
                number = Math.max(number, ((PackingNote) o).getPackingNoteNumber());
            }
            List<PackingNote> notes = new ArrayList<PackingNote>();
            java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
            for (DTOCleanroomBatchDetails line : packed.values()) {
                cb.checkCancelled();
                CleanroomBatchCustomer bc = (CleanroomBatchCustomer) genericLoad(line.getCleanroomBatchCustomerID(), CleanroomBatchCustomer.class);
                PackingNote note = new PackingNote();
                note.setPackingNoteNumber(++number);
                note.setCleanroomBatchID(cleanroomBatchID);
                note.setStatus("10");
                note.setCreationDate(today);
                note.setDeliveryDate(line.getDeliveryDate() != null ? line.getDeliveryDate() : today);
                DistributionPoint dp = bc.getDistributionPoint();
                note.setDistributionPoint(dp);
                if (dp != null && dp.getDepartment() != null) {
                    note.setDepartment(dp.getDepartment());
                    note.setCustomer(dp.getDepartment().getCustomer());
                }
                if (line.getRouteNumber() != 0) {
                    SelectionCriteria route = new SelectionCriteria();
                    route.addCondition("routeNumber", SelectionCriteria.EQUAL, Integer.valueOf(line.getRouteNumber()), SelectionCriteria.AND);
                    ArrayList routes = genericGetAll(route, Route.class);
                    note.setRoute(routes.isEmpty() ? null : (Route) routes.get(0));
                }
                note.setID(genericCreate(note));
                notes.add(note);
                cb.setMessage("Cleanroom batch " + batchNumber + ": packing note " + note.getPackingNoteNumber());
                cb.incrementBar();
            }
            return notes;
        } finally {
            cb.processFinished();
        }
    }

    /**
     * The products of a delivery: the clean counts of the customer's consumption points (those of
     * the department, or the one point, when given; -1 for all) on the date (any date when null),
     * summed per product, size and finishing method, ordered by product code.
     */
    public ArrayList getCleanCountDeliveriesForDelivery(long customerID, long departmentID, long distributionPointID,
            java.sql.Date date) throws ServerArchipelException {
        Map<String, obvatia.bl.delivery.CleanCountDelivery> sums = new LinkedHashMap<String, obvatia.bl.delivery.CleanCountDelivery>();
        for (Object o : getStore().getAll(null, obvatia.bl.delivery.CleanCountDelivery.class)) {
            obvatia.bl.delivery.CleanCountDelivery ccd = (obvatia.bl.delivery.CleanCountDelivery) o;
            DistributionPoint dp = ccd.getDistributionPoint();
            if (dp == null || dp.getDepartment() == null || dp.getDepartment().getCustomer() == null
                    || dp.getDepartment().getCustomer().getID() != customerID
                    || (departmentID > 0 && dp.getDepartment().getID() != departmentID)
                    || (distributionPointID > 0 && dp.getID() != distributionPointID)
                    || (date != null && (ccd.getDeliveryDate() == null || !date.toString().equals(ccd.getDeliveryDate().toString())))) {
                continue;
            }
            String key = id(ccd.getProduct()) + "/" + id(ccd.getSizeDefinition()) + "/" + id(ccd.getFinishingMethod());
            obvatia.bl.delivery.CleanCountDelivery sum = sums.get(key);
            if (sum == null) {
                sums.put(key, ccd);
            } else {
                sum.setQuantity(sum.getQuantity() + ccd.getQuantity());
            }
        }
        ArrayList result = new ArrayList(sums.values());
        Collections.sort(result, new Comparator() {
            public int compare(Object a, Object b) {
                return code(((obvatia.bl.delivery.CleanCountDelivery) a).getProduct())
                        .compareTo(code(((obvatia.bl.delivery.CleanCountDelivery) b).getProduct()));
            }
        });
        return result;
    }

    private static long id(obvatia.bl.PersistentObject po) {
        return po == null ? 0 : po.getID();
    }

    private static String code(obvatia.bl.product.Product p) {
        return p == null || p.getCode() == null ? "" : p.getCode();
    }

    /**
     * Puts the delivery scan on a new packing note (status 10) for its customer, department,
     * consumption point and route, delivered on the date (the route's driving date when null,
     * else today), with the employee who made it (-1 for none) and its number of colli; the scan is
     * then no longer open for delivery. Returns the note.
     */
    public PackingNote makeDeliveryNote(long deliveryScanID, java.sql.Date deliveryDate, long employeeID, int numberOfColli)
            throws ServerArchipelException {
        obvatia.bl.scan.DeliveryScan scan = (obvatia.bl.scan.DeliveryScan) getStore().load(deliveryScanID, obvatia.bl.scan.DeliveryScan.class);
        if (scan == null) {
            throw new obvatia.exceptions.NoDataFoundException("No delivery scan " + deliveryScanID);
        }
        long number = 0;
        for (Object o : getStore().getAll(null, PackingNote.class)) {
            number = Math.max(number, ((PackingNote) o).getPackingNoteNumber());
        }
        java.sql.Date today = new java.sql.Date(System.currentTimeMillis());
        PackingNote note = new PackingNote();
        note.setPackingNoteNumber(number + 1);
        note.setStatus("10");
        note.setCreationDate(today);
        note.setEmployeeID(employeeID);
        note.setNumberOfColli(numberOfColli);
        if (deliveryDate == null && scan.getRouteControl() != null) {
            deliveryDate = scan.getRouteControl().getDrivingDate();
        }
        note.setDeliveryDate(deliveryDate == null ? today : deliveryDate);
        if (scan.getRouteControl() != null) {
            note.setRoute(scan.getRouteControl().getRoute());
        }
        if (scan.getCustomerLink() != null) {
            note.setCustomer((obvatia.bl.customer.Customer) getStore().load(scan.getCustomerLink().getID(), obvatia.bl.customer.Customer.class));
        }
        if (scan.getDepartmentLink() != null) {
            note.setDepartment((obvatia.bl.customer.Department) getStore().load(scan.getDepartmentLink().getID(), obvatia.bl.customer.Department.class));
        }
        if (scan.getDistributionPointLink() != null) {
            note.setDistributionPoint((DistributionPoint) getStore().load(scan.getDistributionPointLink().getID(), DistributionPoint.class));
        }
        note.setID(getStore().create(note));
        getStore().delete(deliveryScanID, obvatia.bl.scan.DeliveryScan.class);
        return note;
    }
}
