package obvatia.swing.table;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Table model of the child objects of a parent business object (the rows of a child table in the
 * parent's form). The list handed in stays the parent's list: rows added, changed or removed here
 * are flagged for the server ('I', 'U', 'D') and saved with the parent. After
 * setDataArrayDBSensitive (or populate) the rows flagged 'D' stay in the parent's list
 * (getDataArray) but are not shown.
 */
public abstract class ABSPOChildTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * The parent's list; the same list as dataArray unless rows flagged 'D' are hidden.
     */
    private ArrayList parentArray;

    public ABSPOChildTableModel() {
        super();
        parentArray = dataArray;
    }

    public ABSPOChildTableModel(ArrayList dataArray) {
        super(dataArray);
        parentArray = this.dataArray;
    }

    /**
     * Shows every object of the list.
     */
    public void setDataArray(ArrayList dataArray) {
        super.setDataArray(dataArray);
        parentArray = this.dataArray;
    }

    /**
     * Shows the objects of the list that are not flagged 'D' (deleted); the list itself, with the
     * deleted objects, stays the data array that goes back to the parent.
     */
    public void setDataArrayDBSensitive(ArrayList dataArray) {
        ArrayList all = (dataArray == null ? new ArrayList() : dataArray);
        ArrayList shown = new ArrayList();
        Iterator it = all.iterator();
        while (it.hasNext()) {
            Object obj = it.next();
            if (!(obj instanceof PersistentObject) || ((PersistentObject) obj).getDbFlag() != 'D')
                shown.add(obj);
        }
        super.setDataArray(shown);
        parentArray = all;
    }

    /**
     * Fills the table with the child objects of the parent.
     */
    public void populate(ArrayList dataArray) {
        setDataArrayDBSensitive(dataArray);
    }

    public ArrayList getDataArray() {
        return parentArray;
    }

    public void removeAllRows() {
        super.removeAllRows();
        parentArray = dataArray;
    }

    public Object getValueAt(int row, int col) {
        Object obj = getObjectAt(row);
        if (obj == null || obj == nullValue)
            return null;
        return getValueAtColumn((IPOChild) obj, col);
    }

    /**
     * The value of a column for a child object.
     */
    protected Object getValueAtColumn(IPOChild poChild, int col) {
        return null;
    }

    /**
     * Adds a new child, flagged for insertion when it is not stored yet.
     */
    public void addObject(Object obj) {
        if (obj instanceof PersistentObject && ((PersistentObject) obj).getID() <= 0)
            ((PersistentObject) obj).setDbFlag('I');
        if (parentArray != dataArray)
            parentArray.add(obj);
        super.addObject(obj);
    }

    /**
     * Removes a child: a stored one is flagged 'D' so the server deletes it with the parent (it
     * stays in the parent's list when the deleted rows are hidden), a new one is dropped.
     */
    public void removeObject(int row) {
        checkRow(row);
        Object obj = dataArray.get(row);
        boolean stored = obj instanceof PersistentObject && ((PersistentObject) obj).getID() > 0;
        if (obj instanceof PersistentObject)
            ((PersistentObject) obj).setDbFlag('D');
        if (parentArray != dataArray && !stored)
            parentArray.remove(obj);
        super.removeObject(row);
    }

    /**
     * Replaces a child; a stored child is flagged for update (a new one stays flagged for
     * insertion).
     */
    protected void updateObject(int row, Object obj, boolean fire) {
        checkRow(row);
        if (obj instanceof PersistentObject) {
            PersistentObject po = (PersistentObject) obj;
            if (po.getID() > 0 && po.getDbFlag() != 'I' && po.getDbFlag() != 'D')
                po.setDbFlag('U');
            else if (po.getID() <= 0)
                po.setDbFlag('I');
        }
        Object old = dataArray.get(row);
        if (parentArray != dataArray) {
            int index = indexOfSame(parentArray, old);
            if (index >= 0)
                parentArray.set(index, obj);
        }
        super.updateObject(row, obj, fire);
    }

    /**
     * The index of exactly this object in the list (not an equal one), -1 if absent.
     */
    protected static int indexOfSame(ArrayList list, Object obj) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == obj)
                return i;
        }
        return -1;
    }

    /**
     * The parent's list, for subclasses that reorder rows.
     */
    protected ArrayList getParentArray() {
        return parentArray;
    }
}
