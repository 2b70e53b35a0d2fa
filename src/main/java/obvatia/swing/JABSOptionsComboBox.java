package obvatia.swing;

import javax.swing.ComboBoxModel;

/**
 * Combo box of the options of an ABSRBBtnGroupModel (made by its createComboBox): the selection is
 * read and set as the value of the option.
 */
public class JABSOptionsComboBox extends JABSComboBox {

    private static final long serialVersionUID = 1L;

    protected JABSOptionsComboBox(ComboBoxModel model) {
        super(model);
    }

    /**
     * The value of the selected option; 0 when none is selected.
     */
    public int getSelectedOption() {
        Object item = getSelectedItem();
        if (item instanceof ABSRBBtnGroupModel.MyOption) {
            return ((ABSRBBtnGroupModel.MyOption) item).getValue();
        }
        return 0;
    }

    /**
     * Selects the option with this value (also when it is hidden); a value without option clears
     * the selection.
     */
    public void setSelectedOption(int value) {
        ABSRBBtnGroupModel.MyOption option = null;
        if (dataModel instanceof ABSRBBtnGroupModel.MyTableModel) {
            option = ((ABSRBBtnGroupModel.MyTableModel) dataModel).getOption(value);
        }
        if (option == null) {
            setSelectedItem(null);
        } else {
            // the model takes an option that is not in the list (hidden), the combo box would not
            dataModel.setSelectedItem(option);
        }
    }

    /**
     * Shows or hides the option with this value in the list.
     */
    public void setOptionVisible(int value, boolean visible) {
        if (dataModel instanceof ABSRBBtnGroupModel.MyTableModel) {
            ((ABSRBBtnGroupModel.MyTableModel) dataModel).setOptionVisible(value, visible);
        }
    }
}
