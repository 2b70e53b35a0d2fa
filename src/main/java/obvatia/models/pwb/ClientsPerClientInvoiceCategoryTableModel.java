/*
 * Lists clients as a read-only table with 12 columns and one client per row: number, name, room,
 * search name, first name, gender, email, phone numbers, active dates and remark. getValueAt,
 * getColumnName and getColumnClass share the indices 0–11. Headers come from the
 * "ClientCategories_Res" bundle, which getColumnName reloads if the field is null.
 */
package obvatia.models.pwb;

import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientResident;
import obvatia.forms.pwb.JClient;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.sql.Date;

public class ClientsPerClientInvoiceCategoryTableModel extends ABSPOTableModel {
	
	ABSResourceBundle res = ABSResourceBundle.getBundle("ClientCategories_Res");


    public Object getValueAt(int row, int col) {
        // Every row object is cast to Client, so the base model must hold only clients.
        Client c = (Client)getObjectAt(row);
        switch (col) {
        	case 0: return c.getClientNumber();
        	case 1: return c.getName();
        	// Non-residents and residents without a room show null here, not an empty string.
        	case 2: return (c instanceof ClientResident) && ((ClientResident)c).getDepartmentRoom()!=null ? ((ClientResident)c).getDepartmentRoom().getRoomNumber():null;
        	case 3: return c.getSearchName();
        	case 4: return c.getFirstName();
        	// The raw gender code is returned as an int rather than a letter. Column 5 is declared
        	// as JClient.GenderRBGroup to go with it.
        	case 5: return (int)c.getGender(); 
        	case 6: return c.getEmail();
        	case 7: return c.getPhoneNumber();
        	case 8: return c.getMobilePhoneNumber();
        	case 9: return c.getDateActive();
        	case 10: return c.getDateInactive();
        	case 11: return c.getRemark();
        }
        // Any column outside 0–11 gives null.
        return null;
    }


    public boolean isCellEditable(int row, int col) {
        return false;
    }

    public int getColumnCount() {
        return 12;
    }

    public String getColumnName(int col) {
    	// res is loaded again if it is null before any header is read. getValueAt never uses the
    	// bundle, so only the headers depend on it.
    	if (res==null) {
    		res = ABSResourceBundle.getBundle("ClientCategories_Res");
    	}
        switch (col) {
            case 0: return res.getString("colCLientNr");
            case 1: return res.getString("colClientName");
            case 2: return res.getString("colClientRoomNr");
            case 3: return res.getString("colClientSearchName");
            case 4: return res.getString("colClientFirstName");
            case 5: return res.getString("colClientGender");
            case 6: return res.getString("colClientEmail");
            case 7: return res.getString("colClientPhoneNumber");
            case 8: return res.getString("colClientMobilePhonenumber");
            case 9: return res.getString("colClientDateActive");
            case 10: return res.getString("colClientDateInactive");
            case 11: return res.getString("colClientRemark");
        }
        return "";
    }

    public Class getColumnClass(int col) {
    	switch (col) {
	        case 0: return Long.class;
	        case 1: return String.class;
	        case 2: return String.class;
	        case 3: return String.class;
	        case 4: return String.class;
	        // The gender column's class is the GenderRBGroup nested in JClient, paired with the
	        // int code from getValueAt.
	        case 5: return JClient.GenderRBGroup.class;
	        case 6: return String.class;
	        case 7: return String.class;
	        case 8: return String.class;
	        case 9: return java.sql.Date.class;
	        case 10: return java.sql.Date.class;
	        case 11: return String.class;
    	}
        return String.class;
    }


	public String getColumnProperty(int col) {
		return null;
	}


	/**
	 * Does nothing, so no change to a row object is written back through this model.
	 */
	public void updateObject(int row, Object o) {
	}
}
