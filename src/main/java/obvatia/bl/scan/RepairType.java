package obvatia.bl.scan;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A kind of repair of a garment, with the minutes it normally takes.
 */
public class RepairType extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private int defaultTime;

    public RepairType() {
    }

    public RepairType(long id) {
        super(id);
    }

    public int getDefaultTime() {
        return defaultTime;
    }

    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
    }
}
