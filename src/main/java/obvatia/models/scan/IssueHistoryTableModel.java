/*
 * Shows issue history in nineteen read-only columns and hands every cell value to a row helper
 * chosen at construction. That helper is an IssueHistoryDTOTableRowHelper when useVO is true and
 * an IssueHistoryTableRowHelper otherwise, and both are built with the application server proxy
 * and the current language. The model itself supplies headers from the IssueHistory_Res bundle,
 * column types and property paths. It also hides either the customer columns or the wearer columns
 * according to tabNumber. The helper receives the raw column index, so headers here and its values
 * line up only through that shared 0 to 18 order.
 */
package obvatia.models.scan;

import obvatia.bl.scan.IssueHistoryDTOTableRowHelper;
import obvatia.bl.scan.IssueHistoryTableRowHelper;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;
import java.sql.Timestamp;

@SuppressWarnings("rawtypes")
public class IssueHistoryTableModel extends ABSPOTableModel {

	ABSResourceBundle res = ABSResourceBundle.getBundle("IssueHistory_Res");
	
	/**
	 * Set once by the constructor and used for every cell value.
	 */
	private IssueHistoryTableRowHelper tableRowHelper;
	
	/**
	 * Selects which column pair isColumnSuposeToShow hides; the default constructor's 0 hides
	 * none.
	 */
	private int tabNumber;
	
	public IssueHistoryTableModel() {
		// Defaults to the non-DTO helper and tab 0.
		this(false, 0);
	}
	
	public IssueHistoryTableModel(boolean useVO, int tabNumber) {
		
		this.tabNumber = tabNumber;
		
		if (!useVO) {
			tableRowHelper = new IssueHistoryTableRowHelper(ProxyAppServer.getInstance(), ABSSettings.getCurrentLanguage());
		} else {
			tableRowHelper = new IssueHistoryDTOTableRowHelper(ProxyAppServer.getInstance(), ABSSettings.getCurrentLanguage());
		}
	}

	@Override
	public Object getValueAt(int row, int col) {
		// The row object and column index are passed to the helper unchanged.
		return tableRowHelper.getValueAtColumn(getObjectAt(row),col);
	}

	public void setValueAt(Object value, int row, int col) {
		
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public int getColumnCount() {
		return 19;
	}

	public String getColumnName(int col) {

		switch (col) {
		case 0:
			return res.getString("colDate");
		case 1:
			return res.getString("colCustomer_");
		case 2:
			return res.getString("colCustomer_Name");
		case 3:
			return res.getString("colWearer_");
		case 4:
			return res.getString("colWearer_Name");
		case 5:
			return res.getString("colID_Code");
		case 6:
			return res.getString("colProduct");
		case 7:
			return res.getString("colProduct_Description");
		case 8:
			return res.getString("colReason");
		case 9:
			return res.getString("colReason_Description");
		case 10:
			return res.getString("colQuantity");
		case 11:
			return res.getString("colStatus");
		case 12:
			return res.getString("colSystem_User_ID");
		case 13:
			return res.getString("colTimestamp");
		case 14:
				return res.getString("colInvoiced_Business");
		case 15:
				return res.getString("colInvoiced_Business1");
		case 16:
				return res.getString("colAmount");
		case 17:
				return res.getString("colCostCenterCode");
		case 18:
				return res.getString("colCostCenterDesc");
		}
		return "";
	}

	public Class getColumnClass(int col) {
		switch (col) {
		case 0:
			return Date.class;/* date */
		case 1:
			return Long.class;/* Customer */
		case 2:
			return String.class;
		case 3:
			return Long.class; /* Wearer */
		case 4:
			return String.class;
		case 5:
			return String.class;
		case 6:
			return String.class;
		case 7:
			return String.class;
		case 8:
			return String.class;
		case 9:
			return String.class;
		case 10:
			return Integer.class;/* Number of pieces */
		case 11:
			return String.class;
		case 12:
			return String.class;
		case 13:
			return Timestamp.class;
		case 14:
			return String.class;
		case 15:
			return String.class;
		case 16:
			return Double.class;
		case 17:
			return String.class;
		case 18:
			return String.class;
		default:
			return String.class;
		}
	}

	@Override
	public String getColumnProperty(int col) {
		// Returns a property path for columns 0 to 2, 5 to 8, 10 and 11. Columns 3, 4, 9 and 12 to
		// 18 have none and return null.
		switch (col) {
		case 0: return "inCircDate";
		case 1: return "customer.customernumber";
		case 2: 
			return "customer.name";
		case 5: 	return "uniqueItem.primaryID";
		case 6: return "product.code";
		case 7: return "product.description";
		case 8: return "reasonCode.code";
		case 10: return "quantity";
		case 11: 
			return "issueStatus";
		
		case 3: 
		case 4: return null;
		}
		return null;
	}
	
	@Override
	public boolean isColumnSuposeToShow(int columnIndex) {
		// Tab 2 hides the wearer columns 3 and 4, and tab 1 hides the customer columns 1 and 2.
		// For example, tab 2 with column 3 gives false, while tab 1 with column 3 gives true.
		if (columnIndex == 3 || columnIndex == 4) {
			return tabNumber != 2;
		}
		if (columnIndex == 1|| columnIndex==2)
			return tabNumber != 1;
		
		return true;
	}
}
