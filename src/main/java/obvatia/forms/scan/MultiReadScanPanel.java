package obvatia.forms.scan;

import javax.swing.JPanel;

/**
 * The panel of one multi-read session: the session's batch contents with its reader below.
 */
public class MultiReadScanPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    public MultiReadScanPanel(MultiRead multiRead) {
        multiRead.addPanelsToParentPanel(this, true);
    }
}
