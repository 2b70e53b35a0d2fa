/*
 * Shows DTOCleanroomBatchDetails rows in 22 columns and lets the user edit only the count-out
 * cell. getColumnClass gives per-column types for the table's renderers and editors.
 * isCellEditable limits edits to count-out on rows that have a non-negative count in or scan in.
 * setValueAt writes the new count out into the DTO, moves the stored difference by the same
 * amount, and passes the row to updateObject on the base class.
 */
package obvatia.models.ors;

import obvatia.dto.ors.DTOCleanroomBatchDetails;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.util.ArrayList;

/**
 * Table model for displaying the detailed packing batch lines 
 */
public class CleanroomBatchPackingDetailsTableModel extends ABSPOTableModel
		implements IABSTableModel {
	/**
	 * Must match the cases 0 to 21 in getColumnName and getValueAt.
	 */
	public static final int COLUMNS = 22;
	private ABSResourceBundle res = ABSResourceBundle.getBundle("CleanRoomBatchPacking_Res");
	
	public CleanroomBatchPackingDetailsTableModel() {}
	
	public CleanroomBatchPackingDetailsTableModel(ArrayList objectList) {
		super(objectList);
	}
	public String getColumnName(int index) {
		switch(index){
			case 0:
				return res.getString("colCustomerNumber");
			case 1:
				return res.getString("colCustomerName");
			case 2:
				return res.getString("colCounsPointNo");
			case 3:
				return res.getString("colCounsPointDesc");
			case 4:
				return res.getString("colDeliveryDate");
			case 5:
				return res.getString("colRoute");
			case 6:
				return res.getString("colProduct");
			case 7:
				return res.getString("colProductDesc");
			case 8:
				return res.getString("colSize");
			case 9:
				return res.getString("colSizeDesc");
			case 10:
				return res.getString("colFM");
			case 11:
				return res.getString("colFMDesc");
			case 12:
				return res.getString("colCountIn");
			case 13:
				return res.getString("colCountOut");
			case 14:
				return res.getString("colScanIn");
			case 15:
				return res.getString("colScanOut");
			case 16:
				return res.getString("colDifference");
			case 17:
				return res.getString("colContainer");
			case 18:
				return res.getString("colDepartmentNo");
			case 19:
				return res.getString("colDepartmentName");
			case 20:
				return res.getString("colParentProductCode");
			case 21:
				return res.getString("colParentProductDesc");
			
		}
		
		return "";
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int col) {
		// These classes must agree with what getValueAt returns for each column. Date here is
		// java.sql.Date. Columns 0, 2 and 18 are Long, columns 5 and 12 to 16 are Integer, and any
		// other column falls back to String.
		switch(col){
			case 0:
				return Long.class;
			case 2:
				return Long.class;
			case 4:
				return Date.class;
			case 5:
				return Integer.class;
			case 18:
				return Long.class;
			case 12:
			case 13:
			case 14:
			case 15:
			case 16:
				return Integer.class;
		}
		return String.class;
	}
	
	public int getColumnCount() {
		return COLUMNS;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		DTOCleanroomBatchDetails dto = (DTOCleanroomBatchDetails)getObjectAt(rowIndex);
		switch(columnIndex){
			case 0:
				return dto.getCustomerNumber();
			case 1:
				return dto.getCustomerName();
			case 2:
				return dto.getConsPointNo();
			case 3:
				return dto.getConsPointName();
			case 4:
				return dto.getDeliveryDate();
			case 5:
				return dto.getRouteNumber();
			case 6:
				return dto.getProductCode();
			case 7:
				return dto.getProductDescription();
			case 8:
				return dto.getSizeCode();
			case 9:
				return dto.getSizeDescription();
			case 10:
				return dto.getFinishingMethodCode();
			case 11:
				return dto.getFinishingMethodDescription();
			case 12:
				return dto.getCountIn();
			case 13:
				return dto.getCountOut();
			case 14:
				return dto.getScanIn();
			case 15:
				return dto.getScanOut();
			case 16:
				return dto.getDiff();
			case 17:
				return dto.getCustomerContainer();
			case 18:
				return dto.getDepartmentNo();
			case 19:
				return dto.getDepartmentName();
			case 20:
				return dto.getParentProductCode();
			case 21:
				return dto.getParentProductDescription();
		}
		
		return null;
	}

	
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// only the count-out column can be edited
		if (columnIndex != 13)
			return false;
		
		DTOCleanroomBatchDetails dto = (DTOCleanroomBatchDetails)getObjectAt(rowIndex);
		
		// A row is editable when either input count is zero or more. For example, count in -1 with
		// scan in 0 is editable, but -1 with -1 is not.
		if ((dto.getCountIn() >= 0) || (dto.getScanIn() >= 0))
			return true;
		else
			return false;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
	 */
	public void setValueAt(Object value, int row, int col) {
		// The column is not checked, so any value that reaches here is taken as the new count out.
		// This relies on isCellEditable allowing only column 13.
		DTOCleanroomBatchDetails dto = (DTOCleanroomBatchDetails)getObjectAt(row);
		
		if (value != null)	{
			// The value must be an Integer, matching the Integer class reported for column 13. Any
			// other type throws ClassCastException. A null value is ignored.
			int valueTyped = ((Integer)value).intValue();
			if (valueTyped != dto.getCountOut())	{
				// The stored difference drops by the change in count out. For example, with count
				// out 5 and difference 3, typing 7 gives a change of 2 and a new difference of 1.
				int diffCountOut = valueTyped - dto.getCountOut();
				dto.setCountOut(valueTyped);
				dto.setDiff(dto.getDiff() - diffCountOut);
				// Only called when the value really changed, so typing the same number writes
				// nothing back.
				updateObject(row, dto);
			}
		}
	}
	
	

}
