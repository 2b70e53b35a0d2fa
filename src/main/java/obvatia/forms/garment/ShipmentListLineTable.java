/*
 * Shows shipment list lines in a sortable table, under either a shipment list form (JShipmentList)
 * or a transport unit form (JShipmentListLine), and opens a matching dialog for a line. Lines come
 * from the parent ShipmentList object on refresh, or from the garment manager on the server for
 * one shipment list and transport unit number. Deleting takes two steps in order:
 * getDeleteErrorMessage gathers the work orders of the selected rows into selectedWOs, then
 * deleteRecord removes every line of those work orders on the server. actionsAfterDelete and the
 * dialogs' actionClose then reload the lines and flag the parent as changed.
 */
package obvatia.forms.garment;

import obvatia.bl.garment.ShipmentList;
import obvatia.bl.garment.ShipmentListLine;
import obvatia.bl.garment.WorkOrder;
import obvatia.models.garment.ShipmentListLineTableModel;
import obvatia.newprintingengine.PrintingEngineManager;
import obvatia.newprintingengine.ReportEngineNew;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class ShipmentListLineTable extends JABSTablePanel {

	private ABSResourceBundle res;
	/**
	 * Built by getDeleteErrorMessage and read by deleteRecord, so the confirmation message must be
	 * produced before each delete.
	 */
	private Set<WorkOrder> selectedWOs;
	/**
	 * After deleteRecord this holds the last line of the table model, which need not be a deleted
	 * one; actionsAfterDelete only uses its shipment list and transport unit number to reload.
	 */
	private ShipmentListLine sllForDelete;
	
	
	public ShipmentListLineTable(JABSPresentationObject parentDataEntryForm) {
		// The panel configuration passed up is 102 under a transport unit form and 103 otherwise.
		super(true, 
				parentDataEntryForm instanceof JShipmentListLine ? 102 : 103, 
						false, true, false, false);
				
		this.setParentPresentationObject(parentDataEntryForm);
		this.setAccessLevel(parentDataEntryForm.getAccessLevel());
		// A delete is done on the server by deleteRecord; actionsAfterDelete reads the lines again.
		setDelFromDatabase(false);
		res = ABSResourceBundle.getBundle("ShipmentListStatusControl_Res");
		this.setTitle(res.getString("titleShipmentListLines"));
		
		// Multiple selection matches isAllowedDeleteMultipleRows, which allows multi-row delete
		// only under a transport unit form.
		if(parentDataEntryForm instanceof JShipmentListLine) {
			table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		}
	}
	
	@Override
	public Collection getCollection(SelectionCriteria sc) throws Exception {
		// Rows never come from a selection criteria query; they arrive through the populate
		// overloads.
		return null;
	}

	/**
	 * Sorts the new rows, selects the first one when that option is on, then updates the parent
	 * dialog's buttons.
	 */
	public void populate(ArrayList data) {
		tableModel.populate(data);
		table.sort();
		if (tableModel.getRowCount() > 0 && isSelectFirstLineAfterPopulate()) {
			table.setRowSelectionInterval(0, 0);
		}
		actionsAfterPopulate();
	}
	
	/**
	 * On a server error the exception is only logged and the table keeps its previous rows; this
	 * overload neither sorts nor selects a row, and shipment list callers pass -1 as the unit
	 * number.
	 */
	public void populate(long shipmentListID,int transportUnitNumber) {
		ArrayList data = null;
		try {
			data = ProxyAppServer.getInstance().getGarmentMgr().getShipmentListLinesWithWOExtraInfo(shipmentListID,transportUnitNumber);
			tableModel.populate(data);
			actionsAfterPopulate();
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "Error loading SLL for transportUnitNumber");
		}
		
	}
	
	@Override
	public void actionRefreshGrid() {
		if (!actionsBeforeRefresh()){
			return;
		}	
		
		
		// Refresh reloads from the lines held in the parent ShipmentList object, not from the
		// server, so that object must be kept current after deletes.
		ShipmentList sl = (ShipmentList) getParentObject();
		populate(sl.getShipmentListLines());
		actionsAfterRefresh();
		actionsAfterPopulate();
	}	

	/**
	 * With no rows, the print stickers button (line dialog) or the close shipment button (shipment
	 * list dialog) is disabled; any other parent form is left alone.
	 */
	public void actionsAfterPopulate() {
		
		if (getParentPresentationObject() == null){
			return;
		}
		
		DataEntryFormIC dataEntryForm = getParentPresentationObject().getParentDataEntryForm();
		if (dataEntryForm instanceof ShipmentListLineDialog){
			((ShipmentListLineDialog) dataEntryForm).enablePrintStickersButton(tableModel.getRowCount() !=0);
		}

		if (dataEntryForm instanceof ShipmentListTable.ShipmentListDialog){
			((ShipmentListTable.ShipmentListDialog) dataEntryForm).refreshCloseShipmentButton(tableModel.getRowCount() !=0);
		}
	}

	@Override
	public void deleteRecord(long id) throws Exception{
		// An empty set means no selected row had a work order, so no server call is made.
		if (selectedWOs.size() == 0)
			return;
		
		ArrayList<Long> sllIds = new ArrayList<Long>();
		sllForDelete = null;
		
		// Scans every row of the model, not just the selected ones: if WO1 owns rows A and B and
		// only A is selected, both A and B are deleted.
		Iterator it = tableModel.getDataArray().iterator();
		while (it.hasNext()) {
			sllForDelete = (ShipmentListLine)it.next();
			// Lines without a work order line or work order are never collected for deletion.
			if(sllForDelete.getWorkOrderLine() !=null && sllForDelete.getWorkOrderLine().getWorkOrder() != null){
				if(selectedWOs.contains(sllForDelete.getWorkOrderLine().getWorkOrder())){
					sllIds.add(sllForDelete.getID());
				}
			}
		}
		// All ids go to the server in one call, even when the list is empty.
		ProxyAppServer.getInstance().getGarmentMgr().deleteShipmentListLines(sllIds);
	}
	
	@Override
	public String getDeleteErrorMessage() {
		// Building the message also resets selectedWOs, which deleteRecord depends on.
		selectedWOs = new HashSet<WorkOrder>();
		ShipmentListLine sll = null;
		StringBuilder woNumbers = new StringBuilder();
		
		//Collect the work orders of the selected lines; all their lines will be deleted
		int[] selectedRows = getTable().getSelectedRows();
		for (int i = 0; i < selectedRows.length; i++) {
			// The table may be sorted, so the view index is mapped to the model index before
			// reading the line.
			int row = getTable().convertViewRowToModelRow(selectedRows[i]);
			sll = (ShipmentListLine)tableModel.getObjectAt(row);
			if (sll.getWorkOrderLine() == null || sll.getWorkOrderLine().getWorkOrder() == null)
				continue;
			selectedWOs.add(sll.getWorkOrderLine().getWorkOrder());
			woNumbers.append(sll.getWorkOrderLine().getWorkOrder().getWorkOrderNumber()).append(", ");
		}
		// Drops the trailing ", "; for example "101, 102, " becomes "101, 102".
		if (woNumbers.length() >= 2)
			woNumbers.delete(woNumbers.length() - 2, woNumbers.length());
		
		StringBuilder msg = new StringBuilder(res.getString("msgAllLinesForWO")).append(" ");
		// The singular or plural word depends on the set size, so two selected rows of the same
		// work order read as one work order, though its number is appended once per row.
		if(selectedWOs.size() == 1)
			msg.append(res.getString("msgWO"));
		else msg.append(res.getString("msgWOs"));
		msg.append(" ").append(woNumbers).append(" ").append(res.getString("msgWillBeDeleted")).append("\n");
		
		
		// The transport unit and shipment list shown come from the last selected row visited.
		msg.append(res.getString("msgFromTransUnit")).append(" ").append(sll.getTransportUnitNumber()).append(" ");
		msg.append(res.getString("msgAndSL")).append(" ").append(sll.getShipmentList().getShipmentListNumber()).append(".\n");
		msg.append(res.getString("msgSure"));
		return msg.toString();
	}

	@Override
	public boolean isAllowedDeleteMultipleRows(){
		if(getParentPresentationObject() instanceof JShipmentListLine)
			return true;
		return false;
	}

	@Override
	protected void actionsAfterDelete() {
		// The parent is marked changed and listeners are notified before the rows are reloaded.
		if (getParentPresentationObject() != null) {
			getParentPresentationObject().setSomethingChanged(true);
			
			notifyChange();
		}
		
		//refresh the shipment list lines table contents
		if(sllForDelete!= null){
			JABSPresentationObject parentPO = getParentPresentationObject();
			// Under a shipment list all units are reloaded and written back into the ShipmentList,
			// so a later actionRefreshGrid does not bring back the deleted lines.
			if(parentPO instanceof JShipmentList){
				populate(sllForDelete.getShipmentList().getID(), -1);
				((ShipmentList) getParentObject()).setShipmentListLines(tableModel.getDataArray());
			}
			else if(parentPO instanceof JShipmentListLine){
				// Under a transport unit only that unit's lines are reloaded.
				populate(sllForDelete.getShipmentList().getID(), sllForDelete.getTransportUnitNumber());
			}
		}
	}
		
	@Override
	protected DataEntryFormIC createDataEntryDialog() throws Exception {

		if(getParentPresentationObject() instanceof JShipmentListLine){
			return new TransportUnitContentDialog(
					getAccessLevel(), tableModel); 
		}
		
		return new ShipmentListLineDialog(
				getAccessLevel(), tableModel); 
	}

	@Override
	protected IABSTableModel initTableModel() {
		return new ShipmentListLineTableModel();
	}

	@Override
	protected TableColumnModel initTableColumnModel() {
		// Eight columns with model indexes 0 to 7; the order of addColumn is the display order,
		// and the second argument is the width.
		TableColumnModel tcm = new DefaultTableColumnModel();
		tcm.addColumn(new TableColumn(0, 92));
		tcm.addColumn(new TableColumn(1, 75));
		tcm.addColumn(new TableColumn(2, 75));
		tcm.addColumn(new TableColumn(3, 150));
		tcm.addColumn(new TableColumn(4, 75));
		tcm.addColumn(new TableColumn(5, 75));
		tcm.addColumn(new TableColumn(6, 75));
		tcm.addColumn(new TableColumn(7, 75));
		return tcm;
	}	
	
	@Override
	protected void refreshToolbar() {
		super.refreshToolbar();
		//modify is only possible when the table has lines
		if ((currentConfig & 2) != 0) {
			btnModify.setEnabled(tableModel.getRowCount() > 0);
		}
	}
	
	/**
	 * Line dialog whose save button is relabelled as print stickers: saving prints the stickers
	 * for the current line's transport unit and then closes.
	 */
	protected class ShipmentListLineDialog extends JDataEntryDialog {
		
		public ShipmentListLineDialog(int accessLevel, IABSTableModel myModel) throws Exception {
			super(accessLevel, myModel, false);
			this.setTitleForm(ShipmentListLineTable.this.res.getString("titleShipmentListLine")); 
			this.setbtnSaveText(ShipmentListLineTable.this.res.getString("btnPrintStickers"));
			this.setSize(new Dimension(720,600));
		}
		
		@Override
		protected JABSPresentationObject createPresentationObject() {
			// The line form gets the ShipmentList currently shown by the parent form, or null when
			// the table has no parent.
			JABSPresentationObject parentPO = ShipmentListLineTable.this.getParentPresentationObject();
			if(parentPO != null)
				return new JShipmentListLine(
						(ShipmentList)parentPO.getCurrentObject(),
						this);
			else return new JShipmentListLine(null,this);
		}

		
		@Override
		public synchronized boolean actionOpen(
				int mode,
				JABSTablePanel tablePanel, 
				JABSPresentationObjectGeneric parentPresentationObject) {
			
			JABSPresentationObject parentPO = ShipmentListLineTable.this.getParentPresentationObject();
			if(parentPO instanceof JShipmentList){
				if(parentPO != null){
					// The list and its lines are given to the line form before super.actionOpen,
					// so the opened form already sees them.
					ShipmentList sl = (ShipmentList)parentPO.getCurrentObject();
					// The lines are those the table shows: it reads them again from the server
					// after each change, the list object does not.
					sl.setShipmentListLines(ShipmentListLineTable.this.getTableModel().getDataArray());
					((JShipmentListLine)absPresentationObject).setShipmentList(sl);
					
//					show the button if the supplying stockroom is managed by the
//					business unit of the current workstation
					if(!this.btnSave.isVisible()){
						// Stockroom and managing business unit may be unset; then the button stays
						// as it is, and business units are compared by ID.
						if(sl.getSupplyingStockroom() != null && sl.getSupplyingStockroom().getManagedByBU() != null){
							if(sl.getSupplyingStockroom().getManagedByBU().getID() == ABSSettings.getCurrentBusinessUnit().getID())
								this.btnSave.setVisible(true);
						}
					}
				}
				
			}
			
			boolean actionOpen = super.actionOpen(mode, tablePanel, parentPresentationObject);
			
			// For every mode other than 1, the print button is enabled after the base open has set
			// up the buttons.
			if(mode != 1)  {
				btnSave.setEnabled(true);
			}
								
			((JShipmentListLine)absPresentationObject).refreshTablePermissions();
			
			return actionOpen;
		}
		
		@Override
		public synchronized boolean actionClose() {
			JABSPresentationObject parentPO = ShipmentListLineTable.this.getParentPresentationObject();
			if(parentPO instanceof JShipmentList){
				// Only a changed line form updates the parent: its list becomes the parent's
				// current object, all lines are reloaded, and the change flag moves from the child
				// to the parent so the next close does not repeat this.
				if(absPresentationObject.isSomethingChanged()){

					ShipmentList sl = ((JShipmentListLine)absPresentationObject).getShipmentList();

					if(parentPO != null)
						parentPO.setCurrentObject(sl);
					
					ShipmentListLineTable.this.populate(sl.getID(), -1);
					parentPO.setSomethingChanged(true);
					absPresentationObject.setSomethingChanged(false);
				}
			}

			return super.actionClose();
		}
		
		@Override
		public boolean actionSave(){
			// A child dialog that cannot close stops both printing and closing.
			if(!this.absPresentationObject.canCloseChildDialogs())
				return false;
			try {
				// A print failure is reported but the dialog still closes.
				actionPrintTransportSticker();
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
			return actionClose();
		}
		
		@Override
		public void enableSaveExitButtons(boolean enabled) {
			// Requests to enable are ignored, so the print button is only switched on through
			// actionOpen and enablePrintStickersButton.
			if (!enabled) {
				super.enableSaveExitButtons(enabled);
			}
		}
		
		private void actionPrintTransportSticker() {
			ShipmentListLine sll = (ShipmentListLine)absPresentationObject.getObject();
			int transportUnitNo = sll.getTransportUnitNumber();
			// The shipment list id comes from the table's parent object and the unit number from
			// the line shown in the dialog.
			printShipmentListReport("ShipmentListStatusControl", getParentObject().getID(), String.valueOf(transportUnitNo));
		}
		
		public final void printShipmentListReport(final String dialogCode, final long shipmentListID, final String transportUnitNr) {

			try {
				// Prints two sticker reports in turn with the same two parameters; an exception in
				// the first one skips the second, since both share one try.
				ReportEngineNew ren = new ReportEngineNew("ReportTransportUnitSticker.rpt", dialogCode);
				ren.setParameter("{?PARAM_SHIPMENTLIST_ID}", String.valueOf(shipmentListID));
				ren.setParameter("{?PARAM_TRANSPUNITNR}", transportUnitNr);
	
				
				PrintingEngineManager.getInstance().doPrintConfigured(ren, null, 0, null, true, 0, ABSSettings.getWorkstationSettings());
				
				ren = new ReportEngineNew("ReportWOTransportSticker.rpt", dialogCode);
				ren.setParameter("{?PARAM_SHIPMENTLIST_ID}", String.valueOf(shipmentListID));
				ren.setParameter("{?PARAM_TRANSPUNITNR}", transportUnitNr);
	
				
				PrintingEngineManager.getInstance().doPrintConfigured(ren, null, 0, null, true, 0, ABSSettings.getWorkstationSettings());
			} catch (Exception e) {
				ExceptionHandler.handle(e);
			}
			
			
		}
		
		public void enablePrintStickersButton(boolean enabled){
			btnSave.setEnabled(enabled);
		}
	}
	
	/**
	 * Dialog for a transport unit's content; it always opens with access level 1, whatever
	 * accessLevel is passed.
	 */
	protected class TransportUnitContentDialog extends JDataEntryDialog {
		
		public TransportUnitContentDialog(int accessLevel, IABSTableModel myModel) throws Exception {
			super(1, myModel, false);
			this.setTitleForm(ShipmentListLineTable.this.res.getString("titleItemsInSL")); 
			this.setSize(new Dimension(720,600));
		}
		
		@Override
		protected JABSPresentationObject createPresentationObject() {
			return new JTransportUnitContent();
		}
		
		@Override
		public void enableSaveExitButtons(boolean enabled) {
			if (!enabled) {
				super.enableSaveExitButtons(enabled);
			}
		}
		
		@Override
		public synchronized boolean actionOpen(
			int mode,
			JABSTablePanel tablePanel, 
			JABSPresentationObjectGeneric parentPresentationObject) {
			// The toolbar is set up before the base open runs.
			refreshToolbar(1);
			return super.actionOpen(mode, tablePanel, parentPresentationObject);		
		}
			
		@Override
		public synchronized boolean actionClose(){
			JABSPresentationObject parentPO = ShipmentListLineTable.this.getParentPresentationObject();
			
			// Reloads the unit's lines only under a transport unit form and only after a change;
			// the child's change flag is cleared even when no line was loaded.
			if((parentPO instanceof JShipmentListLine) && absPresentationObject.isSomethingChanged()){

				ShipmentListLine sll = (ShipmentListLine)absPresentationObject.getObject();
				
				if(sll!= null){
					ShipmentListLineTable.this.populate(sll.getShipmentList().getID(),sll.getTransportUnitNumber());
					parentPO.setSomethingChanged(true);
				}

				absPresentationObject.setSomethingChanged(false);
			}
			
			return super.actionClose();
		}
	}
}
