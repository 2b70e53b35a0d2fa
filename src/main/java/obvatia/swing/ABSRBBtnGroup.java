package obvatia.swing;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * A group of radio buttons, one per option value, of which one is selected. The group itself is
 * not shown: the forms place its buttons (getRBButton(value)). A change of the selection fires the
 * property "selectedValue"; a click on a button is passed to the group's ActionListeners. Honours
 * the access level (0 full, 1 read-only, 2 hidden).
 */
public class ABSRBBtnGroup extends JComponent {

    private static final long serialVersionUID = 1L;

    private final int[] optionValues;
    private final JABSRadioButton[] rbButtons;
    private final ButtonGroup buttonGroup = new ButtonGroup();
    private final List<ActionListener> actionListeners = new ArrayList<ActionListener>();
    private int lastSelectedValue;
    private boolean enabled = true;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    private final ItemListener itemListener = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                int old = lastSelectedValue;
                lastSelectedValue = getSelectedValue();
                firePropertyChange("selectedValue", old, lastSelectedValue);
            }
        }
    };

    private final ActionListener buttonActionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            ActionEvent event = new ActionEvent(ABSRBBtnGroup.this, e.getID(), e.getActionCommand(), e.getWhen(),
                    e.getModifiers());
            for (ActionListener listener : new ArrayList<ActionListener>(actionListeners)) {
                listener.actionPerformed(event);
            }
        }
    };

    /**
     * @param optionValues the value of each button
     * @param rbButtons the buttons, at least as many as values
     */
    public ABSRBBtnGroup(int[] optionValues, JABSRadioButton[] rbButtons) {
        this.optionValues = optionValues;
        this.rbButtons = rbButtons;
        for (int i = 0; i < optionValues.length; i++) {
            buttonGroup.add(rbButtons[i]);
            rbButtons[i].addItemListener(itemListener);
            rbButtons[i].addActionListener(buttonActionListener);
        }
        lastSelectedValue = getSelectedValue();
    }

    /**
     * The value of the selected button; the first option value when no button is selected.
     */
    public int getSelectedValue() {
        for (int i = 0; i < optionValues.length; i++) {
            if (rbButtons[i].isSelected()) {
                return optionValues[i];
            }
        }
        return optionValues.length > 0 ? optionValues[0] : 0;
    }

    /**
     * Selects the button of the value; a value without button clears the selection.
     */
    public void setSelectedValue(int value) {
        JABSRadioButton button = getRBButton(value);
        if (button != null) {
            button.setSelected(true);
        } else {
            buttonGroup.clearSelection();
            int old = lastSelectedValue;
            lastSelectedValue = getSelectedValue();
            firePropertyChange("selectedValue", old, lastSelectedValue);
        }
    }

    /** The button of an option value, or null. */
    public JABSRadioButton getRBButton(int value) {
        for (int i = 0; i < optionValues.length; i++) {
            if (optionValues[i] == value) {
                return rbButtons[i];
            }
        }
        return null;
    }

    public int getNoOfOptions() {
        return optionValues.length;
    }

    /** The value of the option at this index. */
    public int getOptionValue(int index) {
        return optionValues[index];
    }

    /** The text (accessible name) of the button at this index. */
    public String getAccessibbleText(int index) {
        return rbButtons[index].getAccessibleContext().getAccessibleName();
    }

    /** Enables or disables the button of an option value. */
    public void setOptionEnabled(int value, boolean enabled) {
        JABSRadioButton button = getRBButton(value);
        if (button != null) {
            button.setEnabled(enabled);
        }
    }

    /**
     * Enables or disables all buttons. The group keeps the state itself: the listeners of the
     * group's properties are not told of it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        for (int i = 0; i < optionValues.length; i++) {
            rbButtons[i].setEnabled(enabled);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** Shows or hides all buttons; with access level 2 they stay hidden. */
    public void setVisible(boolean visible) {
        requestedVisible = visible;
        boolean shown = visible && accessLevel != 2;
        super.setVisible(shown);
        if (rbButtons != null) {
            for (int i = 0; i < optionValues.length; i++) {
                rbButtons[i].setVisible(shown);
            }
        }
    }

    /**
     * 0 full access, 1 read-only (buttons disabled), 2 hidden.
     */
    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        setEnabled(accessLevel == 0);
        setVisible(requestedVisible);
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.add(listener);
    }

    /**
     * Detaches the group from its buttons.
     */
    public void actionDestroy() {
        for (int i = 0; i < optionValues.length; i++) {
            rbButtons[i].removeItemListener(itemListener);
            rbButtons[i].removeActionListener(buttonActionListener);
        }
        actionListeners.clear();
    }
}
