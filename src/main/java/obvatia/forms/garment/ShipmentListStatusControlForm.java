package obvatia.forms.garment;

import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryPanel;

import java.awt.Frame;

public class ShipmentListStatusControlForm extends JDataEntryPanel {

	protected JShipmentListStatusControl presentation;
	
	
	/**
	 * Constructor
	 * 
	 * @param f ParentFrame
	 */
	public ShipmentListStatusControlForm(Frame f){
		// Opens with access type 0.
		this(0, f);
	}

	/**
	 * Constructor	 
	 * @param accessType AccessType for the form
	 * @param f ParentJFrame
	 */
	public ShipmentListStatusControlForm(int accessType, Frame f) {
		super(accessType, f, "", false);	
		
		// Calls the override below, which does nothing, so construction triggers no enter action.
		this.actionEnterPressed();
	}

	/**
	 * @see obvatia.swing.JDataEntryPanel#createPresentationObject()
	 */
	@Override
	protected JABSPresentationObject createPresentationObject() {

		presentation = new JShipmentListStatusControl();
		presentation.setParentPresentationObject(this);
		return presentation;
		
	}

	@Override
	public void enableKeyFields() {
		//Leave empty
	}
	
	@Override
	public void firstKeyFieldGetFocus() {
//		fill the default values
		presentation.fillDefaultValues();
//		refresh permissions on table
		presentation.refreshTablePermissions();
	}	
	
	@Override
	public void firstModifiableFieldGetFocus() {
		//Intentionally empty
	}	
	
	@Override
	protected void actionEnterPressed() {
		//Intentionally empty
	}
	
	@Override
	public JABSTablePanel getTableToExport() {
		if (this.presentation != null) {
			return this.presentation.getTableToExport();
		}
		return null;
	}
}
