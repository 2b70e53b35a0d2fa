package obvatia.appserver;

import java.util.ArrayList;

import obvatia.bl.plant.Employee;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;

/**
 * Stands in for the application server's helper (look-ups by code) manager (session bean): the generic calls of
 * GenericMgr on the in-memory Store, and the ID of a record found by its code columns.
 */
public class HelperMgr extends GenericMgr {

    /**
     * The ID of the first record of the table whose code columns hold the values, -1 when there
     * is none. A column is the property of the table's class, the table name before it left out
     * (EMPLOYEENUMBER of EMPLOYEE is the employee's number).
     */
    public long getIDByCode(String table, String idColumn, int noColumns, String[] columns, String[] values)
            throws ServerArchipelException {
        Class cls = classOf(table);
        SelectionCriteria sc = new SelectionCriteria();
        for (int i = 0; i < columns.length; i++) {
            String column = columns[i].toUpperCase();
            if (column.startsWith(table.toUpperCase()) && column.length() > table.length()) {
                column = column.substring(table.length());
            }
            if (values[i] == null || values[i].trim().length() == 0) {
                return -1;
            }
            Object value = values[i].trim();
            try {
                value = Long.valueOf(values[i].trim());
            } catch (NumberFormatException e) {
                // a text code
            }
            sc.addCondition(column, SelectionCriteria.EQUAL, value, SelectionCriteria.AND);
        }
        ArrayList found;
        try {
            found = getStore().getAll(sc, cls);
        } catch (ServerArchipelException e) {
            return -1; // a text where the column holds a number
        }
        return found.isEmpty() ? -1 : ((obvatia.bl.PersistentObject) found.get(0)).getID();
    }

    /**
     * The ID of the record whose columns hold the values (numbers or texts); for
     * UNIQUEORPACKCONTENTS the pack, pack sequence, product, size and finishing method. 0 when none.
     */
    public long getIDByCode(String table, String idColumn, int noColumns, String[] columns, Object[] values)
            throws ServerArchipelException {
        if ("UNIQUEORPACKCONTENTS".equalsIgnoreCase(table)) {
            for (Object o : genericGetAll(null, obvatia.bl.ors.UniqueORPackContents.class)) {
                obvatia.bl.ors.UniqueORPackContents c = (obvatia.bl.ors.UniqueORPackContents) o;
                if (idOf(c.getUniqueItem()) == ((Number) values[0]).longValue() && c.getPackSequence() == ((Number) values[1]).intValue()
                        && idOf(c.getProduct()) == ((Number) values[2]).longValue()
                        && idOf(c.getSizeDefinition()) == ((Number) values[3]).longValue()
                        && idOf(c.getFinishingMethod()) == ((Number) values[4]).longValue()) {
                    return c.getID();
                }
            }
            return 0;
        }
        String[] texts = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            texts[i] = values[i] == null ? null : String.valueOf(values[i]);
        }
        return getIDByCode(table, idColumn, noColumns, columns, texts);
    }

    private static long idOf(obvatia.bl.PersistentObject po) {
        return po == null ? 0 : po.getID();
    }

    /**
     * The value of a column of the record whose ID column holds the ID: for a column naming a
     * stored object (COUNTRY_ID) its ID, -1 when the record or the value is missing.
     */
    public long getIDByCode(String table, String idColumn, String column, Long id) throws ServerArchipelException {
        obvatia.bl.PersistentObject po = getStore().load(id.longValue(), classOf(table));
        if (po == null) {
            return -1;
        }
        String property = column.toUpperCase().endsWith("_ID") ? column.substring(0, column.length() - 3) : column;
        for (java.lang.reflect.Method m : po.getClass().getMethods()) {
            if (m.getParameterCount() == 0 && m.getName().equalsIgnoreCase("get" + property.replace("_", ""))) {
                try {
                    Object value = m.invoke(po);
                    return value instanceof obvatia.bl.PersistentObject ? ((obvatia.bl.PersistentObject) value).getID()
                            : value instanceof Number ? ((Number) value).longValue() : -1;
                } catch (Exception e) {
                    throw new ServerArchipelException("Cannot read " + column + " of " + table + ": " + e);
                }
            }
        }
        throw new ServerArchipelException("Unknown column " + column + " of " + table);
    }

    /**
     * The ID of the first record of the table whose two columns hold the IDs (a column naming a
     * stored object, as BATCHJOB_ID or DEPARTMENT_LINK_ID, holds that object's ID);
     * NoDataFoundException when there is none.
     */
    public long getIDByCode(String table, String idColumn, String column1, Long id1, String column2, Long id2)
            throws ServerArchipelException {
        ArrayList all = getStore().getAll(null, classOf(table));
        for (int i = 0; i < all.size(); i++) {
            obvatia.bl.PersistentObject po = (obvatia.bl.PersistentObject) all.get(i);
            if (idValue(po, column1) == id1.longValue() && idValue(po, column2) == id2.longValue()) {
                return po.getID();
            }
        }
        throw new obvatia.exceptions.NoDataFoundException("No " + table + " with " + column1 + " " + id1 + " and "
                + column2 + " " + id2);
    }

    /** The ID of the object a column (BATCHJOB_ID, DEPARTMENT_LINK_ID: its link) of the record names, -1 if none. */
    private static long idValue(obvatia.bl.PersistentObject po, String column) throws ServerArchipelException {
        String property = column.toUpperCase().replaceAll("(_LINK)?_ID$", "").replace("_", "");
        for (java.lang.reflect.Method m : po.getClass().getMethods()) {
            if (m.getParameterCount() == 0 && m.getName().equalsIgnoreCase("get" + property)) {
                try {
                    Object value = m.invoke(po);
                    return value instanceof obvatia.bl.PersistentObject ? ((obvatia.bl.PersistentObject) value).getID() : -1;
                } catch (Exception e) {
                    throw new ServerArchipelException("Cannot read " + column + ": " + e);
                }
            }
        }
        throw new ServerArchipelException("Unknown column " + column);
    }

    private static Class classOf(String table) throws ServerArchipelException {
        if ("EMPLOYEE".equalsIgnoreCase(table)) {
            return Employee.class;
        }
        if ("CUSTOMER".equalsIgnoreCase(table)) {
            return obvatia.bl.customer.Customer.class;
        }
        if ("BATCHJOBCONTENT".equalsIgnoreCase(table)) {
            return obvatia.bl.scan.BatchJobContent.class;
        }
        throw new ServerArchipelException("Unknown table " + table);
    }
}
