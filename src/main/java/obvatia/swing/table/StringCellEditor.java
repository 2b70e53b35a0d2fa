/*
 * Edits a text cell through a factory that gives the text field a document refusing characters
 * beyond a length limit; editing starts on a single click.
 */
package obvatia.swing.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Edits a text cell of at most a given number of characters.
 */
public class StringCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    private StringCellEditor(JTextField field) {
        super(field);
        setClickCountToStart(1);
    }

    public static StringCellEditor createStringCellEditor(final int maxLength) {
        JTextField field = new JTextField();
        field.setDocument(new PlainDocument() {
            private static final long serialVersionUID = 1L;
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                if (str == null)
                    return;
                // Room is what is left below the limit, and a longer insert or paste is cut to
                // fit: with limit 10 and 7 characters present, pasting "abcde" inserts only "abc".
                int room = maxLength - getLength();
                if (room <= 0)
                    return;
                super.insertString(offs, str.length() > room ? str.substring(0, room) : str, a);
            }
        });
        return new StringCellEditor(field);
    }
}
