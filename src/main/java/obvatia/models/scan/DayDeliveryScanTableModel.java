/*
 * Shows a day's delivery scans in thirteen columns: route, stop, customer, piece and not-delivered
 * counts, then department, distribution point and delivery point. Each row is the DeliveryScan
 * from getObjectAt, and headers come from the BatchDeliveryNote_Res bundle in res. Columns reached
 * through the distribution point or delivery point link check for null explicitly. The route and
 * customer columns instead rely on the NullPointerException handler around the switch.
 */
package obvatia.models.scan;

import obvatia.bl.scan.DeliveryScan;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

@SuppressWarnings("rawtypes")
public class DayDeliveryScanTableModel extends ABSPOTableModel {

	/**
	 * Marked transient, so Java serialization skips it.
	 */
	private  transient 
	ABSResourceBundle res = ABSResourceBundle.getBundle("BatchDeliveryNote_Res");
	
	@Override
	public Object getValueAt(int row, int col) {

		DeliveryScan deliveryscan = (DeliveryScan) getObjectAt(row);
		
		try {

			switch (col) {
				case 0:
					return deliveryscan.getRouteControl().getRoute().getRouteNumber();
				
				case 1:
					return deliveryscan.getRouteControl().getRoute().getDescription();
				
				case 2:
					// Column 2 holds the delivery note adjustment value under the stop number
					// header, and getColumnClass types it as Integer.
					return deliveryscan.getDelNoteAdjustment();
					
				case 3: 
					return deliveryscan.getCustomerLink().getCustomerNumber() ;
				case 4: 
					return deliveryscan.getCustomerLink().getName();
				case 5: 
					return deliveryscan.getTotalNumberOfPieces(); 
				case 6:			
					return deliveryscan.getTotalNotDelivered();	
				case 7: 
					// The department columns need both the distribution point and its department
					// link; if either is missing, the cell is null.
					if (deliveryscan.getDistributionPointLink() ==null || 
					deliveryscan.getDistributionPointLink().getDepartmentLink() ==  null)
						return null;
					else
						return deliveryscan.getDistributionPointLink().getDepartmentLink().getDepartmentNumber();
				case 8:
					if (deliveryscan.getDistributionPointLink() ==null ||
					deliveryscan.getDistributionPointLink().getDepartmentLink() ==  null)
						return null;
					else
						return deliveryscan.getDistributionPointLink().getDepartmentLink().getDescription();
				case 9:
					if (deliveryscan.getDistributionPointLink() !=null)
						return deliveryscan.getDistributionPointLink().getDistributionPointNumber();
					else 
						return null;
					
				case 10:
					if (deliveryscan.getDistributionPointLink() !=null)
						return deliveryscan.getDistributionPointLink().getDescription(); 
					else 
						return null;
						
				case 11:
					// The delivery point columns read the scan's own delivery point link, not one
					// held under the distribution point.
					if (deliveryscan.getDeliveryPointLink() !=null)
						return deliveryscan.getDeliveryPointLink().getCode();
					else 
						return null;
					
				case 12:
					if (deliveryscan.getDeliveryPointLink() !=null)
						return deliveryscan.getDeliveryPointLink().getDescription();
					else 
						return null;
			}
		} catch (NullPointerException npe) {
			// incomplete route or customer links leave the cell empty
		}
		// Reached for columns outside 0 to 12 and after a caught NullPointerException.
		return null;	
	}

	public int getColumnCount() {
		return 13;
	}

	public String getColumnName(int col) {

		switch (col) {
		case 0:
			return res.getString("lblRouteNumber");
		case 1:
				return res.getString("lblDescription");
		case 2:
			return res.getString("lblStop_Number");
		case 3:
			return res.getString("lblCustomer_Number");
		case 4:
			return res.getString("lblCustomer_Name");
		case 5:
			return res.getString("lblPieces");
		case 6:
			return res.getString("lblNotDelivered");
		case 7:
			return res.getString("lblDepartment_Number");
		case 8:
			return res.getString("lblDepartmentDescr");
		case 9:
			return res.getString("lblDistrPointNr");
		case 10:
			return res.getString("lblDistrPointDescr");
		case 11:
			return res.getString("lblDeliveryPointCode");
		case 12:
			return res.getString("lblDelivPointDesc");
		}
		return "";
	}

	/**
	 * Columns 1, 4, 5, 8 and 10 to 12 fall through to the String default.
	 */
	public Class getColumnClass(int col) {
		switch (col) {
		case 0:
			return Integer.class;/* route number*/
		case 2:
			return Integer.class;/* Stopnumber*/
		
		case 3:
			return Long.class;
		
		case 6:
			return Integer.class;
		
		case 7:	return Long.class; /*DepartmentNumber*/
		case 9:	return Long.class;
		
		default:
			return String.class;
		}
	}
}
