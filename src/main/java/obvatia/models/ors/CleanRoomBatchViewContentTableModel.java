/*
 * Shows a list of DTOCleanroomBatchDetails rows as a 19-column table. The ABSPOTableModel base
 * class holds the rows: the list constructor hands the list to it, and getObjectAt fetches one row
 * object. getColumnName reads each header from the CleanRoomBatchStatusControl_Res bundle.
 * getValueAt reads the matching DTO getter for each cell, so the two switches must keep the same
 * column order.
 */
package obvatia.models.ors;

import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;

public class CleanRoomBatchViewContentTableModel extends ABSPOTableModel
		implements IABSTableModel {
	/**
	 * Must equal the number of cases in both switches (0 to 18); raising it without adding cases
	 * gives blank headers and null cells.
	 */
	public static final int COLUMNS = 19;
	private ABSResourceBundle res = ABSResourceBundle.getBundle("CleanRoomBatchStatusControl_Res");
	
	public CleanRoomBatchViewContentTableModel() {}
	
	public CleanRoomBatchViewContentTableModel(ArrayList objectList) {
		super(objectList);
	}
	public String getColumnName(int index) {
		switch(index){
			case 0:
				return res.getString("colCustomerNumber");
			case 1:
				return res.getString("colCustomerName");
			case 2:
				return res.getString("colParentProductCode");
			case 3:
				return res.getString("colParentProductDescription");
			case 4:
				return res.getString("colSize");
			case 5:
				return res.getString("colSizeDescription");
			case 6:
				return res.getString("colFinMethod");
			case 7:
				return res.getString("colFinMethodDescription");
			case 8:
				return res.getString("colCountIn");
			case 9:
				return res.getString("colCountOut");
			case 10:
				return res.getString("colScanIn");
			case 11:
				return res.getString("colScanOut");
			case 12:
				return res.getString("colDifference");
			case 13:
				return res.getString("colDeliveryDate");
			case 14:
				return res.getString("colRouteNo");
			case 15:
				return res.getString("colDepartmentNo");
			case 16:
				return res.getString("colDepartmentName");
			case 17:
				return res.getString("colConsPointNo");
			case 18:
				return res.getString("colCounsPointDesc");
		}
		
		// An index outside 0 to 18 gives an empty header rather than null.
		return "";
	}
	
	public int getColumnCount() {
		return COLUMNS;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// Every row object must be a DTOCleanroomBatchDetails; any other type throws
		// ClassCastException here.
		DTOCleanroomBatchDetails dto = (DTOCleanroomBatchDetails)getObjectAt(rowIndex);
		switch(columnIndex){
			case 0:
				return dto.getCustomerNumber();
			case 1:
				return dto.getCustomerName();
			case 2:
				return dto.getParentProductCode();
			case 3:
				return dto.getParentProductDescription();
			case 4:
				return dto.getSizeCode();
			case 5:
				return dto.getSizeDescription();
			case 6:
				return dto.getFinishingMethodCode();
			case 7:
				return dto.getFinishingMethodDescription();
			case 8:
				return dto.getCountIn();
			case 9:
				return dto.getCountOut();
			case 10:
				return dto.getScanIn();
			case 11:
				return dto.getScanOut();
			case 12:
				// The difference is computed on each read and not stored. For example, count in 10
				// plus scan in 5, minus scan out 4 and count out 9, gives 2.
				return dto.getCountIn()+dto.getScanIn()-dto.getScanOut()-dto.getCountOut();
			case 13:
				return dto.getDeliveryDate();
			case 14:
				// A route number of 0 shows as an empty string, so this column holds a mix of
				// String and numeric values.
				return dto.getRouteNumber()==0 ? "" : dto.getRouteNumber();
			case 15:
				return dto.getDepartmentNo();
			case 16:
				return dto.getDepartmentName();
			case 17:
				return dto.getConsPointNo();
			case 18:
				return dto.getConsPointName();
		}
		
		return null;
	}}
