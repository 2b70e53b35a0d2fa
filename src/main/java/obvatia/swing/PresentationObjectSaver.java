package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.Component;

/**
 * Saves the object of a form for a window outside this package that hosts forms itself (the
 * tree dialog): the same steps as a data-entry dialog's save.
 */
public class PresentationObjectSaver {

    private PresentationObjectSaver() {
    }

    /**
     * Maps the screen into the form's current object, checks the required fields and
     * validateObject(), then calls create() (mode 1 add, 4 duplicate: stored as a new object) or
     * store() (mode 2). Nothing is saved in mode 3 or without a current object (true). A server
     * error is shown and gives false; on success the form is marked unchanged and a new object
     * brings the form to mode 2.
     */
    public static boolean save(JABSPresentationObjectGeneric form, Component messageParent) {
        if (form == null) {
            return false;
        }
        int mode = form.getMode();
        PersistentObject po = form.getCurrentObject();
        if (mode == 3 || po == null) {
            return true;
        }
        form.mapScreenToObject(po);
        if (!form.checkNotNullFields()) {
            return false;
        }
        if (!form.validateObject()) {
            return false;
        }
        try {
            if (mode == 1 || mode == 4) {
                if (mode == 4) {
                    po.setID(-1);
                }
                form.create();
            } else {
                form.store();
            }
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, ABSResourceBundle.getBundle("Dialog_Res").getString("msgCannot_save"),
                    messageParent != null ? messageParent : form);
            return false;
        }
        form.setSomethingChanged(false);
        if (mode == 1 || mode == 4) {
            form.setMode(2);
        }
        return true;
    }
}
