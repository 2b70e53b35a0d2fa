/*
 * A modal dialog for taking back the outscan of packs one scanned ID code at a time. The
 * constructor builds the dialog and then shows it, so it returns only after the dialog is closed.
 * Each scan goes to undo. A failed scan shows its error message. A good scan asks the scan manager
 * and shows either the undone message or the not-outscanned message.
 */
package obvatia.forms.delivery;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.IScanListener;
import obvatia.scan.JIDCodeField;
import obvatia.scan.ScanEvent;
import obvatia.swing.button.JABSExitButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

/**
 * Undoes the outscan of unique-item OR packs: each ID code scanned (or typed and Enter) is taken
 * back from the outscanned packs. Shown (modal) as it is made.
 */
public class UndoOutScanORPacksDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("DeliveryNote_Res");
    private final JIDCodeField txtIDCode = new JIDCodeField();
    private final JLabel lblResult = new JLabel(" ");

    public UndoOutScanORPacksDialog() {
        // Modal with the main frame as owner: setVisible(true) at the end of this constructor
        // blocks until dispose is called.
        super(MainFrame.getInstance(), true);
        setTitle(res.getString("titleUndoOutScanORPacks"));
        txtIDCode.setColumns(20);
        txtIDCode.addScanListener(new IScanListener() {
            public void scanPerformed(ScanEvent se) {
                undo(se);
            }
        });
        JPanel fields = new JPanel(new FlowLayout(FlowLayout.LEFT));
        fields.add(new JLabel(res.getString("lblIDCode")));
        fields.add(txtIDCode);
        JABSExitButton btnClose = new JABSExitButton();
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnClose);
        getContentPane().add(fields, BorderLayout.NORTH);
        getContentPane().add(lblResult, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // pack runs before the location is worked out, so centering uses the final size of the
        // dialog.
        pack();
        setLocation(MainFrame.getCenterPoint(this, MainFrame.getInstance()));
        setVisible(true);
    }

    private void undo(ScanEvent se) {
        // A failed scan only shows its error and returns early, so the text in the field is kept.
        if (!se.isScanOk()) {
            lblResult.setText(se.getErrorMessage());
            return;
        }
        try {
            // The server returns how many outscans were undone; for example 1 gives
            // msgOutscanUndone and 0 gives msgNotOutscanned.
            int undone = ProxyAppServer.getInstance().getScanMgr().undoOutScanORPack(se.getIDCode());
            lblResult.setText(se.getIDCode() + ": " + (undone > 0 ? res.getString("msgOutscanUndone") : res.getString("msgNotOutscanned")));
        } catch (Exception ex) {
            // After an exception the label keeps its previous text.
            ExceptionHandler.handle(ex);
        }
        // Reached after both success and exception, so the field is empty for the next code.
        txtIDCode.setText("");
    }
}
