/*
 * Builds a Swing panel that collects the inputs for a delivery note: the route, customer,
 * department and consumption point it applies to, a delivery date, and optionally an employee, a
 * parcel-tracking number, a colli count and a container-scan flag. initialize() reads workstation
 * settings and server capabilities once, and uses them to decide which optional widgets exist and
 * which grid rows they occupy. setRedisplayFields() then fills the read-only fields and the date
 * from the current selection, and validateFields() checks the date week, the employee and the
 * customer visit before the caller goes on. The two calledFrom… hooks and the sticker and
 * sales-order hooks return false here, and their values decide between the free date field dfDate
 * and the calendar-checked dfDateDelivery.
 */
package obvatia.forms.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.RouteControl;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.CustomerLink;
import obvatia.bl.customer.DepartmentLink;
import obvatia.bl.customer.DistributionPointLink;
import obvatia.bl.plant.Employee;
import obvatia.bl.scan.DeliveryScan;
import obvatia.exceptions.ServerArchipelException;
import obvatia.forms.customer.JABSCustomerSearchField;
import obvatia.forms.customer.JABSDateFieldDelivery;
import obvatia.forms.plant.JABSEmployeeSearchField;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSCheckBox;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayDate;
import obvatia.swing.JABSRedisplayField;
import obvatia.swing.JABSSpinField;
import obvatia.swing.JABSStringTextField;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.calendar.DateChangeEvent;
import obvatia.swing.calendar.DateChangeListener;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class JMakeDeliveryNote extends JABSPresentationObject  {

	ABSResourceBundle res;
	private JABSRedisplayField txtRoute;
	private JABSRedisplayField txtCustomer;
	private JABSRedisplayField txtDepartment;
	private JABSRedisplayField txtConsumptionPoint;
	private JLabel lblRoute;
	private JLabel lblEmployee;
	protected JABSDateField dfDate;
	private JABSRedisplayDate txtRedisplayDate;
	JABSEmployeeSearchField srfEmployee;
	private JLabel lblColli1;
	private JLabel lblColli2;
	private JABSSpinField sfNoOfColi;

	/**
	 * Taken once in the constructor and used as "now", both for the week-based history check and
	 * as the start of the next-delivery-date lookup, so a panel left open past midnight keeps the
	 * old day.
	 */
	private Date currentDate;
	

	/**
	 * When true, the route row stays visible even without a single usable route control; it shows
	 * an empty text or the "multiple" text instead.
	 */
	private boolean withRoute = false;

	/**
	 * Filled by validateFields from the selected employee; -1 means no employee was selected and
	 * makes validation fail while recordEmployee is true.
	 */
	protected long employeeID = -1;
	
	/**
	 * Read from the workstation settings in initialize; it decides whether the employee row and
	 * its mandatory check exist at all.
	 */
	protected boolean recordEmployee;
    
    /**
     * Consulted for its selected-row count: with an AllDeliveryScanTable and more than one
     * selected row, the panel switches to "multiple" display and validates each row's route date.
     */
    protected JABSTablePanel parentTable;

	private JABSCustomerSearchField srfCustomer;
	private JLabel lblCustomer;
	/**
	 * Set to true by setRedisplayFields only when exactly one customer is shown in batch mode;
	 * validateFields then asks the server whether that customer is visited on the chosen date.
	 */
	private boolean onlyOneCustCalledFromBatchDelNote;
	/**
	 * A server setting loaded in initialize; when true the employee field is not searchable,
	 * accepts an asterisk, and holds the preselected number as a saved secret value.
	 */
	private boolean allowSecretEmplyeeNumber;
	private Employee systemUserEmployee;
	JABSStringTextField txtParcelTracking;
	JLabel lblParcelTracking;
	
	protected JABSDateFieldDelivery dfDateDelivery;
	private boolean hasContainerRecording;
	/**
	 * Only true when the batch dialog hook, the "KNT" module, the workstation setting and at least
	 * one unique-id configuration all allow it; it guards every use of cbScanContainer.
	 */
	private boolean allowContainerRecording;
	private JABSCheckBox cbScanContainer;
	private boolean printContainerSticker;
	/**
	 * Copied into dfDateDelivery in initialize and again in setRedisplayFields, so a value set
	 * after initialize only reaches the date field on the next redisplay that has a customer.
	 */
	private long processingBusinessUnitID;

	public JMakeDeliveryNote() {
		currentDate = new Date(Calendar.getInstance().getTime().getTime());
	}

	/**
	 * Returns true if this was a BatchDeliveryNote Dialog call
	 *
	 * @return boolean
	 */
	protected boolean calledFromBatchDeliveryNoteDialog() {
		// With this default, calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate also
		// returns false, so the panel builds dfDateDelivery, leaves dfDate and srfCustomer null,
		// and hides the container checkbox.
		return false;
	}
	
	/**
	 * Decides between the plain date field dfDate (true) and the calendar-checked dfDateDelivery
	 * (false) in initialize, validateFields and setRedisplayFields; here it simply forwards the
	 * batch-dialog hook.
	 */
	public boolean calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate() {
	    return calledFromBatchDeliveryNoteDialog();
	}

	/**
	 * The persistence methods below do nothing or return null or false, because the panel's data
	 * arrives through setRedisplayFields and is read back through its getters.
	 */
	protected void mapObjectToScreen(PersistentObject po) {
	}

	protected void mapScreenToObject(PersistentObject po) {
	}

	public PersistentObject load(long oID) {
		return null;
	}

	public void store() {
	}

	public void create() {
	}

	public void remove() {
	}

	public boolean isSomethingChanged() {
		return false;
	}

	/**
	 * Must run before setRedisplayFields or validateFields, since it creates the resource bundle
	 * and every widget those methods touch; jbInit calls it.
	 */
	protected void initialize() {

		res = ABSResourceBundle.getBundle("BatchDeliveryNote_Res");
		recordEmployee = ABSSettings.getWorkstationSettings().isDelNoteReqEmployeeNumber();
		printContainerSticker = ABSSettings.getWorkstationSettings().isPrintContainerSticker();
		
		// A failed module lookup is treated as "no container module" rather than an error, so the
		// panel still opens.
		hasContainerRecording = false;
    	try {
    	    hasContainerRecording = ProxyAppServer.getInstance().hasModule(ABSSettings.getCurrentBusinessUnit().getPlant().getCode(), "KNT");
    	} catch (Exception ex) {
    	    hasContainerRecording = false;
    	}
    	ArrayList idCodeRangeList = null;
    	// Short-circuit evaluation means the unique-id configurations are only fetched when the
    	// other three conditions already hold.
    	allowContainerRecording = calledFromBatchDeliveryNoteDialog() && hasContainerRecording && ABSSettings.getWorkstationSettings().isAllowScanContainers();
		if(allowContainerRecording) {
		    try {
	            idCodeRangeList = ProxyAppServer.getInstance().getConfigurationMgrHelper().getAllUniqueIdConfigurations(-1, 3);
            } catch (Exception e) {
                ExceptionHandler.handle(e);
            }
            // An exception from the lookup leaves the list null, which turns container recording
            // off again.
            allowContainerRecording = idCodeRangeList != null && idCodeRangeList.size() > 0;
		}
		
		lblRoute = new JLabel();
		lblRoute.setText(res.getString("lblRoute_Text"));
		txtRoute = new JABSRedisplayField();
		txtRoute.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblRoute.setLabelFor(txtRoute);

		lblCustomer = new JLabel();
		lblCustomer.setText(res.getString("lblCustomer_Text"));
		txtCustomer = new JABSRedisplayField();
		txtCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblCustomer.setLabelFor(txtCustomer);
		// The customer search field is created disabled; setRedisplayFields shows it in place of
		// txtCustomer when exactly one customer is selected.
		if (calledFromBatchDeliveryNoteDialog()) {
			srfCustomer = new JABSCustomerSearchField();
			srfCustomer.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
			srfCustomer.setEnabled(false);
			srfCustomer.setShowInstructions(true,"BatchDeliveryNote");
		}

		JLabel lblDepartment = new JLabel();
		lblDepartment.setText(res.getString("lblDepartment_Text1"));
		txtDepartment = new JABSRedisplayField();
		txtDepartment.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblDepartment.setLabelFor(txtDepartment);

		JLabel lblConsumptionPoint = new JLabel();
		lblConsumptionPoint.setText(res.getString("lblConsumptionPoint_Text1"));
		txtConsumptionPoint = new JABSRedisplayField();
		txtConsumptionPoint.setPreferredSize(ABSGridBagPanel.LONG_2_FIELD);
		lblConsumptionPoint.setLabelFor(txtConsumptionPoint);

		JLabel lblDate = new JLabel();
		lblDate.setText(res.getString("lblDate_Text"));
		// Exactly one of dfDate and dfDateDelivery is created, so the other stays null and later
		// code must check the same hook before using it.
		if(calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate()) {
		    dfDate = new JABSDateField();
		    lblDate.setLabelFor(dfDate);
            dfDate.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		} else {
		    dfDateDelivery = new JABSDateFieldDelivery();
		    // Fires on each date change; a day that is neither a delivery-and-visit day nor a
		    // move-in day needs user confirmation, and answering No clears the date.
		    dfDateDelivery.addDateChangeListener(new DateChangeListener() {
	            public void dateChanged(DateChangeEvent e) {
	                if(!dfDateDelivery.isDeliveryAndVisitDay() && !dfDateDelivery.isDayWithMoveIn(dfDateDelivery.getSQLDate())) {
	                    int userResponse = JOptionPane.showConfirmDialog(getParentFrame(),res.getString("msgNotDeliveryDate"), res.getString("msgWarning"), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
		                if(userResponse == JOptionPane.NO_OPTION) {
		                    dfDateDelivery.setDate(null);
		                }
	                }
	            }
	        });
            dfDateDelivery.processingBusinessUnitID = getProcessingBusinessUnitID();
		    // Restricts the calendar to the department's days and turns on stop checking;
		    // customer, department and point IDs are only supplied later by setRedisplayFields.
		    dfDateDelivery.setOnlyDepartmentDays(true);
		    dfDateDelivery.setCheckStops(true);
		}
		
		// Mirrors whichever date field was created, so both modes show the same read-only date
		// text beside the editor.
		txtRedisplayDate = new JABSRedisplayDate();
		if(calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate()) {
		    txtRedisplayDate.setRedisplayFor(dfDate);
		} else {
		    txtRedisplayDate.setRedisplayFor(dfDateDelivery);
		}
		txtRedisplayDate.setEnabled(false);
		txtRedisplayDate.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);

		if (recordEmployee) {
			lblEmployee = new JLabel();
			lblEmployee.setText(res.getString("lblEmployee_Text"));
			try {
				allowSecretEmplyeeNumber = ProxyAppServer.getInstance()
						.getBooleanSettingValue("SECRETEMPLOYEENUMBER");
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
			try {
				systemUserEmployee = ProxyAppServer.getInstance()
						.getSysUserProfile().getEmployee();
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
			srfEmployee = new JABSEmployeeSearchField("BatchDeliveryNote");
			// With secret numbers the field cannot be searched and accepts an asterisk, so the
			// number typed is not looked up or listed for others to see.
			if (allowSecretEmplyeeNumber) {
				srfEmployee.setSearchable(false);
				srfEmployee.setAllowAsterix(true);
			}
			srfEmployee.setNotNull(true);
			srfEmployee.setPreferredSize(ABSGridBagPanel.LONG_FIELD);
			srfEmployee.setFilterForActivePlantAndDialog(true);
			lblEmployee.setLabelFor(srfEmployee);
			// The logged-in user's employee is preselected only if the search field can resolve
			// that employee number under its own filter; otherwise the field starts empty and must
			// be filled.
			if(systemUserEmployee!=null) {
				if(srfEmployee.getPersistentObjectForCode(String.valueOf(systemUserEmployee.getEmployeeNumber()), false)!=null) {
					srfEmployee.setPersistentObject(systemUserEmployee);
					if (allowSecretEmplyeeNumber) {
						((JABSStringTextField)srfEmployee.getEditor().getEditorComponent()).setSavedSecretValue(String.valueOf(systemUserEmployee.getEmployeeNumber()));
					}
				}
			}
		}

		if (printContainerSticker) {
			lblColli1 = new JLabel();
			lblColli1.setText(res.getString("lblColli1_Text"));
			// The second colli label is left out when BDE stickers are also printed, so its grid
			// cell at column 3 stays empty.
			if (!printAlsoBDEStickers()) {
				lblColli2 = new JLabel();
				lblColli2.setText(res.getString("lblColli2_Text"));
			}
			sfNoOfColi = new JABSSpinField();
			// The colli count ranges from 0 to 99 and starts at 1; setRedisplayFields forces it to
			// 0 for a multi-row selection.
			sfNoOfColi.setMinMaxValues(0, 99);
			sfNoOfColi.setIntValue(1);
			lblColli1.setLabelFor(sfNoOfColi);
		}
		if (calledForSalesOrder()) {
			lblParcelTracking = new JLabel();
			lblParcelTracking.setText(res.getString("lblParcelTracking_txt"));
			txtParcelTracking= new JABSStringTextField(30);
			txtParcelTracking.setNoOfChars(30);
			txtParcelTracking.setUppercase(true);
			lblParcelTracking.setLabelFor(txtParcelTracking);
		}		
		
		if(allowContainerRecording) {
	        cbScanContainer = new JABSCheckBox();
	        cbScanContainer.setText(res.getString("lbl_ScanContainer"));
		}
		
		ABSGridBagPanel mainPanel = new ABSGridBagPanel();
		
		mainPanel.addComponent(lblRoute, 1, 1);
		mainPanel.addComponent(txtRoute, 1, 2, 3, 1);
		mainPanel.addComponent(lblCustomer, 2, 1);
		// srfCustomer and txtCustomer are put in the same grid cell; switchToOneCustomer makes
		// only one of them visible at a time.
		if (calledFromBatchDeliveryNoteDialog()) {
			mainPanel.addComponent(srfCustomer, 2, 2, 3, 1);
		}
		mainPanel.addComponent(txtCustomer, 2, 2, 3, 1);
		
		mainPanel.addComponent(lblDepartment, 3, 1);
		mainPanel.addComponent(txtDepartment, 3, 2, 3, 1);
		mainPanel.addComponent(lblConsumptionPoint, 4, 1);
		mainPanel.addComponent(txtConsumptionPoint, 4, 2, 4, 1);
		mainPanel.addComponent(lblDate, 5, 1);
		if(calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate()) {
		    mainPanel.addComponent(dfDate, 5, 2);
		} else {
		    mainPanel.addComponent(dfDateDelivery, 5, 2);
		}
		mainPanel.addComponent(txtRedisplayDate, 5, 3);
		

		// Rows 1 to 5 are fixed; each optional block below takes the next row, so with employee
		// and parcel tracking present the colli row becomes row 8.
		int idx = 6;
		
		if (recordEmployee) {
			mainPanel.addComponent(lblEmployee, idx, 1);
			mainPanel.addComponent(srfEmployee, idx++, 2, 4, 1);
		}
		if (calledForSalesOrder()) {
			mainPanel.addComponent(lblParcelTracking, idx, 1);
			mainPanel.addComponent(txtParcelTracking, idx++, 2, 4, 1);
		}
		
		if (printContainerSticker) {
			mainPanel.addComponent(lblColli1, idx, 1);
			mainPanel.addComponent(sfNoOfColi, idx, 2);
			if (!printAlsoBDEStickers()) {
				mainPanel.addComponent(lblColli2, idx, 3);
			}
			idx++;
		}

		// The checkbox uses column 4 of the current idx, which is the colli row's following row
		// when stickers are printed, because idx was already incremented.
		if(allowContainerRecording) {
	        mainPanel.addComponent(cbScanContainer, idx, 4);
		}
		
		this.setLayout(new BorderLayout());
		this.add(mainPanel, BorderLayout.CENTER);
	}

	protected void jbInit() {
		initialize();
	}

	/**
	 * Returns false for a week that the history setting does not allow. With delHist 1, any
	 * earlier week is rejected: current week 10 against delivery week 9 in the same year, or any
	 * earlier year, fails. With delHist 2, one week back is allowed but two are not: 10 against 9
	 * passes, 10 against 8 fails, and an earlier year is not checked. Any other delHist value
	 * passes.
	 */
	protected boolean validateDate(
			int delHist,
			int curWeek,
			int curYear,
			int delWeek,
			int delYear) {
		if ((delHist == 1
			&& ((delWeek < curWeek && (curYear == delYear)) || (delYear < curYear)))
			|| (delHist == 2
				&& curWeek - delWeek > 0
				&& curWeek - delWeek > 1
				&& (curYear == delYear))) {
			return false;
		}
		return true;

	}

	/**
	 * Checks run in order, and the first failure shows an error dialog and returns false: a
	 * missing plain date, the history week rule, a mandatory employee, and then a server check
	 * that the single customer is visited on the chosen date.
	 */
	protected boolean validateFields() {
		if (calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate() && dfDate.isVisible() && (dfDate.getSQLDate() == null)) {
			JOptionPane.showMessageDialog(
				this,
				res.getString("msgDelivery_Date_cannot"),
				res.getString("msgError"),
				JOptionPane.ERROR_MESSAGE);
			return false;
		}

		int delHist = ABSSettings.getWorkstationSettings().getDelNoteHistoryConsult();
		// History settings of 3 or more skip the week rule, and so does calendar mode, where
		// dfDate is null.
		if (delHist < 3 && dfDate!=null) {
			int curYear;
			int curWeek;
			// Both "now" and the delivery date are moved to the first day of their week before the
			// week and week-year are taken, so the comparison in validateDate is week against
			// week.
			Date tempNow = ABSUtil.getDateABSFirstDayOfWeek(currentDate);
			curWeek = ABSUtil.getWeekNumber(tempNow);
			curYear = ABSUtil.getYearNumberOfWeek(tempNow);

			// With no date entered, the week rule is applied per selected row only for a multi-row
			// AllDeliveryScanTable selection; with a single row and no date nothing is checked
			// here.
			if (dfDate.getSQLDate() == null) {
				if (parentTable!=null && parentTable instanceof AllDeliveryScanTable && parentTable.getTable().getSelectedRows().length>1) {
					int[] selectedRows = parentTable.getTable().getSelectedRows();
					int delWeek;
					int index = 0;
					Date currentDate;
					DeliveryScan currentDeliveryScan;
					while (index < selectedRows.length) {
						currentDeliveryScan =
							(DeliveryScan) (parentTable.getTableModel().getObjectAt(
								parentTable.getTable().convertViewRowToModelRow(
									selectedRows[index++])));
						// Each row is judged by its route control's driving date, falling back to
						// today when the row has no route control or no driving date.
						if (currentDeliveryScan.getRouteControl()!=null && currentDeliveryScan.getRouteControl().getDrivingDate() != null) {
							currentDate = currentDeliveryScan.getRouteControl().getDrivingDate();
						} else {
							currentDate = new Date(System.currentTimeMillis());
						}
						if (currentDate == null) {
							JOptionPane.showMessageDialog(
								this,
								res.getString("msgNotAllowedDeliveryNoteForPastWeek"),
								res.getString("msgError"),
								JOptionPane.ERROR_MESSAGE);
							return false;
						} else {
							Date tempDel = ABSUtil.getDateABSFirstDayOfWeek(currentDate);
							delWeek = ABSUtil.getWeekNumber(tempDel);
							int delYear = ABSUtil.getYearNumberOfWeek(tempDel);
							if (!validateDate(delHist, curWeek, curYear, delWeek, delYear)) {
								JOptionPane.showMessageDialog(
									this,
									res.getString("msgNotAllowedDeliveryNoteForPastWeek"),
									res.getString("msgError"),
									JOptionPane.ERROR_MESSAGE);
								return false;
							}
						}
					}					
				}
			} else {
				// A date entered in dfDate is checked against the current week with the same rule.
				int delWeek;
				Date tempDel = ABSUtil.getDateABSFirstDayOfWeek(dfDate.getSQLDate());
				delWeek = ABSUtil.getWeekNumber(tempDel);
				int delYear = ABSUtil.getYearNumberOfWeek(tempDel);
				if (!validateDate(delHist, curWeek, curYear, delWeek, delYear)) {
					JOptionPane.showMessageDialog(
							this,
							res.getString("msgNotAllowedDeliveryNoteForPastWeek"),
							res.getString("msgError"),
							JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}

		}
		// The selection is re-read here so that employeeID reflects the field at validation time,
		// even if it was changed after an earlier call.
		if (recordEmployee) {
			if (srfEmployee.getSelectedEmployee() != null)
				employeeID = srfEmployee.getSelectedEmployee().getID();
			else
				employeeID = -1;
			if (recordEmployee && employeeID == -1) {
				JOptionPane.showMessageDialog(
					this,
					res.getString("msgEmployee_mandatory"),
					res.getString("msgError"),
					JOptionPane.ERROR_MESSAGE);
				srfEmployee.grabFocus();
				return false;
			}
		}

		boolean validDate = false;

		// Only in plain-date mode with exactly one customer and a visible date does the server
		// confirm that the customer is visited or has a moved-in stop on that date.
		if (calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate()
				&& onlyOneCustCalledFromBatchDelNote && dfDate.isVisible()) {
			try {
				validDate =
						ProxyAppServer
								.getInstance()
								.getContractMgr()
								.isCustomerVisitedOrHasMovedInStop(
										ABSUtil.fromDateToLong(dfDate.getSQLDate()),
										srfCustomer.getSelectedCustomer()
												.getID(), true);
			} catch (ServerArchipelException e1) {
				// A server-side rejection shows the server's message after the standard text and
				// stops validation at once.
				JOptionPane
						.showMessageDialog(
								this,
								res.getString("Customer_is_not") + "\n"
										+ e1.getMessage(),
								res.getString("msgError"), JOptionPane.ERROR_MESSAGE);
				return false;
			} catch (Exception e) {
				// Any other exception is handled and leaves validDate false, so the generic
				// "customer is not" error follows.
				ExceptionHandler.handle(e);
			}
			if (!validDate) {
				JOptionPane.showMessageDialog(this, res
						.getString("Customer_is_not"), res.getString("msgError"),
						JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return true;
	}

	protected void setWithRoute(boolean withRoute) {
		this.withRoute = withRoute;
	}
	
	/**
	 * Passing true shows the read-only customer text, and false shows the search field;
	 * srfCustomer exists only in batch mode, so callers guard with that hook.
	 */
	private void switchToOneCustomer(boolean b)
	{
		txtCustomer.setVisible(b);
		srfCustomer.setVisible(!b);
		this.repaint();
	}

	/**
	 * Fills the display from the current selection; each list shows its single element when it has
	 * exactly one, and otherwise a placeholder text. The date is set in order: cleared, then the
	 * route's driving date, then the explicit date argument, and each of the later ones locks the
	 * field, so the last non-null value wins.
	 */
	protected void setRedisplayFields(
			ArrayList routecontrols,
			ArrayList customers,
			ArrayList departments,
			ArrayList distributionPoints,
			Date date) {
		RouteControl rc = null;
		if (routecontrols != null && routecontrols.size() == 1) {
			rc = (RouteControl) routecontrols.get(0);
		}

		// A route control with ID 0 or less is ignored unless withRoute is set, so it sets no date
		// and shows no route.
		if (rc != null && rc.getID() <= 0 && !withRoute) {
			rc = null;
		}
		if(calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate()) {
		    dfDate.setDate(null);
	    	if (rc != null) {
	    		dfDate.setDate(rc.getDrivingDate());
	    		dfDate.setEnabled(false);
	    	}
		    if (date != null) {
	    		dfDate.setDate(date);
	    		dfDate.setEnabled(false);
	    	}
		}
		if (rc != null && rc.getRoute() != null) {
			txtRoute.setVisible(true);
			lblRoute.setVisible(true);
			txtRoute.setText(
				String.valueOf(rc.getRoute().getRouteNumber()),
				rc.getRoute().getDescription());
		} else {
			// With withRoute but no single usable route control, the route text shows "multiple"
			// only when more than one was passed, and is empty otherwise.
			if (withRoute) {
				txtRoute.setVisible(true);
				lblRoute.setVisible(true);
				txtRoute.setText(
						routecontrols!=null && routecontrols.size() > 1
								? res.getString("lblMultiple")
								: "");

			} else {
				txtRoute.setVisible(false);
				lblRoute.setVisible(false);
			}

		}
		CustomerLink customer = null;
		if (customers != null && customers.size() == 1) {
			customer = (CustomerLink) customers.get(0);
		}
		// In batch mode a single customer is shown in the disabled search field, built from the
		// link's ID, number and name, and this also turns on the visit check in validateFields.
		if (customer != null) {
			if (calledFromBatchDeliveryNoteDialog()) {
				switchToOneCustomer(false);
				Customer cust = new Customer(customer.getID());
				cust.setNumber(customer.getCustomerNumber());
				cust.setName(customer.getName());
				srfCustomer.setPersistentObject(cust);
				srfCustomer.setEnabled(false);
				onlyOneCustCalledFromBatchDelNote = true;
			} else {
			txtCustomer.setText(String.valueOf(customer.getCustomerNumber()), customer.getName());
			}
			// An empty plain date is filled with the customer's next delivery date from the
			// server; any failure is ignored, and the field stays empty, so validateFields then
			// reports a missing date.
			if (calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate() && !dfDate.isFilled()) {
				try {
                    Date delDate = ABSUtil.fromLongToDate(ProxyAppServer.getInstance().getContractMgr().getNextDeliveryDate(ABSUtil.fromDateToLong(currentDate), customer.getID(), -1, 2, true));
                    dfDate.setDate(delDate);
                } catch (Exception e) {}
			}
		} else {
			if (calledFromBatchDeliveryNoteDialog()) {
				switchToOneCustomer(true);
				onlyOneCustCalledFromBatchDelNote = false;
			}
			txtCustomer.setText(res.getString("txtCustomer_Text"));
		}
		// A multi-row selection overrides what was set above: the plain date is hidden and
		// cleared, customer and date show "multiple", and the colli count is set to 0 and locked;
		// a single row brings the plain date back.
		if (parentTable!=null && parentTable instanceof AllDeliveryScanTable) {
			if (parentTable.getTable().getSelectedRows().length > 1) {
				if (dfDate != null) dfDate.setVisible(false);
				txtRedisplayDate.setText("<" + res.getString("lblMultiple") + ">");
				txtCustomer.setText("<" + res.getString("lblMultiple") + ">");
				if (withRoute){
					txtRoute.setText("<" + res.getString("lblMultiple") + ">");
					txtRoute.setVisible(true);
					lblRoute.setVisible(true);
				}
				if (dfDate != null) dfDate.setDate(null);
				if (ABSSettings.getWorkstationSettings().isPrintContainerSticker() || printAlsoBDEStickers()) {
					sfNoOfColi.setEnabled(false);
					sfNoOfColi.setIntValue(0);
				}
			} else if (dfDate != null) {
				dfDate.setEnabled(true);
				dfDate.setVisible(true);
			}
		}

		// Department and distribution point use the same placeholder text as the customer when
		// there is not exactly one.
		DepartmentLink department = null;
		if (departments != null && departments.size() == 1) {
			department = (DepartmentLink) departments.get(0);
		}
		if (department != null) {
			txtDepartment.setText(
				String.valueOf(department.getDepartmentNumber()),
				department.getDescription());
		} else {
			txtDepartment.setText(res.getString("txtCustomer_Text"));
		}

		DistributionPointLink distributionPoint = null;
		if (distributionPoints != null && distributionPoints.size() == 1) {
			distributionPoint = (DistributionPointLink) distributionPoints.get(0);
		}
		if (distributionPoint != null) {
			txtConsumptionPoint.setText(
				String.valueOf(distributionPoint.getDistributionPointNumber()),
				distributionPoint.getDescription());
		} else {
			txtConsumptionPoint.setText(res.getString("txtCustomer_Text"));
		}
		
		// In calendar mode the field is first scoped to the customer, department and point, and
		// proposed at the next delivery or move-in date from today; a route driving date or
		// explicit date then replaces that proposal and locks the field.
		if(!calledFromBatchDeliveryNoteDialogNotUsingDeliveryCalendarDate()) {
		    if (customer != null) {
		    	dfDateDelivery.setCustomerID(customer.getID());
		        if (department != null)
		            dfDateDelivery.setDepartmentID(department.getID());
		        if (distributionPoint != null)
		            dfDateDelivery.setDistributionPointID(distributionPoint.getID());
	            dfDateDelivery.processingBusinessUnitID = getProcessingBusinessUnitID();
	            dfDateDelivery.setDate(dfDateDelivery.getNextDeliveryOrMovedInDate(new Date(System.currentTimeMillis())));
		    }
	    	if (rc != null && rc.getDrivingDate() != null) {
	    	    dfDateDelivery.setDate(rc.getDrivingDate());
	    	    dfDateDelivery.setEnabled(false);
	    	}
		    if (date != null) {
		    	dfDateDelivery.setDate(date);
		    	dfDateDelivery.setEnabled(false);
	    	}
			// For sales orders the next delivery or move-in date is applied last, so it replaces
			// any route or explicit date set just above while leaving the field locked.
			if (calledForSalesOrder()) {
				dfDateDelivery.setDate(dfDateDelivery.getNextDeliveryOrMovedInDate(new Date(System.currentTimeMillis())));
		    }
		}		
		// The container checkbox is checked and enabled for a single selection, and cleared and
		// disabled when an All or Day delivery scan table has several rows selected.
		if(allowContainerRecording) {
		    if (parentTable!=null 
		            && (parentTable instanceof AllDeliveryScanTable || parentTable instanceof DayDeliveryScanTable)
		            && parentTable.getTable().getSelectedRows().length > 1) {
		        cbScanContainer.setSelected(false);
		        cbScanContainer.setEnabled(false);
		    } else {
		        cbScanContainer.setSelected(true);
		        cbScanContainer.setEnabled(true);
		    }
		}
	}

	protected boolean printAlsoLSTStickers() {
		return false;
	}
	
	protected boolean printAlsoBDEStickers() {
		return false;
	}

	/**
	 * Returns 1 unless container stickers or BDE stickers are printed, in which case the spin
	 * value (0 to 99) is used.
	 */
	public int getNumberOfColli() {
		int result = 1;
		if (ABSSettings.getWorkstationSettings().isPrintContainerSticker() || printAlsoBDEStickers()) {
			result = sfNoOfColi.getIntValue();
		}
		return result;
	}

	public void setParentTable(JABSTablePanel table) {
		parentTable = table;
	}

	public boolean isRecordEmployee() {
		return recordEmployee;
	}

	public void setOnlyOneCustCalledFromBatchDelNote(boolean onlyOneCustCalledFromBatchDelNote) {
		this.onlyOneCustCalledFromBatchDelNote = onlyOneCustCalledFromBatchDelNote;
	}
	
	public boolean isOnlyOneCustCalledFromBatchDelNote() {
		return onlyOneCustCalledFromBatchDelNote;
	}
	
	protected boolean calledForSalesOrder() {
		return false;
	}
	/**
	 * Only valid when calledForSalesOrder was true during initialize, since only then is the
	 * tracking field created; its text is limited to 30 characters and kept in upper case.
	 */
	public String getParcelTracking() {
		return txtParcelTracking.getText();
	}
	
	/**
	 * Returns false whenever container recording was not set up, since the checkbox is then never
	 * created.
	 */
	public boolean isScanContainers() {
		return cbScanContainer != null && cbScanContainer.isSelected();
	}

    /**
     * Should be set before initialize for the date field to receive it at creation; otherwise it
     * is picked up on the next setRedisplayFields that has a customer.
     */
    public void setProcessingBusinessUnitID(long processingBusinessUnitID) {
        this.processingBusinessUnitID = processingBusinessUnitID;
    }
    
    public long getProcessingBusinessUnitID() {
        return processingBusinessUnitID;
    }
}
