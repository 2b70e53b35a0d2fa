/*
 * A multi-line text area that caps its length, keeps a required flag, maps an access level to
 * editing and visibility, and reports each text change as a "text" property change. A document
 * filter trims inserts that would exceed the cap. A document listener reports user edits. setText
 * silences the listener and fires once, with lastText supplying the old value.
 */
package obvatia.swing;

import java.awt.Toolkit;

import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Multi-line text input: limits the number of characters (setNoOfChars), can be required,
 * honours the access level (0 full, 1 read-only, 2 hidden) and fires the property "text" when
 * its text changes.
 */
public class JABSTextArea extends JTextArea implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    private int noOfChars = 0;
    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    private String lastText = "";
    private boolean settingText = false;

    public JABSTextArea() {
        super();
        setLineWrap(true);
        setWrapStyleWord(true);
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
                    throws BadLocationException {
                // Inserts go through replace with length 0, so the cap is checked in one place.
                replace(fb, offset, 0, string, attr);
            }

            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                    throws BadLocationException {
                String insert = (text == null ? "" : text);
                // keep is the length left after the replaced range; with a cap of 10 and 2 of 8
                // chars selected and replaced by "abcdef", keep is 6 and only "abcd" goes in, with
                // a beep.
                int keep = fb.getDocument().getLength() - length;
                if (noOfChars > 0 && keep + insert.length() > noOfChars) {
                    insert = insert.substring(0, Math.max(0, noOfChars - keep));
                    Toolkit.getDefaultToolkit().beep();
                }
                fb.replace(offset, length, insert, attrs);
            }
        });
        getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent e) {
                textEdited();
            }

            public void removeUpdate(DocumentEvent e) {
                textEdited();
            }

            public void changedUpdate(DocumentEvent e) {
            }
        });
    }

    private void textEdited() {
        // Skipped during setText, whose remove and insert would otherwise each fire.
        if (!settingText) {
            fireTextChanged();
        }
    }

    private void fireTextChanged() {
        String old = lastText;
        lastText = getText();
        firePropertyChange("text", old, lastText);
    }

    public void setText(String text) {
        settingText = true;
        try {
            super.setText(text);
        } finally {
            // Reset in finally so later edits still fire even if super.setText throws.
            settingText = false;
        }
        fireTextChanged();
    }

    public void setNoOfChars(int noOfChars) {
        this.noOfChars = noOfChars;
    }

    public void clearField() {
        setText("");
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isFilled() {
        return getText().trim().length() > 0;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        setEditable(accessLevel == 0);
        // Reapplies the requested visibility, so leaving level 2 shows the area again.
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
