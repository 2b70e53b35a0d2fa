/*
 * Shows and edits the straight even return of route controls, chosen by a driving date and a
 * route. Picking a route runs actionEnterPressed, which asks the billing manager for that route's
 * control on that date and loads it into the JStraightEvenReturn presentation object.
 * fillRouteControls does the same for one or more controls handed in by a caller. Both paths end
 * in afterFillRouteControl, which sets the shared srStatusCompleted flag. actionAfterLoad then
 * reads that flag and the access level to decide whether Modify is offered. When independentForm
 * is false, the key fields stay locked, and save or cancel tears the form down and closes its
 * frame.
 */
package obvatia.forms.delivery;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.billing.RouteControlsArray;
import obvatia.bl.delivery.Route;
import obvatia.forms.billing.RouteStatusControlTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTable;
import obvatia.swing.JDataEntryPanel;
import obvatia.swing.button.JABSExitButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

public class StraightEvenReturnForm extends JDataEntryPanel implements PropertyChangeListener{
	ABSResourceBundle res = ABSResourceBundle.getBundle("StraightEvenReturnEntry_Res");
	
	ABSResourceBundle res1 = ABSResourceBundle.getBundle("StraightEvenReturnEntry_Res");

	private RouteStatusControlTable parentTable;
	private JABSExitButton btnExit;
	/**
	 * Cleared through setIndependentForm when the form is hosted by another screen; then the date
	 * and route fields stay disabled and save or cancel dispose the parent frame.
	 */
	private boolean independentForm = true;
	/**
	 * True once the loaded controls count as finished: straight even return status 2, or soil
	 * count status 3 when soil counting replaces the exchange; while true, Modify stays disabled.
	 */
	private boolean srStatusCompleted = false;
	private int innitialAccessLevel;
	
	public StraightEvenReturnForm(Frame f){
		this(null, 0, f);
	}

	public StraightEvenReturnForm(int accessLevel, Frame f){
		this(null, accessLevel, f);
	}
	
