/*
 * Narrows the multi-read batch contents table to three columns: the ID code, a translated error
 * message for any line that failed validation, and the validation flag, which is reported as
 * hidden.
 */
package obvatia.models.scan;

import obvatia.bl.scan.MultiReadDirectIssuePoolBatchContents;

public class MultiReadDirectIssuePoolBatchContentsTableModel extends
		MultiReadBatchContentsTableModel {

	@Override
	public int getColumnCount() {
		return 3;
	}

	@Override
	public Object getValueAt(int row, int col) {

		MultiReadDirectIssuePoolBatchContents line = (MultiReadDirectIssuePoolBatchContents)getObjectAt(row);
		
		switch (col) {
		case 0:
			return line.getIDCode();
		case 1:
			if (!line.isValidatedOK()) {
				String errMessage = line.getErrorMessage(); 
				// The message is the bundle entry for the line's error key; when that text
				// contains "Status", the line's status description is appended to it.
				if (res.getString(errMessage) != null && res.getString(errMessage).contains("Status")) {
					return res.getString(line.getErrorMessage()) + line.getStatusDescription() ;
				}
				return res.getString(line.getErrorMessage());
			}  
			else return null;
		case 2:
			return line.isValidatedOK();
		}
		return null;
	}
	@Override
	public String getColumnName(int col) {
		
		switch (col) {
		case 0: return res.getString("colIDCode");
		case 1: return res.getString("colErrorMessage");
		case 2: return "notDisplayed";
		
		}
		return "";
	}
	
	public Class getColumnClass(int col) {
		
		switch (col) {
			case 0:
				return String.class;
			case 1:
				return String.class;
			case 2:
				return Boolean.class;
	
		}

		return String.class;
	}
	
	@Override
	public boolean isColumnSuposeToShow(int columnIndex) {
		// Column 2, the validation flag, is reported as hidden, and every other column as shown.
		if (columnIndex== 2)
			return false;
		return true;
	}
	
	@Override
	public String getColumnProperty(int col) {
		return null;
	}

}
