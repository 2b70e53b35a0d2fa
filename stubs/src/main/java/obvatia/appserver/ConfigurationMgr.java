package obvatia.appserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import obvatia.bl.applicationaccess.SettingGroup;
import obvatia.bl.applicationaccess.SystemSetting;
import obvatia.bl.plant.Plant;
import obvatia.util.SelectionCriteria;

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

    /** The settings of the plant in the setting group, by name. */
    public ArrayList getAllSystemSettings(long plantID, String groupName) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("plant", SelectionCriteria.EQUAL, Long.valueOf(plantID), SelectionCriteria.AND);
        sc.addCondition("groupName", SelectionCriteria.EQUAL, groupName, SelectionCriteria.AND);
        ArrayList settings = genericGetAll(sc, SystemSetting.class);
        Collections.sort(settings, new Comparator() {
            public int compare(Object a, Object b) {
                return ((SystemSetting) a).getName().compareTo(((SystemSetting) b).getName());
            }
        });
        return settings;
    }

    /** The setting groups, by name. */
    public ArrayList getAllSettingGroups() throws ServerArchipelException {
        ArrayList groups = genericGetAll(null, SettingGroup.class);
        Collections.sort(groups, new Comparator() {
            public int compare(Object a, Object b) {
                return ((SettingGroup) a).getGroupName().compareTo(((SettingGroup) b).getGroupName());
            }
        });
        return groups;
    }

    /**
     * Copies every setting of one plant to another: a setting the other plant has gets the value,
     * the others are added.
     */
    public void copySystemSettings(long fromPlantID, long toPlantID) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("plant", SelectionCriteria.EQUAL, Long.valueOf(fromPlantID), SelectionCriteria.AND);
        Plant to = (Plant) genericLoad(toPlantID, Plant.class);
        for (Iterator it = genericGetAll(sc, SystemSetting.class).iterator(); it.hasNext();) {
            SystemSetting from = (SystemSetting) it.next();
            SelectionCriteria same = new SelectionCriteria();
            same.addCondition("plant", SelectionCriteria.EQUAL, Long.valueOf(toPlantID), SelectionCriteria.AND);
            same.addCondition("name", SelectionCriteria.EQUAL, from.getName(), SelectionCriteria.AND);
            ArrayList existing = genericGetAll(same, SystemSetting.class);
            if (existing.isEmpty()) {
                from.setPlant(to);
                genericCreate(from);
            } else {
                SystemSetting target = (SystemSetting) existing.get(0);
                target.setStringValue(from.getStringValue());
                genericUpdate(target);
            }
        }
    }

    /**
     * The rows of a licence table of the licence screen (APPLICATIONSERVERS, PEAKUSERS,
     * HISTORYPEAKUSERS, SERVERPEAKUSERS, MODULES), one value per column. The replacement holds no
     * licence: no server key, no licensed module and no licensed use, so every table is empty.
     */
    public ArrayList getLicenseTable(String table) throws ServerArchipelException {
        return new ArrayList();
    }

    /** The stored scan counts of the workstation for the kind of screen; a new, unsaved one when none is stored. */
    public obvatia.bl.applicationaccess.CountInfo getCountInfo(long workstationID, int countType) throws ServerArchipelException {
        for (Object o : genericGetAll(null, obvatia.bl.applicationaccess.CountInfo.class)) {
            obvatia.bl.applicationaccess.CountInfo ci = (obvatia.bl.applicationaccess.CountInfo) o;
            if (ci.getWorkstationID() == workstationID && ci.getCountType() == countType) {
                return ci;
            }
        }
        obvatia.bl.applicationaccess.CountInfo ci = new obvatia.bl.applicationaccess.CountInfo();
        ci.setWorkstationID(workstationID);
        ci.setCountType(countType);
        return ci;
    }

    /** Stores the scan counts (the first time as a new record). */
    public void updateCountInfo(obvatia.bl.applicationaccess.CountInfo countInfo) throws ServerArchipelException {
        if (countInfo.getID() <= 0) {
            countInfo.setID(genericCreate(countInfo));
        } else {
            genericUpdate(countInfo);
        }
    }
}
