/*
 * Declares what a form for one persistent object provides: copying between the object and the
 * panel in both directions, a flag for unsaved edits, store, create and remove, loading by a long
 * id, default values and an access level.
 */
package obvatia.swing;

import obvatia.bl.PersistentObject;

/**
 * A screen part that shows one persistent object and can store it.
 */
public interface ABSPresentationObject {

    public void setSomethingChanged(boolean flag);

    public boolean isSomethingChanged();

    public void populate();

    public void reset();

    public void mapObjectToPanel(PersistentObject po);

    public void mapPanelToObject(PersistentObject po);

    public void setCurrentObject(PersistentObject currentObject);

    public PersistentObject getCurrentObject();

    public void store() throws Exception;

    public void create() throws Exception;

    public void remove() throws Exception;

    public void fillDefaultValues();

    public void setAccessLevel(int accessLevel);

    public PersistentObject load(long oID) throws Exception;
}
