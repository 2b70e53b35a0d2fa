package obvatia.appserver;

import obvatia.bl.PersistentObject;

/**
 * Stands in for the application server's link table between system users and the business units
 * they may work in (PlantMgr.getBusinessUnitPerSystemUser reads it). Holds IDs, as the table does.
 */
public class UserBusinessUnit extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long userID;
    private long businessUnitID;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getBusinessUnitID() {
        return businessUnitID;
    }

    public void setBusinessUnitID(long businessUnitID) {
        this.businessUnitID = businessUnitID;
    }
}
