package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * An item with its own ID code (primary ID).
 */
public class UniqueItem extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String primaryID;

    public UniqueItem() {
    }

    public UniqueItem(long id) {
        super(id);
    }

    public String getPrimaryID() {
        return primaryID;
    }

    public void setPrimaryID(String primaryID) {
        this.primaryID = primaryID;
    }
}
