/*
 * Table model for searching aggregated supplier products. It shows three columns, ID, code and
 * description, while each row list holds thirteen values. AggSupplierProductTableRowHelper turns a
 * product into that list, and getObjectAt builds a new AggSupplierProduct back from it. Both
 * methods read and write the values in the same fixed order, so adding, removing or moving a value
 * in one must be done in the other as well.
 */
package obvatia.forms.product;

import obvatia.bl.customer.Language;
import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.SizeType;
import obvatia.bl.product.Supplier;
import obvatia.bl.product.SupplierModel;
import obvatia.swing.ABSSettings;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ITableRowHelper;
import obvatia.util.TableRowHelper;

import java.sql.Date;
import java.util.ArrayList;

public class AggSupplierProductTableForSearch extends ABSDefaultTableModel
{
    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");
    /**
     * The helper is created once, with the language current at construction.
     */
    private transient AggSupplierProductTableRowHelper tableRowHelper;

    public AggSupplierProductTableForSearch()
    {
        // Only these three columns are declared, for values 0 to 2 of each row. The remaining ten
        // values are kept in the row only for rebuilding the product.
        addColumn("COLUMN_0", "ID", Long.class, false, null);
        addColumn("COLUMN_1", res.getString("Code"), String.class, true, "PRODUCTCODE");
        addColumn("COLUMN_2", res.getString("Description"), String.class, true, "PRODUCTDESCRIPTION");
        tableRowHelper = new AggSupplierProductTableRowHelper(ABSSettings.getCurrentLanguage());
    }

    /**
     * @see obvatia.swing.table.ABSDefaultTableModel#isColumnSuposeToShow(int)
     */
    public boolean isColumnSuposeToShow(int columnIndex)
    {
        // Every column index gives true, so no declared column is hidden.
        return true;
    }
    
	/**
	 * @see obvatia.swing.table.ABSDefaultTableModel#getRowHelper()
	 */
	public ITableRowHelper getRowHelper()
	{
		return tableRowHelper;
	}

    protected ArrayList mapObjectToRow(Object obj)
    {
        return tableRowHelper.mapObjectToRow(obj);
    }


    public Object getObjectAt(int row)
    {
        // A null row gives null. A row that is shorter than thirteen values, or holds other types,
        // fails with an exception in the lines below.
        ArrayList arrayOnRow = (ArrayList) super.getObjectAt(row);
        if (arrayOnRow == null) return null;
        
        // i counts up through the row in the same order mapObjectToRow wrote it: ID, code,
        // description, supplier, remark, the two dates, order and price terms levels, supplier
        // model, size type, pre-wash, code-uniquely.
        int i = 0;
        AggSupplierProduct aggSP = new AggSupplierProduct();
        aggSP.setID(((Long) arrayOnRow.get(i++)).longValue());
        // Code, description and remark come back as stored. A null value stays null.
        aggSP.setCode((String) arrayOnRow.get(i++));
        aggSP.setDescription((String) arrayOnRow.get(i++));
        aggSP.setSupplier((Supplier) arrayOnRow.get(i++));
        aggSP.setRemark((String) arrayOnRow.get(i++));
        aggSP.setDateActive((Date) arrayOnRow.get(i++));
        aggSP.setDateInactive((Date) arrayOnRow.get(i++));
        // These int fields are unboxed, so a null in any of these slots throws a
        // NullPointerException. mapObjectToRow always puts an Integer there.
        aggSP.setOrderTermsLevel(((Integer) arrayOnRow.get(i++)).intValue());
        aggSP.setPriceTermsLevel(((Integer) arrayOnRow.get(i++)).intValue());
        aggSP.setSupplierModel((SupplierModel) arrayOnRow.get(i++));
        aggSP.setSizeType((SizeType) arrayOnRow.get(i++));
        aggSP.setPreWash(((Integer) arrayOnRow.get(i++)).intValue());
        aggSP.setCodeUniquely(((Integer) arrayOnRow.get(i++)).intValue());
        return aggSP;
    }


    /**
     * Fills rows in the order that getObjectAt reads them back. Primitive fields are boxed as Long
     * or Integer, and object fields are stored as the same references.
     */
    public class AggSupplierProductTableRowHelper extends TableRowHelper implements ITableRowHelper
    {
        private Language crtLanguage;
        
        public AggSupplierProductTableRowHelper(Language crtLanguage)
        {
            super();
            this.crtLanguage = crtLanguage;
        }

        public ArrayList mapObjectToRow(Object obj)
        {
            AggSupplierProduct aggSuppProd = (AggSupplierProduct) obj;
            ArrayList row = new ArrayList();
            row.add(new Long(aggSuppProd.getID()));
            row.add(aggSuppProd.getCode());
            row.add(aggSuppProd.getDescription());
            row.add(aggSuppProd.getSupplier());
            row.add(aggSuppProd.getRemark());
            row.add(aggSuppProd.getDateActive());
            row.add(aggSuppProd.getDateInactive());
            row.add(new Integer(aggSuppProd.getOrderTermsLevel()));
            row.add(new Integer(aggSuppProd.getPriceTermsLevel()));
            row.add(aggSuppProd.getSupplierModel());
            row.add(aggSuppProd.getSizeType());
            row.add(new Integer(aggSuppProd.getPreWash()));
            row.add(new Integer(aggSuppProd.getCodeUniquely()));
            return row;
        }
    }
}
