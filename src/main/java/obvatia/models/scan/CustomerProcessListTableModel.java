/*
 * Shows customer process list details as read-only rows of eleven columns. Most cells are reached
 * through the detail's batch job content, its department and that department's customer, and the
 * rest through the process list's sorting color. Headers come from the OutscanSortBatchForm_Res
 * bundle, which is loaded on the first getColumnName call and kept in res; getValueAt does not use
 * it. getColumnClass returns Color for column 0 so the cell can be painted, and gives types for a
 * few numeric, date and boolean columns.
 */
package obvatia.models.scan;

import obvatia.bl.scan.CustomerProcessListDetail;
import obvatia.dto.DTOCode;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.awt.Color;
import java.sql.Date;

@SuppressWarnings("rawtypes")
public class CustomerProcessListTableModel extends ABSPOTableModel {

	ABSResourceBundle res;

	@Override
	public Object getValueAt(int row, int col) {

		CustomerProcessListDetail cpl = (CustomerProcessListDetail) getObjectAt(row);

		// A missing row object gives an empty cell in every column.
		if (cpl == null)
			return null;

		switch (col) {
		case 0:
			// Columns 0, 7 and 8 are null when the process list has no sorting color; column 0
			// turns the stored hex value into a Color.
			if (cpl.getCustomerProcessList().getSortingcolor() != null)
				return ABSUtil.getColorFromHexaValue(cpl.getCustomerProcessList().getSortingcolor().getColor());
			else
				return null;

		case 1:
			return cpl.getBatchJobContent().getDepartment().getCustomer().getNumber();

		case 2:
			return cpl.getBatchJobContent().getDepartment().getCustomer().getName();

		case 3:
			return cpl.getBatchJobContent().getDepartment().getNumber();

		case 4:
			return cpl.getBatchJobContent().getDepartment().getDescription();

		case 5:
			return cpl.getOtherWS();

		case 6:
			return cpl.getBatchJobContent().getPlannedDeliveryDate();

		case 7:
			if (cpl.getCustomerProcessList().getSortingcolor() != null)
				return cpl.getCustomerProcessList().getSortingcolor().getDescription();
			else
				return null;
		case 8:
			if (cpl.getCustomerProcessList().getSortingcolor() != null)
				return cpl.getCustomerProcessList().getSortingcolor().getColorNumber();
			else
				return null;
		case 9:
			return cpl.isUserInstruction();
		case 10: {
			// The service team cell falls back to an empty string when either the team or its
			// description is null, so it never returns null.
			DTOCode dto = cpl.getBatchJobContent().getDepartment().getCustomer().getDTOServiceTeam();
			
			if (dto != null) {
				String description = dto.getDescription();
				return description == null ? "" : description;
			}
			else 
				return "";
		}

		}

		return null;
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	public int getColumnCount() {
		return 11;
	}

	@Override
	public String getColumnName(int col) {

		if (res == null)
			res = ABSResourceBundle.getBundle("OutscanSortBatchForm_Res");

		switch (col) {
		case 0:
			return res.getString("Color");
		case 1:
			return res.getString("Customer_");
		case 2:
			return res.getString("Name");
		case 3:
			return res.getString("Dept_");
		case 4:
			return res.getString("Description");
		case 5:
			return res.getString("Other_WS");
		case 6:
			return res.getString("Del_Date");
		case 7:
			return res.getString("Color_Descr");
		case 8:
			// This header is fixed text rather than a bundle lookup.
			return "Color nr";
		case 9:
			return res.getString("UserInstruction");
		case 10:
			return res.getString("ServiceTeam");
		}
		return "";
	}

	@Override
	public Class getColumnClass(int col) {

		switch (col) {
		case 0:
			return Color.class;
		case 1:
			return Long.class;
		case 3:
			return Long.class;
		case 6:
			return Date.class;
		case 8:
			return Integer.class;
		case 9:
			return Boolean.class;
		}

		return String.class;
	}

}
