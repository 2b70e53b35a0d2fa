package obvatia.forms.plant;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BUPreWashDaysDefinition;
import obvatia.bl.plant.BusinessUnit;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSFaddingLabel;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.JABSPresentationObject;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Form for editing a record of user-defined number of pre-wash days for each
 * day of the week.
 */
public class JPreWashDaysDefinition extends JABSPresentationObject {

	/** The resource bundle used */
	private static final ABSResourceBundle res = ABSResourceBundle
			.getBundle("BusinessUnit_Res");
	/** Label for start date control */
	private JLabel lblStartDate;
	/** Control to enter the starting date */
	private JABSDateField dfStartDate;
	/** Title label for titlePreWash */
	private JABSFaddingLabel titlePreWash;
	/** Lable for week */
	private JLabel lblWeek;
	/** Lable for number of days */
	private JLabel lblNoOfDays;
	/** Labels with the name of each day of the week */
	private JLabel lblMonday;
	private JLabel lblTuesday;
	private JLabel lblWednesday;
	private JLabel lblThursday;
	private JLabel lblFriday;
	private JLabel lblSaturday;
	private JLabel lblSunday;
	/** Controls to enter number of pre-wash days for each day of the week */
	private JABSNumberTextField txtMonday;
	private JABSNumberTextField txtTuesday;
	private JABSNumberTextField txtWednesday;
	private JABSNumberTextField txtThursday;
	private JABSNumberTextField txtFriday;
	private JABSNumberTextField txtSaturday;
	private JABSNumberTextField txtSunday;
	/** The BU for which the parent container is available */
	private BusinessUnit bu;

