package obvatia.swing;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * A list whose rows are edited in the grid cells: each edited cell is reported to the form the
 * list is in as a change of its "text" property of the grid (see notifyChange).
 */
public abstract class JABSEditableTablePanel extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    public JABSEditableTablePanel(boolean showInnerTitle, int config) {
        super(showInnerTitle, config);
        listenToEdits();
    }

    public JABSEditableTablePanel(boolean showInnerTitle, int config, boolean noSorting,
            boolean selectFirstLineAfterPopulate, boolean multipleSelection) {
        super(showInnerTitle, config, noSorting, selectFirstLineAfterPopulate, multipleSelection);
        listenToEdits();
    }

    private void listenToEdits() {
        tableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                // A change of single rows (an edit), not a new set of rows.
                if (e.getType() == TableModelEvent.UPDATE && e.getFirstRow() >= 0 && e.getLastRow() != Integer.MAX_VALUE)
                    notifyChange();
            }
        });
    }
}
