/*
 * Named input field that checks its value against an expected value.
 */
package obvatia.swing;

public interface ICompliancyField {

	public String getComponentName();
	
	public void setCompliancyLabel(JABSCompliancyLabel label);
	
	public boolean isCompliant(Object value);
}
