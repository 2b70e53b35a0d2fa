/*
 * Edits a Boolean cell with a centred check box; instances come only from the static factory.
 */
package obvatia.swing.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

/**
 * Edits a Boolean cell with a check box.
 */
public class BooleanCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    private BooleanCellEditor(JCheckBox checkBox) {
        super(checkBox);
    }

    public static BooleanCellEditor createBooleanCellEditor() {
        JCheckBox checkBox = new JCheckBox();
        // Without this the box is drawn at the leading edge of the cell.
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        return new BooleanCellEditor(checkBox);
    }
}
