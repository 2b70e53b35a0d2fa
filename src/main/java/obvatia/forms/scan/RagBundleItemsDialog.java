/*
 * A non-modal window around a RagBundleItemsPanel, titled after the panel and centred on its
 * owner. The panel is given a reference back to this dialog, and the window's close button goes
 * through actionClose so the panel can refuse to close.
 */
package obvatia.forms.scan;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * The window of the rag bundle items scan panel.
 */
public class RagBundleItemsDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final RagBundleItemsPanel panel;

    public RagBundleItemsDialog(Frame owner, RagBundleItemsPanel panel) {
        super(owner, panel.getTitle(), false);
        this.panel = panel;
        panel.setParentDialog(this);
        getContentPane().add(panel, BorderLayout.CENTER);
        // DO_NOTHING_ON_CLOSE keeps the window system from disposing the dialog without the
        // panel's consent.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionClose();
            }
        });
        pack();
        setLocationRelativeTo(owner);
    }

    /** Closes the dialog when the panel lets it. */
    public void actionClose() {
        if (panel.actionDestroy()) {
            dispose();
        }
    }
}
