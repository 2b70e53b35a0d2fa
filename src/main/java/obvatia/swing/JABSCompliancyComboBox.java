/*
 * Combo box that tests its selected item against an expected value, and refreshes its compliancy
 * label after each action it handles.
 */
package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.swing.table.IABSComboBoxModel;

import java.awt.event.ActionEvent;

public class JABSCompliancyComboBox extends JABSComboBox implements ICompliancyField {

	private JABSCompliancyLabel label;
	
	public JABSCompliancyComboBox(IABSComboBoxModel aModel) {
		super(aModel);
	}
	
	/**
	 * The name is required here because getComponentName reports it; null or blank names are
	 * rejected.
	 */
	public JABSCompliancyComboBox(String componentName) {
		if (componentName == null || "".equals(componentName.trim())) {
			throw new IllegalArgumentException("Invalid componentName argument!");
		}
		setName(componentName);
	}
	
	public String getComponentName() {
		return getName();
	}
	
	public void setCompliancyLabel(JABSCompliancyLabel label) {
		this.label = label;
	}
	
	public boolean isCompliant(Object value) {
		if (value == null) {
			return getSelectedItem() == null;
		}
		if (getSelectedItem() != null) {
			if (getSelectedItem() instanceof PersistentObject) {
				// Persistent objects match by ID alone, so two distinct instances of the same
				// record count as compliant; value must then also be a PersistentObject.
				return ((PersistentObject)getSelectedItem()).getID() == ((PersistentObject)value).getID();
			} else if (getSelectedItem() instanceof String) {
				return getSelectedItem().equals(value);
			} else {
				throw new IllegalArgumentException("Type of object for JABSCompliancyComboBox not implemented!");
			}
		}
		return false;
	}
	
	public void actionPerformed(ActionEvent e) {
		super.actionPerformed(e);
		
		if (e != null && label != null) {
			label.refreshCompliancy();
		}
	}
}
