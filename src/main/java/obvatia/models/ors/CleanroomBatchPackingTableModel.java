/*
 * Lists DTOCleanroomBatch rows in 23 columns, one row per packing batch. getValueAt gives each
 * cell and getColumnName reads headers from the CleanRoomBatchPacking_Res bundle. getColumnClass
 * gives a class per column, and getColumnProperty maps some columns to a property name string.
 * Delivery dates, route numbers and container numbers are lists on each batch;
 * CleanroomBatchTableRowHelper turns each list into a single cell value. The nested
 * CleanroomBatchStatusRBBtnGroupModel provides the nine status options and is the class reported
 * for the status column.
 */
package obvatia.models.ors;

import obvatia.bl.ors.CleanroomBatchTableRowHelper;
import obvatia.dto.ors.DTOCleanroomBatch;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Table model for displaying a list of packing batches 
 */
public class CleanroomBatchPackingTableModel extends ABSPOTableModel {
	private ABSResourceBundle res = ABSResourceBundle.getBundle("CleanRoomBatchPacking_Res");
	/**
	 * Must match the cases 0 to 22 in each of the four column switches.
	 */
	private static final int NO_OF_COLUMNS = 23;
	
	public int getColumnCount() {
		return NO_OF_COLUMNS;
	}
	
	/**
	 * Columns 4 to 7, 18 and 20 to 22 have no property name and return null, as does any index out
	 * of range.
	 */
	public String getColumnProperty(int col)	{
		switch (col) {
			case 0:
				return ("cleanroombatchnumber");
			case 1:
				return ("CREATIONDATE");
			case 2:
				return ("CREATIONUSER");
			case 3:
				return ("DELIVERYDATE");
			case 4:
				return null;
			case 5:
				return null;
			case 6:
				return null;
			case 7:
				return null;
			case 8:
				return ("CLOSINGUSER");
			case 9:
				return ("CLOSINGDATE");
			case 10:
				return ("WASHEDUSER");
			case 11:
				return ("WASHEDATE");
			case 12:
				return ("DRIEDUSER");
			case 13:
				return ("DRIEDDATE");
			case 14:
				return ("FOLDEDUSER");
			case 15:
				return ("FOLDEDDATE");
			case 16:
				return ("OUTOFCLEANROOMUSER");
			case 17:
				return ("OUTOFCLEANROOMDATE");
			case 18:
				return null;
			case 19:
				return ("REPAIRBATCH");
			case 20:
				return null;
			case 21:
				return null;
			case 22:
				return null;
		}
		
		return null;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		DTOCleanroomBatch cleanroomBatchDTO = (DTOCleanroomBatch) getObjectAt(rowIndex);
		
		switch (columnIndex) {
			case 0:
				return cleanroomBatchDTO.getBatchNumber();
			case 1:
				return cleanroomBatchDTO.getCreationDate();
			case 2:
				return cleanroomBatchDTO.getCreationUserName();
			case 3:
				// The batch's list of delivery dates is passed to the helper, which returns the
				// one value shown in the cell.
				return CleanroomBatchTableRowHelper
					.getSingleElementOrMultipleLabel(cleanroomBatchDTO.getDeliveryDateList());
			case 4:
				return cleanroomBatchDTO.getBatchStatus();
			case 5:
				return cleanroomBatchDTO.getLastUpdatedWorkstationDesc();
			case 6:
				return CleanroomBatchTableRowHelper
					.getSingleElementOrMultipleLabel(cleanroomBatchDTO.getRouteNumberList());
			case 7:
				return CleanroomBatchTableRowHelper
					.getSingleElementOrMultipleLabel(cleanroomBatchDTO.getCustomerContainerNumberList());
			case 8:
				return cleanroomBatchDTO.getClosedUser();
			case 9:
				return cleanroomBatchDTO.getClosedDate();
			case 10:
				return cleanroomBatchDTO.getWashingUser();
			case 11:
				return cleanroomBatchDTO.getWashingDate();
			case 12:
				return cleanroomBatchDTO.getDryingUser();
			case 13:
				return cleanroomBatchDTO.getDryingDate();
			case 14:
				return cleanroomBatchDTO.getFoldingUser();
			case 15:
				return cleanroomBatchDTO.getFoldingDate();
			case 16:
				return cleanroomBatchDTO.getOutOfCleanroomUser();
			case 17:
				return cleanroomBatchDTO.getOutOfCleanroomDate();
			case 18:
				// A cloned batch number of zero or less gives null, so the cell is empty. A
				// positive number is boxed as Long.
				return cleanroomBatchDTO.getClonedBatchNumber() > 0 ? 
						Long.valueOf(cleanroomBatchDTO.getClonedBatchNumber()) : null;
			case 19:
				// Returns the repair flag, which matches the Boolean class reported for this
				// column.
				return cleanroomBatchDTO.isRepairBatch();
			case 20:
				return cleanroomBatchDTO.getPlantDepartmentCode();
			case 21:
				return cleanroomBatchDTO.getBatchWeight();
			case 22:
				return cleanroomBatchDTO.getBatchQuantity();
		}
		
		return null;
	}

