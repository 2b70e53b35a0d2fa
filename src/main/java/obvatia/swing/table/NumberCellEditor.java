package obvatia.swing.table;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Edits a whole-number cell: at most a given number of digits, optionally only positive. The
 * value is given back in the class of the column (Integer, Long, Short), an empty cell as null.
 */
public class NumberCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    private Class columnClass = Integer.class;

    private NumberCellEditor(JTextField field) {
        super(field);
        setClickCountToStart(1);
    }

    /**
     * @param maxDigits the most digits a value has
     * @param onlyPositive true when no minus sign may be typed
     */
    public static NumberCellEditor createNumberCellEditor(final int maxDigits, final boolean onlyPositive) {
        JTextField field = new JTextField();
        field.setHorizontalAlignment(SwingConstants.RIGHT);
        field.setDocument(new PlainDocument() {
            private static final long serialVersionUID = 1L;
            public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
                if (str == null)
                    return;
                StringBuilder sb = new StringBuilder(getText(0, getLength()));
                sb.insert(offs, str);
                String text = sb.toString();
                String digits = text.startsWith("-") && !onlyPositive ? text.substring(1) : text;
                if (digits.length() > maxDigits)
                    return;
                for (int i = 0; i < digits.length(); i++) {
                    if (!Character.isDigit(digits.charAt(i)))
                        return;
                }
                super.insertString(offs, str, a);
            }
        });
        return new NumberCellEditor(field);
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        columnClass = table.getColumnClass(column);
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        String text = ((JTextField) getComponent()).getText().trim();
        if (text.length() == 0 || text.equals("-"))
            return null;
        if (columnClass == Long.class)
            return Long.valueOf(text);
        if (columnClass == Short.class)
            return Short.valueOf(text);
        return Integer.valueOf(text);
    }
}
