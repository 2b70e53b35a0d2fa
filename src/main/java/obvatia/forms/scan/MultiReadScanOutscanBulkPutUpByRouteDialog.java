/*
 * Runs a multi-read dialog for outscanning the unique items of one bulk put-up route. The
 * constructor reads the workstation's count record, builds a header panel showing department,
 * route, depot, driving date and the requested and delivered counts, then shows the dialog. Each
 * scan is validated against the route's route control id. Each accepted item is processed on the
 * server, and the label print queues returned are printed straight away.
 */
package obvatia.forms.scan;

import obvatia.bl.applicationaccess.CountInfo;
import obvatia.bl.scan.BulkPutUpRouteView;
import obvatia.bl.scan.UniqueItemScanInfo;
import obvatia.proxy.ProxyAppServer;
import obvatia.scan.ScanEvent;
import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSRedisplayField;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;
import obvatia.util.ExceptionHandler;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.sql.Date;
import java.util.ArrayList;

import javax.swing.JLabel;

public class MultiReadScanOutscanBulkPutUpByRouteDialog extends MultiReadScanDialog {
	
	/**
	 * Bundle for this dialog's labels, loaded from the outscan resources.
	 */
	private ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanMats_Res");
	JLabel lblPlantDepartment;
	JABSRedisplayField txtPlantDepartment;
	JLabel lblRoute;
	JABSRedisplayField txtRoute;
	JLabel lblDepot;
	JABSRedisplayField txtDepot;
	JLabel lblDrivingDate;
	JABSRedisplayField txtDrivingDate;
	JLabel lblRequired;
	JABSRedisplayField txtRequired;
	JLabel lblFilled;
	JABSRedisplayField txtFilled;
	/**
	 * Route whose data fills the header and whose route control id limits which items validate.
	 */
	BulkPutUpRouteView bulkPutUpRouteView;
	private CountInfo countInfo;
	/**
     * Constructor
     * @param f <code>Frame</code>
     * @param bulkPutUpRouteView the route to scan for
     */
	
	public MultiReadScanOutscanBulkPutUpByRouteDialog(Frame f, BulkPutUpRouteView bulkPutUpRouteView) {
		super(f, null, null, 13);
		this.bulkPutUpRouteView = bulkPutUpRouteView;
		// Starts with an empty record; if the server call fails, the error is handled and a record
		// dated today with zero day and batch totals replaces it.
		countInfo = new CountInfo();
		try {
			countInfo = ProxyAppServer.getInstance().getConfigurationMgr().getCountInfo(ABSSettings.getWorkstationSettings().getID(), 50);
		} catch (Exception e) {
			ExceptionHandler.handle(e);
			countInfo = new CountInfo();
			countInfo.setCountDate(new java.sql.Date(System.currentTimeMillis()));
			countInfo.setDayTotal(0);
			countInfo.setBatchTotal(0);
		}
		// The panel is built before showDialog so the header is in place when the dialog appears.
		jbInit();
		showDialog(f);
	}
	
