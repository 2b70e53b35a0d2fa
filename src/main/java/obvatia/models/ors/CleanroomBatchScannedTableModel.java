/*
 * Shows DTOCleanroomBatchDetails rows in 20 columns. Compared with the other views of these DTOs,
 * it adds the id code, wearer name and in-scan user and date. Headers come from the
 * CleanRoomBatchStatusControl_Res bundle, and each cell comes from one DTO getter in the same
 * column order.
 */
package obvatia.models.ors;

import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;

public class CleanroomBatchScannedTableModel extends ABSPOTableModel implements IABSTableModel {
	/**
	 * Must match the cases 0 to 19 in both switches.
	 */
	public static final int COLUMNS = 20;
	private ABSResourceBundle res = ABSResourceBundle.getBundle("CleanRoomBatchStatusControl_Res");
	
	public CleanroomBatchScannedTableModel() {}
	
	public CleanroomBatchScannedTableModel(ArrayList objectList) {
		super(objectList);
	}
	public String getColumnName(int index) {
		switch(index){
			case 0:
				return res.getString("colIdCode");
			case 1:
				return res.getString("colProductCode");
			case 2:
				return res.getString("colProductDescr");
			case 3:
				return res.getString("colParentProductCode");
			case 4:
				return res.getString("colParentProduct");
			case 5:
				return res.getString("colSize");
			case 6:
				return res.getString("colSizeDescription");
			case 7:
				return res.getString("colFinMethod");
			case 8:
				return res.getString("colFinMethodDescription");
			case 9:
				return res.getString("colCustomerNumber");
			case 10:
				return res.getString("colCustomerName");
			case 11:
				return res.getString("colWearerName");
			case 12:
				return res.getString("colDeliveryDate");
			case 13:
				return res.getString("colRouteNo");
			case 14:
				return res.getString("colDepartmentNo");
			case 15:
				return res.getString("colDepartmentName");
			case 16:
				return res.getString("colConsPointNo");
			case 17:
				return res.getString("colCounsPointDesc");
			case 18:
				return res.getString("colInscanUser");
			case 19:
				return res.getString("colInscanDate");
			
		}
		// An unknown index gives an empty header.
		return "";
	}
	
	public int getColumnCount() {
		return COLUMNS;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// Rows must be DTOCleanroomBatchDetails, or the cast throws ClassCastException.
		DTOCleanroomBatchDetails dto = (DTOCleanroomBatchDetails)getObjectAt(rowIndex);
		switch(columnIndex){
			case 0:
				return dto.getIdCode();
			case 1:
				return dto.getProductCode();
			case 2:
				return dto.getProductDescription();
			case 3:
				return dto.getParentProductCode();
			case 4:
				return dto.getParentProductDescription();	
			case 5:
				return dto.getSizeCode();
			case 6:
				return dto.getSizeDescription();
			case 7:
				return dto.getFinishingMethodCode();
			case 8:
				return dto.getFinishingMethodDescription();
			case 9:
				return dto.getCustomerNumber();
			case 10:
				return dto.getCustomerName();
			case 11:
				return (dto.getWearerName());
			case 12:
				return dto.getDeliveryDate();
			case 13:
				// Route 0 is shown as an empty string, so the column mixes String and number
				// values.
				return dto.getRouteNumber()==0 ? "" : dto.getRouteNumber();
			case 14:
				return dto.getDepartmentNo();
			case 15:
				return dto.getDepartmentName();
			case 16:
				return dto.getConsPointNo();
			case 17:
				return dto.getConsPointName();
			case 18:
				return dto.getInscanUser();
			case 19:
				return dto.getInscanDate();
		}
		
		// An unknown column gives a null cell.
		return null;
	}

	
}