	/**
	 * Default constructor
	 */
	public JPreWashDaysDefinition() {
		// Starts with an empty definition so a new record can be entered. mapScreenToObject and
		// store cast the current object to BUPreWashDaysDefinition, so it must stay that type.
		super();
		setCurrentObject(new BUPreWashDaysDefinition());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see obvatia.swing.JABSPresentationObject#jbInit()
	 */
	@Override
	protected void jbInit() {
		// Initialize controls
		initialize();

		// Each label sits in column 1 with its control in column 2. Start date is in row 1, the
		// title spans both columns in row 2 and the headings are in row 3. Weekdays follow, from
		// Monday in row 4 to Sunday in row 10.
		ABSGridBagPanel gridBagPanel = new ABSGridBagPanel();
		gridBagPanel
				.addFilledComponent(lblStartDate, 1, 1, 1, 1,
						GridBagConstraints.WEST);
		gridBagPanel.addComponent(dfStartDate, 1, 2);
		gridBagPanel.addComponent(titlePreWash, 2, 1, 2, 1);
		gridBagPanel.addComponent(lblWeek, 3, 1);
		gridBagPanel.addComponent(lblNoOfDays, 3, 2);
		gridBagPanel.addComponent(lblMonday, 4, 1);
		gridBagPanel.addComponent(txtMonday, 4, 2);
		gridBagPanel.addComponent(lblTuesday, 5, 1);
		gridBagPanel.addComponent(txtTuesday, 5, 2);
		gridBagPanel.addComponent(lblWednesday, 6, 1);
		gridBagPanel.addComponent(txtWednesday, 6, 2);
		gridBagPanel.addComponent(lblThursday, 7, 1);
		gridBagPanel.addComponent(txtThursday, 7, 2);
		gridBagPanel.addComponent(lblFriday, 8, 1);
		gridBagPanel.addComponent(txtFriday, 8, 2);
		gridBagPanel.addComponent(lblSaturday, 9, 1);
		gridBagPanel.addComponent(txtSaturday, 9, 2);
		gridBagPanel.addComponent(lblSunday, 10, 1);
		gridBagPanel.addComponent(txtSunday, 10, 2);
		this.setLayout(new BorderLayout());
		this.add(gridBagPanel, BorderLayout.CENTER);
	}

	/**
	 * Initializes all controls on the panel
	 */

	protected void initialize() {
		// Start date label & control
		lblStartDate = new JLabel();
		lblStartDate.setText(res.getString("startDate"));
		dfStartDate = new JABSDateField();
		lblStartDate.setLabelFor(dfStartDate);
		// Title control
		titlePreWash = new JABSFaddingLabel();
		titlePreWash.setText(res.getString("titlePreWash"));
		// Label controls
		lblWeek = new JLabel();
		lblWeek.setText(res.getString("lblWeek"));
		lblNoOfDays = new JLabel();
		lblNoOfDays.setText(res.getString("lblNoOfDays"));
		lblMonday = new JLabel();
		lblMonday.setText(res.getString("monday"));
		txtMonday = new JABSNumberTextField();
		// Each day field is capped at 14, which keeps the value inside the byte range used when it
		// is written back in mapScreenToObject.
		txtMonday.setMaxValue(14);
		txtMonday.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblTuesday = new JLabel();
		lblTuesday.setText(res.getString("tuesday"));
		txtTuesday = new JABSNumberTextField();
		txtTuesday.setMaxValue(14);
		txtTuesday.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblWednesday = new JLabel();
		lblWednesday.setText(res.getString("wednesday"));
		txtWednesday = new JABSNumberTextField();
		txtWednesday.setMaxValue(14);
		txtWednesday.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblThursday = new JLabel();
		lblThursday.setText(res.getString("thursday"));
		txtThursday = new JABSNumberTextField();
		txtThursday.setMaxValue(14);
		txtThursday.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblFriday = new JLabel();
		lblFriday.setText(res.getString("friday"));
		txtFriday = new JABSNumberTextField();
		txtFriday.setMaxValue(14);
		txtFriday.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblSaturday = new JLabel();
		lblSaturday.setText(res.getString("saturday"));
		txtSaturday = new JABSNumberTextField();
		txtSaturday.setMaxValue(14);
		txtSaturday.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
		lblSunday = new JLabel();
		lblSunday.setText(res.getString("sunday"));
		txtSunday = new JABSNumberTextField();
		txtSunday.setMaxValue(14);
		txtSunday.setPreferredSize(ABSGridBagPanel.SHORT_FIELD);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see
	 * obvatia.swing.JABSPresentationObject#mapObjectToScreen(obvatia.bl.
	 * PersistentObject)
	 */
	@Override
	protected void mapObjectToScreen(PersistentObject po) {
		if (po == null)
			return;

		// Any other PersistentObject type fails this cast. A null object is ignored and leaves the
		// fields as they were.
		BUPreWashDaysDefinition buPreWash = (BUPreWashDaysDefinition) po;

		dfStartDate.setDate(buPreWash.getStartDate());
		// Day 1 is Monday through day 7 Sunday. This order must match the one in
		// mapScreenToObject, or values move to another day on save.
		txtMonday.setValue(buPreWash.getPreWashDay1());
		txtTuesday.setValue(buPreWash.getPreWashDay2());
		txtWednesday.setValue(buPreWash.getPreWashDay3());
		txtThursday.setValue(buPreWash.getPreWashDay4());
		txtFriday.setValue(buPreWash.getPreWashDay5());
		txtSaturday.setValue(buPreWash.getPreWashDay6());
		txtSunday.setValue(buPreWash.getPreWashDay7());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see
	 * obvatia.swing.JABSPresentationObject#mapScreenToObject(obvatia.bl.
	 * PersistentObject)
	 */
	@Override
	protected void mapScreenToObject(PersistentObject po) {
		if (po == null)
			return;

		BUPreWashDaysDefinition buPreWash = (BUPreWashDaysDefinition) po;
		buPreWash.setStartDate(dfStartDate.getSQLDate());
		// The business unit comes from setBu, not from the screen. If setBu was never called, the
		// record gets a null business unit.
		buPreWash.setBusinessUnit(bu);
		// The narrowing cast keeps only the low 8 bits, so 14 stays 14 but a value above 127 would
		// wrap. The field maximum of 14 keeps entries below that.
		buPreWash.setPreWashDay1((byte) txtMonday.getValue());
		buPreWash.setPreWashDay2((byte) txtTuesday.getValue());
		buPreWash.setPreWashDay3((byte) txtWednesday.getValue());
		buPreWash.setPreWashDay4((byte) txtThursday.getValue());
		buPreWash.setPreWashDay5((byte) txtFriday.getValue());
		buPreWash.setPreWashDay6((byte) txtSaturday.getValue());
		buPreWash.setPreWashDay7((byte) txtSunday.getValue());
	}

	/**
	 * Rejects a start date before today and a start date already used by a stored definition. Only
	 * then does the inherited validation run.
	 */
	@Override
	protected boolean validateObject() {

		/** Current date */
		java.sql.Date currentDate = new java.sql.Date(
				System.currentTimeMillis());

		// Check if start date has been specified before current date
		if (ABSUtil.compareSQLDates(dfStartDate.getSQLDate(), currentDate) < 0) {
			JOptionPane.showMessageDialog(this,
					res.getString("msgStartDate"));
			return false;
		}

		/** Selection criteria for filter */
		SelectionCriteria conditions = new SelectionCriteria();
		conditions.addCondition("businessunit_id",
				1,
				Long.valueOf(bu.getID()),
				9);
		/** List of pre-wash days entered for BU */
		ArrayList preWashDaysDef = new ArrayList();
		// If the lookup throws, the error is shown and validation fails, since the
		// duplicate-date check below cannot be made without the stored definitions.
		try {
			preWashDaysDef = ProxyAppServer.getInstance().getPlantMgr()
					.getCollectionForBUPreWashDaysDefinitionTable(conditions);
		} catch (Exception ex) {
			ExceptionHandler.handleWithDialog(ex, ex.getMessage(), this);
			return false;
		}

		// Check if start date has been specified more than once
		if (preWashDaysDef.size() > 0) {
			Iterator it = preWashDaysDef.iterator();
			while (it.hasNext()) {
				BUPreWashDaysDefinition buPreWash = (BUPreWashDaysDefinition) it
						.next();
				// The first stored definition with an equal start date ends validation with a
				// message.
				// the definition being changed is not compared with itself
				if (buPreWash.getID() != getCurrentObject().getID()
						&& ABSUtil.compareSQLDates(dfStartDate.getSQLDate(),
						buPreWash.getStartDate()) == 0) {
					JOptionPane.showMessageDialog(this,
							res.getString("msgSameDate"));
					return false;
				}
			}
		}

		return super.validateObject();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see obvatia.swing.JABSPresentationObject#load(long)
	 */
	@Override
	public PersistentObject load(long oID) throws Exception {
		PersistentObject po = ProxyAppServer.getInstance().getPlantMgr()
				.genericLoad(oID, BUPreWashDaysDefinition.class);

		return po;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see obvatia.swing.JABSPresentationObject#store()
	 */
	@Override
	public void store() throws Exception {
		ProxyAppServer
				.getInstance()
				.getPlantMgr()
				.storeBUPreWashDaysDefinition(
						(BUPreWashDaysDefinition) getCurrentObject());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see obvatia.swing.JABSPresentationObject#create()
	 */
	@Override
	public void create() throws Exception {
		BUPreWashDaysDefinition po = (BUPreWashDaysDefinition) getCurrentObject();
		long id = ProxyAppServer.getInstance().getPlantMgr()
				.createBUPreWashDaysDefinition(po);
		// The server assigns the ID. Copying it back onto the current object lets later store and
		// remove calls address the new row.
		getCurrentObject().setID(id);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * 
	 * @see obvatia.swing.JABSPresentationObject#remove()
	 */
	@Override
	public void remove() throws Exception {
		ProxyAppServer
				.getInstance()
				.getPlantMgr()
				.removeBUPreWashsDayDefinition(getCurrentObject().getID());
	}

	/**
	 * @return the bu
	 */
	public BusinessUnit getBu() {
		return bu;
	}

	/**
	 * @param bu
	 *            the bu to set
	 */
	public void setBu(BusinessUnit bu) {
		// Must be set before the screen is mapped to the object, because this is the only source
		// of the business unit written to the record.
		this.bu = bu;
	}

}
