/*
 * Issue-pool screen in which work order lines coded uniquely are issued through a multi-read scan
 * dialog, while other lines keep the ID-code input panel. Showing a work order selects its first
 * line that still has quantity to issue. Selecting a line fills the details and shows either the
 * Assign button or the ID-code components, never both. actionAssign collects order, line, product,
 * grade, rent and stock-type data into a header map, hands it to a new MultiReadScanDialog, and
 * reloads the lines once the dialog returns. Inside IssuePoolGarmentsFromStockForm, the
 * unique/non-unique stock radio relabels the Assign button.
 */
package obvatia.forms.scan;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.garment.WorkOrderLine;
import obvatia.scan.ABSScanSettings;
import obvatia.swing.ABSSettings;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.button.JABSButton;
import obvatia.util.ABSIconProvider;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;

public class JIssuePoolItemMultiRead
	extends JIssuePoolItem{

	MultiReadScanPanel scanPanel;
	private JABSButton btnAssign;
	/**
	 * At most one dialog is kept; actionAssign disposes of the previous one before creating the
	 * next.
	 */
	private MultiReadScanDialog multiReadScanDialog;

	/**
	 * True when the work order's deliverFrom is 1; selectOneRow then hides the ID-code label and
	 * field.
	 */
	private boolean directWO;

	/**
	 * View index of the selected line, or -1 when no line is selected or the model lookup fails.
	 */
	int row = -1;
	/**
	 * Values returned by rbUniqueOrNOTStock.getSelectedValue().
	 */
	private static final int NON_UNIQUE_STOCK = 1;
	private static final int UNIQUE_STOCK = 2;

	public JIssuePoolItemMultiRead(){
		super();
		setIssueType(1);

		setPropertyChangeListenerForRbUniqueOrNOTStock();
	}

	public JIssuePoolItemMultiRead(DataEntryFormIC parent){
		super(parent);
		this.parentForm = parent;
		setIssueType(1);

		setPropertyChangeListenerForRbUniqueOrNOTStock();

	}


	public static void displayEmblems(){

	}

	public static ArrayList getEmblemTemplates(ArrayList allWorkOrderLineEmblems){
		return null;
	}


	/**
	 * Removes every listener already on the radio and then adds one of its own. That listener
	 * reacts to any property change: value 1 shows the Assign label and icon, value 2 shows the
	 * Scan label and icon, any other value leaves the button unchanged, and
	 * actionAfterSelectingFromStockType runs in every case.
	 */
	private void setPropertyChangeListenerForRbUniqueOrNOTStock(){
		if(getParentDataEntryForm() instanceof IssuePoolGarmentsFromStockForm){
			PropertyChangeListener[] propertyChangeListeners = rbUniqueOrNOTStock.getPropertyChangeListeners();
			if(propertyChangeListeners != null && propertyChangeListeners.length > 0){
				for(PropertyChangeListener propertyChangeListener : propertyChangeListeners){
					rbUniqueOrNOTStock.removePropertyChangeListener(propertyChangeListener);
				}
			}
			rbUniqueOrNOTStock.addPropertyChangeListener(new PropertyChangeListener(){
				@Override
				public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
					switch(rbUniqueOrNOTStock.getSelectedValue()){
					case NON_UNIQUE_STOCK:
						btnAssign.setText(res.getString("btnAssign"));
						btnAssign.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
					break;
					case UNIQUE_STOCK:
						btnAssign.setText(res.getString("btnScan"));
						btnAssign.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/OutscanPool.gif"));
					break;
					}
					actionAfterSelectingFromStockType();
				}
			});
		}
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The button starts disabled, and selectOneRow enables it only for a line coded uniquely.
		btnAssign = new JABSButton(false);
		btnAssign.setText(res.getString("btnAssign"));
		btnAssign.setFont(ABSScanSettings.IDCODE_FONT);
		btnAssign.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Ok.gif"));
		btnAssign.setEnabled(false);
		btnAssign.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				actionAssign();
			}
		});
		// re-selecting the lines also moves the selection to the first line still to issue
		linesTable = new WorkOrderLinesToIssueTable(this) {
	        @Override
	        public void checkSelections(){
	            super.checkSelections();
	        	selectFirstRowToIssue();
	        }
		}; 
		linesTable.setPreferredSize(new Dimension(400, 160));
		// Registers this form as a listener on the table's selection model.
		linesTable.getTable().getSelectionModel().addListSelectionListener(this);
	}

	@Override
	protected void jbInitDetails() {
		// lineNo advances once per grid row: title, then product and size, then reason code and
		// rent end date, then quality grade with the Assign button in column 7.
		gridBagPanel.addFilledComponent(titleDetails, lineNo, 1, 9, 1,
				GridBagConstraints.HORIZONTAL);
		lineNo++;

		gridBagPanel.addComponent(lblProductSize, lineNo, 1);
		gridBagPanel.addFilledComponent(txtProduct,
				lineNo, 2, 3, 1,
				GridBagConstraints.HORIZONTAL);
		gridBagPanel.addFilledComponent(txtSizeDefinition,
				lineNo, 5, 2, 1,
				GridBagConstraints.HORIZONTAL);
		gridBagPanel.addComponent(txtOutScanDelivery,
				lineNo, 7, 3, 1);

		lineNo++;
		gridBagPanel.addComponent(lblReasonCode, lineNo, 1);
		gridBagPanel.addFilledComponent(txtReasonCode,
				lineNo, 2, 3, 1,
				GridBagConstraints.HORIZONTAL);

		gridBagPanel.addAnchoredComponent(lblEndDateRent,
				lineNo, 6, 1, 1, GridBagConstraints.EAST);
		gridBagPanel.addFilledComponent(dfEndDateRent, lineNo, 7, 1, 1,
				GridBagConstraints.HORIZONTAL);
		gridBagPanel.addFilledComponent(txtItemWillBeSold, lineNo, 8, 2, 1,
				GridBagConstraints.HORIZONTAL);

		lineNo++;
		gridBagPanel.addComponent(lblQualityGrade, lineNo, 1);
		gridBagPanel.addFilledComponent(cmbQualityGrade,
				lineNo, 2, 3, 1,
				GridBagConstraints.HORIZONTAL);
		gridBagPanel.addComponent(btnAssign,lineNo, 7);
		
		lineNo++;
	}

	@Override
	protected void mapObjectToScreen(PersistentObject po) {
        super.mapObjectToScreen(po);
        linesTable.setWorkOrderID(((WorkOrder) po).getID());
        linesTable.checkSelections(((WorkOrder) po).getAllWorkOrderLines());
        // selectOneRow reads this flag, so it is set before the first row is selected.
        directWO = ((WorkOrder) po).getDeliverFrom() == 1L;

        selectFirstRowToIssue();
    }

	/**
	 * Selects each row in turn and stops at the first line whose to-do quantity is above 0. For
	 * example, with quantities 0, 0, 3 it stops on row 2; if no row qualifies, the last row stays
	 * selected, and an empty table changes nothing.
	 */
	private void selectFirstRowToIssue(){
		//select (the first of the) WOLs which TODO quantity is > 0
		for(int j = 0; j < linesTable.getTableModel().getRowCount(); j++){
			linesTable.setSelectedModelIndex(j);
			WorkOrderLine wol = (WorkOrderLine) linesTable.getSelectedObject();
			if(wol != null ? wol.getQuantityTODO() > 0 : false)
				break;
		}
	}

    @Override
    protected void selectOneRow(){
        WorkOrderLine wol = (WorkOrderLine) linesTable.getSelectedObject();
        newLineSelected= true;
        row = -1;
        if (wol != null) {
            mapObjectToScreenDetails(wol);
            
            btnAssign.setEnabled(wol.isCodeUniquely());

            try {
                // If getIndexOf throws, row stays -1. If the conversion throws, row keeps the
                // model index.
                row = linesTable.getTableModel().getIndexOf(wol.getID());//returns the model(or real) table rows
                row = linesTable.getTable().convertModelRowToViewRow(row);//model row index is converted to view row index
            } catch (Exception e) {}
            
            //visible props
            btnAssign.setVisible(wol.isCodeUniquely());
            // The ID-code components are shown only for lines not coded uniquely, the opposite of
            // the Assign button.
            idCodesPanel.setVisibleInnerComponents(!wol.isCodeUniquely());
            if(directWO){
            	idCodesPanel.lblScanIDCode.setVisible(false);
            	idCodesPanel.txtIDCode.setVisible(false);
            }
        } else {
            clearDetails();
            row = -1;
            btnAssign.setEnabled(false);
        }
        // Focus is requested even when the button is hidden or disabled.
        btnAssign.requestFocusInWindow();
    }

    /**
     * These overrides report that no row is pending and no ID codes are left unprocessed, because
     * codes are handled by the multi-read dialog.
     */
    public boolean selectRow(){
    	return false;
    }
    public boolean areIDCodesNotProcessed(){
    	return false;
    }
    //has to do nothing
    public void closeReader(){
    }
    
    /**
     * Issue type passed to MultiReadScanDialog in actionAssign.
     */
    protected int getIssueType(){
    	return 6;
    }

	public void actionAssign() {
		if (multiReadScanDialog != null)
			multiReadScanDialog.dispose();
		multiReadScanDialog = new MultiReadScanDialog(
				getParentFrame(),
				this,
				null, getIssueType());
		HashMap<HeaderInfoKeys,Object> info = new HashMap<HeaderInfoKeys, Object>();

		WorkOrderLine wol = (WorkOrderLine)linesTable.getSelectedObject();
		if(wol == null)
			return;
		
		// The work order number and ID are added only when a work order is loaded.
		if(srfWorkOrder.getPersistentObject() != null){
			info.put(HeaderInfoKeys.WO_NUMBER, ((WorkOrder)srfWorkOrder.getPersistentObject()).getWorkOrderNumber());
            info.put(HeaderInfoKeys.WO_ID, ((WorkOrder)srfWorkOrder.getPersistentObject()).getID());
            
		}
		
		info.put(HeaderInfoKeys.WOL_ID, wol.getID());
		info.put(HeaderInfoKeys.TO_DO_QTY, wol.getQuantityTODO());
		info.put(HeaderInfoKeys.CUSTOMER,srfCustomer.getSelectedCustomer());
		info.put(HeaderInfoKeys.PRODUCT_ID, wol.getProduct().getID());
		info.put(HeaderInfoKeys.SIZE_ID, wol.getSizeDefinition().getID());
		
		String strProduct = txtProduct.getText();
		String strSize = wol.getSizeDefinition().getDescription(ABSSettings.getCurrentLanguage()).getDescription();
		// Null parts become empty strings, so a product "Shirt" with no size description gives
		// "Shirt ".
		info.put(HeaderInfoKeys.PRODUCT_SIZE_DESC, (strProduct != null ? strProduct : "") + " " + (strSize != null ? strSize : ""));
		
		info.put(HeaderInfoKeys.FIN_MET_ID, wol.getFinishingMethod().getID());
		info.put(HeaderInfoKeys.REASON_ID, wol.getReasonCode().getID());
		info.put(HeaderInfoKeys.GRADE_ID, wol.getRequestedGrade().getID());
		info.put(HeaderInfoKeys.GRADE, wol.getRequestedGrade().getDescription(ABSSettings.getCurrentLanguage()).getDescription());
		// The grade chosen in the combo box is sent separately from the grade the line requested.
		info.put(HeaderInfoKeys.ISSUED_GRADE_ID, ((PersistentObject)cmbQualityGrade.getSelectedItem()).getID());
		info.put(HeaderInfoKeys.END_DATE_RENT, dfEndDateRent.getSQLDate());
		// Whether the item will be sold is taken from whether that field is visible.
		info.put(HeaderInfoKeys.ITEM_WILL_BE_SOLD, txtItemWillBeSold.isVisible());
		//answer to the question - are we using UNIQUE or NON_UNIQUE garments
		boolean isUniqueStock = false;
		// Unique stock can be true only in the stock form, and only with radio value 2.
		if(getParentDataEntryForm() instanceof  IssuePoolGarmentsFromStockForm)
            isUniqueStock = ((rbUniqueOrNOTStock.getSelectedValue() == UNIQUE_STOCK));

		info.put(HeaderInfoKeys.IS_UNIQUE_STOCK, isUniqueStock);
		((MultiReadDirectIssuePoolBatchContentsTable)multiReadScanDialog.
			multiRead.getBatchContentsTable()).fillHeaderInfo(info);
		multiReadScanDialog.setPreferredSize(new Dimension(1024, 600));
		multiReadScanDialog.showDialog(getParentFrame());
		
		// Reloads the lines once the dialog returns so issued quantities are current; the
		// overridden checkSelections then moves the selection to the first line still to issue.
		if(srfWorkOrder.getPersistentObject() != null){
			linesTable.setWorkOrderID(((WorkOrder)srfWorkOrder.getPersistentObject()).getID());
            linesTable.checkSelections();
        }
	}
}