	private void jbInit(){
		ABSGridBagPanel panel = new ABSGridBagPanel();
		
		lblPlantDepartment = new JLabel(res.getString("lblPlantDepartment"));
		txtPlantDepartment = new JABSRedisplayField();
		// Code and description are joined with no separator, unlike the route and depot fields,
		// which use " | ".
		txtPlantDepartment.setText(ABSSettings.getCurrentPlantDepartment().getCode() + ABSSettings.getCurrentPlantDepartment().getDescription());
		txtPlantDepartment.setPreferredSize(ABSGridBagPanel.LONG_3_FIELD);
		lblPlantDepartment.setLabelFor(txtPlantDepartment);
		
		JLabel lblRoute = new JLabel(res.getString("lblRoute"));
		JABSRedisplayField txtRoute = new JABSRedisplayField();
		txtRoute.setText(bulkPutUpRouteView.getRouteNumber() + " | " + bulkPutUpRouteView.getRouteDescription());
		txtRoute.setPreferredSize(ABSGridBagPanel.LONG_3_FIELD);
		// Colors the route field only when a non-empty color value is present; the value is
		// converted by getColorFromHexaValue.
		if ( bulkPutUpRouteView.getRouteColor() != null && !bulkPutUpRouteView.getRouteColor().equals("") )
			txtRoute.setBackground(ABSUtil.getColorFromHexaValue(bulkPutUpRouteView.getRouteColor()));
		lblRoute.setLabelFor(txtRoute);
		
		JLabel lblDepot = new JLabel(res.getString("lblDepot"));
		JABSRedisplayField txtDepot = new JABSRedisplayField();
		txtDepot.setText(bulkPutUpRouteView.getDepotCode() + " | " + bulkPutUpRouteView.getDepotDescription());
		txtDepot.setPreferredSize(ABSGridBagPanel.LONG_3_FIELD);
		lblDepot.setLabelFor(txtDepot);
		
		JLabel lblDrivingDate = new JLabel(res.getString("lblDrivingDate"));
		JABSRedisplayField txtDrivingDate = new JABSRedisplayField();
		txtDrivingDate.setText(bulkPutUpRouteView.getDrivingDate().toString());
		txtDrivingDate.setPreferredSize(ABSGridBagPanel.SHORT_3_FIELD);
		lblDrivingDate.setLabelFor(txtDrivingDate);
		
		JLabel lblRequired = new JLabel(res.getString("lblRequired"));
		JABSRedisplayField txtRequired = new JABSRedisplayField();
		txtRequired.setText(""+bulkPutUpRouteView.getRequested());
		txtRequired.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		lblRequired.setLabelFor(txtRequired);
		
		JLabel lblFilled = new JLabel(res.getString("lblFilled"));
		JABSRedisplayField txtFilled = new JABSRedisplayField();
		txtFilled.setText(""+bulkPutUpRouteView.getDelivered());
		txtFilled.setPreferredSize(ABSGridBagPanel.SHORT_2_FIELD);
		lblFilled.setLabelFor(txtFilled);
		
		
		// Rows 1 to 3 put a label in column 1 and a field spanning five columns from column 2; row
		// 4 puts the date, required and filled label and field pairs across columns 1 to 6.
		int row = 1;
		panel.addComponent(lblPlantDepartment, row, 1);
		panel.addComponent(txtPlantDepartment, row++, 2, 5, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		panel.addComponent(lblRoute, row, 1);
		panel.addComponent(txtRoute, row++, 2, 5, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		panel.addComponent(lblDepot, row, 1);
		panel.addComponent(txtDepot, row++, 2, 5, 1, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		panel.addComponent(lblDrivingDate, row, 1);
		panel.addComponent(txtDrivingDate, row, 2);
		panel.addComponent(lblRequired, row, 3);
		panel.addComponent(txtRequired, row, 4);
		panel.addComponent(lblFilled, row, 5);
		panel.addComponent(txtFilled, row++, 6);
		// Adds the header above the multi-read content area.
		multiRead.addPanelToContentPanelNorth(panel);
		
	}
	
	public UniqueItemScanInfo validateItem(ScanEvent se) throws Exception {
        java.util.ArrayList routeList = new java.util.ArrayList();
        // The route control id is wrapped in a one-element list, so the lookup matches only this
        // route.
        routeList.add(new Long (bulkPutUpRouteView.getRouteControlID()));
        UniqueItemScanInfo uisi = null;
    	// Looks up the scanned code with scan type 50, a date converted from null and -1 for the
    	// two numeric arguments; a null result is returned unchanged.
    	uisi = ProxyAppServer.getInstance().getScanMgr().getUniqueItemInfoForScan(se.getIDCode(), 50, ABSUtil.fromDateToLong(null), -1, -1, routeList);
    	return uisi;
	}

	/**
	 * @see obvatia.forms.scan.MultiReadScanDialog#processItem(UniqueItemScanInfo)
	 */
	
	public void processItem(UniqueItemScanInfo uisi) throws Exception {
		// Processes the item with code 39, the cleanroom batch number and today's date converted
		// to a long; the server returns the print queues.
		java.util.ArrayList printQueues = ProxyAppServer.getInstance().getScanMgr().processScan(uisi.getId(), null, 39, true, ABSSettings.getCleanroomBatchNumber(), ABSUtil.fromDateToLong(null), -1, -1, ABSUtil.fromDateToLong(new java.sql.Date(System.currentTimeMillis())));
        ProxyAppServer.getInstance().printLabelDirectly(printQueues);// print the resulting printqueues
	}
}
