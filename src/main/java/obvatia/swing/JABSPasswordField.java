/*
 * Password input whose length cap lives in a document filter and whose visibility is merged with
 * the access level. Typed and pasted text both pass through the filter's replace, which trims the
 * new text to the room left under noOfChars and beeps when it cuts. setAccessLevel and setVisible
 * share requestedVisible, so the visibility callers asked for survives level changes.
 */
package obvatia.swing;

import java.awt.Toolkit;

import javax.swing.JPasswordField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Password input: limits the number of characters (setNoOfChars), can be required and honours
 * the access level (0 full, 1 read-only, 2 hidden).
 */
public class JABSPasswordField extends JPasswordField implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    private int noOfChars = 0;
    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    public JABSPasswordField() {
        super();
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
                    throws BadLocationException {
                // An insert is a replace of zero characters, so it meets the same cap.
                replace(fb, offset, 0, string, attr);
            }

            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                String insert = (text == null ? "" : text);
                // Characters left after the replaced range. With noOfChars 8, six characters and
                // two of them replaced by "abcde", keep is 4 and only "abcd" goes in; Math.max
                // stops a negative cut when the cap is below the kept text.
                int keep = fb.getDocument().getLength() - length;
                if (noOfChars > 0 && keep + insert.length() > noOfChars) {
                    insert = insert.substring(0, Math.max(0, noOfChars - keep));
                    Toolkit.getDefaultToolkit().beep();
                }
                fb.replace(offset, length, insert, attrs);
            }
        });
    }

    public void setNoOfChars(int noOfChars) {
        this.noOfChars = noOfChars;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isFilled() {
        return getDocument().getLength() > 0;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        setEditable(accessLevel == 0);
        // Reapplies the last requested visibility, so leaving level 2 shows the field again.
        setVisible(requestedVisible);
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setVisible(boolean visible) {
        requestedVisible = visible;
        super.setVisible(visible && accessLevel != 2);
    }
}