	public String getColumnName(int col) {
		switch(col){
		case 0:
			return res.getString("colBatchNumber");
		case 1:
			return res.getString("colCreationDate");
		case 2:
			return res.getString("colCreationUser");
		case 3:
			return res.getString("colDeliveryDate");
		case 4:
			return res.getString("colStatus");
		case 5:
			return res.getString("colWorkstation");
		case 6:
			return res.getString("colRoute");
		case 7:
			return res.getString("colContainer");
		case 8:
			return res.getString("colClosedUser");
		case 9:
			return res.getString("colClosedDate");
		case 10:
			return res.getString("colWashingUser");
		case 11:
			return res.getString("colWashingDate");
		case 12:
			return res.getString("colDryingUser") ;
		case 13:
			return res.getString("colDryingDate") ;
		case 14:
			return res.getString("colFoldingUser") ;
		case 15:
			return res.getString("colFoldingDate") ;
		case 16:
			return res.getString("colOutOfCleanroomUser") ;
		case 17:
			return res.getString("colOutOfCleanroomDate") ;
		case 18:
			return res.getString("colClonedFromBatch");
		case 19:
			return res.getString("colRepairBatch");
		case 20:
			return res.getString("colPlantDepartment");
		case 21:
			return res.getString("colWeight");
		case 22:
			return res.getString("colQuantity");
		}
		
		return null;
	}
	
	public Class<?> getColumnClass(int col)	{
		switch (col)	{
		case 0:
			return (Long.class);
		case 1:
			return (java.sql.Date.class);
		case 4:
			// The status column reports the nested radio button model class rather than a value
			// type. The cell value itself comes from getBatchStatus().
			return (CleanroomBatchStatusRBBtnGroupModel.class);
		case 7:
			return (String.class);
		case 9:
			return (java.sql.Date.class);
		case 11:
			return (java.sql.Date.class);
		case 13:
			return (java.sql.Date.class);
		case 15:
			return (java.sql.Date.class);
		case 17:
			return (java.sql.Date.class);
		case 19:
			return (Boolean.class);
		case 21:
			return (Double.class);
		case 22:
			return (Long.class);
		}
		
		// Every other column defaults to String, including 3, 6 and 18.
		return (String.class);
	}	

	/**
	 * Provides options for the cleanroom batch status radio button group
	 *
	 */
	public static class CleanroomBatchStatusRBBtnGroupModel extends ABSRBBtnGroupModel  {
		/**
		 * Transient, so the bundle is not part of the serialized form of the model.
		 */
		transient ABSResourceBundle res = ABSResourceBundle.getBundle("CleanRoomBatchStatusControl_Res");
			public CleanroomBatchStatusRBBtnGroupModel() {
				// optionValues and optionText are parallel arrays of nine entries. Entry i holds
				// status code i and its label, for example 4 with the statusWashed text. Adding a
				// status means growing both arrays and filling the new index in each.
				optionValues = new int[9];
				optionText = new String[9];
				optionValues[0] = 0;
				optionText[0] = res.getString("statusOpen");
				optionValues[1] = 1;
				optionText[1] = res.getString("statusClosed");
				optionValues[2] = 2;
				optionText[2] = res.getString("statusComplete");
				optionValues[3] = 3;
				optionText[3] = res.getString("statusRejected");
				optionValues[4] = 4;
				optionText[4] = res.getString("statusWashed");
				optionValues[5] = 5;
				optionText[5] = res.getString("statusDried");
				optionValues[6] = 6;
				optionText[6] = res.getString("statusFolded");
				optionValues[7] = 7;
				optionText[7] = res.getString("statusOutOfCleanRoom");
				optionValues[8] = 8;
				optionText[8] = res.getString("statusPackingInProgress");
			}
	}

}
