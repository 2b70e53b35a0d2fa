package obvatia.swing;

import java.awt.Color;

import javax.swing.JTextField;

/**
 * Read-only field that shows a value of the form, often an object as its code and description.
 */
public class JABSRedisplayField extends JTextField implements ABSDataField {

    private static final long serialVersionUID = 1L;

    private final Color normalBackground;

    public JABSRedisplayField() {
        super();
        setEditable(false);
        setFocusable(false);
        normalBackground = getBackground();
    }

    /**
     * Shows "code description"; a null part is left out.
     */
    public void setText(String code, String description) {
        StringBuilder text = new StringBuilder();
        if (code != null) {
            text.append(code);
        }
        if (description != null) {
            if (text.length() > 0) {
                text.append(' ');
            }
            text.append(description);
        }
        setText(text.toString());
        setCaretPosition(0);
    }

    /**
     * Shows "code description" on the background of inactive objects when inactive is true.
     */
    public void setText(String code, String description, boolean inactive) {
        setText(code, description);
        setBackground(inactive ? ABSSettings.COLOR_INACTIVE : normalBackground);
    }

    /** Shows the text on the background of inactive objects when inactive is true. */
    public void setText(String text, boolean inactive) {
        setText(text, null, inactive);
    }

    public void clearField() {
        setText("");
    }
}
