package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A flag (remark with a code) that can be put on a garment or item.
 */
public class Flag extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    public Flag() {
    }

    public Flag(long id) {
        super(id);
    }
}
