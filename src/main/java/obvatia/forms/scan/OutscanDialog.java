package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;

import obvatia.bl.ors.CleanroomBatch;
import obvatia.forms.ABSSimpleDialog;
import obvatia.forms.MainFrame;
import obvatia.forms.ors.CleanroomBatchViewDetailsDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.JScanButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * The (non-modal) outscan window of a cleanroom batch around an OutscanForm. Exit (or Esc) goes
 * through actionsBeforeClosing(), the form's Close key through actionCloseThis(); both are refused
 * while the form is busy with a scan.
 */
public class OutscanDialog extends ABSSimpleDialog {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanForm_Res");
    protected OutscanForm outScanForm;
    protected CleanroomBatch cleanroomBatch;
    private CleanroomBatchViewDetailsDialog parentCleanroom;

    public OutscanDialog(MainFrame frame, CleanroomBatch cleanroomBatch) throws Exception {
        super(frame);
        this.cleanroomBatch = cleanroomBatch;
        jbInit();
        pack();
        centerDialog();
    }

    public void jbInit() throws Exception {
        super.jbInit();
        outScanForm = new OutscanForm((MainFrame) getOwner(), cleanroomBatch);
        outScanForm.setPreferredSize(new Dimension(700, 450));
        outScanForm.addToToolBar(new JScanButton(KeyEvent.VK_F12, res.getString("btnClose"), new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                actionCloseThis();
            }
        }));
        setTitleDialog(outScanForm.getTitle());
        getContentPane().add(outScanForm, BorderLayout.CENTER);
    }

    /** The packing dialog the batch is outscanned from; it follows the batch status. */
    public void setParentCleanroom(CleanroomBatchViewDetailsDialog parentCleanroom) {
        this.parentCleanroom = parentCleanroom;
    }

    /** Takes the ID code as a scan. */
    public void setIdCode(String idCode) {
        outScanForm.IDCodeField.setText(idCode);
        outScanForm.IDCodeField.postActionEvent();
    }

    /**
     * Reads the batch again: the form and the packing dialog show its current status (an outscan
     * puts it in packing in progress).
     */
    public void refreshBatchStatus() {
        try {
            CleanroomBatch batch = (CleanroomBatch) ProxyAppServer.getInstance().getOrsMgr().genericLoad(cleanroomBatch.getID(),
                    CleanroomBatch.class);
            if (batch == null)
                return;
            cleanroomBatch = batch;
            outScanForm.setCleanroomBatch(batch);
            if (parentCleanroom != null) {
                parentCleanroom.cleanRoomBatch.setBatchStatus(batch.getBatchStatus());
                parentCleanroom.enableCompleteButton();
            }
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
    }

    /** Frees the ports; when the form refuses to close they are opened again and the dialog stays. */
    public boolean actionsBeforeClosing() {
        outScanForm.closeComports();
        if (!outScanForm.actionDestroy()) {
            try {
                outScanForm.openComports();
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
            return false;
        }
        return true;
    }

    /** Closes the dialog; one that is closed already stays so (its form is not asked again). */
    public boolean actionClose() {
        if (!isDisplayable())
            return true;
        return super.actionClose();
    }

    /** The form's Close key: closes the dialog unless the form refuses. */
    public boolean actionCloseThis() {
        if (!outScanForm.actionDestroy())
            return false;
        dispose();
        return true;
    }
}
