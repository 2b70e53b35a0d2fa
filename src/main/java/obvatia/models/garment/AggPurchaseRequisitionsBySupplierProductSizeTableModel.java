/*
 * Presents supplier ordering terms, one per row at the level of supplier product and size, as a
 * read-only Swing table of thirteen columns. It adds size code and description after the product
 * columns, plus two yes/no columns built from integer flags. getValueAt, getColumnClass and
 * getColumnName are kept aligned by column index, with NO_OF_COLUMNS giving their count.
 */
package obvatia.models.garment;

import obvatia.bl.product.DTOSupplierOrderingTerm;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

public class AggPurchaseRequisitionsBySupplierProductSizeTableModel extends ABSPOTableModel {

	/**
	 * Header text for getColumnName is looked up in this bundle by key on every call.
	 */
	ABSResourceBundle res = ABSResourceBundle.getBundle("PurchaseRequisition_Res");

	public static final int NO_OF_COLUMNS = 13;

	@Override
	public int getColumnCount() {
		return NO_OF_COLUMNS;
	}

	@Override
	public Object getValueAt(int row, int col) {
		// A row object that is not a DTOSupplierOrderingTerm makes this cast throw
		// ClassCastException.
		DTOSupplierOrderingTerm supplierProductSizeOT = (DTOSupplierOrderingTerm) getObjectAt(row);
		switch (col) {
		case 0:
			return supplierProductSizeOT.getSupplierName();
		case 1:
			return supplierProductSizeOT.getSupplierProductCode();
		case 2:
			return supplierProductSizeOT.getSupplierProductDescription();
		case 3:
			// The flag counts as true only when it equals 1: 1 gives true, while 0, 2 or -1 give
			// false. The boxed Boolean matches Boolean.class declared for column 3, so the table
			// draws it as a check box.
			return supplierProductSizeOT.getCodeUniquely() == 1;
		case 4:
			return supplierProductSizeOT.getSupplierProductSizeCode();
		case 5:
			return supplierProductSizeOT.getSupplierProductSizeDescription();
		case 6:
			// Same rule as column 3: the pre-wash flag shows as ticked only for the value 1.
			return supplierProductSizeOT.getPreWash() == 1;
		case 7:
			return supplierProductSizeOT.getMinOrderQuantity();
		case 8:
			return supplierProductSizeOT.getPackageQuantity();
		case 9:
			return supplierProductSizeOT.getQtyOrdered();
		case 10:
			return supplierProductSizeOT.getQtyShort();
		case 11:
			return supplierProductSizeOT.getDeliveryDays();
		case 12:
			return supplierProductSizeOT.getPurchasePrice();
		default:
			// Indexes outside 0 to 12 give null here, String as the class and "" as the header.
			return null;
		}
	}

	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		// No cell can be edited, so the check boxes in columns 3 and 6 are display-only.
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
			return String.class;
		case 5:
			return String.class;
		case 6:
			return Boolean.class;
		case 7:
			return Integer.class;
		case 8:
			return Integer.class;
		case 9:
			return Integer.class;
		case 10:
			return Integer.class;
		case 11:
			return Integer.class;
		case 12:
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
			return res.getString("lblSizeCode");
		case 5:
			return res.getString("lblSizeDefDescription");
		case 6:
			return res.getString("lblPrewash");
		case 7:
			return res.getString("lblMinOrderQty");
		case 8:
			return res.getString("lblPackageQty");
		case 9:
			return res.getString("lblQtyOrdered");
		case 10:
			// Column 10 holds getQtyShort, shown under the "colQtyToMakeUp" label.
			return res.getString("colQtyToMakeUp");
		case 11:
			return res.getString("lblDeliveryDays");
		case 12:
			return res.getString("colDefaultPurchasePrice");
		default:
			return "";
		}
	}

}
