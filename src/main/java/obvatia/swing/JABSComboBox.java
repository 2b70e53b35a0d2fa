package obvatia.swing;

import obvatia.swing.table.IABSComboBoxModel;
import obvatia.swing.table.IABSTableModel;

import java.awt.Component;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.table.TableModel;

/**
 * Combo box of the forms. Its items are business objects (PersistentObject) or strings; with a
 * table model as model (IABSComboBoxModel) an item shows as "code description" (columns 0 and 1
 * of its row). Every change of the selection fires the property "selectedItem". Honours the
 * access level (0 full, 1 read-only, 2 hidden).
 */
public class JABSComboBox extends JComboBox implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    /**
     * For subclasses that reload their items: true lets them skip a reload for the same key.
     */
    protected boolean optimiseCombo = true;

    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    public JABSComboBox() {
        super();
        init();
    }

    public JABSComboBox(IABSComboBoxModel model) {
        super(model);
        init();
    }

    protected JABSComboBox(ComboBoxModel model) {
        super(model);
        init();
    }

    private void init() {
        setRenderer(new ItemRenderer());
    }

    public void setOptimiseCombo(boolean optimiseCombo) {
        this.optimiseCombo = optimiseCombo;
    }

    /**
     * Whether an item is shown highlighted (on the background of inactive objects). The default
     * highlights nothing.
     */
    protected boolean shouldAppearHightlighted(Object obj) {
        return false;
    }

    /** Set while the item listeners hear of a changed selection. */
    private boolean changingSelection = false;

    /**
     * A listener that selects, while it hears of a change, the item the list already holds
     * selected changes nothing (and is not told again).
     */
    public void setSelectedItem(Object anObject) {
        if (changingSelection && anObject == dataModel.getSelectedItem()) {
            return;
        }
        super.setSelectedItem(anObject);
    }

    protected void selectedItemChanged() {
        Object old = selectedItemReminder;
        boolean wasChanging = changingSelection;
        changingSelection = true;
        try {
            super.selectedItemChanged();
        } finally {
            changingSelection = wasChanging;
        }
        if (!isEditable() && getEditor() != null) {
            // keeps the editor's text (read by some forms) in step with the selection
            getEditor().setItem(getDisplayText(selectedItemReminder, -1));
        }
        if (old != selectedItemReminder) {
            firePropertyChange("selectedItem", old, selectedItemReminder);
        }
    }

    /** Clearing the selection of a combo with nothing selected changes nothing and fires no action. */
    public void setSelectedIndex(int index) {
        if (index == -1 && getSelectedItem() == null) {
            return;
        }
        super.setSelectedIndex(index);
    }

    /**
     * Empties the list, also when the model is a table model.
     */
    public void removeAllItems() {
        if (dataModel instanceof IABSTableModel) {
            ((IABSTableModel) dataModel).removeAllRows();
            setSelectedItem(null);
        } else {
            super.removeAllItems();
        }
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isFilled() {
        Object item = getSelectedItem();
        if (item instanceof String) {
            return ((String) item).trim().length() > 0;
        }
        return item != null;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        setEnabled(accessLevel == 0);
        setVisible(requestedVisible);
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setVisible(boolean visible) {
        requestedVisible = visible;
        super.setVisible(visible && accessLevel != 2);
    }

    /**
     * The text an item shows: with a table model "code description" of its row, else its
     * toString; index is its place in the list (-1 when unknown).
     */
    private String getDisplayText(Object value, int index) {
        if (value == null) {
            return "";
        }
        if (dataModel instanceof TableModel) {
            TableModel tm = (TableModel) dataModel;
            int row = index;
            if (row < 0 || row >= dataModel.getSize() || dataModel.getElementAt(row) != value) {
                row = -1;
                for (int i = 0; i < dataModel.getSize(); i++) {
                    Object element = dataModel.getElementAt(i);
                    if (element == value || value.equals(element)) {
                        row = i;
                        break;
                    }
                }
            }
            if (row >= 0 && row < tm.getRowCount()) {
                StringBuilder text = new StringBuilder();
                for (int col = 0; col < Math.min(2, tm.getColumnCount()); col++) {
                    Object cell = tm.getValueAt(row, col);
                    if (cell != null && cell.toString().length() > 0) {
                        if (text.length() > 0) {
                            text.append(' ');
                        }
                        text.append(cell.toString());
                    }
                }
                return text.toString();
            }
        }
        return value.toString();
    }

    private class ItemRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            String text = getDisplayText(value, index);
            // an empty text would give the cell no height
            Component c = super.getListCellRendererComponent(list, text.length() == 0 ? " " : text, index,
                    isSelected, cellHasFocus);
            if (!isSelected && shouldAppearHightlighted(value)) {
                c.setBackground(ABSSettings.COLOR_INACTIVE);
            }
            return c;
        }
    }

    /** Shows the given text as the field's tooltip; an empty text shows none. */
    public void setABSToolTipText(String text) {
        setToolTipText(text == null || text.length() == 0 ? null : text);
    }
}
