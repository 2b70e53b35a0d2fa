/*
 * Presents supplier ordering terms, one per row at the level of supplier product without size, as
 * a read-only Swing table of eleven columns. It matches the size-level table except that the size
 * code and description are left out, which moves the pre-wash flag to column 4. getValueAt,
 * getColumnClass and getColumnName must agree on each index, and NO_OF_COLUMNS gives their count.
 */
package obvatia.models.garment;

import obvatia.bl.product.DTOSupplierOrderingTerm;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

public class AggPurchaseRequisitionsBySupplierProductTableModel extends ABSPOTableModel {

	ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseRequisition_Res");

	/**
	 * The three switches handle indexes 0 to 10; keep this count equal to that range.
	 */
	public static final int NO_OF_COLUMNS = 11;

	@Override
	public int getColumnCount() {
		return NO_OF_COLUMNS;
	}

	@Override
	public Object getValueAt(int row, int col) {
		// Rows are cast to DTOSupplierOrderingTerm, so a row object of another type throws
		// ClassCastException here.
		DTOSupplierOrderingTerm supplierProductOT = (DTOSupplierOrderingTerm) getObjectAt(row);
		switch (col) {
		case 0:
			return supplierProductOT.getSupplierName();
		case 1:
			return supplierProductOT.getSupplierProductCode();
		case 2:
			return supplierProductOT.getSupplierProductDescription();
		case 3:
			// Only a flag value of exactly 1 gives true; for example, 0 or 2 both show as
			// unticked. The result boxes to Boolean, matching the class declared for column 3.
			return supplierProductOT.getCodeUniquely() == 1;
		case 4:
			// The pre-wash flag follows the same rule as column 3, so the value 1 is the only one
			// shown as ticked.
			return supplierProductOT.getPreWash() == 1;
		case 5:
			return supplierProductOT.getMinOrderQuantity();
		case 6:
			return supplierProductOT.getPackageQuantity();
		case 7:
			return supplierProductOT.getQtyOrdered();
		case 8:
			return supplierProductOT.getQtyShort();
		case 9:
			return supplierProductOT.getDeliveryDays();
		case 10:
			return supplierProductOT.getPurchasePrice();
		default:
			// Indexes above 10 or below 0 fall through to null, with String as the class and an
			// empty header.
			return null;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// Read-only for every cell, including the Boolean check box columns.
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
		case 3:
			return Boolean.class;
		case 4:
			return Boolean.class;
		case 5:
			return Integer.class;
		case 6:
			return Integer.class;
		case 7:
			return Integer.class;
		case 8:
			return Integer.class;
		case 9:
			return Integer.class;
		case 10:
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
			return res.getString("lblSupplierProductCode");
		case 2:
			return res.getString("lblSupplierProductDesc");
		case 3:
			return res.getString("lblUniquelyCoded");
		case 4:
			return res.getString("lblPrewash");
		case 5:
			return res.getString("lblMinOrderQty");
		case 6:
			return res.getString("lblPackageQty");
		case 7:
			return res.getString("lblQtyOrdered");
		case 8:
			// Column 8 holds getQtyShort but takes its header from the "colQtyToMakeUp" key.
			return res.getString("colQtyToMakeUp");
		case 9:
			return res.getString("lblDeliveryDays");
		case 10:
			return res.getString("colDefaultPurchasePrice");
		default:
			return "";
		}
	}

}
