/*
 * Shows the lines of a multi-read outscan pool batch, one per product, size and finishing method,
 * with ordered, delivered, balance and approved quantities. The table is read-only. The footer
 * shows a Totals label followed by per-column sums. Summing walks the whole inherited data array
 * on each call. The approved total is read separately through getNoOfApprovedItems.
 */
package obvatia.models.scan;

import obvatia.bl.scan.MultiReadOutscanPoolBatchContents;

import java.util.Iterator;

/**
 * This is the table model used to show contents in multi read outscan pool masks.
 *
 */
public class MultiReadOutscanPoolBatchContentsTableModel extends MultiReadBatchContentsTableModel {

	/**
	 * Columns 0 to 2 hold descriptions and columns 3 to 6 hold quantities, matching the Long
	 * classes reported by getColumnClass; any other index gives null.
	 */
	public Object getValueAt(int row, int col){

		MultiReadOutscanPoolBatchContents line = (MultiReadOutscanPoolBatchContents )getObjectAt(row);
		switch(col){
		case 0:
			return line.getProductDescription();
		case 1:
			return line.getSizeDescription();
		case 2:
			return line.getFinishingMethodDescription();
		case 3:
			return line.getQuantityOrdered();
		case 4:
			return line.getQuantityDelivered();
		case 5:
			return line.getBalance();
		case 6:
			return line.getApprovedQuantity();
		}
		return null;
	}

	/**
	 * No cell can be edited, so the quantities change only when the row objects are replaced.
	 */
	public boolean isCellEditable(int row, int col){
		return false;
	}

	public int getColumnCount() {
		return 7;
	}
	
	/**
	 * Returns value to display in header cell.
	 * @param col   Model's column index to be displayed.
	 */
	public String getColumnName(int col) {
		switch(col){
		case 0:
			return res.getString("colProductDescription");
		case 1:
			return res.getString("colSizeDescription");
		case 2:
			return res.getString("colFinMethDescription");
		case 3:
			return res.getString("colQuantityOrdered");
		case 4:
		    return res.getString("colQuantityDelivered");
		case 5:
			return res.getString("colBalance");
		case 6:
			return res.getString("colNowScanned");
		}
		return "";
	}

	/**
	 *@return Class Returns the Class for each table's cell
	 * @param col  int  Model's column index to be checked. 
 	 */
	public Class getColumnClass(int col){
		switch(col){
		case 0:
			return String.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return Long.class;
		case 4:
			return Long.class;
		case 5:
			return Long.class;
		case 6:
			return Long.class;
		}
		return String.class;
	}

	public String getColumnProperty(int col){
		return null;
	}

	/**
	 * Column 0 holds the label and columns 1 and 2 stay blank. Every other column goes to
	 * getSumColumnQuantity. That method sums only columns 3 to 5, so column 6 shows 0 in the
	 * footer.
	 */
	public Object getColumnFooterValue(int columnIndex){
		if (columnIndex == 0) return res.getString("Totals");
		if (columnIndex == 1 || columnIndex == 2) return "";
		return getSumColumnQuantity(columnIndex);
	}

	/**
	 * Adds up the approved quantity of every line. For example, lines with 2, 0 and 3 give 5. An
	 * empty table gives 0.
	 */
	public long getNoOfApprovedItems(){

		Iterator i = getDataArray().iterator();
		long sum = 0;
		while(i.hasNext()){
			MultiReadOutscanPoolBatchContents line = (MultiReadOutscanPoolBatchContents )i.next();
			sum =sum + line.getApprovedQuantity();
		}
		return sum;
	}
	/**
	 * The switch is evaluated per line. For a column without a case, such as 6, nothing is added
	 * and the result is 0. Example: ordered 10 and 4 over two lines gives 14 for column 3.
	 */
	public long getSumColumnQuantity(int columnToSum){

		Iterator i = getDataArray().iterator();
		long sum = 0;
		while(i.hasNext()){
			MultiReadOutscanPoolBatchContents line = (MultiReadOutscanPoolBatchContents )i.next();
			switch(columnToSum){
			case 3:
				sum =sum + line.getQuantityOrdered();
				break;
			case 4:
				sum =sum + line.getQuantityDelivered();
				break;
			case 5:
				sum =sum + line.getBalance();
				break;
			}
		}
		return sum;
	}
}
