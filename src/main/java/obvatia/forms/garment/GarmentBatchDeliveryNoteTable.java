/*
 * Shows the customer and department lines of one garment batch for a delivery note and lets the
 * user change a line's delivery date or colli count. setCurrentBatch stores the batch and
 * repopulates. getCollection then loads that batch's lines from the scan manager, or returns null
 * when no batch is set or the load fails. With single-row selection, each selection change calls
 * refreshToolbar, which enables the change-date button only while a row is selected. The inner
 * model turns each GarmentBatchCustDep into a nine-value row list and rebuilds a new object from
 * that list on every read.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.GarmentBatch;
import obvatia.bl.garment.GarmentBatchCustDep;
import obvatia.forms.delivery.ChangeDeliveryDateDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.swing.table.NumberCellEditor;
import obvatia.swing.table.TableModelConstraintException;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class GarmentBatchDeliveryNoteTable extends JABSTablePanel implements ListSelectionListener {

	private static final long serialVersionUID = 2262586777396498833L;
	private static ABSResourceBundle res = ABSResourceBundle.getBundle("OutscanForm_Res");

	private GarmentBatch currentBatch;
	
    private JABSButton btnChangeDeliveryDate;

	public GarmentBatchDeliveryNoteTable() {
		super(false, 96);
		setTitle(res.getString("titleGBDeliveryNote"));
		// With single selection, getGarmentBatchLine and getSelectedRow always refer to exactly
		// one row.
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		currentBatch=null;
		if (table.getRowCount() > 0)
			table.setRowSelectionInterval(0, 0);
	}

    @Override
    protected void refreshToolbar() {
        // This relies on getButtonsToolBarSpecial having already created btnChangeDeliveryDate.
        GarmentBatchCustDep obj = getGarmentBatchLine();
        if(obj == null){
            btnChangeDeliveryDate.setEnabled(false);
        }else{
            btnChangeDeliveryDate.setEnabled(true);
        }
    }

	public GarmentBatchCustDep getGarmentBatchLine() {
		int vrow = table.getSelectedRow();
		if(vrow >= 0){
			// The view index is converted to a model index so that a sorted or filtered view still
			// returns the right object.
			int row = table.convertViewRowToModelRow(vrow);
			GarmentBatchCustDep batch = new GarmentBatchCustDep();
			// getObjectAt returns a freshly built object, so changes to it reach the table only
			// through updateObject.
			batch = (GarmentBatchCustDep)tableModel.getObjectAt(row);
			return batch;
		}
		return null;
	}

	private int getSelectedRow(){
		int vrow = table.getSelectedRow();
		// Defaults to model row 0 when nothing is selected. The only caller,
		// actionChangeDeliveryDate, checks for a selection first.
		int row = 0;
		if(vrow >= 0){
			row = table.convertViewRowToModelRow(vrow);
		}
		return row;
	}
	
	@Override
	protected void configureTable() {
		// The column 5 number editor is installed only when the workstation prints container
		// stickers, matching the visibility rule in isColumnSuposeToShow.
		if (ABSSettings.getWorkstationSettings().isPrintContainerSticker()) {
			NumberCellEditor nce = NumberCellEditor.createNumberCellEditor(5, true);
			table.setCellEditor(5, nce);
		}
	}

    protected java.util.ArrayList getButtonsToolBarSpecial (){
        java.util.ArrayList listToolBar = new java.util.ArrayList ();

        btnChangeDeliveryDate = new JABSButton(true);
        btnChangeDeliveryDate.setText(res.getString("lblChangeDV"));
        btnChangeDeliveryDate.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/DATPICK.gif"));
        btnChangeDeliveryDate.setToolTipText(res.getString("lblChangeDV"));
        // Exceptions thrown by the action go to ExceptionHandler instead of escaping the event
        // thread.
        btnChangeDeliveryDate.addActionListener(
            new java.awt.event.ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    try {
                        actionChangeDeliveryDate();
                    } catch (Exception ex) {
                        ExceptionHandler.handle (ex);
                    }                       
                }
            }
        ); 
        listToolBar.add(btnChangeDeliveryDate);
        return listToolBar;
    }
    
    public void actionChangeDeliveryDate() throws TableModelConstraintException{
       GarmentBatchCustDep obj = getGarmentBatchLine();
        if(obj == null){
            return;
        }
    	java.sql.Date dvDate = new ChangeDeliveryDateDialog(getParentFrame(),obj.getCustomerDTO(),obj.getDepartmentDTO(),obj.getDeliveryDate()).showDeliveryDateDialog();
        // A null date from the dialog leaves the row unchanged.
        if(dvDate != null){
            obj.setDeliveryDate(dvDate);
            // The whole row is replaced at the selected model index with the object carrying the
            // new date.
            getTableModel().updateObject(getSelectedRow(), obj);
        }
    }

	protected DataEntryFormIC createDataEntryDialog() {
		// Returning null means this table provides no data-entry dialog.
		return null;
	}

	protected IABSTableModel initTableModel() {
		return new GarmentBatchDeliveryNoteTableModel();
	}

	public Collection getCollection(SelectionCriteria conditions) {
		// return all batch details for current batches
		if(currentBatch == null){
			return null;
		}
		try {
			// Load errors are reported and turned into a null collection instead of being thrown.
			return ProxyAppServer.getInstance().getScanMgr().loadGarmentBatchDetailsForDeliveryNote(currentBatch.getID());
		} catch (Exception e) {
			ExceptionHandler.handle (e);
			return null;
		}
	}

	public void deleteRecord(long id){}
	
	public void setCurrentBatch(GarmentBatch currentBatch) {
		this.currentBatch = currentBatch;
		this.populate();
	}

	public GarmentBatch getCurrentBatch() {
		return currentBatch;
	}
	
	public void valueChanged(ListSelectionEvent e) {
		refreshToolbar();
	}

	protected class GarmentBatchDeliveryNoteTableModel extends ABSDefaultTableModel {

		public GarmentBatchDeliveryNoteTableModel(){
			super();
			// Column order must match the indexes 0 to 8 used in mapObjectToRow and getObjectAt.
			// The three ID columns pass false where the visible columns pass true.
			addColumn("COLUMN_0", "BatchID", Long.class, false, null);
			addColumn("COLUMN_1", "CustomerID", Long.class, false, null);
			addColumn("COLUMN_2", "DepartmentID", Long.class, false, null);
			addColumn("COLUMN_3", res.getString("CustomerNumberGB"), Long.class, true, null);
			addColumn("COLUMN_4", res.getString("CustomerNameGB"), String.class, true, null);
			addColumn("COLUMN_5", res.getString("DepartmentNumberGB"), Long.class, true, null);
			addColumn("COLUMN_6", res.getString("DescriptionGB"), String.class, true, null);
			addColumn("COLUMN_7", res.getString("DeliveryDateGB"), java.sql.Date.class, true, null);
			addColumn("COLUMN_8", res.getString("ColliGB"), Integer.class, true, null);			
		}
		
		@Override
		public void setValueAt(Object value, int row, int col) {
			GarmentBatchCustDep obj = (GarmentBatchCustDep) getObjectAt(row);
			// Only column 5 writes anything, and other columns' values are ignored. For example,
			// value 3 calls setNrColli(3), and the rebuilt row then carries 3 at index 8.
			if(col == 5) {
				obj.setNrColli(((Integer) value).intValue());
				updateRow(row, mapObjectToRow(obj), true);
			}
		}
		
		protected ArrayList mapObjectToRow(Object object) {
			GarmentBatchCustDep garmentBatchSort = (GarmentBatchCustDep) object;
			ArrayList<Object> row = new ArrayList<Object>();
			row.add(Long.valueOf(garmentBatchSort.getID()));
			row.add(Long.valueOf(garmentBatchSort.getCustomerID()));
			row.add(Long.valueOf(garmentBatchSort.getDepartmentID()));
			row.add(Long.valueOf(garmentBatchSort.getCustomerNumber()));
			row.add(garmentBatchSort.getCustomerName());
			row.add(Long.valueOf(garmentBatchSort.getDepartmentNumber()));
			row.add(garmentBatchSort.getDepartmentName());
			row.add(garmentBatchSort.getDeliveryDate());
			row.add(Integer.valueOf(garmentBatchSort.getNrColli()));
			return row;
		}
		
		public Object getObjectAt(int row) {
			ArrayList arrayOnRow = (ArrayList) super.getObjectAt(row);
			// A missing row yields null before any cast is attempted.
			if (arrayOnRow == null) return null;
			GarmentBatchCustDep obj = new GarmentBatchCustDep();
			obj.setID(((Long)arrayOnRow.get(0)).longValue());
			obj.setCustomerID(((Long)arrayOnRow.get(1)).longValue());
			obj.setDepartmentID(((Long)arrayOnRow.get(2)).longValue());
			obj.setCustomerNumber(((Long)arrayOnRow.get(3)).longValue());
			obj.setCustomerName((String)arrayOnRow.get(4));
			obj.setDepartmentNumber(((Long)arrayOnRow.get(5)).longValue());
			obj.setDepartmentName((String)arrayOnRow.get(6));
			obj.setDeliveryDate((java.sql.Date)arrayOnRow.get(7));
			obj.setNrColli(((Integer)arrayOnRow.get(8)).intValue());
			return obj;
		}

		public boolean isColumnSuposeToShow(int columnIndex) {
			// Column 0 is always hidden, column 5 follows the container-sticker setting, and every
			// other column is shown.
			if (columnIndex == 0)
				return false;
			if (columnIndex == 5) {
				// nr colli only if we must print container stickers
				return ABSSettings.getWorkstationSettings().isPrintContainerSticker();
			}
			return true;
		}
		
		public boolean isCellEditable(int row, int col) {
			// Column 5 is the only editable cell in every row.
			if(col == 5) {				
				return true;
			}
			return false;
		}
	}
	
}
