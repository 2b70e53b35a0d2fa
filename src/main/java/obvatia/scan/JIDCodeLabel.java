package obvatia.scan;

import javax.swing.JLabel;

/**
 * A label showing an ID code in the scan font.
 */
public class JIDCodeLabel extends JLabel {

    private static final long serialVersionUID = 1L;

    public JIDCodeLabel() {
        setFont(ABSScanSettings.IDCODE_FONT);
    }
}
