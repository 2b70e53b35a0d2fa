/*
 * Hosts a PickingScanForm bound to one pick list and access level inside a dialog that the
 * constructor builds, packs, centres and shows. Closing first closes the form's com ports, then
 * asks the form to destroy itself; if it declines, the ports are reopened and closing is refused.
 */
package obvatia.forms.scan;

import obvatia.bl.garment.PickList;
import obvatia.forms.ABSSimpleDialog;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

public class PickingScanDialog extends ABSSimpleDialog {
    protected PickingScanForm pickingScanForm;
    protected PickList pickList;
    protected int accessLevel;

    public PickingScanDialog(Frame frame) {
        // Delegates with no pick list and access level zero.
        this(frame, null, 0);
    }

    public PickingScanDialog(Frame frame, PickList pickList, int accesLevel) {
        super(frame);
        this.pickList = pickList;
        this.accessLevel = accesLevel;
        try {

            jbInit();
        }
        catch (Exception ex) {
            // The dialog is still packed and shown after a failure, possibly without its form.
            ExceptionHandler.handle(ex);
        }
        pack();
        centerDialog();
        setVisible(true);
    }

    @Override
    public void jbInit() throws Exception {
        super.jbInit();
        pickingScanForm = new PickingScanForm((Frame) this.getParent(), pickList,true);
        pickingScanForm.setPreferredSize(new Dimension(770, 500));
        pickingScanForm.setAccessLevel(accessLevel);
        // Locks the pick-list selection so scanning stays on the list passed in.
        pickingScanForm.getCmbPickList().setEnabled(false);
        this.setTitleDialog(pickingScanForm.getTitle());
        getContentPane().add(pickingScanForm, BorderLayout.CENTER);

    }

    public boolean isSystemConfigured() {
        if (pickingScanForm != null)
            return pickingScanForm.isSystemConfigured();
        return false;
    }
    @Override
    public boolean actionsBeforeClosing() {
        // Null if jbInit threw before creating the form; nothing to release.
        if (pickingScanForm == null)
            return true;
        pickingScanForm.closeComports();
        // A false result means the form stays alive, so its ports must work again.
        if(!pickingScanForm.actionDestroy()) {
            try {
                pickingScanForm.openComports();
            }
            catch (Exception ex) {
                ExceptionHandler.handle(ex);
            }
            return false;
        }
        return true;
    }
}
