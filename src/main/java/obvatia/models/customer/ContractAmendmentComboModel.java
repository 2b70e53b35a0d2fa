package obvatia.models.customer;

import obvatia.bl.customer.ContractAmendmentType;
import obvatia.swing.table.ABSCodeDescriptionTableModel;

/**
 * Model passed to the ComboBox with the ContractAmendmentType objects used while
 * adding a ContractAmendment.
 *
 */
public class ContractAmendmentComboModel extends ABSCodeDescriptionTableModel {

	/**
	 * Column 0 is the code and column 1 the description. Any other column is null.
	 */
	public Object getValueAt(int row, int col) {
		switch(col) {
			case 0: return ((ContractAmendmentType) getObjectAt(row)).getCode();
			case 1: return ((ContractAmendmentType) getObjectAt(row)).getDescription();
			default : return null;
		}
	}
}
