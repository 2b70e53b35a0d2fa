package obvatia.appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import obvatia.bl.plant.BUPreWashDaysDefinition;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.ABSUtil;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's plant manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, and the business units of the signed-in user.
 */
public class PlantMgr extends GenericMgr {

    /** The business units the signed-in system user may work in, in the order they were linked. */
    public ArrayList getBusinessUnitPerSystemUser() throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("userID", SelectionCriteria.EQUAL, Long.valueOf(getStore().getSignedInUserID()), SelectionCriteria.AND);
        ArrayList result = new ArrayList();
        for (Iterator it = getStore().getAll(sc, UserBusinessUnit.class).iterator(); it.hasNext();) {
            BusinessUnit bu = (BusinessUnit) getStore().load(((UserBusinessUnit) it.next()).getBusinessUnitID(), BusinessUnit.class);
            if (bu != null) {
                result.add(bu);
            }
        }
        return result;
    }

    /** The plants of the business units the signed-in user may work in, each once. */
    public ArrayList getCollectionPerSystemUser() throws ServerArchipelException {
        ArrayList plants = new ArrayList();
        for (Iterator it = getBusinessUnitPerSystemUser().iterator(); it.hasNext();) {
            BusinessUnit bu = (BusinessUnit) it.next();
            if (bu.getPlant() != null && !plants.contains(bu.getPlant())) {
                plants.add(genericLoad(bu.getPlant().getID(), Plant.class));
            }
        }
        return plants;
    }

    /** As getCollectionPerSystemUser(); the replacement knows no servicing stock rooms. */
    public ArrayList getCollectionPerSystemUser(boolean withServicingStockroom) throws ServerArchipelException {
        return getCollectionPerSystemUser();
    }

    /** The head offices: the plants that have no head office of their own. */
    public ArrayList getAllHeadOffices() throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("headOffice", SelectionCriteria.IS_NULL, null, SelectionCriteria.AND);
        return genericGetAll(sc, Plant.class);
    }

    /** The plants fulfilling the criteria, with all they hold. */
    public ArrayList getDetailsAllPlants(SelectionCriteria sc) throws ServerArchipelException {
        return genericGetAll(sc, Plant.class);
    }

    /** The plants a web user's dialog may be given. */
    public ArrayList getPlantsForWebUserDialog() throws ServerArchipelException {
        return genericGetAll(null, Plant.class);
    }

    /** The pre-wash day definitions fulfilling the criteria ("businessunit_id"), by start date. */
    public ArrayList getCollectionForBUPreWashDaysDefinitionTable(SelectionCriteria sc) throws ServerArchipelException {
        ArrayList result = genericGetAll(sc, BUPreWashDaysDefinition.class);
        Collections.sort(result, new Comparator() {
            public int compare(Object a, Object b) {
                return ABSUtil.compareSQLDates(((BUPreWashDaysDefinition) a).getStartDate(), ((BUPreWashDaysDefinition) b).getStartDate());
            }
        });
        return result;
    }

    public long createBUPreWashDaysDefinition(BUPreWashDaysDefinition definition) throws ServerArchipelException {
        return genericCreate(definition);
    }

    public void storeBUPreWashDaysDefinition(BUPreWashDaysDefinition definition) throws ServerArchipelException {
        genericUpdate(definition);
    }

    public void removeBUPreWashsDayDefinition(long id) throws ServerArchipelException {
        genericDelete(id, BUPreWashDaysDefinition.class);
    }
}
