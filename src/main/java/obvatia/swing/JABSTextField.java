package obvatia.swing;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Text input field of the forms. It limits the number of characters (setNoOfChars), can be
 * required (setNotNull), honours the access level (0 full, 1 read-only, 2 hidden) and fires the
 * property "text" whenever its text changes. Subclasses restrict what may be typed through
 * convertInput and isValidText.
 */
public class JABSTextField extends JTextField implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    /** Maximum number of characters; 0 means no limit. */
    protected int noOfChars = 0;
    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    private String lastText = "";
    private boolean settingText = false;

    public JABSTextField() {
        super();
        init();
    }

    public JABSTextField(int columns) {
        super(columns);
        init();
    }

    private void init() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new FieldFilter());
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
        if (!settingText) {
            fireTextChanged();
        }
    }

    private void fireTextChanged() {
        String old = lastText;
        lastText = getText();
        firePropertyChange("text", old, lastText);
    }

    /**
     * Replaces the text; the property "text" is fired once, with the old and the new text.
     */
    public void setText(String text) {
        settingText = true;
        try {
            super.setText(text);
        } finally {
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
        String text = getText();
        return text != null && text.trim().length() > 0;
    }

    /**
     * 0 full access, 1 read-only, 2 hidden.
     */
    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        setEditable(accessLevel == 0);
        setVisible(requestedVisible);
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    /** A field with access level 2 stays hidden. */
    public void setVisible(boolean visible) {
        requestedVisible = visible;
        super.setVisible(visible && accessLevel != 2);
    }

    /**
     * Turns typed or pasted text into the text to insert (e.g. upper case). The default keeps it.
     */
    protected String convertInput(String text) {
        return text;
    }

    /**
     * Whether the whole text the field would hold after an edit is acceptable. The default
     * accepts anything.
     */
    protected boolean isValidText(String text) {
        return true;
    }

    /**
     * Applies convertInput, the character limit and isValidText to every change of the text.
     */
    private class FieldFilter extends DocumentFilter {

        public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
                throws BadLocationException {
            replace(fb, offset, 0, string, attr);
        }

        public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
            replace(fb, offset, length, "", null);
        }

        public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
                throws BadLocationException {
            String insert = (text == null ? "" : convertInput(text));
            String current = fb.getDocument().getText(0, fb.getDocument().getLength());
            int keep = current.length() - length;
            if (noOfChars > 0 && keep + insert.length() > noOfChars) {
                int room = Math.max(0, noOfChars - keep);
                insert = insert.substring(0, room);
                Toolkit.getDefaultToolkit().beep();
            }
            String result = current.substring(0, offset) + insert + current.substring(offset + length);
            if (insert.length() == 0 && length == 0) {
                return;
            }
            if (!isValidText(result)) {
                Toolkit.getDefaultToolkit().beep();
                return;
            }
            fb.replace(offset, length, insert, attrs);
        }
    }

    /** Shows the given text as the field's tooltip; an empty text shows none. */
    public void setABSToolTipText(String text) {
        setToolTipText(text == null || text.length() == 0 ? null : text);
    }
}
