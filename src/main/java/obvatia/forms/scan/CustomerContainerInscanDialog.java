/*
 * Hosts a JCustomerContainer panel in a modal dialog titled from that panel, and gives the panel a
 * back reference to the dialog; closing, whether by the window frame or through actionClose,
 * disposes the dialog only when the panel's actionDestroy returns true.
 */
package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * The modal window in which the customer container of a cleanroom batch is scanned; it closes
 * after the scan.
 */
public class CustomerContainerInscanDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final JCustomerContainer panel;

    public CustomerContainerInscanDialog(Frame owner, JCustomerContainer panel) {
        super(owner, panel.getTitle(), true);
        this.panel = panel;
        panel.setParentDialog(this);
        getContentPane().add(panel, BorderLayout.CENTER);
        // The system does not close the window itself; windowClosing goes through actionClose so
        // that the panel can refuse the close.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionClose();
            }
        });
        pack();
        setLocationRelativeTo(owner);
    }

    public void actionClose() {
        if (panel.actionDestroy()) {
            dispose();
        }
    }
}
