/*
 * Presents supplier ordering terms, one per row and grouped by supplier model, as a read-only
 * Swing table of nine columns. Each row object comes from the inherited getObjectAt and is cast to
 * DTOSupplierOrderingTerm. getValueAt, getColumnClass and getColumnName share the same column
 * index, so a column moved in one switch must move in all three and in NO_OF_COLUMNS.
 */
package obvatia.models.garment;

import obvatia.bl.product.DTOSupplierOrderingTerm;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

public class AggPurchaseRequisitionsBySupplierModelTableModel extends ABSPOTableModel {

	ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseRequisition_Res");

	/**
	 * Must equal the number of cases handled in the three switches below; a larger value would
	 * show columns with null values and empty headers.
	 */
	public static final int NO_OF_COLUMNS = 9;

	@Override
	public int getColumnCount() {
		return NO_OF_COLUMNS;
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Each row is expected to hold a DTOSupplierOrderingTerm; any other object makes this cast
		// throw ClassCastException.
		DTOSupplierOrderingTerm supplierModelOT = (DTOSupplierOrderingTerm) getObjectAt(row);
		switch (col) {
		case 0:
			return supplierModelOT.getSupplierName();
		case 1:
			return supplierModelOT.getSupplierModelCode();
		case 2:
			return supplierModelOT.getSupplierModelDescription();
		case 3:
			return supplierModelOT.getMinOrderQuantity();
		case 4:
			return supplierModelOT.getPackageQuantity();
		case 5:
			return supplierModelOT.getQtyOrdered();
		case 6:
			return supplierModelOT.getQtyShort();
		case 7:
			return supplierModelOT.getDeliveryDays();
		case 8:
			return supplierModelOT.getPurchasePrice();
		// An index outside 0 to 8 gives null here, String in getColumnClass and an empty header in
		// getColumnName.
		default:
			return null;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Every cell is read-only, whatever row or column is asked for.
		return false;
	}

	@Override
	public Class getColumnClass(int col) {
		switch (col) {
		case 0:
			return String.class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		// Columns 3 to 7 are declared Integer so the table sorts and aligns them as numbers; the
		// values from getValueAt must box to Integer for the renderer to match.
		case 3:
			return Integer.class;
		case 4:
			return Integer.class;
		case 5:
			return Integer.class;
		case 6:
			return Integer.class;
		case 7:
			return Integer.class;
		case 8:
			return Double.class;
		default:
			return String.class;
		}
	}

	@Override
	public String getColumnName(int col) {
		switch (col) {
		case 0:
			return res.getString("lblSupplierName");
		case 1:
			return res.getString("lblSupplierModelCode");
		case 2:
			return res.getString("lblSupplierModelDesc");
		case 3:
			return res.getString("lblMinOrderQty");
		case 4:
			return res.getString("lblPackageQty");
		case 5:
			return res.getString("lblQtyOrdered");
		case 6:
			// Column 6 shows getQtyShort under the "colQtyToMakeUp" label.
			return res.getString("colQtyToMakeUp");
		case 7:
			return res.getString("lblDeliveryDays");
		case 8:
			return res.getString("colDefaultPurchasePrice");
		default:
			return "";
		}
	}

}
