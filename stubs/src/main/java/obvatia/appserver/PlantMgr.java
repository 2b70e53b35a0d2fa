package obvatia.appserver;

import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.plant.BusinessUnit;
import obvatia.exceptions.ServerArchipelException;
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
}