	/**
	 * parentTable may be null, as the two shorter constructors pass; it is only touched after a
	 * null check when a dependent form is saved or cancelled.
	 */
	public StraightEvenReturnForm(RouteStatusControlTable parentTable, int accessLevel, Frame f){
		super(accessLevel, f, "", 2);
		((JStraightEvenReturn)absPresentationObject).table.btnUserInstruction.setFrameForUserInstruction(f, "StraightEvenReturn");

		
		this.setTitle(res1.getString("titleStraight_Even_Return"));
		this.parentTable = parentTable;
		((JStraightEvenReturn)absPresentationObject).dfDrivingDate.addPropertyChangeListener(this);
		
		((JStraightEvenReturn)absPresentationObject).cmbRoute.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				actionEnterPressed();
			}
		});
		
		// The starting array holds one route control carrying only today's driving date, so the
		// presentation object has a current object before any route is chosen.
		Date currentDate = new Date(System.currentTimeMillis());
		RouteControl rc = new RouteControl();
		rc.setDrivingDate(currentDate);
		ArrayList data = new ArrayList(1);
		data.add(rc);
		RouteControlsArray rca = new RouteControlsArray(data);
		
		absPresentationObject.setCurrentObject(rca);
		
		innitialAccessLevel = accessLevel;
		((JStraightEvenReturn)absPresentationObject).dfDrivingDate.setDate(currentDate);
	}

	/**
	 * In mode 3, all fields are disabled again and only the date and route are re-enabled, so a
	 * changed access level cannot unlock the detail fields.
	 */
	public void setAccessLevel(int accessLevel) {
		super.setAccessLevel(accessLevel);
		innitialAccessLevel = accessLevel;
		if (getMode()==3 && absPresentationObject!=null){
			disableAllFields();
			enableKeyFields();
		}
	}
	
	public void firstModifiableFieldGetFocus() {
	}
	
	public PersistentObject getParentObject() {
		return null;
	}
	
	public void firstKeyFieldGetFocus() {
		if (absPresentationObject==null || ((JStraightEvenReturn)absPresentationObject).dfDrivingDate==null){
			return;
		}	
		((JStraightEvenReturn)absPresentationObject).dfDrivingDate.grabFocus();
	}	
	
	/**
	 * Does nothing at access level 1, which actionInquiry sets; otherwise it switches the
	 * presentation object to mode 2 at access level 0 with a cleared change flag and puts the
	 * cursor in the first editable cell.
	 */
	public void actionModify() {
		if (getAccessLevel()==1) return;
		if (absPresentationObject==null) return;
		
		absPresentationObject.setMode(2);
		absPresentationObject.setSomethingChanged(false);
		absPresentationObject.setAccessLevel(0);
		((JStraightEvenReturn)absPresentationObject).setSelectedRowsToZero();
		((JStraightEvenReturn)absPresentationObject).selectFirstEditableCell();
	}
	
	/**
	 * Key fields are disabled first; setAccessLevel(1) only re-enables them when the form is in
	 * mode 3.
	 */
	public void actionInquiry() {
		disableKeyFields();
		setAccessLevel(1);
	}
	
	/**
	 * Example: access level 0 with status not completed gives the presentation object level 1,
	 * with Modify and the key fields on. Any other case turns Modify off but, for an independent
	 * form, keeps date and route selectable so another control can be picked.
	 */
	public void actionAfterLoad(){
		super.actionAfterLoad();
		if (getAccessLevel()==0 && !srStatusCompleted){
			absPresentationObject.setAccessLevel(1);
			btnModify.setEnabled(true);
			enableKeyFields();
		} else {
			btnModify.setEnabled(false);
			if (independentForm) {
				((JStraightEvenReturn)absPresentationObject).dfDrivingDate.setEnabled(true);
				((JStraightEvenReturn)absPresentationObject).cmbRoute.setEnabled(true);
			}
		}
	}	
		
	public void enableAllFields(){
		super.enableAllFields();
		if (absPresentationObject!=null) absPresentationObject.setEnabled(true);
	}

	public void disableAllFields(){
		super.disableAllFields();
		if (absPresentationObject!=null) absPresentationObject.setEnabled(false);
	}		

	public boolean actionOpen(int parm1, JABSTable parm2, PersistentObject parm3) {
		return false;
	}

	protected void actionEnterPressed() {
		if (absPresentationObject==null){
			return;
		}
		// Reset before the lookup, so a missing date or route, or a failed lookup, leaves the flag
		// false.
		srStatusCompleted = false;
		try {
			Date date = ((JStraightEvenReturn)absPresentationObject).dfDrivingDate.getSQLDate();
			Route route = (Route)((JStraightEvenReturn)absPresentationObject).cmbRoute.getSelectedItem();
			if (route==null || date==null){
				return;
			}
			RouteControl rc = (RouteControl)ProxyAppServer.getInstance().getBillingMgr().getRouteControlForRouteAndDate(route.getID(), ABSUtil.fromDateToLong(date));

			// Example: a control with straight even return status 2 is completed; with another
			// status it still counts as completed when soil counting is enabled and its soil count
			// status is 3.
			srStatusCompleted = rc!=null && rc.getStraightEvenReturnStatus()==2;
			//extended search in case if Soil counting instead of straight even return exhange is enabled:
			if (rc!=null && ((JStraightEvenReturn)absPresentationObject).isSOILCOUNTINSTREVENEXCH()){
				srStatusCompleted = srStatusCompleted || (rc.getSoilcountstatus()==3);
			}
			// No control exists for this route and date, so an empty array with default values is
			// shown and the modifying buttons are disabled.
			if (rc==null){
				absPresentationObject.setCurrentObject(new RouteControlsArray());
				absPresentationObject.fillDefaultValues();
				disableModifyingButtons();
			} else {
				// The selected route object is attached to the returned control before it is
				// displayed.
				rc.setRoute(route);
				afterFillRouteControl(rc);
			}
		} catch (Exception e){
			e.printStackTrace();
			ExceptionHandler.handle(e, res.getString("msgRoute_Control_not"), true);
			// On failure the presentation object falls back to default values and the flag stays
			// false.
			absPresentationObject.fillDefaultValues();
		}
	}
	
	private void afterFillRouteControl(RouteControl rc){
		ArrayList data = new ArrayList(1);
		data.add(rc);
		RouteControlsArray rca = new RouteControlsArray(data);
		afterFillRouteControl(rca);
	}
	/**
	 * The flag ends true only if every control is completed; the loop stops at the first one that
	 * is not. Example: statuses 2, 1, 2 give false after the second, and the third is not read. An
	 * empty list leaves it true, and a null array or list keeps the earlier value. On an exception
	 * the object is emptied and actionAfterLoad is skipped.
	 */
	private void afterFillRouteControl(RouteControlsArray rca){
		try {
			absPresentationObject.setCurrentObject(rca);
			if (rca!=null && rca.getRouteControls()!=null){ //disabling Modify button
				RouteControl rc = null;
				Iterator it = rca.getRouteControls().iterator();
				boolean soilCountExch = ((JStraightEvenReturn)absPresentationObject).isSOILCOUNTINSTREVENEXCH();
				srStatusCompleted = true;
				while (it.hasNext() && srStatusCompleted){
					rc = (RouteControl)it.next();
					srStatusCompleted = srStatusCompleted && 
										(rc.getStraightEvenReturnStatus()==2
										|| soilCountExch && rc.getSoilcountstatus()==3
										);
				}
			}
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
			absPresentationObject.setCurrentObject(new RouteControlsArray());
			return;
		}
		disableAllFields();
		actionAfterLoad();
	}
	
	/**
	 * A null or empty list loads an empty array. A single control is re-read from the server by
	 * route and date, with the date field and route combo set to match; several controls are
	 * re-read in one call. In both loaded cases the key fields are then locked, since the caller
	 * fixed date and route.
	 */
	public void fillRouteControls(ArrayList routeControls){
		try {
			if (routeControls==null || routeControls.size()==0){
				absPresentationObject.setCurrentObject(new RouteControlsArray());
			} else if (routeControls.size()==1){
				RouteControl rc = (RouteControl)routeControls.get(0);
				RouteControl restoredFromDatabaseRc = 
					(RouteControl)ProxyAppServer.getInstance().getBillingMgr().getRouteControlForRouteAndDate(rc.getRoute().getID(), ABSUtil.fromDateToLong(rc.getDrivingDate())); 
				// Creates a date field if none exists, so the following setDate has a target.
				if (((JStraightEvenReturn)absPresentationObject).dfDrivingDate==null) {
					((JStraightEvenReturn)absPresentationObject).dfDrivingDate = new JABSDateField();
				}	
				((JStraightEvenReturn)absPresentationObject).dfDrivingDate.setDate(restoredFromDatabaseRc.getDrivingDate());
				// The combo is refreshed with the stored route before it is selected.
				if (restoredFromDatabaseRc.getRoute()!=null){ 
					((JStraightEvenReturn)absPresentationObject).cmbRoute.refresh(restoredFromDatabaseRc.getRoute());
					((JStraightEvenReturn)absPresentationObject).cmbRoute.setSelectedItem(restoredFromDatabaseRc.getRoute());
				}

				afterFillRouteControl(restoredFromDatabaseRc);
				
				((JStraightEvenReturn)absPresentationObject).dfDrivingDate.setEnabled(false);
				((JStraightEvenReturn)absPresentationObject).cmbRoute.setEnabled(false);
			} else {
				RouteControlsArray rca = new RouteControlsArray(routeControls);
				rca = ProxyAppServer.getInstance().getBillingMgr().getRouteControlsForRouteAndDate(rca);
				afterFillRouteControl(rca);
				((JStraightEvenReturn)absPresentationObject).dfDrivingDate.setEnabled(false);
				((JStraightEvenReturn)absPresentationObject).cmbRoute.setEnabled(false);
			}
		} catch (Exception ex) {
			ExceptionHandler.handle(ex);
			absPresentationObject.setCurrentObject(new RouteControlsArray());
			return;
		}
	}

	
	/**
	 * Reacts only to "selectedItem" changes coming from the date field, reloading the route combo
	 * for the newly chosen date.
	 */
	public void propertyChange(PropertyChangeEvent evt){
		if (evt.getPropertyName().equals("selectedItem")){
			if (evt.getSource().equals(((JStraightEvenReturn)absPresentationObject).dfDrivingDate) && ((JStraightEvenReturn)absPresentationObject).cmbRoute!=null){
				((JStraightEvenReturn)absPresentationObject).cmbRoute.refreshForRouteControlsWithPN(((JStraightEvenReturn)absPresentationObject).dfDrivingDate.getSQLDate());
			}
		}
	}

	
	public void disableKeyFields(){
		enableKeyFields(false);
	}
	
	public void enableKeyFields() {
		enableKeyFields(true);
	}
	/**
	 * The fields can only be enabled on an independent form; on a dependent one both stay disabled
	 * whatever enable is.
	 */
	public void enableKeyFields(boolean enable){
		if (absPresentationObject==null) return;
		((JStraightEvenReturn)absPresentationObject).dfDrivingDate.setEnabled(independentForm && enable);
		((JStraightEvenReturn)absPresentationObject).cmbRoute.setEnabled(independentForm && enable);
	}
	
	protected JABSPresentationObject createPresentationObject() {
		JABSPresentationObject absPresentationObject = new JStraightEvenReturn();
		absPresentationObject.setParentPresentationObject(this);
		return absPresentationObject;
	}
						
	/**
	 * Only a successful save tears down a dependent form: the presentation object is destroyed,
	 * the parent table's straight even return controls are re-enabled and the frame is disposed. A
	 * failed save leaves the form open.
	 */
	public boolean actionSave(){
		if (super.actionSave()){
			if (!independentForm){
				absPresentationObject.actionDestroy();
				if (parentTable!=null) {
					parentTable.setEnableControlsForStraightEvenReturn(true);
				}
				if (getParentFrame()!=null) {
					getParentFrame().dispose();
				}
			}
			return true;
		} else {
			return false;
		}
	}	
	
	/**
	 * Does the same teardown as a successful save for a dependent form, whatever the superclass
	 * cancel did.
	 */
	public void actionCancel(){
		super.actionCancel();
		if (!independentForm){
			absPresentationObject.actionDestroy();
			if (parentTable!=null) {
				parentTable.setEnableControlsForStraightEvenReturn(true);
			}
			if (getParentFrame()!=null) {
				getParentFrame().dispose();
			}
		}
	}
	protected PersistentObject getPersistentObject() {
		return null;
	}
	
	public void setMode(int dialogMode){
		super.setMode(dialogMode);
		switch(dialogMode){
			case 2:
				break;
			default:
				boolean unit1 = absPresentationObject!=null  && absPresentationObject.getObject()!=null;
		}
	}

	/**
	 * Read by enableKeyFields, actionAfterLoad, actionSave and actionCancel, so it takes effect on
	 * their next call.
	 */
	public void setIndependentForm(boolean independentForm) {
		this.independentForm = independentForm;
	}
	
}
