package obvatia.forms;

import obvatia.models.POSequenceTableModel;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A list whose order is the sequence of its objects: the up and down buttons move the selected
 * row (actionBeforeSwapRows and actionAfterSwapRows are called around each move). The rows cannot
 * be sorted by the column headers.
 */
public abstract class POSequenceTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    protected JABSButton btnUp;
    protected JABSButton btnDown;

    /**
     * @see JABSTablePanel#JABSTablePanel(boolean, int, boolean, boolean, boolean)
     */
    public POSequenceTable(boolean showInnerTitle, int config, boolean noSorting, boolean selectFirstLineAfterPopulate) {
        super(showInnerTitle, config, noSorting, selectFirstLineAfterPopulate, false);
    }

    /**
     * A sequence list inside a form, with the access level of the form.
     */
    public POSequenceTable(JABSPresentationObject parentPresentationObject, int config) {
        super(false, config, true, true, false);
        setParentPresentationObject(parentPresentationObject);
        setAccessLevel(parentPresentationObject.getAccessLevel());
    }

    /**
     * The up and down buttons; subclasses add theirs to this list.
     */
    protected ArrayList getButtonsToolBarSpecial() {
        ArrayList list = new ArrayList();
        btnUp = createToolBarButton("btnUp", "/obvatia/icons/Up.gif", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveSelectedRow(-1);
            }
        });
        btnDown = createToolBarButton("btnDown", "/obvatia/icons/Down.gif", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveSelectedRow(1);
            }
        });
        list.add(btnUp);
        list.add(btnDown);
        return list;
    }

    protected void refreshToolbar() {
        super.refreshToolbar();
        if (btnUp == null || btnDown == null)
            return;
        int row = table.getSelectedRow();
        boolean single = table.getSelectedRowCount() == 1;
        btnUp.setEnabled(isFullAccess() && single && row > 0);
        btnDown.setEnabled(isFullAccess() && single && row >= 0 && row < table.getRowCount() - 1);
    }

    public void adjustToolbarButtons(boolean readOnly) {
        super.adjustToolbarButtons(readOnly);
        if (btnUp != null)
            btnUp.setVisible(!readOnly && getAccessLevel() == 0);
        if (btnDown != null)
            btnDown.setVisible(!readOnly && getAccessLevel() == 0);
    }

    /**
     * Moves the selected row one place up (-1) or down (1).
     */
    protected void moveSelectedRow(int delta) {
        cancelEditing();
        int viewRow = table.getSelectedRow();
        int target = viewRow + delta;
        if (viewRow < 0 || target < 0 || target >= table.getRowCount())
            return;
        int row1 = table.convertViewRowToModelRow(viewRow);
        int row2 = table.convertViewRowToModelRow(target);
        actionBeforeSwapRows();
        if (tableModel instanceof POSequenceTableModel) {
            ((POSequenceTableModel) tableModel).swapRows(row1, row2);
        } else {
            ArrayList data = tableModel.getDataArray();
            Collections.swap(data, row1, row2);
            tableModel.updateObject(row1, data.get(row1));
            tableModel.updateObject(row2, data.get(row2));
        }
        table.setRowSelectionInterval(target, target);
        table.scrollRectToVisible(table.getCellRect(target, 0, true));
        actionAfterSwapRows();
        refreshToolbar();
    }

    /**
     * Called before two rows are swapped.
     */
    protected void actionBeforeSwapRows() {
    }

    /**
     * Called after two rows were swapped.
     */
    protected void actionAfterSwapRows() {
    }
}
