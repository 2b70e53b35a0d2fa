/*
 * Employee search results are held as positional row lists: the constructor declares eleven
 * columns, including three ID columns that use a fixed header instead of a bundle text, and row
 * building is handed to an EmployeeSRCTableRowHelper. getObjectAt reads a stored row back by
 * position and rebuilds an Employee with its Plant and, when the function ID is positive, its
 * EmployeeFunction. Three nested option models supply value/label pairs for choosing the search
 * field, the match mode and the plant scope, with all labels taken from the Employee_Res bundle.
 */
package obvatia.models.plant;

import obvatia.bl.plant.Employee;
import obvatia.bl.plant.EmployeeFunction;
import obvatia.bl.plant.EmployeeSRCTableRowHelper;
import obvatia.bl.plant.Plant;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.table.ABSDefaultTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ABSUtil;

import java.sql.Date;
import java.util.ArrayList;

public class SearchEmployeeTableModel extends ABSDefaultTableModel {
	transient ABSResourceBundle res = ABSResourceBundle.getBundle("Employee_Res");
	transient EmployeeSRCTableRowHelper tableRowHelper;
	
	/**
	 * Column order is a contract: getObjectAt reads row values by the same positions, so adding or
	 * reordering columns here means changing that method too.
	 */
	public SearchEmployeeTableModel() {
		addColumn("COLUMN_0", "ID", Long.class, false, null);
		addColumn("COLUMN_1", "ID1", Long.class, false, null);
		addColumn("COLUMN_2", res.getString("colSrchPlantCode"), String.class, true, null);
		addColumn("COLUMN_3", res.getString("colSrchEmplNr"), Long.class, true, null);
		addColumn("COLUMN_4", res.getString("colSrchEmplSearchName"), String.class, true, null);
		addColumn("COLUMN_5", res.getString("colSrchEmplName"), String.class, true, null);
		addColumn("COLUMN_6", res.getString("colSrchDateActive"), Date.class, true, null);
		addColumn("COLUMN_7", res.getString("colSrchDateInactive"), Date.class, true, null);
		addColumn("COLUMN_8", "ID2", Long.class, false, null);
		addColumn("COLUMN_9", res.getString("colSrchFunction"), String.class, true, null);
		addColumn("COLUMN_10", res.getString("colSrchFunctionDesc"), String.class, true, null);
		tableRowHelper = new EmployeeSRCTableRowHelper();
	}
	
	protected ArrayList mapObjectToRow(Object obj) {
		return tableRowHelper.mapObjectToRow(obj);
	}

	@Override
	public Object getObjectAt(int row) {
		ArrayList arrayOnRow = (ArrayList) super.getObjectAt(row);
		if(arrayOnRow == null) return null;
		// i advances once per read, so values are taken in column order: 0 employee ID, 1 plant
		// ID, 2 plant code, 3 employee number, 4 search name, 5 name, 6 and 7 dates, 8 function
		// ID.
		int i=0;
		Employee e = new Employee();
		e.setID((Long)arrayOnRow.get(i++));
		// The plant ID at index 1 is unboxed, so it must be a non-null Long or this line throws.
		e.setPlant(new Plant(((Long)arrayOnRow.get(i++)).longValue()));
		e.getPlant().setCode((String)arrayOnRow.get(i++));
		e.setEmployeeNumber ((Long)arrayOnRow.get(i++));
		e.setSearchName((String)arrayOnRow.get(i++));
		e.setName((String)arrayOnRow.get(i++));
		Object dateActive = arrayOnRow.get(i++);
		Object dateInactive = arrayOnRow.get(i++);
		Date dateact=null;
		Date dateinactive=null;
		// dates may be stored either as long values or as Date objects
		try{
			// Both conversions share one try, so a failure on either value sends both values to
			// the Date casts in the catch.
			dateact = ABSUtil.fromLongToDate((Long)dateActive);
			dateinactive = ABSUtil.fromLongToDate((Long)dateInactive);
		}
		catch(Exception ex){
			dateact = (Date) dateActive;
			dateinactive = (Date) dateInactive;
		}
		e.setDateActive(dateact);
		e.setDateInactive(dateinactive);
		// A positive function ID at index 8 builds an EmployeeFunction from indices 9 and 10; zero
		// or a negative ID sets the function to null and leaves those two columns unread.
		long id = ((Long)arrayOnRow.get(i++)).longValue();
		if(id>0){
			e.setEmployeeFunction(new EmployeeFunction());
			e.getEmployeeFunction().setCode((String)arrayOnRow.get(i++));
			e.getEmployeeFunction().setDescription((String)arrayOnRow.get(i++));
		} else {
			e.setEmployeeFunction(null);
		}
		return e;
	}
	
	/**
	 * Search-field choices; each value is paired with its label by array index, values 1 to 5.
	 */
	public static class SearchEmployeeCmbModel extends ABSRBBtnGroupModel {
		public SearchEmployeeCmbModel() {		
			ABSResourceBundle res2 = ABSResourceBundle.getBundle("Employee_Res");		
			optionValues = new int[5];
			optionText = new String[5];
			optionValues[0] = 1;
			optionText[0] = res2.getString("srchForSearchName");
			optionValues[1] = 2;
			optionText[1] = res2.getString("srchForName");
			optionValues[2] = 3;
			optionText[2] = res2.getString("srchForNumber");
			optionValues[3] = 4;
			optionText[3] = res2.getString("srchForFunctionCode");
			optionValues[4] = 5;
			optionText[4] = res2.getString("srchForFunctionDesc");
		}
	}
	
	/**
	 * Match-mode choices; the values are not consecutive (11, 1, 12), so code reading the selected
	 * value depends on these exact numbers.
	 */
	public static class SearchOptionCmbModel extends ABSRBBtnGroupModel {
		public SearchOptionCmbModel() {		
			ABSResourceBundle res2 = ABSResourceBundle.getBundle("Employee_Res");		
			optionValues = new int[3];
			optionText = new String[3];
			optionValues[0] = 11;
			optionText[0] = res2.getString("lblBeginsWith");
			optionValues[1] = 1;
			optionText[1] = res2.getString("lblEqualTo");
			optionValues[2] = 12;
			optionText[2] = res2.getString("lblContains");
		}
	}
	
	/**
	 * Plant-scope choices: 0 for the current plant, 1 for all plants.
	 */
	public static class SelectPlantCmbModel extends ABSRBBtnGroupModel {
		public SelectPlantCmbModel() {		
			ABSResourceBundle res2 = ABSResourceBundle.getBundle("Employee_Res");		
			optionValues = new int[2];
			optionText = new String[2];
			optionValues[0] = 0;
			optionText[0] = res2.getString("rbCurrentPlant");
			optionValues[1] = 1;
			optionText[1] = res2.getString("rbAllPlants");
		}
	}
}
