package obvatia.scan;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * A button of a scan screen's tool bar. Its key (a KeyEvent.VK_ code, 0 for none) presses it
 * anywhere in the window, also while the ID code field has the focus.
 */
public class JScanButton extends JButton {

    private static final long serialVersionUID = 1L;

    public JScanButton(int keyCode, String text, Action action) {
        super(text);
        setFont(ABSScanSettings.BUTTON_FONT);
        addActionListener(action);
        if (keyCode != 0) {
            setToolTipText(KeyEvent.getKeyText(keyCode));
            getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(keyCode, 0), "scanKey");
            getActionMap().put("scanKey", new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    if (isEnabled() && isShowing()) {
                        doClick();
                    }
                }
            });
        }
    }
}
