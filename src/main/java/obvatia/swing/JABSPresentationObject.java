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

    /** The table panels of the form registered with addChildObject (made on first use: jbInit runs in the constructor). */
    private java.util.ArrayList<JABSTablePanel> childObjects;

    /** Registers a table panel of the form: it gets the form's access level, now and when it changes. */
    public void addChildObject(JABSTablePanel child) {
        if (childObjects == null) {
            childObjects = new java.util.ArrayList<JABSTablePanel>();
        }
        childObjects.add(child);
        child.setAccessLevel(getAccessLevel());
    }

    public void setAccessLevel(int accessLevel) {
        super.setAccessLevel(accessLevel);
        if (childObjects != null) {
            for (JABSTablePanel child : childObjects) {
                child.setAccessLevel(accessLevel);
            }
        }
    }
}
