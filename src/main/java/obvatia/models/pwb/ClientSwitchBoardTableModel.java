/*
 * Shows a list of clients as a read-only table with 19 columns and one client per row. Each cell
 * is read from the client, from its customer and that customer's default business unit, and, for
 * resident clients only, from their room, department, category and first contact person.
 * getValueAt, getColumnName and getColumnClass share the column indices 0–18, so adding or moving
 * a column means changing all three and getColumnCount together.
 */
package obvatia.models.pwb;

import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientContactPerson;
import obvatia.bl.pwb.ClientResident;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;

public class ClientSwitchBoardTableModel extends ABSPOTableModel {
	
    /**
     * Loaded once per model instance and used only by getColumnName for the header texts.
     */
    ABSResourceBundle res = ABSResourceBundle.getBundle("ClientDashBoard_Res");
    
    /**
     * Every row object is cast to Client, so the base model must hold only clients. Columns that
     * need resident data give "" for other client kinds, which keeps the table from failing on
     * mixed lists.
     */
    public Object getValueAt(int row, int col) {
        Client client = (Client)getObjectAt(row);
        switch (col) {
        	// The customer is read without a null check, while a missing default business unit
        	// gives an empty code. Column 10 repeats this check for the description.
        	case 0: return (client.getCustomer().getDefaultBU()==null? "":client.getCustomer().getDefaultBU().getCode()); 
        	case 1: return client.getCustomer().getNumber();
			case 2: return client.getClientNumber();
			case 3: return client.getSearchName();
			case 4: return client.getName();
			// Only a ClientResident that has a room shows a room number; every other client gets
			// "".
			case 5: return (client instanceof ClientResident) && ((ClientResident)client).getDepartmentRoom()!=null ? ((ClientResident)client).getDepartmentRoom().getRoomNumber():"";
			// The gender code becomes one letter: 1 gives "M", 2 gives "F", and any other value,
			// such as 0 or 3, gives "U".
			case 6: return ( (client.getGender() == 1)?("M"):((client.getGender() == 2)?("F"):("U")));
			case 7: return client.getAdminNumber();
			case 8: return client.getDateActive();
			case 9: return client.getDateInactive();
			case 10: return (client.getCustomer().getDefaultBU()==null? "":client.getCustomer().getDefaultBU().getDescription());
			case 11: return client.getCustomer().getName();   
			case 12: {
				// Columns 12–14 all take the street, zip code and city from the first entry of the
				// resident's contact person list. That entry is cast to ClientContactPerson. A
				// null or empty list, or a non-resident, gives "".
				if( (client instanceof ClientResident) && ((ClientResident)client).getAllContactPersons()!=null && !((ClientResident)client).getAllContactPersons().isEmpty()) {
					return ((ClientContactPerson)((ClientResident)client).getAllContactPersons().get(0)).getAddress().getStreet();
				}else {
					return "";
				}
			}
			case 13: {
				if( (client instanceof ClientResident) && ((ClientResident)client).getAllContactPersons()!=null && !((ClientResident)client).getAllContactPersons().isEmpty()) {
					return ((ClientContactPerson)((ClientResident)client).getAllContactPersons().get(0)).getAddress().getZipCode();
				}else {
					return "";
				}
			}
			case 14: {
				if( (client instanceof ClientResident) && ((ClientResident)client).getAllContactPersons()!=null && !((ClientResident)client).getAllContactPersons().isEmpty()) {
					return ((ClientContactPerson)((ClientResident)client).getAllContactPersons().get(0)).getAddress().getCity();
				}else {
					return "";
				}
			}
			// The resident's client category is read without a null check, while non-residents get
			// "". Column 16 follows the same rule for the description.
			case 15: return (client instanceof ClientResident)?((ClientResident)client).getClientCategory().getCategoryCode():"";
			case 16: return (client instanceof ClientResident)?((ClientResident)client).getClientCategory().getDescription():"";
			case 17: return client.getFirstName();
			// The department description is reached through the room. Only the room is checked for
			// null here, not its department.
			case 18: return (client instanceof ClientResident) && ((ClientResident)client).getDepartmentRoom()!=null ? 
					((ClientResident)client).getDepartmentRoom().getDepartment().getDescription():"";
        }
        // Any column outside 0–18 gives null.
        return null;
    }
    
    /**
     * Edits are dropped. Together with isCellEditable returning false, no cell can change through
     * the table.
     */
    public void setValueAt(Object value, int row, int col) {
    }

    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public int getColumnCount() {
        // Must equal the number of cases handled in getValueAt, getColumnName and getColumnClass.
        return 19;
    }

    public String getColumnName(int col) {
        switch (col) {
        	case 0: return res.getString("colBUCode");
        	case 1: return res.getString("colCustNr");
        	case 2: return res.getString("colClientNr");
            case 3: return res.getString("colClientSearchName");
            case 4: return res.getString("colClientName");
            case 5: return res.getString("colRoomNumber");
            case 6: return res.getString("colGender");
            case 7: return res.getString("colAdminNr");
            case 8: return res.getString("colDateActive");
            case 9: return res.getString("colDateInActive");
            case 10: return res.getString("colBUDesc");
            case 11: return res.getString("colCustName");
            case 12: return res.getString("colCustStreet");
            case 13: return res.getString("colCustZipCode");
            case 14: return res.getString("colCustCity");
            case 15: return res.getString("colClientCategory");
            case 16: return res.getString("colClientCategoryDesc");
            case 17: return res.getString("colFirstName");
            case 18: return res.getString("colDepartment");
        }
        return "";
    }

    /**
     * Columns 1 and 2 are declared Long and columns 8 and 9 java.sql.Date, to match the client and
     * customer numbers and the active and inactive dates. Any index not listed falls back to
     * String.
     */
    public Class getColumnClass(int col) {
    	switch (col) {
        	case 0: return String.class;
        	case 1: return Long.class;
        	case 2: return Long.class;
            case 3: return String.class;
            case 4: return String.class;
            case 5: return String.class;
            case 6: return String.class;
            case 7: return String.class;
            case 8: return Date.class;
            case 9: return Date.class;
            case 10: return String.class;
            case 11: return String.class;
            case 12: return String.class;
            case 13: return String.class;
            case 14: return String.class;
            case 15: return String.class;
            case 16: return String.class;
            case 17: return String.class;
            case 18: return String.class;
    	}
        return String.class;
    }
    
    protected boolean canChangeRecords1() {
    	return true;
    }

	public String getColumnProperty(int col) {
		return null;
	}
}
