package obvatia.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * Check box of the forms. Every toggle fires the property "selectedItem" (old and new state as
 * Boolean). Honours the access level (0 full, 1 read-only, 2 hidden).
 */
public class JABSCheckBox extends JCheckBox implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    public JABSCheckBox() {
        super();
        init();
    }

    public JABSCheckBox(String text) {
        super(text);
        init();
    }

    private void init() {
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                boolean selected = (e.getStateChange() == ItemEvent.SELECTED);
                firePropertyChange("selectedItem", Boolean.valueOf(!selected), Boolean.valueOf(selected));
            }
        });
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    /** A check box always holds a value. */
    public boolean isFilled() {
        return true;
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
        this.requestedVisible = visible;
        super.setVisible(visible && accessLevel != 2);
    }
}
