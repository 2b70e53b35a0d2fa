package obvatia.appserver;

import java.sql.Timestamp;
import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's own manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, the session (sign-in of a system user), the facts about the
 * server and its planned shutdown.
 */
public class AppServerMgr extends GenericMgr {

    /**
     * Signs the session in as the system user with that login name and returns him. A user who is
     * unknown or may work in no business unit cannot sign in.
     */
    public SysUserProfile signIn(String login) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("name", SelectionCriteria.EQUAL, login, SelectionCriteria.AND);
        ArrayList users = getStore().getAll(sc, SysUserProfile.class);
        if (users.isEmpty()) {
            throw new ServerArchipelException("Unknown system user " + login);
        }
        SysUserProfile user = (SysUserProfile) users.get(0);
        long previous = getStore().getSignedInUserID();
        getStore().setSignedInUserID(user.getID());
        if (new PlantMgr().getBusinessUnitPerSystemUser().isEmpty()) {
            getStore().setSignedInUserID(previous);
            throw new ServerArchipelException("The system user " + login + " may work in no business unit");
        }
        return user;
    }

    /** The ID of the signed-in system user, -1 before sign-in. */
    public long getSignedInUserID() {
        return getStore().getSignedInUserID();
    }

    /** Tells the server which workstation the session works at (the one that locks sort batches). */
    public void setSessionWorkstation(String workstationCode) {
        getStore().setSessionWorkstationCode(workstationCode);
    }

    /** The (login) name of the system user with that ID, "" when there is none. */
    public String getSysUserName(long id) {
        PersistentObject user = getStore().find(id, SysUserProfile.class);
        String name = user == null ? null : ((SysUserProfile) user).getName();
        return name == null ? "" : name;
    }

    /** Code of the server's database (the account code). */
    public String getDatabaseCode() {
        return getStore().getServerProperty("DATABASECODE");
    }

    /** Short name of the company the server runs for. */
    public String getCompanyShortName() {
        return getStore().getServerProperty("COMPANYSHORTNAME");
    }

    /** The time the server is planned to shut down, null when no shutdown is planned. */
    public Timestamp getServerShutDownTime() throws ServerArchipelException {
        return getStore().getShutDownTime();
    }

    /** Plans the shutdown of the server at that time; null calls it off. */
    public void planServerShutDown(Timestamp time) {
        getStore().setShutDownTime(time);
    }

    /**
     * The ID of the status of that type ("UI" unique items, "WO" work orders) with the code; a
     * status without type counts for every type. -1 when there is none.
     */
    public long getStatusID(String statusType, String code, java.util.Locale locale) throws ServerArchipelException {
        SelectionCriteria sc = new SelectionCriteria();
        sc.addCondition("code", SelectionCriteria.EQUAL, code, SelectionCriteria.AND);
        long untyped = -1;
        for (Object o : getStore().getAll(sc, obvatia.bl.delivery.Status.class)) {
            obvatia.bl.delivery.Status status = (obvatia.bl.delivery.Status) o;
            if (statusType != null && statusType.equals(status.getStatusType())) {
                return status.getID();
            }
            if (status.getStatusType() == null && untyped < 0) {
                untyped = status.getID();
            }
        }
        return untyped;
    }
}
