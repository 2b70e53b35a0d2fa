package obvatia.swing.table;

import obvatia.bl.PersistentObject;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Table model with one business object per row. Subclasses give the columns (getColumnCount,
 * getColumnName, getColumnClass) and the cell values (getValueAt) of a row object.
 */
public abstract class ABSPOTableModel extends AbstractTableModel implements IABSTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * Placeholder object of a row that holds no business object yet; such a row shows empty
     * cells.
     */
    protected static final Object nullValue = new Object();

    /**
     * The row objects.
     */
    protected ArrayList dataArray;

    /**
     * Set by subclasses when a cell was edited.
     */
    protected boolean isAnythingEdited;

    public ABSPOTableModel() {
        this(null);
    }

    public ABSPOTableModel(ArrayList dataArray) {
        this.dataArray = (dataArray == null ? new ArrayList() : dataArray);
    }

    public int getRowCount() {
        return dataArray.size();
    }

    public ArrayList getDataArray() {
        return dataArray;
    }

    public void setDataArray(ArrayList dataArray) {
        this.dataArray = (dataArray == null ? new ArrayList() : dataArray);
        isAnythingEdited = false;
        fireTableDataChanged();
    }

    public void populate(ArrayList dataArray) {
        setDataArray(dataArray);
    }

    public Object getObjectAt(int row) {
        if (row < 0 || row >= dataArray.size())
            return null;
        return dataArray.get(row);
    }

    public long getRowID(int row) {
        Object obj = getObjectAt(row);
        if (obj instanceof PersistentObject)
            return ((PersistentObject) obj).getID();
        return -1;
    }

    public int getIndexOf(long id) {
        for (int i = 0; i < getRowCount(); i++) {
            if (getRowID(i) == id)
                return i;
        }
        return -1;
    }

    public void removeAllRows() {
        // A new list, so a list handed in by setDataArray (often the parent's list) keeps its rows.
        dataArray = new ArrayList();
        fireTableDataChanged();
    }

    public void addObject(Object obj) {
        dataArray.add(obj);
        int row = dataArray.size() - 1;
        fireTableRowsInserted(row, row);
    }

    public void removeObject(int row) {
        checkRow(row);
        dataArray.remove(row);
        fireTableRowsDeleted(row, row);
    }

    public void updateObject(int row, Object obj) {
        updateObject(row, obj, true);
    }

    public void updateObjectWithoutFire(int row, Object obj) {
        updateObject(row, obj, false);
    }

    /**
     * Replaces the object of a model row; fire tells whether the table is notified.
     */
    protected void updateObject(int row, Object obj, boolean fire) {
        checkRow(row);
        dataArray.set(row, obj);
        if (fire)
            fireTableRowsUpdated(row, row);
    }

    /**
     * Throws TableModelConstraintException when the model has no such row.
     */
    protected void checkRow(int row) {
        if (row < 0 || row >= dataArray.size())
            throw new TableModelConstraintException("No row " + row + " in a table of " + dataArray.size() + " rows");
    }

    public boolean isColumnSuposeToShow(int col) {
        return true;
    }

    public String getColumnProperty(int col) {
        return null;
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
