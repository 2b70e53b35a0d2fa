package obvatia.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JRadioButton;

/**
 * Radio button of the forms. A button of an ABSRBBtnGroup is marked as such (setRadioGroup); the
 * first button of a group holds the group (setParentRadioGroup). Honours the access level (0
 * full, 1 read-only, 2 hidden).
 */
public class JABSRadioButton extends JRadioButton implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    private boolean radioGroup = false;
    private ABSRBBtnGroup parentRadioGroup;
    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    public JABSRadioButton() {
        super();
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean selected = (e.getStateChange() == ItemEvent.SELECTED);
                firePropertyChange("selectedItem", Boolean.valueOf(!selected), Boolean.valueOf(selected));
            }
        });
    }

    public void setRadioGroup(boolean radioGroup) {
        this.radioGroup = radioGroup;
    }

    public void setParentRadioGroup(ABSRBBtnGroup parentRadioGroup) {
        this.parentRadioGroup = parentRadioGroup;
    }

    /** The text of the button when it is selected, else an empty text. */
    public String getSelectedValue() {
        return isSelected() && getText() != null ? getText() : "";
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    /**
     * The first button of a group is filled when a button of its group is selected; any other
     * button when it is selected itself.
     */
    public boolean isFilled() {
        if (parentRadioGroup != null) {
            JABSRadioButton selected = parentRadioGroup.getRBButton(parentRadioGroup.getSelectedValue());
            return selected != null && selected.isSelected();
        }
        return isSelected();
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
}
