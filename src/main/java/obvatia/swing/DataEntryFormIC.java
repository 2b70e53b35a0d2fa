package obvatia.swing;

import obvatia.util.IndexIterator;

/** 
 * Serves for communication between contropnent
 * and issuer of this command
 * 
 * @see JABSPresentationObjectGeneric
 */
public interface DataEntryFormIC extends EmbeddedPanelIC, ABSSettingsListener {

    /**
     * Both overloads take the row and its table panel; the second also receives a presentation
     * object.
     */
    public boolean actionOpen(int row, JABSTablePanel tableTablePanel);
    public boolean actionOpen(int row, JABSTablePanel tableTablePanel, JABSPresentationObjectGeneric po);

    public void updateIterator(IndexIterator it);

    /** The object the window's rows belong to; windows that take it from their table ignore it. */
    public default void setParentObject(obvatia.bl.PersistentObject parentObject) {
    }

    public boolean actionAdd();
    public boolean actionSave();
    public boolean actionDuplicate();
    public void actionCancel();
    public boolean actionFirst();
    public boolean actionNext();
    public boolean actionPrevious();
    public boolean actionLast();
    
    /**
     * These mirror the window visibility methods so callers can drive the form through this
     * interface.
     */
    public boolean isVisible();
    public void enableSaveExitButtons(boolean val);
    public void setState(int state);
    public void setVisible(boolean val);
}
