package obvatia.swing.table;

import obvatia.util.ITableRowHelper;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Table model whose rows are lists of values: each object handed in is turned into a row by
 * mapObjectToRow, in the order the columns were declared with addColumn. getObjectAt gives that
 * row list. Only the columns declared visible are columns of the table; the others (such as the
 * ID in front) are kept in the row for getObjectAt and getRowID. A column index of this model is
 * the index among the visible columns.
 */
public abstract class ABSDefaultTableModel extends AbstractTableModel implements IABSTableModel {

    private static final long serialVersionUID = 1L;

    private static class Column implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        String id;
        String header;
        Class columnClass;
        String property;
        int rowIndex;
    }

    /**
     * The visible columns, in declaration order.
     */
    private ArrayList visibleColumns = new ArrayList();
    private int declaredColumns;

    /**
     * The rows, each a list of values.
     */
    protected ArrayList dataArray = new ArrayList();

    /**
     * Set by subclasses when a cell was edited.
     */
    protected boolean isAnythingEdited;

    public ABSDefaultTableModel() {
    }

    /**
     * Declares the next value of a row.
     * @param id key of the column
     * @param header column title
     * @param columnClass class of the values
     * @param visible false for a value that is kept in the row but not shown (e.g. the ID)
     * @param property the business-object property shown in the column (server sort/selection),
     *     or null
     */
    public void addColumn(String id, String header, Class columnClass, boolean visible, String property) {
        Column c = new Column();
        c.id = id;
        c.header = header;
        c.columnClass = columnClass;
        c.property = property;
        c.rowIndex = declaredColumns++;
        if (visible)
            visibleColumns.add(c);
        fireTableStructureChanged();
    }

    /**
     * The row (list of values in column declaration order) of an object.
     */
    protected abstract ArrayList mapObjectToRow(Object obj);

    /**
     * The helper that builds the rows, for models that have one.
     */
    public ITableRowHelper getRowHelper() {
        return null;
    }

    private Column column(int col) {
        return (Column) visibleColumns.get(col);
    }

    private ArrayList toRow(Object obj) {
        // A list is already a row (e.g. rows built by a row helper on the server), unless it holds
        // fewer values than the declared columns: then it is the source of a row (mapObjectToRow).
        if (obj instanceof ArrayList && (getRowHelper() != null || ((ArrayList) obj).size() >= declaredColumns))
            return (ArrayList) obj;
        return mapObjectToRow(obj);
    }

    public int getColumnCount() {
        return visibleColumns.size();
    }

    public String getColumnName(int col) {
        return column(col).header;
    }

    public Class getColumnClass(int col) {
        Class c = column(col).columnClass;
        return c == null ? Object.class : c;
    }

    public String getColumnProperty(int col) {
        return column(col).property;
    }

    public int getRowCount() {
        return dataArray.size();
    }

    public Object getValueAt(int row, int col) {
        ArrayList values = (ArrayList) getRowAt(row);
        if (values == null)
            return null;
        int index = column(col).rowIndex;
        if (index >= values.size())
            return null;
        Object value = values.get(index);
        // Rows built on the server carry dates as milliseconds.
        if (value instanceof Long) {
            Class c = getColumnClass(col);
            if (c == java.sql.Timestamp.class)
                return new java.sql.Timestamp(((Long) value).longValue());
            if (c == java.sql.Date.class || c == java.util.Date.class)
                return new java.sql.Date(((Long) value).longValue());
        }
        return value;
    }

    private Object getRowAt(int row) {
        if (row < 0 || row >= dataArray.size())
            return null;
        return dataArray.get(row);
    }

    /**
     * The row list of a model row, or null.
     */
    public Object getObjectAt(int row) {
        return getRowAt(row);
    }

    /**
     * The first value of the row (the ID), -1 when it is not a number.
     */
    public long getRowID(int row) {
        ArrayList values = (ArrayList) getRowAt(row);
        if (values == null || values.isEmpty() || !(values.get(0) instanceof Number))
            return -1;
        return ((Number) values.get(0)).longValue();
    }

    public int getIndexOf(long id) {
        for (int i = 0; i < dataArray.size(); i++) {
            if (getRowID(i) == id)
                return i;
        }
        return -1;
    }

    /**
     * The rows (lists of values).
     */
    public ArrayList getDataArray() {
        return dataArray;
    }

    public void setDataArray(ArrayList data) {
        ArrayList rows = new ArrayList();
        if (data != null) {
            Iterator it = data.iterator();
            while (it.hasNext())
                rows.add(toRow(it.next()));
        }
        dataArray = rows;
        isAnythingEdited = false;
        fireTableDataChanged();
    }

    public void populate(ArrayList dataArray) {
        setDataArray(dataArray);
    }

    public void removeAllRows() {
        dataArray = new ArrayList();
        fireTableDataChanged();
    }

    public void addObject(Object obj) {
        dataArray.add(toRow(obj));
        int row = dataArray.size() - 1;
        fireTableRowsInserted(row, row);
    }

    public void removeObject(int row) {
        checkRow(row);
        dataArray.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void updateObject(int row, Object obj) {
        updateRow(row, toRow(obj), true);
    }

    public void updateObjectWithoutFire(int row, Object obj) {
        updateRow(row, toRow(obj), false);
    }

    /**
     * Replaces the row list of a model row; fire tells whether the table is notified.
     */
    public void updateRow(int row, ArrayList values, boolean fire) {
        checkRow(row);
        dataArray.set(row, values);
        if (fire)
            fireTableRowsUpdated(row, row);
    }

    private void checkRow(int row) {
        if (row < 0 || row >= dataArray.size())
            throw new TableModelConstraintException("No row " + row + " in a table of " + dataArray.size() + " rows");
    }

    public boolean isColumnSuposeToShow(int col) {
        return true;
    }

    public String getColumnName(String columnProperty) {
        for (int i = 0; i < getColumnCount(); i++) {
            if (getColumnProperty(i) != null && getColumnProperty(i).equalsIgnoreCase(columnProperty))
                return getColumnName(i);
        }
        return null;
    }

    public Object getColumnFooterValue(int col) {
        return null;
    }

    public boolean isAnythingEdited() {
        return isAnythingEdited;
    }
}
