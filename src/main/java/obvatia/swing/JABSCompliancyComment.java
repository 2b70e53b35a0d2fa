package obvatia.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Comment text with the period it is valid in, checked for compliancy with a contract rule: the
 * text area is the field itself, the start and end date fields are laid out by the form.
 */
public class JABSCompliancyComment extends JABSTextArea implements ICompliancyField, PropertyChangeListener {

    private JABSCompliancyLabel label;
    private JABSDateField dfStartDate = new JABSDateField();
    private JABSDateField dfEndDate = new JABSDateField();

    public JABSCompliancyComment(String componentName) {
        super();
        if (componentName == null || "".equals(componentName.trim())) {
            throw new IllegalArgumentException("Invalid componentName argument!");
        }
        setName(componentName);
        // every edit of the text refreshes the label
        addPropertyChangeListener("text", this);
    }

    public JABSDateField getDfStartDate() {
        return dfStartDate;
    }

    public JABSDateField getDfEndDate() {
        return dfEndDate;
    }

    /** The comment text (the value compared with the customers' comments). */
    public String getComment() {
        return getText();
    }

    public String getComponentName() {
        return getName();
    }

    public void setCompliancyLabel(JABSCompliancyLabel label) {
        this.label = label;
    }

    /** A text is compliant when it equals the comment; null and "" count as no comment. */
    public boolean isCompliant(Object value) {
        String comment = getText() == null ? "" : getText();
        if (value == null) {
            return comment.length() == 0;
        }
        return value instanceof String && comment.equals(value);
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (evt != null && "text".equals(evt.getPropertyName()) && label != null) {
            label.refreshCompliancy();
        }
    }
}
