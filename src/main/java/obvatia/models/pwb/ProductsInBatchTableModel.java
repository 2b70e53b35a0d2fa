/*
 * Turns product counts from a batch into table rows and totals each count column in a footer. Each
 * incoming object is a list of a Product, a SizeDefinition, a FinishingMethod and five Long
 * counts. mapObjectToRow flattens it into codes and current-language descriptions, the four in and
 * out counts, a computed difference and the checkpoint count. getColumnFooterValue then reads the
 * rows back through getValueAt and sums each count column.
 */
package obvatia.models.pwb;

import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;

public class ProductsInBatchTableModel extends ABSDefaultTableModel {

	transient ABSResourceBundle res = ABSResourceBundle.getBundle("Batch_Res");

	public ProductsInBatchTableModel() {
		addColumn("COLUMN_0",res.getString("Product_Code"), String.class, true, null);
		addColumn("COLUMN_1",res.getString("Description"), String.class, true, null);
		addColumn("COLUMN_2",res.getString("Size"), String.class, true, null);
		addColumn("COLUMN_3",res.getString("Size_Descr"), String.class, true, null);
		addColumn("COLUMN_4",res.getString("Fin_Method"), String.class, true, null);
		addColumn("COLUMN_5",res.getString("Fin_Method_Descr"), String.class, true, null);
		addColumn("COLUMN_6",res.getString("Scanned_In"), Long.class, true, null);
		addColumn("COLUMN_7",res.getString("Counted_In"), Long.class, true, null);
		addColumn("COLUMN_8",res.getString("Scanned_Out"), Long.class, true, null);
		addColumn("COLUMN_9",res.getString("Counted_Out"), Long.class, true, null);
		addColumn("COLUMN_10",res.getString("Difference"), Long.class, true, null);
		addColumn("COLUMN_11",res.getString("Checkpoint_Scanned"), Long.class, true, null);
	}
	
    /**
     * Input layout: 0 product, 1 size, 2 finishing method, 3 scanned in, 4 counted in, 5 scanned
     * out, 6 counted out, 7 checkpoint scanned. The output order must match the twelve columns
     * declared in the constructor.
     */
    @SuppressWarnings("unchecked")
	protected ArrayList mapObjectToRow(Object obj) {
    	ArrayList r = (ArrayList)obj;
    	Product p = (Product)r.get(0);
    	SizeDefinition s = (SizeDefinition)r.get(1);
    	FinishingMethod fin = (FinishingMethod)r.get(2);
    	ArrayList row = new ArrayList();
    	row.add(p.getCode());
    	row.add(p.getDescription(ABSSettings.getCurrentLanguage()));
    	row.add(s.getCode());
    	row.add(s.getDescription(ABSSettings.getCurrentLanguage()));
    	row.add(fin.getCode());
    	row.add(fin.getDescription(ABSSettings.getCurrentLanguage()));
    	row.add(r.get(3));
        row.add(r.get(4));
    	row.add(r.get(5));
    	row.add(r.get(6));
        // Difference is scanned in plus counted in, minus scanned out and counted out. For
        // example, 10 + 2 - 8 - 3 gives 1. All four counts must be non-null Longs, or the cast or
        // unboxing fails.
        row.add(Long.valueOf(((Long)r.get(3)).longValue()+((Long)r.get(4)).longValue()-((Long)r.get(5)).longValue()-((Long)r.get(6)).longValue()));
    	row.add(r.get(7));
    	return row;
	}
	
	/**
	 * Column 0 shows the "Totals" label and columns 1–5 stay blank. Columns 6–11 give the sum of
	 * their cells as a string; for example, Difference values 1 and -3 give "-2", and an empty
	 * table gives "0". Every summed cell must be a non-null Long.
	 */
	public Object getColumnFooterValue(int columnIndex) {
		if (columnIndex==0) {
			return res.getString("Totals");
		}
		if (columnIndex<=5) {
			return "";
		}
		long s=0;
		// The row count is read once, before the loop, and the index is advanced inside the
		// getValueAt call.
		for (int i=0, r=getRowCount(); i<r;) {
			s += ((Long)getValueAt(i++, columnIndex)).longValue();  
		}
		return ""+s;
	}

}
