package obvatia.models;

import obvatia.bl.PersistentObject;
import obvatia.swing.table.ABSPOChildTableModel;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Model of a sequence table: the order of the rows is the sequence of the objects, and rows can
 * be swapped to change it (in the parent's list too).
 */
public abstract class POSequenceTableModel extends ABSPOChildTableModel {

    private static final long serialVersionUID = 1L;

    public POSequenceTableModel() {
        super();
    }

    public POSequenceTableModel(ArrayList dataArray) {
        super(dataArray);
    }

    /**
     * Swaps two model rows; stored objects are flagged for update, as their sequence changes.
     */
    public void swapRows(int row1, int row2) {
        checkRow(row1);
        checkRow(row2);
        Object o1 = dataArray.get(row1);
        Object o2 = dataArray.get(row2);
        ArrayList parent = getParentArray();
        if (parent != dataArray) {
            int i1 = indexOfSame(parent, o1);
            int i2 = indexOfSame(parent, o2);
            if (i1 >= 0 && i2 >= 0)
                Collections.swap(parent, i1, i2);
        }
        Collections.swap(dataArray, row1, row2);
        flagUpdated(o1);
        flagUpdated(o2);
        isAnythingEdited = true;
        fireTableRowsUpdated(Math.min(row1, row2), Math.max(row1, row2));
    }

    private static void flagUpdated(Object obj) {
        if (obj instanceof PersistentObject) {
            PersistentObject po = (PersistentObject) obj;
            if (po.getID() > 0 && po.getDbFlag() != 'I' && po.getDbFlag() != 'D')
                po.setDbFlag('U');
        }
    }
}
