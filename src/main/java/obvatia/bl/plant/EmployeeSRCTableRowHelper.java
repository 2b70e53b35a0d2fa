package obvatia.bl.plant;

import java.util.ArrayList;

import obvatia.util.TableRowHelper;

/**
 * An employee as a search row: ID, plant ID, plant code, number, search name, name, active and
 * inactive date, function ID (-1 for none), function code and description.
 */
public class EmployeeSRCTableRowHelper extends TableRowHelper {

    private static final long serialVersionUID = 1L;

    public ArrayList mapObjectToRow(Object obj) {
        Employee e = (Employee) obj;
        ArrayList row = new ArrayList();
        row.add(Long.valueOf(e.getID()));
        row.add(Long.valueOf(e.getPlant() == null ? -1 : e.getPlant().getID()));
        row.add(e.getPlant() == null ? null : e.getPlant().getCode());
        row.add(Long.valueOf(e.getEmployeeNumber()));
        row.add(e.getSearchName());
        row.add(e.getName());
        row.add(e.getDateActive());
        row.add(e.getDateInactive());
        EmployeeFunction f = e.getEmployeeFunction();
        row.add(Long.valueOf(f == null ? -1 : f.getID()));
        row.add(f == null ? null : f.getCode());
        row.add(f == null ? null : f.getDescription());
        return row;
    }
}
