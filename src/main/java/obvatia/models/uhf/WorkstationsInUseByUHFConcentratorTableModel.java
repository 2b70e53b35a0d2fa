/*
 * Table model that shows one row per workstation UHF reader link, with five String columns: the
 * workstation code and description, the reader's IP address and port, and the factory description
 * of the workstation's unattended scan transaction type. Header texts come from the
 * UHFConcentrator_Res bundle.
 */
package obvatia.models.uhf;

import obvatia.bl.uhf.WorkstationUHFReader;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class WorkstationsInUseByUHFConcentratorTableModel extends ABSPOTableModel {
	
	private ABSResourceBundle res = ABSResourceBundle.getBundle("UHFConcentrator_Res");
	
	public int getColumnCount() {
		return 5;
	}
	
	public Object getValueAt(int rowIndex, int columnIndex) {		
		// Rows are fetched from the base model and cast, so each row object must be a
		// WorkstationUHFReader.
		WorkstationUHFReader obj = (WorkstationUHFReader)getObjectAt(rowIndex);
		switch (columnIndex) {
			case 0:
				return obj.getWorkstation().getCode();
			case 1:
				return obj.getWorkstation().getDescription();
			case 2:
				return obj.getUhfReaderConfiguration().getIpAddress();
			case 3:
				// The port is turned into a String so it matches the String class reported for
				// column 3.
				return String.valueOf(obj.getUhfReaderConfiguration().getPortNumber());
			case 4:
				return obj.getWorkstation().getUnattendedScanTransactType().getFactoryDescription();
		}
		return null;
	}	
	
	public String getColumnName(int col) {
		switch (col) {
			case 0:
				return res.getString("lblCode_Text");
			case 1:
				return res.getString("lblDescription_Text");
			case 2:
				return res.getString("lblIpAddress_Text");
			case 3:
				return res.getString("lblPortNumber_Text");
			case 4:
				return res.getString("lblTransactionType_Text");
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
				return String.class;
			case 3:
				return String.class;
			case 4:
				return String.class;				
		}
		return String.class;
	}	
}
