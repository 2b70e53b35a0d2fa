/*
 * Dialog that shows and edits a customer's contact persons in a ContactPersonTable, opened from a
 * JCustomer form. The constructor builds the table, copies the parent's access level, preloads the
 * passed list in parent modes 1 and 4, applies the phone and fax mask settings, then packs,
 * centers and shows itself. actionsBeforeClosing keeps the table's rows only if the table agrees
 * to close, and the closing and closed window events hand that list back to the parent form and
 * return focus to its customer name.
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

public class CustomerContactPersonsDialog extends ABSSimpleDialog {

	ContactPersonTable contactPersonTable;
	Customer customer;
	JABSPresentationObject parentDataEntryForm;
	ArrayList contactPersons;


	public CustomerContactPersonsDialog() {
		// Opens on the main frame with no customer or parent, an empty mask and the national mask
		// turned on.
		this(MainFrame.getInstance(), null, null,  null, "", null, true);
	}

	public CustomerContactPersonsDialog(
			Frame frame, Customer customer, JABSPresentationObject parentDataEntryForm, 
			ArrayList contactPersons, String phoneFaxMask, ArrayList pfd, boolean useNationalMask
	) {
		super(frame);

		this.customer = customer;
		this.parentDataEntryForm = parentDataEntryForm;
		this.contactPersons = contactPersons;

		try {
			// Must run first, since it creates contactPersonTable used by every step below.
			jbInit();

			if(parentDataEntryForm != null)
				this.contactPersonTable.setAccessLevel(parentDataEntryForm.getAccessLevel());

			if(parentDataEntryForm != null && ( parentDataEntryForm.getMode() == 1 || parentDataEntryForm.getMode() == 4)){
				// Only in modes 1 and 4 does the table take the list passed in.
				this.contactPersonTable.getTableModel().setDataArray(contactPersons);
			}

			this.contactPersonTable.setMaskPhoneFax(phoneFaxMask);
			this.contactPersonTable.setListOfMasks(pfd);
			this.contactPersonTable.setUseNationalMask(useNationalMask);
            
		}catch (Exception e) {
			// A setup failure is only printed; the dialog is still shown.
			e.printStackTrace();
		}

		pack();
		centerDialog();
		setVisible(true);
	}

	public void jbInit() throws Exception {
		super.jbInit();

		// The parent is the frame passed to super, so the table shares the same owner.
		contactPersonTable = new ContactPersonTable((Frame)this.getParent(), parentDataEntryForm);
		contactPersonTable.setOneFaddingLabel();
		contactPersonTable.setCustomer(customer);
		contactPersonTable.setPreferredSize(new Dimension(500, 450));

		setTitleDialog(contactPersonTable.getTitle());

		getContentPane().add(contactPersonTable,BorderLayout.CENTER);
	}

	public boolean actionsBeforeClosing(){
		// The rows are taken before actionDestroy is asked whether the table may close.
		ArrayList data = contactPersonTable.getTableModel().getDataArray();

		// A refusal vetoes the close and leaves contactPersons as it was.
		if(!contactPersonTable.actionDestroy())
			return false;

		contactPersons = data;
		return true;
	}

	protected void processWindowEvent(WindowEvent e) {

		if (e.getID() == WindowEvent.WINDOW_ACTIVATED) {
			// Any mode but 3 uses the parent's access level; mode 3, or no parent, uses level 1.
			if (parentDataEntryForm != null && parentDataEntryForm.getMode() != 3){
				contactPersonTable.setAccessLevel(parentDataEntryForm.getAccessLevel());
				contactPersonTable.refreshToolbar();
				// The first row gets focus only when the dialog is activated from the main frame
				// or from outside the application.
				if (e.getOppositeWindow() == null || e.getOppositeWindow() instanceof MainFrame) {
					contactPersonTable.getTable().requestFocus();
					if (contactPersonTable.getTable().getRowCount() > 0)
						contactPersonTable.getTable().setRowSelectionInterval(0, 0);
				}
			}else{
				contactPersonTable.setAccessLevel(1);
				contactPersonTable.refreshToolbar();
			}
		}
		if(e.getID() == WindowEvent.WINDOW_CLOSED){
			if(contactPersonTable != null)
				contactPersonTable.fillSurveyInformation();
			if(parentDataEntryForm != null){
				((JCustomer)parentDataEntryForm).setContactPersons(contactPersons);
				((JCustomer)parentDataEntryForm).restoreFocusOnCustomerName();
			}
		}

		// Same hand-back as on WINDOW_CLOSED, so the parent can receive the list twice.
		if(e.getID() == WindowEvent.WINDOW_CLOSING){
			if(contactPersonTable != null)
				contactPersonTable.fillSurveyInformation();
			if(parentDataEntryForm != null){
				((JCustomer)parentDataEntryForm).setContactPersons(contactPersons);
				((JCustomer)parentDataEntryForm).restoreFocusOnCustomerName();
			}
		}
		// Base handling runs after the hand-back.
		super.processWindowEvent(e);
	}


}
