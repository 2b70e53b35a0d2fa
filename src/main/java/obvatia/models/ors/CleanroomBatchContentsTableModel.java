/*
 * Shows DTOCleanroomBatchContent rows as a 14-column table. Headers come from the
 * CleanroomBatch_Res bundle and each cell comes from one getter of the row's DTO. The getRowID and
 * getObjectAt overrides only pass through to ABSPOTableModel.
 */
package obvatia.models.ors;

import obvatia.dto.ors.DTOCleanroomBatchContent;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

public class CleanroomBatchContentsTableModel extends ABSPOTableModel {
	private ABSResourceBundle res = ABSResourceBundle.getBundle("CleanroomBatch_Res");
	
	public int getColumnCount() {
		// Hard-coded to match cases 0 to 13 in getValueAt and getColumnName; change all three
		// together.
		return 14;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// Rows must be DTOCleanroomBatchContent, or the cast throws ClassCastException.
		DTOCleanroomBatchContent dto = (DTOCleanroomBatchContent) getObjectAt(rowIndex);
		switch(columnIndex){
			case 0:
				return dto.getCustomerNumber();
			case 1:
				return dto.getCustomerName();
			case 2:
				return dto.getProductCode();
			case 3:
				return dto.getProductDescription();
			case 4:
				return dto.getSizeCode();
			case 5:
				return dto.getFinishingMethodCode();
			case 6:
				return dto.getDeliveryDate();
			case 7:
				// Route 0 is shown blank instead of as a zero.
				return dto.getRouteNumber()==0 ? "" : dto.getRouteNumber();
			case 8:
				return dto.getQuantity();
			case 9:
				return dto.getCustomerContainer();
			case 10:
				return dto.getDepartmentNo();
			case 11:
				return dto.getDepartmentName();
			case 12:
				return dto.getConsPointNo();
			case 13:
				return dto.getConsPointName();
		}
		
		return null;
	}

	public String getColumnName(int column) {
		switch(column){
			case 0:
				return res.getString("colCustomerNumber");
			case 1:
				return res.getString("colCustomerName");
			case 2:
				return res.getString("colProduct");
			case 3:
				return res.getString("colProductDesc");
			case 4:
				return res.getString("colSize");
			case 5:
				return res.getString("colFM");
			case 6:
				return res.getString("colDeliveryDate");
			case 7:
				return res.getString("colRoute");
			case 8:
				return res.getString("colQuantity");
			case 9:
				return res.getString("colContainer");
			case 10:
				return res.getString("colDepartmentNo");
			case 11:
				return res.getString("colDepartmentDesc");
			case 12:
				return res.getString("colConsPointNo");
			case 13:
				return res.getString("colCounsPointDesc");
			
		}
		
		// Unlike the sibling models, an unknown column gives a null header here, not an empty
		// string.
		return null;
	}

	public long getRowID(int row) {
		return super.getRowID(row);
	}

	public Object getObjectAt(int row) {
		return super.getObjectAt(row);
	}

}
