/*
 * Shows CleanroomBatchCountContent business objects as a 14-column table, with headers from the
 * CleanroomBatch_Res bundle. Unlike the DTO-based models, most cells are read by walking the
 * object graph on each call. The walk goes from the batch customer to its distribution point, then
 * its department, then the customer. Product, size and finishing-method cells come from the linked
 * objects of the row.
 */
package obvatia.models.ors;

import obvatia.bl.ors.CleanroomBatchCountContent;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;

public class CleanroomBatchCountedTableModel extends ABSPOTableModel implements IABSTableModel {
	/**
	 * Must match the cases 0 to 13 in both switches.
	 */
	public static final int COLUMNS = 14;
	private ABSResourceBundle res = ABSResourceBundle.getBundle("CleanroomBatch_Res");
	
	public CleanroomBatchCountedTableModel() {}
	
	public CleanroomBatchCountedTableModel(ArrayList objectList) {
		super(objectList);
	}
	public String getColumnName(int index) {
		switch(index){
			case 0:
				return res.getString("colCustomerNumber");
			case 1:
				return res.getString("colCustomerName");
			case 2:
				return res.getString("colCustomerSearchName");
			case 3:
				return res.getString("colContainer");
			case 4:
				return res.getString("colDepartmentNo");
			case 5:
				return res.getString("colDepartmentDesc");
			case 6:
				return res.getString("colConsPointNo");
			case 7:
				return res.getString("colCounsPointDesc");
			case 8:
				return res.getString("colProduct");
			case 9:
				return res.getString("colProductDesc");
			case 10:
				return res.getString("colParentProduct");
			case 11:
				return res.getString("colQuantity");
			case 12:
				return res.getString("colSize");
			case 13:
				return res.getString("colFinMethod");
		}
		return "";
	}
	
	public int getColumnCount() {
		return COLUMNS;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		CleanroomBatchCountContent cbcc = (CleanroomBatchCountContent) getObjectAt(rowIndex);
		switch(columnIndex){
			case 0:
				// Each link in the chain is read on every cell render. A null at any step (batch
				// customer, distribution point, department or customer) throws
				// NullPointerException.
				return cbcc.getCleanroomBatchCustomer().getDistributionPoint().getDepartment().getCustomer().getNumber();
			case 1:
				return cbcc.getCleanroomBatchCustomer().getDistributionPoint().getDepartment().getCustomer().getName();
			case 2:
				return cbcc.getCleanroomBatchCustomer().getDistributionPoint().getDepartment().getCustomer().getSearchName();
			case 3:
				return cbcc.getCustomerContainer();
			case 4:
				return cbcc.getCleanroomBatchCustomer().getDistributionPoint().getDepartment().getNumber();
			case 5:
				return cbcc.getCleanroomBatchCustomer().getDistributionPoint().getDepartment().getDescription();
			case 6:
				// The consumption-point columns read the distribution point itself and stop one
				// step earlier in the chain.
				return cbcc.getCleanroomBatchCustomer().getDistributionPoint().getDistributionPointNumber();
			case 7:
				return cbcc.getCleanroomBatchCustomer().getDistributionPoint().getDescription();
			case 8:
				return cbcc.getProductLink().getCode();
			case 9:
				return cbcc.getProductLink().getDescription();
			case 10:
				// The parent product column reads the legacy product code of the product link.
				return cbcc.getProductLink().getLegacyProductCode();
			case 11:
				return cbcc.getQuantity();
			case 12:
				// Size and finishing method are shown by description, not by code, unlike the
				// DTO-based models.
				return cbcc.getSizeDefinitionLink().getDescription();
			case 13:
				return cbcc.getFinishingMethod().getDescription();
		}
		return null;
	}

}
