package obvatia.swing;

import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;

/**
 * A set of options, each a value with its text (optionValues[i] is shown as optionText[i]);
 * subclasses fill both arrays in their constructor. The options are offered as a radio-button
 * group (createABSRBBtnGroup) or as a combo box (createComboBox).
 */
public class ABSRBBtnGroupModel {

    protected int[] optionValues;
    protected String[] optionText;

    public ABSRBBtnGroupModel() {
    }

    /**
     * One radio button per option; null when the model has no options.
     */
    public ABSRBBtnGroup createABSRBBtnGroup() {
        if (optionValues == null) {
            return null;
        }
        int noOptions = optionValues.length;
        JABSRadioButton[] rbButtons = new JABSRadioButton[noOptions];
        for (int i = 0; i < noOptions; i++) {
            rbButtons[i] = new JABSRadioButton();
            rbButtons[i].setText(optionText[i]);
            rbButtons[i].setRadioGroup(true);
        }
        ABSRBBtnGroup group = new ABSRBBtnGroup(optionValues, rbButtons);
        if (noOptions > 0) {
            rbButtons[0].setParentRadioGroup(group);
        }
        return group;
    }

    /**
     * A combo box of the options; the first option is selected.
     */
    public JABSOptionsComboBox createComboBox() {
        return createComboBox(false);
    }

    /**
     * A combo box of the options; with withEmptyOption the list starts with an empty entry (no
     * option) that is selected, else the first option is selected.
     */
    public JABSOptionsComboBox createComboBox(boolean withEmptyOption) {
        return new MyComboBox(new MyTableModel(withEmptyOption));
    }

    /**
     * One option: its value and its text (toString).
     */
    public class MyOption {
        private final int value;
        private final String text;

        public MyOption(int value, String text) {
            this.value = value;
            this.text = text;
        }

        public int getValue() {
            return value;
        }

        public String toString() {
            return text == null ? "" : text;
        }
    }

    /**
     * The options of the model as combo box items. Options can be hidden from the list
     * (setOptionVisible).
     */
    public class MyTableModel extends AbstractListModel implements ComboBoxModel {

        private static final long serialVersionUID = 1L;

        private final List<MyOption> allOptions = new ArrayList<MyOption>();
        private final List<MyOption> hiddenOptions = new ArrayList<MyOption>();
        private final List<Object> items = new ArrayList<Object>();
        private final boolean withEmptyOption;
        private Object selectedItem;

        public MyTableModel() {
            this(false);
        }

        public MyTableModel(boolean withEmptyOption) {
            this.withEmptyOption = withEmptyOption;
            if (optionValues != null) {
                for (int i = 0; i < optionValues.length; i++) {
                    allOptions.add(new MyOption(optionValues[i], optionText == null || i >= optionText.length ? null
                            : optionText[i]));
                }
            }
            buildItems();
            selectedItem = (items.isEmpty() ? null : items.get(0));
        }

        private void buildItems() {
            items.clear();
            if (withEmptyOption) {
                items.add(null);
            }
            for (MyOption option : allOptions) {
                if (!hiddenOptions.contains(option)) {
                    items.add(option);
                }
            }
        }

        /** The option with this value, shown or hidden; null when there is none. */
        public MyOption getOption(int value) {
            for (MyOption option : allOptions) {
                if (option.getValue() == value) {
                    return option;
                }
            }
            return null;
        }

        /** Shows or hides the option with this value in the list. */
        public void setOptionVisible(int value, boolean visible) {
            MyOption option = getOption(value);
            if (option == null || visible == !hiddenOptions.contains(option)) {
                return;
            }
            if (visible) {
                hiddenOptions.remove(option);
            } else {
                hiddenOptions.add(option);
            }
            buildItems();
            fireContentsChanged(this, 0, Math.max(0, items.size() - 1));
        }

        public int getSize() {
            return items.size();
        }

        public Object getElementAt(int index) {
            return (index >= 0 && index < items.size()) ? items.get(index) : null;
        }

        public Object getSelectedItem() {
            return selectedItem;
        }

        public void setSelectedItem(Object item) {
            if (item == selectedItem) {
                return;
            }
            selectedItem = item;
            fireContentsChanged(this, -1, -1);
        }
    }

    /**
     * Combo box of the options of this model.
     */
    public class MyComboBox extends JABSOptionsComboBox {

        private static final long serialVersionUID = 1L;

        public MyComboBox(MyTableModel model) {
            super(model);
        }
    }
}
