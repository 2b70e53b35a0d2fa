package obvatia.swing.table;

import java.util.ArrayList;

import javax.swing.table.TableModel;

/**
 * A table model whose rows are objects (one object per row) held in a data array.
 */
public interface IABSTableModel extends TableModel {

    /**
     * The live list of row objects (never null); changes made to it show after the next
     * fireTableDataChanged.
     */
    public ArrayList getDataArray();

    /**
     * Replaces all rows by the given objects; null empties the model.
     */
    public void setDataArray(ArrayList dataArray);

    /**
     * The object of a model row, or null when there is no such row.
     */
    public Object getObjectAt(int row);

    /**
     * Fills the model with the objects of the list (a child-table model hides the ones flagged
     * deleted).
     */
    public void populate(ArrayList dataArray);

    /**
     * The ID of the object of a model row, -1 when it has none.
     */
    public long getRowID(int row);

    /**
     * The model row of the object with this ID, -1 when no row holds it.
     */
    public int getIndexOf(long id);

    public void removeAllRows();

    /**
     * Appends a row.
     */
    public void addObject(Object obj);

    /**
     * Removes a model row.
     */
    public void removeObject(int row);

    /**
     * Replaces the object of a model row and repaints the row.
     */
    public void updateObject(int row, Object obj);

    /**
     * Replaces the object of a model row without notifying the table.
     */
    public void updateObjectWithoutFire(int row, Object obj);

    /**
     * False for a column that must not be shown (e.g. one that needs a module).
     */
    public boolean isColumnSuposeToShow(int col);

    /**
     * The property of the business object shown in a column (used to sort and select on the
     * server), or null.
     */
    public String getColumnProperty(int col);

    /**
     * The title of the column that shows a property (see getColumnProperty), or null.
     */
    public String getColumnName(String columnProperty);

    /**
     * The value shown under a column in the footer row, or null when the model has no footer.
     */
    public Object getColumnFooterValue(int col);

    /**
     * True when a cell was edited since the rows were set.
     */
    public boolean isAnythingEdited();
}
