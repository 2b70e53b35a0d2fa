/*
 * Lists the contents of the current multi-read batch for bulk put-up outscanning. Rows come from
 * the server by batch id, the dedicated table model supplies their values, and six columns are
 * built with widths taken from getColumnSizes. No data entry form is created.
 */
package obvatia.forms.scan;

import obvatia.models.scan.MultiReadScanOutscanBulkPutUpByRouteTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class MultiReadScanOutscanBulkPutUpByRouteTable extends MultiReadBatchContentsTable {
	private static final ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanMats_Res");
	
	/**
	 * default constructor
	 * @param f
	 */
	public MultiReadScanOutscanBulkPutUpByRouteTable( Frame f ) {
		super(f, 0);
	}

	@Override
	public Collection getCollection( SelectionCriteria conditions ) throws Exception {
		// Fetches by the inherited batch id alone; the selection criteria are not used.
		Collection result = ProxyAppServer.getInstance().getScanMgr().getBatchContentsForOutscanPool(multiReadScanBatchID);
		return result;
	}
	
	/**
	 * @see obvatia.swing.table.JABSTable#createDataEntryDialog()
	 */
    @Override
    protected DataEntryFormIC createDataEntryDialog() throws Exception {
    	// Returns null in place of a data entry form.
    	return null;
    }
    
	/**
	 * @see obvatia.swing.table.JABSTable#initTableModel()
	 */
	@Override
	protected IABSTableModel initTableModel() {
		return new MultiReadScanOutscanBulkPutUpByRouteTableModel();
	}	
	
	/**
	 * @see obvatia.swing.table.JABSTable#initTableColumnModel()
	 */
	@Override
	protected TableColumnModel initTableColumnModel() {
		TableColumnModel tcm = new DefaultTableColumnModel();

		// Column i shows model index i at the width stored at position i of getColumnSizes, so
		// that list must hold at least six Integers, or get throws.
		TableColumn c1 = new TableColumn(0, ((Integer)getColumnSizes().get(0)).intValue());
		tcm.addColumn(c1);
								
		TableColumn c2 = new TableColumn(1, ((Integer)getColumnSizes().get(1)).intValue());
		tcm.addColumn(c2);
		
		TableColumn c3 = new TableColumn(2, ((Integer)getColumnSizes().get(2)).intValue());
		tcm.addColumn(c3);
		
		TableColumn c4 = new TableColumn(3, ((Integer)getColumnSizes().get(3)).intValue());
		tcm.addColumn(c4);
		
		TableColumn c5 = new TableColumn(4, ((Integer)getColumnSizes().get(4)).intValue());
		tcm.addColumn(c5);
		
		TableColumn c6 = new TableColumn(5, ((Integer)getColumnSizes().get(5)).intValue());
		tcm.addColumn(c6);
		
		return tcm;
	}
	
	/**
	 * @see obvatia.swing.table.JABSTable#getColumnSizes()
	 */
	public ArrayList<Integer> getColumnSizes() {
		// Delegates to the superclass; the widths come from there.
		return super.getColumnSizes();
    }

}
