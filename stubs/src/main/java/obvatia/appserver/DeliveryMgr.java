package obvatia.appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import obvatia.bl.delivery.Container;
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
}
