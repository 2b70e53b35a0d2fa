/*
 * Presents delivery scans as table rows of fourteen columns. Each row is the DeliveryScan that
 * getObjectAt returns for its index. getValueAt maps a column index to one field, reached through
 * the scan's department link, through its distribution point link (and that link's delivery point
 * and address), or from the scan itself. getColumnName reads headers from the
 * BatchDeliveryNote_Res bundle held in res, and getColumnClass gives the type each cell is
 * rendered as. All three lookups use the same 0 to 13 index, so a column added or moved must be
 * changed in each of them and in getColumnCount.
 */
package obvatia.models.scan;

import obvatia.bl.scan.DeliveryScan;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.text.SimpleDateFormat;

@SuppressWarnings("rawtypes")
public class CustomerDeliveryScanTableModel extends ABSPOTableModel {

	/**
	 * Bundle for the headers and for the multiple-dates text of column 13; being transient, it is
	 * skipped by Java serialization.
	 */
	private  transient 
	ABSResourceBundle res =  ABSResourceBundle.getBundle("BatchDeliveryNote_Res");

	@Override
	public Object getValueAt(int row, int col) {

		DeliveryScan deliveryscan = (DeliveryScan) getObjectAt(row);

		// A new formatter is built on every call, and only column 13 uses it.
		SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");

		switch (col) {
		case 0:
			// Columns 0 to 3 give null when the matching link is missing; the numbers are boxed as
			// Long to agree with getColumnClass.
			return deliveryscan.getDepartmentLink() == null ? null : Long.valueOf(deliveryscan.getDepartmentLink().getDepartmentNumber());
		case 1:
			return deliveryscan.getDepartmentLink() == null ? null : deliveryscan.getDepartmentLink().getDescription();
		case 2:
			return deliveryscan.getDistributionPointLink() == null ? null : Long.valueOf(deliveryscan.getDistributionPointLink().getDistributionPointNumber());		
		case 3: 
			return deliveryscan.getDistributionPointLink() == null ? null : deliveryscan.getDistributionPointLink().getDescription();
		case 4:
			return deliveryscan.getTotalNumberOfPieces(); 
		case 5:
			// Columns 5 to 9 give an empty cell without a distribution point; the delivery point
			// and address are dereferenced without checks, so these must be set when it is.
			return deliveryscan.getDistributionPointLink() == null ? null : deliveryscan.getDistributionPointLink().getDeliveryPoint().getCode();
		case 6:
			return deliveryscan.getDistributionPointLink() == null ? null : deliveryscan.getDistributionPointLink().getDeliveryPoint().getDescription();
		case 7:
			return deliveryscan.getDistributionPointLink() == null ? null : deliveryscan.getDistributionPointLink().getDeliveryPoint().getDeliveryAddress().getStreet();
		case 8:
			return deliveryscan.getDistributionPointLink() == null ? null : deliveryscan.getDistributionPointLink().getDeliveryPoint().getDeliveryAddress().getZipCode();
		case 9:
			return deliveryscan.getDistributionPointLink() == null ? null : deliveryscan.getDistributionPointLink().getDeliveryPoint().getDeliveryAddress().getCity();	
		case 10:
			return deliveryscan.getTransportArticleCode();
		case 11:
			return deliveryscan.getTransportArticleDesc();
		case 12:		
			return deliveryscan.getTotalNotDelivered();
		case 13:
			// With several calculated dates the cell shows the bundle text for the "<Multiple>"
			// key; otherwise it shows the single date as abbreviated month, two-digit day and
			// four-digit year, or an empty string when there is no date.
			return deliveryscan.isMultipleCalculatedPlannedDeliveryDate() ? res.getString("<Multiple>") : 
				deliveryscan.getCalculatedPlannedDeliveryDate() != null ? df.format(deliveryscan.getCalculatedPlannedDeliveryDate()) : "";
		}
		return null;
	}

	/**
	 * Edits are ignored, and isCellEditable returns false for every cell as well.
	 */
	public void setValueAt(Object value, int row, int col) {
		
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public int getColumnCount() {
		return 14;
	}

	public String getColumnName(int col) {

		switch (col) {
		case 0:
			return res.getString("lblDepartment_Number");
		case 1:
			return res.getString("lblDepartment_Name");
		case 2:
			return res.getString("lblCons_Point_Number");
		case 3:
			return res.getString("lblCons_Point_Name");
		case 4:
			return res.getString("lblPieces");
		case 5:
			return res.getString("lblDeliveryPointCode");
		case 6:
			return res.getString("lblDeliveryPointDescr");
		case 7:
			return res.getString("lblStreet");
		case 8:
			return res.getString("lblZipcode");
		case 9:
			return res.getString("lblCity");
		case 10:
			return res.getString("lblTransportArticleCode");
		case 11:
			return res.getString("lblTransportArticleDesc");
		case 12:
			return res.getString("lblNotDelivered");
		case 13:
			return res.getString("lblPlannedDeliveryDate");
		}
		return "";
	}

	/**
	 * Only columns 0 to 4, 12 and 13 are listed; columns 5 to 11 fall through to the String
	 * default.
	 */
	public Class getColumnClass(int col) {
		switch (col) {
		case 0:
			return Long.class;/* departmentnumber */
		case 1:
			return String.class;/* department description */
		case 2:
			return Long.class;/* distributionpointnumber */
		case 3:
			return String.class; /* Distributionpoint description */
		case 4:
			return Integer.class; /* Pieces */
		case 12:
			return Integer.class; /* Not delivered */
		case 13:
			return String.class; /* PlannedDeliveryDate */
		default:
			return String.class;
		}
	}
	
	/**
	 * No column of this model has a property name.
	 */
	public String getColumnProperty(int col) {
		return null;
	}
}
