/*
 * Check box that tests whether its selection matches an expected Boolean, and refreshes its
 * compliancy label when a selectedItem property change is fired.
 */
package obvatia.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class JABSCompliancyCheckBox extends JABSCheckBox implements ICompliancyField, PropertyChangeListener {

	private JABSCompliancyLabel label;
	
	public JABSCompliancyCheckBox(String componentName) {
		if (componentName == null || "".equals(componentName.trim())) {
			throw new IllegalArgumentException("Invalid componentName argument!");
		}
		setName(componentName);
		
		// The refresh happens only when a change is fired under this exact property name.
		addPropertyChangeListener("selectedItem", this);
	}
	
	public String getComponentName() {
		return getName();
	}
	
	public void setCompliancyLabel(JABSCompliancyLabel label) {
		this.label = label;
	}
	
	public boolean isCompliant(Object value) {
		// Only a Boolean equal to the state matches; for example, a checked box compared with the
		// String "true" is not compliant.
		return Boolean.valueOf(isSelected()).equals(value);
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		if (evt != null && "selectedItem".equals(evt.getPropertyName()) && label != null) {
			label.refreshCompliancy();
		}
	}

}
