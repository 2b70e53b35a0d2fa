/*
 * Wraps an AvailableBusinessUnitTable in a dialog's content pane and points the table at the
 * colour held by the parent presentation object. The window is then sized with pack. A close
 * request goes to a window listener. When actionsBeforeClosing agrees, the table is torn down
 * first and the dialog is disposed after it.
 */
package obvatia.forms.product;

import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * Window with the business units of a colour (AvailableBusinessUnitTable); on closing,
 * actionsBeforeClosing() may keep it open.
 */
public class AvailableBusinessUnitDialog extends JDialog {

    protected AvailableBusinessUnitTable availableBusinessUnitTable;

    public AvailableBusinessUnitDialog(Frame frame, JABSPresentationObject parentPresentation) {
        super(frame, ABSResourceBundle.getBundle("AvailableBusinessUnit_Res").getString("titleAvailableBusinessUnit"));
        availableBusinessUnitTable = new AvailableBusinessUnitTable(frame, parentPresentation);
        if (parentPresentation != null) {
            // Without a parent presentation the table gets no colour. The cast assumes the
            // parent's object is a product Color.
            availableBusinessUnitTable.setColor((obvatia.bl.product.Color) parentPresentation.getObject());
        }
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(availableBusinessUnitTable, BorderLayout.CENTER);
        // DO_NOTHING_ON_CLOSE leaves the close request to the listener below, so the window goes
        // away only when actionsBeforeClosing returns true.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                if (actionsBeforeClosing()) {
                    // The table is destroyed before dispose, while the dialog still holds it.
                    actionDestroy();
                    dispose();
                }
            }
        });
        pack();
    }

    /** Shows these rows (the colour's business units). */
    public void populate(ArrayList rows) {
        availableBusinessUnitTable.populate(rows);
    }

    /** Asked before the window closes; false keeps it open. */
    public boolean actionsBeforeClosing() {
        return true;
    }

    public void actionDestroy() {
        availableBusinessUnitTable.actionDestroy();
    }
}
