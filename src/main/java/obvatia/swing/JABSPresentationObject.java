package obvatia.swing;

import obvatia.bl.PersistentObject;

/**
 * Form for objects of any class (see JABSPresentationObjectGeneric).
 */
public class JABSPresentationObject extends JABSPresentationObjectGeneric<PersistentObject> {

    private static final long serialVersionUID = 1L;

    public JABSPresentationObject() {
        super();
    }

    public JABSPresentationObject(int mode) {
        super(mode);
    }

    public JABSPresentationObject(int mode, int accessLevel) {
        super(mode, accessLevel);
    }

    public JABSPresentationObject(DataEntryFormIC dataEntryFormIC) {
        super(dataEntryFormIC);
    }

    public JABSPresentationObject(int mode, int accessLevel, DataEntryFormIC dataEntryFormIC) {
        super(mode, accessLevel, dataEntryFormIC);
    }
}
