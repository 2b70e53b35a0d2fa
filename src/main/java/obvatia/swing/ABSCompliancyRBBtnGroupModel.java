/*
 * Model that builds compliancy-aware widgets from its option values and texts: a radio button
 * group with one button per option, or a combo box that refreshes its compliancy label on each
 * action and compares the selected option with an Integer.
 */
package obvatia.swing;

import java.awt.event.ActionEvent;

public class ABSCompliancyRBBtnGroupModel extends ABSRBBtnGroupModel {

	public ABSCompliancyRBBtnGroup createABSRBBtnGroup(String componentName) {
		// Without option values there is nothing to build, so the caller gets null.
		if (optionValues == null) {
			return null;
		}
		int noOptions = optionValues.length;
		JABSRadioButton[] rbButtons = new JABSRadioButton[noOptions];
		for (int i=0; i<noOptions; i++) {
			rbButtons[i] = new JABSRadioButton();
			rbButtons[i].setText(optionText[i]);
			rbButtons[i].setRadioGroup(true);
		}
		ABSCompliancyRBBtnGroup parentGroup = new ABSCompliancyRBBtnGroup(optionValues, rbButtons, componentName);
		rbButtons[0].setParentRadioGroup(parentGroup);
		return parentGroup;
	}
	
	public MyCompliancyComboBox createComboBox(String componentName) {
		return new MyCompliancyComboBox(new MyTableModel(), componentName);
	}
	
	public class MyCompliancyComboBox extends MyComboBox implements ICompliancyField {
		
		private JABSCompliancyLabel label;
		
		public MyCompliancyComboBox(MyTableModel aModel) {
			super(aModel);
		}
		
		public MyCompliancyComboBox(MyTableModel aModel, String componentName) {
			super(aModel);
			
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
			// A null expected value is met only when nothing is selected.
			if (value == null) {
				return getSelectedItem() == null;
			}
			if (getSelectedItem() != null) {
				if (getSelectedItem() instanceof MyOption) {
					// Only MyOption items are supported, and value must be an Integer or the cast
					// fails.
					return (getSelectedOption() == (Integer)value);
				} else {
					throw new IllegalArgumentException("Type of object for JABSCompliancyOptionsComboBox not implemented!");
				}
			}
			return false;
		}
				
		public void actionPerformed(ActionEvent e) {
			super.actionPerformed(e);
			
			// The label is optional here; without it the action is handled as usual.
			if (e != null && label != null) {
				label.refreshCompliancy();
			}
		}		
	}
}
