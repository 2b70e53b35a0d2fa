package obvatia.swing;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * Whole number chosen with a spinner, between a minimum and a maximum (by default 0 and
 * Integer.MAX_VALUE). Only numbers can be typed; a typed value is taken over when the field loses
 * the focus or when the value is read. Honours the access level (0 full, 1 read-only, 2 hidden).
 */
public class JABSSpinField extends JSpinner implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    public JABSSpinField() {
        super(new SpinnerNumberModel(0, 0, Integer.MAX_VALUE, 1));
    }

    private SpinnerNumberModel getNumberModel() {
        return (SpinnerNumberModel) getModel();
    }

    /**
     * Sets the range; a value outside it is moved to the nearest bound.
     */
    public void setMinMaxValues(int min, int max) {
        SpinnerNumberModel model = getNumberModel();
        model.setMinimum(Integer.valueOf(min));
        model.setMaximum(Integer.valueOf(max));
        int value = getIntValue();
        if (value < min) {
            setIntValue(min);
        } else if (value > max) {
            setIntValue(max);
        }
    }

    /** The amount one click of an arrow adds or takes away. */
    public void setSpinStep(int step) {
        getNumberModel().setStepSize(Integer.valueOf(step));
    }

    public int getIntValue() {
        try {
            commitEdit(); // a typed number counts even while the field keeps the focus
        } catch (java.text.ParseException e) {
            // not a number in range: the last value stays
        }
        Object value = getValue();
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** A number outside the range is moved to the nearest bound. */
    public void setValue(Object value) {
        SpinnerNumberModel model = getNumberModel();
        if (value instanceof Number && model.getMinimum() != null && model.getMaximum() != null) {
            int v = ((Number) value).intValue();
            int min = ((Number) model.getMinimum()).intValue();
            int max = ((Number) model.getMaximum()).intValue();
            value = Integer.valueOf(Math.max(min, Math.min(max, v)));
        }
        super.setValue(value);
    }

    public void setIntValue(int value) {
        setValue(Integer.valueOf(value));
    }

    /** The name under which messages (e.g. "... should be filled") refer to this field. */
    public void setLabel(String label) {
        getAccessibleContext().setAccessibleName(label);
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    /** A spinner always holds a number. */
    public boolean isFilled() {
        return getValue() != null;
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
