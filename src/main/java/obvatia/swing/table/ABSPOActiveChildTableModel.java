package obvatia.swing.table;

import java.util.ArrayList;

/**
 * Child table model that only ever shows the children still active in the parent: rows flagged
 * 'D' (deleted) are hidden however the rows are set.
 */
public abstract class ABSPOActiveChildTableModel extends ABSPOChildTableModel {

    private static final long serialVersionUID = 1L;

    public ABSPOActiveChildTableModel() {
        super();
    }

    public ABSPOActiveChildTableModel(ArrayList dataArray) {
        super();
        setDataArrayDBSensitive(dataArray);
    }

    public void setDataArray(ArrayList dataArray) {
        setDataArrayDBSensitive(dataArray);
    }
}
