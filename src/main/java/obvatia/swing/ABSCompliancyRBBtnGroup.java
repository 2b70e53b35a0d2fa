/*
 * Radio button group that checks whether its selected option equals an expected value, and
 * refreshes its compliancy label when a button becomes selected. The constructor listens to each
 * button and actionDestroy stops listening; the label must be set before any selection, because
 * itemStateChanged uses it directly.
 */
package obvatia.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ABSCompliancyRBBtnGroup extends ABSRBBtnGroup implements ICompliancyField, ItemListener {

	private JABSCompliancyLabel label;
	
	JABSRadioButton[] rbButtons;
	int[] optionValues;
	
	public ABSCompliancyRBBtnGroup(int[] optionValues, JABSRadioButton[] rbButtons, String componentName) {
		super(optionValues, rbButtons);
		this.rbButtons = rbButtons;
		this.optionValues = optionValues;
		
		if (componentName == null || "".equals(componentName.trim())) {
			throw new IllegalArgumentException("Invalid componentName argument!");
		}
		setName(componentName);
		
		for (int i=0; i<optionValues.length; i++) {
			this.rbButtons[i].addItemListener(this);
		}
	}
	
	public String getComponentName() {
		return getName();
	}
	
	public void setCompliancyLabel(JABSCompliancyLabel label) {
		this.label = label;
	}
	
	public boolean isCompliant(Object value) {
		for (int i=0; i<optionValues.length; i++) {
			if (rbButtons[i].isSelected()) {
				// Boxes the selected button's option so that, say, option 3 equals Integer 3; with
				// no selection the loop ends and false is returned.
				return Integer.valueOf(optionValues[i]).equals(value);
			}
		}
		return false;
	}
	
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			label.refreshCompliancy();
		}
	}
	
	public void actionDestroy() {
		super.actionDestroy();
		
		for (int i=0; i<optionValues.length; i++) {
			rbButtons[i].removeItemListener(this);
		}
	}
}
