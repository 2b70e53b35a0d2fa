package obvatia.appserver;

import java.util.ArrayList;

import obvatia.exceptions.ServerArchipelException;

/**
 * Stands in for the application server's configuration manager (session bean): the generic calls
 * of GenericMgr on the in-memory Store, the system settings and the licence figures. The replacement holds no licence.
 */
public class ConfigurationMgr extends GenericMgr {

    /** The value of the system setting, null when it is not set. */
    public String getSystemSettingValue(String name) {
        return getStore().getSetting(name);
    }

    /**
     * The licence figures: single and full user licences, single and full users signed in under a
     * licence, single and full peak. Without a licence every figure is 0.
     */
    public ArrayList getDataForLicenseScreen() throws ServerArchipelException {
        ArrayList figures = new ArrayList();
        for (int i = 0; i < 6; i++) {
            figures.add(Integer.valueOf(0));
        }
        return figures;
    }
}
