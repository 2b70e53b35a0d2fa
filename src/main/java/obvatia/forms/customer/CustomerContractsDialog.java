/*
 * Dialog that shows a customer's contracts in a ContractsPerCustomerTable, opened from a JCustomer
 * form. The constructor builds the table and sets its access level: 1 in parent mode 3, otherwise
 * the parent's level, with the passed list preloaded in modes 1 and 4. It then packs, centers and
 * shows itself. When the window is closing or closed, the current table rows are handed back to
 * the parent form and focus returns to its customer name.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.Customer;
import obvatia.forms.ABSSimpleDialog;
import obvatia.forms.MainFrame;
import obvatia.swing.JABSPresentationObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

public class CustomerContractsDialog extends ABSSimpleDialog {

	ContractsPerCustomerTable contractsTable;
	Customer customer;
	JABSPresentationObject parentDataEntryForm;
	ArrayList contracts;

	public CustomerContractsDialog() {
		// Opens on the main frame with no customer, parent or contracts.
		this(MainFrame.getInstance(), null, null,  null);
	}

	public CustomerContractsDialog(
			Frame frame, Customer customer, JABSPresentationObject parentDataEntryForm, ArrayList contracts) {

		super(frame);

		this.customer = customer;
		this.parentDataEntryForm = parentDataEntryForm;
		this.contracts = contracts;

		try {
			// Creates contractsTable, which the access-level steps below rely on.
			jbInit();

			if(parentDataEntryForm != null){
				// Mode 3 gets access level 1 and no preloaded list.
				if(parentDataEntryForm.getMode() == 3)
					this.contractsTable.setAccessLevel(1);
				else{
					this.contractsTable.setAccessLevel(parentDataEntryForm.getAccessLevel());

					if(parentDataEntryForm.getMode() == 1 || parentDataEntryForm.getMode() == 4)
						this.contractsTable.getTableModel().setDataArray(contracts);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		pack();
		centerDialog();
		setVisible(true);
	}

	/**
	 * Does nothing until jbInit has created the table.
	 */
	public void setUseColorForInactive(boolean useColorForInactive){
		if(contractsTable != null)
			contractsTable.setUseColorForInactive(useColorForInactive);
	}

	public void jbInit() throws Exception {
		super.jbInit();

		contractsTable = new ContractsPerCustomerTable((Frame)this.getParent(), parentDataEntryForm);
		contractsTable.setOneFaddingLabel();
		contractsTable.setCustomer(customer, true);
		contractsTable.setPreferredSize(new Dimension(500, 450));

		setTitleDialog(contractsTable.getTitle());

		getContentPane().add(contractsTable, BorderLayout.CENTER);
	}

	public boolean actionsBeforeClosing(){
		// A refusal from the table keeps the dialog open.
		if(!contractsTable.actionDestroy())
			return false;
		return true;
	}

	protected void processWindowEvent(WindowEvent e) {

		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// Without a parent, or in mode 3, the table drops to access level 1 on every
			// activation.
			if (parentDataEntryForm != null && parentDataEntryForm.getMode() != 3){
				contractsTable.setAccessLevel(parentDataEntryForm.getAccessLevel());
				contractsTable.refreshToolbar();
				// The first row gets focus only when the dialog is activated from the main frame
				// or from outside the application.
				if (e.getOppositeWindow() == null || e.getOppositeWindow() instanceof MainFrame) {
					contractsTable.getTable().requestFocus();
					if (contractsTable.getTable().getRowCount() > 0)
						contractsTable.getTable().setRowSelectionInterval(0, 0);
				}
			}else{
				contractsTable.setAccessLevel(1);
				contractsTable.refreshToolbar();
			}
		}

		if(e.getID() == WindowEvent.WINDOW_CLOSED){
			// Reads the table's current rows so the parent gets the edited list. The parent must
			// be a JCustomer for the casts below.
			contracts = (ArrayList)contractsTable.getTableModel().getDataArray();
			if(parentDataEntryForm != null){
				((JCustomer)parentDataEntryForm).setContracts(contracts);
				((JCustomer)parentDataEntryForm).restoreFocusOnCustomerName();
			}
		}

		if(e.getID() == WindowEvent.WINDOW_CLOSING){
			// Same hand-back as on WINDOW_CLOSED, so the parent can receive the list twice.
			contracts = (ArrayList)contractsTable.getTableModel().getDataArray();
			if(parentDataEntryForm != null){
				((JCustomer)parentDataEntryForm).setContracts(contracts);
				((JCustomer)parentDataEntryForm).restoreFocusOnCustomerName();
			}
		}
		super.processWindowEvent(e);
	}
}
