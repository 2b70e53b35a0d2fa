package obvatia.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Number field whose value is checked for compliancy with a contract rule.
 */
public class JABSCompliancyRealTextField extends JABSRealTextField implements ICompliancyField, PropertyChangeListener {

    private JABSCompliancyLabel label;

    public JABSCompliancyRealTextField(String componentName, int columns, int decimals) {
        super(columns, decimals);
        if (componentName == null || "".equals(componentName.trim())) {
            throw new IllegalArgumentException("Invalid componentName argument!");
        }
        setName(componentName);
        // every edit of the value refreshes the label
        addPropertyChangeListener("text", this);
    }

    public String getComponentName() {
        return getName();
    }

    public void setCompliancyLabel(JABSCompliancyLabel label) {
        this.label = label;
    }

    /**
     * A number is compliant when it equals the field's value; null is compliant only when the
     * field is empty. Values of any other type never match.
     */
    public boolean isCompliant(Object value) {
        if (value == null) {
            return !isFilled();
        }
        if (value instanceof Number) {
            return isFilled() && ((Number) value).doubleValue() == getValue();
        }
        return false;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt != null && "text".equals(evt.getPropertyName()) && label != null) {
            label.refreshCompliancy();
        }
    }
}
