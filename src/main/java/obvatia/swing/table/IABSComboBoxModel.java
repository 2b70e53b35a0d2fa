package obvatia.swing.table;

import javax.swing.ComboBoxModel;

/**
 * A table model that is also the model of a combo box: the items of the combo are the row
 * objects, column 0 holds their code and column 1 their description.
 */
public interface IABSComboBoxModel extends IABSTableModel, ComboBoxModel {
}
