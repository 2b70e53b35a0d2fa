/*
 * Holds client search results as rows of plain values and rebuilds a lightweight Client from a row
 * on request. ClientSRCTableRowHelper produces each row, and getObjectAt reads it back by
 * position. Both must therefore agree on the order: id, client number, search name, name, admin
 * number, room, department, customer number, then deceased date and inactive date at indices 8 and
 * 9, past the eight declared columns. The sign of the id decides between a resident and a private
 * person. The rebuilt object carries only these fields, plus new Customer, Department and room or
 * distribution point objects that hold just their numbers.
 */
package obvatia.models.pwb;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.customer.Department;
import obvatia.bl.customer.DistributionPoint;
import obvatia.bl.pwb.Client;
import obvatia.bl.pwb.ClientPrivatePerson;
import obvatia.bl.pwb.ClientResident;
import obvatia.bl.pwb.ClientSRCTableRowHelper;
import obvatia.bl.pwb.DepartmentRoom;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.sql.Date;
import java.util.ArrayList;

public class ClientTableModelForSearch extends ABSDefaultTableModel {
	
	private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Client_Res");
	private transient ClientSRCTableRowHelper tableRowHelper;
	
	
	/**
	 * Column 0 holds the raw signed id. Only columns 1 and 3 pass a final addColumn argument,
	 * "clientNumber" and "name"; the rest pass null.
	 */
	public ClientTableModelForSearch() {
		addColumn("COLUMN_0", "ID", Long.class, false,null);
		addColumn("COLUMN_1", res.getString("Number1"), Long.class, true,"clientNumber");
		addColumn("COLUMN_2", res.getString("Search_Name"), String.class, true,null);
		addColumn("COLUMN_3", res.getString("Full_Name1"), String.class, true,"name");
		addColumn("COLUMN_4", res.getString("Admin_"), String.class, true,null);
		addColumn("COLUMN_5", res.getString("Room_"), String.class, true,null);
		addColumn("COLUMN_6", res.getString("Department"), Integer.class, true,null);
		addColumn("COLUMN_7", res.getString("Customer"), Long.class, true,null);

		// Created after the columns are declared. mapObjectToRow hands every incoming object to
		// this helper to build its row.
		tableRowHelper = new ClientSRCTableRowHelper();
	}
    
	@SuppressWarnings("unchecked")
	protected ArrayList mapObjectToRow(Object obj) {
		return tableRowHelper.mapObjectToRow(obj);
	}

	/**
	 * Returns null when the base model has no row list at the index. Otherwise each call builds
	 * new objects, so changing the returned client does not change the stored row.
	 */
	public Object getObjectAt(int row) {
		ArrayList arrayOnRow = (ArrayList)super.getObjectAt(row);
		if (arrayOnRow==null) {
		    return null;
		}
		PersistentObject object = null;
		// a positive id denotes a resident, a negative id a private person
		long id = ((Long) arrayOnRow.get(0)).longValue(); 
		// Example: id 42 gives ClientResident(42) and id -42 gives ClientPrivatePerson(42). An id
		// of 0 takes the else branch and gives ClientPrivatePerson(0).
		if (id > 0) {
			object = new ClientResident(id);
		} else {
			object = new ClientPrivatePerson(-id);
		}
		((Client)object).setClientNumber(((Long)arrayOnRow.get(1)).longValue());
		((Client)object).setSearchName((String)arrayOnRow.get(2));
		((Client)object).setName((String)arrayOnRow.get(3));
		((Client)object).setAdminNumber((String)arrayOnRow.get(4));
		// A null department is allowed: a resident's room keeps department number 0, a private
		// person's distribution point is left without one.
		if (object instanceof ClientResident) {
			ClientResident cr = (ClientResident)object; 
			cr.setDepartmentRoom(new DepartmentRoom());
			cr.getDepartmentRoom().setRoomNumber((String)arrayOnRow.get(5));
			cr.getDepartmentRoom().setDepartment(new Department());
			if(arrayOnRow.get(6)!=null) {
				// The department number at index 6 is unboxed as a Long.
				cr.getDepartmentRoom().getDepartment().setNumber(((Long)arrayOnRow.get(6)).longValue());
			}
		} else {
			ClientPrivatePerson cpp = (ClientPrivatePerson)object;
			cpp.setDistributionPoint(new DistributionPoint());
			if(arrayOnRow.get(6)!=null) {
				cpp.getDistributionPoint().setDepartment(new Department());
				cpp.getDistributionPoint().getDepartment().setNumber(((Long)arrayOnRow.get(6)).longValue());
			}
		}
		
		((Client)object).setCustomer(new Customer());
		((Client)object).getCustomer().setNumber(((Long)arrayOnRow.get(7)).longValue());
		// Only residents get a deceased date. Index 8 may hold a Long, converted with
		// ABSUtil.fromLongToDate, or a java.sql.Date used as is. Any other type leaves the date
		// unset, and null clears it.
		if (object instanceof ClientResident) {
			if(arrayOnRow.get(8)!=null) {
				if(arrayOnRow.get(8) instanceof Long) {
					((ClientResident)object).setDeceseadDate(ABSUtil.fromLongToDate(((Long)arrayOnRow.get(8)).longValue()));
				}else if (arrayOnRow.get(8) instanceof java.sql.Date){
					((ClientResident)object).setDeceseadDate((java.sql.Date)arrayOnRow.get(8));
				}
			} else {
				((ClientResident)object).setDeceseadDate(null);
			}
		}
		
		// The inactive date at index 9 is read with the same Long-or-Date rule and applies to both
		// client kinds.
		if(arrayOnRow.get(9)!=null) {
			if(arrayOnRow.get(9) instanceof Long) {
				((Client)object).setDateInactive(ABSUtil.fromLongToDate(((Long)arrayOnRow.get(9)).longValue()));
			}else if (arrayOnRow.get(9) instanceof java.sql.Date){
				((Client)object).setDateInactive((java.sql.Date)arrayOnRow.get(9));
			}
		} else {
			((Client)object).setDateInactive(null);
		}
		return object; 
	}
}
