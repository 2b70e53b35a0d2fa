/*
 * Builds a multi-read scan screen whose MultiRead component sends batches of scanned tag codes to
 * the scan manager, each tagged with an inscan date. jbInit runs first: it loads this
 * workstation's count info, reads the CHANGESCANDATE setting and creates the MultiRead whose
 * registration callback adds the INSCANDATE parameter. addInscanDatePanel needs that MultiRead,
 * and only when the setting is nonzero does it build a panel whose Earlier and Later buttons move
 * the date within six days of today. The inscanDate field is shared between those buttons and the
 * registration callback, so a date picked before a batch is sent applies to that batch.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.CountInfo;
import obvatia.bl.customer.Day;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class JInscanMultiRead extends JABSPresentationObject {
	private ABSResourceBundle res = ABSResourceBundle.getBundle("MultiReadScan_Res");
	private transient MultiRead multiRead; 
	/**
	 * Today's count for this workstation; it is written back only by saveCountInfo.
	 */
	private CountInfo countInfo; 
	
	/**
	 * Nonzero turns on the inscan date panel in addInscanDatePanel; it stays 0 when the setting
	 * cannot be read.
	 */
	private int changeScanDate;
	
	private JABSRedisplayField txtInscanDate;
	private JABSRedisplayField txtDay; 
	private JButton btnEarlier;
	private JButton btnLater;
	private JLabel lblInscanDate;
	
	/**
	 * These dates are set only by initializePanelInscanDate, so they stay null when the date panel
	 * is never built.
	 */
	private Date inscanDate;
	private Date currentDate;
	/**
	 * Looked up with ABSUtil.getABSDayOfWeek(date) - 1, so entry k holds the day numbered k + 1.
	 */
	private ArrayList days;
	private Date minDate;
	private Date maxDate;
	
	private ABSGridBagPanel inscanDatePanel; 
	
	/**
	 * Key in the parameter map passed to registerScannedTagsForMultiRead; its value is the inscan
	 * date converted to a long, as a string.
	 */
	public static final String INSCANDATE = "INSCANDATE";

	public JInscanMultiRead(){
		super();
	}
	
	public JInscanMultiRead(DataEntryFormIC dataEntryFormIC) {
		super(dataEntryFormIC);
	}

	@Override
	protected void jbInit() {
		// Starts from an empty CountInfo so that countInfo is never null, even when the lookup
		// throws.
		countInfo = new CountInfo();
		try {
			countInfo = ProxyAppServer.getInstance().getConfigurationMgr().getCountInfo(
				ABSSettings.getWorkstationSettings().getID(),
					1);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			countInfo = new CountInfo();
		}
		// A count stored for an earlier day is moved to today and its batch total is set to 0, so
		// each day's count starts again from zero.
		if (ABSUtil.compareSQLDates(countInfo.getCountDate(),
						new java.sql.Date(System.currentTimeMillis())) != 0){
			countInfo.setCountDate(new java.sql.Date(System.currentTimeMillis()));
			countInfo.setBatchTotal(0);
		}

		changeScanDate = 0;
		try {
			changeScanDate = ProxyAppServer.getInstance().getIntegerSettingValue("CHANGESCANDATE");
		} catch (Exception ex) {
			ExceptionHandler.handleWithLogOnly(ex, "Error SystemSetting changescandate");
		}
		// Falls back to the main frame when this panel has no parent frame yet.
		Frame parent = getParentFrame();
		if (parent == null)
			parent = MainFrame.getInstance();
		multiRead = new MultiRead(parent, 
							  2){
			@Override
			public int registerScannedTags(int screenType, 
										   List<String> IDCodes, 
										   long multiReadScanBatchID, 
										   int subBatchNumber, 
										   int operationOnIDCodes, 
										   boolean isContainer) throws Exception{
				// The map is built fresh on every registration, and inscanDate is read at that
				// moment, so a date changed with the buttons applies to the next batch sent.
				HashMap<String, String> params = new HashMap<String, String>();
				params.put(INSCANDATE,String.valueOf(ABSUtil.fromDateToLong(JInscanMultiRead.this.inscanDate)));
				// Without the date panel (CHANGESCANDATE 0) there is no date to show.
				if (JInscanMultiRead.this.inscanDate != null)
					setInscanDate(JInscanMultiRead.this.inscanDate);
				return ProxyAppServer.getInstance().getScanMgr().registerScannedTagsForMultiRead(
						screenType, IDCodes, multiReadScanBatchID, subBatchNumber, 
						operationOnIDCodes, params, isContainer);
			}
		};
		multiRead.addPanelsToParentPanel(this,false);
    }

	/**
	 * Creates the date components, loads the day list and fixes the window to today minus 6
	 * through today plus 6. It must run before setInscanDate, actionEarlier or actionLater,
	 * because those read txtInscanDate, txtDay, days and the bounds.
	 */
	protected void initializePanelInscanDate(){
		res = ABSResourceBundle.getBundle("MultiReadScan_Res");
		//inscan date panel	
		
		lblInscanDate = new JLabel();
		lblInscanDate.setFont(lblInscanDate.getFont().deriveFont(Font.BOLD, 18f));
		lblInscanDate.setText(res.getString("lblInscanDate"));
		btnEarlier = new JButton();
		btnEarlier.setFont(lblInscanDate.getFont());
		btnEarlier.setText(res.getString("btnEarlier_Text"));
		btnEarlier.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				actionEarlier();			
			}
		});
		btnEarlier.setFocusPainted(false);
		btnEarlier.setRequestFocusEnabled(false);

		DateFormat.getDateInstance(); 
		txtInscanDate = new JABSRedisplayField();
		txtInscanDate.setHorizontalAlignment(SwingConstants.CENTER);
		txtInscanDate.setFont(lblInscanDate.getFont());
		txtDay = new JABSRedisplayField();
		txtDay.setHorizontalAlignment(SwingConstants.CENTER);
		txtDay.setFont(lblInscanDate.getFont());
		btnLater = new JButton();
		btnLater.setFont(lblInscanDate.getFont());
		btnLater.setText(res.getString("btnLater_Text"));
		btnLater.addActionListener(new ActionListener(){
			@Override
			public void actionPerformed(ActionEvent e) {
				actionLater();
			}
		});
		btnLater.setFocusPainted(false);
		btnLater.setRequestFocusEnabled(false);

		inscanDatePanel = new ABSGridBagPanel();
		inscanDatePanel.addComponent(lblInscanDate, 1, 1, 4, 1);
		inscanDatePanel.addFilledComponent(btnEarlier, 2, 1, 2, 4, GridBagConstraints.BOTH);
		inscanDatePanel.addFilledComponent(txtInscanDate, 2, 3, 2, 2, GridBagConstraints.HORIZONTAL); 
		inscanDatePanel.addFilledComponent(txtDay, 4, 3, 2, 2, GridBagConstraints.HORIZONTAL);
		inscanDatePanel.addFilledComponent(btnLater, 2, 5, 2, 4, GridBagConstraints.BOTH);

		// Stays an empty list when the day lookup throws.
		days = new ArrayList();
		try{
			days = ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(null, Day.class);
		}catch(Exception  e){
			ExceptionHandler.handle(e);
		}
		
		currentDate = new Date(System.currentTimeMillis());
		inscanDate = currentDate; 
		// For example, if today is the 10th, the selectable dates run from the 4th to the 16th,
		// which is 13 days.
		minDate = ABSUtil.getDatePlusDays(currentDate, -6);
		maxDate = ABSUtil.getDatePlusDays(currentDate, 6); 
	      
		setInscanDate(inscanDate);
		// Each button is disabled once the date reaches its bound, so the date cannot leave the
		// window.
		btnLater.setEnabled(ABSUtil.compareSQLDates(inscanDate, maxDate) < 0);
		btnEarlier.setEnabled(ABSUtil.compareSQLDates(inscanDate, minDate) > 0);
	}

	private void actionEarlier(){
		// Steps back one day and then refreshes the display the same way setInscanDate does. For
		// example, from the 5th with a minimum of the 4th, the date becomes the 4th and Earlier is
		// disabled.
		inscanDate = ABSUtil.getDatePlusDays(inscanDate, -1);
		DateFormat df = DateFormat.getDateInstance();
		txtInscanDate.setText(df.format(inscanDate));
		Day day = (Day)days.get(ABSUtil.getABSDayOfWeek(inscanDate)-1);
		if (day.getDescription(ABSSettings.getCurrentLanguage()) != null)
			txtDay.setText(day.getDescription(ABSSettings.getCurrentLanguage()).getDescription());
		else
			txtDay.setText("");
		btnEarlier.setEnabled(ABSUtil.compareSQLDates(inscanDate, minDate) >0);
		btnLater.setEnabled(ABSUtil.compareSQLDates(inscanDate, maxDate) < 0);
	}

	private void actionLater(){
		// Steps forward one day. Reaching maxDate disables Later, and Earlier is enabled again
		// because the date is now above minDate.
		inscanDate = ABSUtil.getDatePlusDays(inscanDate, 1);
		DateFormat df = DateFormat.getDateInstance();
		txtInscanDate.setText(df.format(inscanDate));  
		Day day = (Day) days.get(ABSUtil.getABSDayOfWeek(inscanDate) - 1);
		if (day.getDescription(ABSSettings.getCurrentLanguage()) != null)
			txtDay.setText(day.getDescription(ABSSettings.getCurrentLanguage()).getDescription());
		else
			txtDay.setText("");
		btnLater.setEnabled(ABSUtil.compareSQLDates(inscanDate, maxDate) < 0);
		btnEarlier.setEnabled(ABSUtil.compareSQLDates(inscanDate, minDate) > 0);
	} 

	/**
	 * Redraws the stored date only if the date panel has set one.
	 */
	public void initCurrentDate(){
		if (inscanDate != null)
			setInscanDate(inscanDate);
	}
	
	/**
	 * The parameter shadows the field, so this method only updates the display and the button
	 * states; the stored inscanDate keeps its value.
	 */
	public void setInscanDate(Date inscanDate){
		DateFormat df = DateFormat.getDateInstance();
		txtInscanDate.setText(df.format(inscanDate));
		Day day = 
			(Day)days.get(ABSUtil.getABSDayOfWeek(inscanDate) - 1);
		if (day.getDescription(ABSSettings.getCurrentLanguage()) != null)
			txtDay.setText(day.getDescription(ABSSettings.getCurrentLanguage())
				.getDescription());
		else 
			txtDay.setText("");
		btnEarlier.setEnabled(ABSUtil.compareSQLDates(inscanDate, minDate) > 0);
		btnLater.setEnabled(ABSUtil.compareSQLDates(inscanDate, maxDate) < 0);

	}

	/**
	 * Does nothing when CHANGESCANDATE is 0. It needs jbInit to have created multiRead first.
	 */
	public void addInscanDatePanel() {
		if (changeScanDate != 0) {
			initializePanelInscanDate();
			multiRead.addPanelToContentPanelNorth(inscanDatePanel);
			initCurrentDate();
		}
	}

	public JPanel getCOMDevicesPanel(){
		return multiRead.getCOMDevicesPanel();
	}

	public boolean actionBeforeClosing(){
		return multiRead.actionBeforeClosing();
	}

	/**
	 * A failed update is only logged, so the caller is not told when the count was not saved.
	 */
	public void saveCountInfo(){
		try{
			ProxyAppServer.getInstance().getConfigurationMgr().
				updateCountInfo(countInfo);
		} catch(Exception ex){
			ExceptionHandler.handleWithLogOnly(ex, "Cannot save count info!");
		}
	}

	@Override
	public void actionDestroy(){
		// The MultiRead is torn down before the superclass's own destroy steps.
		multiRead.actionDestroy();
		super.actionDestroy();
	}
	
	/**
	 * Returns the live object, so changes made by callers are what saveCountInfo writes.
	 */
	public CountInfo getCountInfo(){
		return countInfo;
	}
}
