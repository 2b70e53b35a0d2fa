/*
 * Shows customers in fifteen columns. These cover the customer number and name, whether the
 * customer has rag reasons, the search name, the visit address and phone, the debtor and master
 * account numbers, the active flag and its dates, and the default business unit. Headers are read
 * from the RagReason_Res bundle. getColumnClass gives Boolean for the two flags, Date for the two
 * dates and String for every other column.
 */
package obvatia.models.scan;

import obvatia.bl.customer.Customer;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;

public class CustomersForRagReasonTableModel extends ABSPOTableModel {

	ABSResourceBundle res =  ABSResourceBundle.getBundle("RagReason_Res");

	@Override
	public Object getValueAt(int row, int col) {
		// Assumes there is a Customer at every row index; a null row object makes every column
		// throw.
		Customer customer = (Customer) getObjectAt(row);
		switch(col) {
			
		case 0: 
			return customer.getNumber();
		case 1:
			return customer.getName();
		case 2: 
			return customer.isHasRagReasons();
		case 3:
			return customer.getSearchName();
		case 4:
			// Columns 4 to 6, 8, 9, 13 and 14 dereference the visit address, debtor, master
			// account or default business unit without checks. Each of these must be set on every
			// listed customer, or a NullPointerException is thrown.
			return customer.getVisitAddress().getStreet();
		case 5:
			return customer.getVisitAddress().getZipCode();
		case 6:
			return customer.getVisitAddress().getCity();
		case 7: 
			return customer.getPhoneNo();
		case 8:
			return customer.getDebtor().getNumber();
		case 9:
			return customer.getMasterAccount().getNumber();
		case 10:
			return customer.isActive();
		case 11:
			return customer.getDateActive();
		case 12:
			return customer.getDateInactive();
		case 13:
			return customer.getDefaultBU().getCode();
		case 14:
			return customer.getDefaultBU().getDescription();
				
		}

	return null;
	
	}
	

	public int getColumnCount() {
		return 15;
	}

	@Override
	public String getColumnName(int col) {
		// The field initializer already loads this bundle, so this line only reloads it if res has
		// been set to null.
		if (res == null)
			res = ABSResourceBundle.getBundle("RagReason_Res");
		
		switch (col) {

		case 0:
			return res.getString("colCustomerNumber");
		case 1:
			return res.getString("colName");
		case 2:
			return res.getString("colHasRagReasons");
		case 3:
			return res.getString("colSearchname");
		case 4:
			return res.getString("colStreet");
		case 5:
			return res.getString("colZipcode");
		case 6:
			return res.getString("colCity");
		case 7:
			return res.getString("colPhoneno");
		case 8:
			return res.getString("colDebtorNumber");
		case 9:
			return res.getString("colMasterAccountNumber");
		case 10:
			return res.getString("colActive");
		case 11:
			return res.getString("colDateActive");
		case 12:
			return res.getString("colDateInactive");
		case 13:
			return res.getString("colBusinessUnitCode");
		case 14:
			return res.getString("colBusinessUnitDesc");
		}
		return "";
	}

	@Override
	public Class getColumnClass(int col) {
		
		switch (col) {
		case 0:
			return String.class;
		case 1:
			return String.class;
		case 2:
			return Boolean.class;
		case 3:
			return String.class;
		case 4:
			return String.class;
		case 5:
			return String.class;
		case 6:
			return String.class;
		case 7:
			return String.class;
		case 8:
			return String.class;
		case 9:
			return String.class;
		case 10:
			return Boolean.class;
		case 11:
			return Date.class;
		case 12:
			return Date.class;
		case 13:
			return String.class;
		case 14:
			return String.class;
		}

		return String.class;
	}
}
