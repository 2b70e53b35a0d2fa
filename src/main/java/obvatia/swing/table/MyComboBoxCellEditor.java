package obvatia.swing.table;

import obvatia.swing.JABSComboBox;

import javax.swing.DefaultCellEditor;

/**
 * Edits a cell by choosing one of the items of a combo box; the cell value is the chosen item.
 */
public class MyComboBoxCellEditor extends DefaultCellEditor {

    private static final long serialVersionUID = 1L;

    public MyComboBoxCellEditor(JABSComboBox comboBox) {
        super(comboBox);
    }
}
