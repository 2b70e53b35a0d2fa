package obvatia.appserver;

import java.util.ArrayList;
import java.util.Iterator;

import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.exceptions.ServerArchipelException;

/**
 * Stands in for the application server's configuration helper manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store.
 */
public class ConfigurationMgrHelper extends GenericMgr {

    /** The ID code ranges of the business unit (-1: every one) and the type (-1: every type). */
    public ArrayList<UniqueIdConfiguration> getAllUniqueIdConfigurations(long businessUnitID, int type)
            throws ServerArchipelException {
        ArrayList<UniqueIdConfiguration> result = new ArrayList<UniqueIdConfiguration>();
        for (Iterator it = genericGetAll(null, UniqueIdConfiguration.class).iterator(); it.hasNext();) {
            UniqueIdConfiguration c = (UniqueIdConfiguration) it.next();
            if ((businessUnitID == -1 || c.getBusinessUnitID() == businessUnitID) && (type == -1 || c.getType() == type)) {
                result.add(c);
            }
        }
        return result;
    }
}
