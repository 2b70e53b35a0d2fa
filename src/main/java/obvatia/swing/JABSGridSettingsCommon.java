/*
 * Builds the grid-settings controls around one grid reached through IGridSettings and keeps them
 * in step with it. The Columns tab edits a local copy of the grid's columns (ColumnsModel), and
 * only applyColumns writes that copy back as a new column model. After that it reloads the copy
 * from the grid, so the list always starts from what the grid really shows. Views are read,
 * created, updated and deleted through the application-access manager. Selecting a view makes it
 * the current object of viewForm, and the filter table reads that object to load the view's
 * ViewFilter rows. The caller places getTabbedPanel and getSouthPanel in its window and forwards
 * window activation to this_windowActivated.
 */
package obvatia.swing;

import obvatia.bl.applicationaccess.GridView;
import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.forms.applicationaccess.ViewFilterTable;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The body of the grid-settings window of a grid: a "Columns" tab to show, hide and order the
 * columns, a "Views" tab with the layouts the user saved for the grid (apply, save, make default,
 * delete), a "Filters" tab with the filter criteria of the selected view, and the OK / Apply / Default / Cancel buttons.
 */
public class JABSGridSettingsCommon {

    /**
     * Supplies every tab, column and button title and every message text, each looked up by key.
     */
    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("ShowColumns_Res");

    /**
     * The grid being configured; every read of the current columns and every change to them goes
     * through it.
     */
    private IGridSettings parentObject;
    private String className;
    private Window window;

    private JTabbedPane tabbedPanel;
    private JPanel southPanel;

    /**
     * Holds the working copy of the column list: ticks and order change here only, and the grid
     * changes only on OK, Apply or Save view.
     */
    private ColumnsModel columnsModel;
    private JTable tblColumns;
    /**
     * Holds GridView objects, so the list shows each view as its toString gives it, and
     * lstViews.getSelectedValue returns the GridView itself.
     */
    private DefaultListModel viewsModel;
    private JList lstViews;
    /** The columns of the grid when the list was last filled (see columnsSignature). */
    private String loadedColumns;
    /** Holds the selected view for the filter table (its parent form). */
    private JABSPresentationObject viewForm;
    /**
     * Shown as the third tab; its rows are always the filters of the view selected in lstViews, or
     * none.
     */
    private ViewFilterTable filterTable;

    /**
     * @param parentObject the grid
     * @param className the class of the grid's screen (the views are kept per class)
     * @param window the window showing this body (hidden by OK and Cancel)
     * @param currentGridView the view the grid shows, or null
     */
    public JABSGridSettingsCommon(IGridSettings parentObject, String className, Window window, GridView currentGridView) {
        this.parentObject = parentObject;
        this.className = className;
        this.window = window;
        // The controls are built first because loadColumns and loadViews fill models that build
        // creates.
        build();
        loadColumns();
        // Selecting the current view here fires the list's selection listener, so the Filters tab
        // opens already showing that view's filters.
        loadViews(currentGridView);
    }

    public JTabbedPane getTabbedPanel() {
        return tabbedPanel;
    }

    public JPanel getSouthPanel() {
        return southPanel;
    }

    /**
     * Ends an edit in the list of columns.
     */
    public void cancelEditing() {
        // Discards a pending tick instead of committing it, so a half-made edit is not written
        // into a row that a later reload or move gives to another column.
        if (tblColumns.isEditing())
            tblColumns.getCellEditor().cancelCellEditing();
    }

    /**
     * The window came to front: shows the grid's columns again when they changed meanwhile.
     */
    public void this_windowActivated(WindowEvent e) {
        // Comparing signatures leaves unapplied ticks and moves alone unless the grid's own
        // columns changed while the window was in the background.
        if (!columnsSignature().equals(loadedColumns)) {
            cancelEditing();
            loadColumns();
        }
    }

    /**
     * The data-model indexes of the columns the grid shows, e.g. "0,2,1".
     */
    private String columnsSignature() {
        // Reads the grid's current column model, not the working list, so the result reflects only
        // changes applied to the grid.
        TableColumnModel tcm = parentObject.getTable().getColumnModel();
        StringBuilder sb = new StringBuilder();
        // Each column's model index is followed by a comma, so shown columns with model indexes 0,
        // 2 and 1 give "0,2,1,". Any change in order or membership changes the string.
        for (int i = 0; i < tcm.getColumnCount(); i++)
            sb.append(tcm.getColumn(i).getModelIndex()).append(',');
        return sb.toString();
    }

    private void build() {
        columnsModel = new ColumnsModel();
        tblColumns = new JTable(columnsModel);
        tblColumns.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The tick column is held to 80 pixels so the name column gets the rest of the width.
        tblColumns.getColumnModel().getColumn(0).setMaxWidth(80);

        JButton btnUp = new JButton(res.getString("btnUp"));
        btnUp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Up moves the selected line one row earlier (delta -1), and Down one row later;
                // moveColumn checks the bounds.
                moveColumn(-1);
            }
        });
        JButton btnDown = new JButton(res.getString("btnDown"));
        btnDown.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveColumn(1);
            }
        });
        JPanel columnButtons = new JPanel(new GridLayout(0, 1, 0, 5));
        columnButtons.add(btnUp);
        columnButtons.add(btnDown);
        JPanel columnsPanel = new JPanel(new BorderLayout(5, 5));
        columnsPanel.add(new JScrollPane(tblColumns), BorderLayout.CENTER);
        JPanel eastColumns = new JPanel(new BorderLayout());
        eastColumns.add(columnButtons, BorderLayout.NORTH);
        columnsPanel.add(eastColumns, BorderLayout.EAST);

        // Views are listed in the order getAllGridViews returns them.
        viewsModel = new DefaultListModel();
        lstViews = new JList(viewsModel);
        lstViews.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JButton btnApplyView = new JButton(res.getString("btnApplyView"));
        btnApplyView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyView();
            }
        });
        JButton btnSaveView = new JButton(res.getString("btnSaveView"));
        btnSaveView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveView();
            }
        });
        JButton btnDefaultView = new JButton(res.getString("btnDefaultView"));
        btnDefaultView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                makeDefaultView();
            }
        });
        JButton btnDeleteView = new JButton(res.getString("btnDeleteView"));
        btnDeleteView.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                deleteView();
            }
        });
        JPanel viewButtons = new JPanel(new GridLayout(0, 1, 0, 5));
        viewButtons.add(btnApplyView);
        viewButtons.add(btnSaveView);
        viewButtons.add(btnDefaultView);
        viewButtons.add(btnDeleteView);
        JPanel viewsPanel = new JPanel(new BorderLayout(5, 5));
        viewsPanel.add(new JScrollPane(lstViews), BorderLayout.CENTER);
        JPanel eastViews = new JPanel(new BorderLayout());
        eastViews.add(viewButtons, BorderLayout.NORTH);
        viewsPanel.add(eastViews, BorderLayout.EAST);

        tabbedPanel = new JTabbedPane();
        tabbedPanel.addTab(res.getString("tabColumns"), columnsPanel);
        tabbedPanel.addTab(res.getString("tabViews"), viewsPanel);

        viewForm = new JABSPresentationObject(2, 0);
        filterTable = new ViewFilterTable(viewForm) {
            // The table loads no rows itself (getCollection is empty): after each save or delete
            // it is filled again with the filters of the view.
            public void actionsAfterPopulate() {
                populate(loadFilters());
            }
        };
        // Gives the filter table the grid's data model, presumably so that a filter can name the
        // grid's columns.
        filterTable.setActualTableModel(parentObject.getTableModel());
        // no filter can be added before a view is chosen (showFilters follows the choice)
        filterTable.setEnabledAddButton(false);
        tabbedPanel.addTab(res.getString("tabFilters"), filterTable);
        // Reacts only to the final selection event, so dragging across the list loads filters once
        // instead of once per row passed.
        lstViews.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    showFilters();
            }
        });

        JButton btnOk = new JButton(res.getString("btnOK"));
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK applies first and closes afterwards, so a failure inside applyColumns leaves
                // the window open.
                applyColumns();
                close();
            }
        });
        JButton btnApply = new JButton(res.getString("btnApply"));
        btnApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyColumns();
            }
        });
        JButton btnDefault = new JButton(res.getString("btnDefault"));
        btnDefault.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Default drops any open edit, passes no view to refreshGridView, and then
                // rebuilds the list from whatever the grid shows afterwards.
                cancelEditing();
                parentObject.refreshGridView(null);
                loadColumns();
            }
        });
        JButton btnCancel = new JButton(res.getString("btnCancel"));
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close();
            }
        });
        southPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        southPanel.add(btnOk);
        southPanel.add(btnApply);
        southPanel.add(btnDefault);
        southPanel.add(btnCancel);
    }

    /**
     * OK and Cancel only hide the window, so this object and its state stay available if the same
     * window is shown again.
     */
    private void close() {
        cancelEditing();
        if (window != null)
            window.setVisible(false);
    }

    // ------------------------------------------------------------------------------------------
    // Columns

    /**
     * One line per column the grid may show: shown ones first in their order, then the hidden.
     */
    private class ColumnsModel extends AbstractTableModel {
        private static final long serialVersionUID = 1L;
        /**
         * Three parallel lists, index i in each describing the same line: its model index, its
         * tick and its title. They are filled together in addColumnLine and permuted together in
         * swap, so they always keep the same length.
         */
        ArrayList modelIndexes = new ArrayList();
        ArrayList shown = new ArrayList();
        ArrayList names = new ArrayList();

        public int getRowCount() {
            return modelIndexes.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int col) {
            return col == 0 ? res.getString("colShow") : res.getString("colColumn");
        }

        /**
         * Boolean for column 0 makes JTable draw and edit the tick as a check box.
         */
        public Class getColumnClass(int col) {
            return col == 0 ? Boolean.class : String.class;
        }

        /**
         * Only the tick is editable; titles and order change through the Up and Down buttons.
         */
        public boolean isCellEditable(int row, int col) {
            return col == 0;
        }

        public Object getValueAt(int row, int col) {
            return col == 0 ? shown.get(row) : names.get(row);
        }

        public void setValueAt(Object value, int row, int col) {
            // Anything other than a Boolean in column 0 is ignored, so the shown list never holds
            // a non-Boolean that applyColumns would cast.
            if (col == 0 && value instanceof Boolean) {
                shown.set(row, value);
                fireTableCellUpdated(row, col);
            }
        }

        /**
         * Swaps the same two rows in all three lists, keeping each model index with its own tick
         * and title.
         */
        void swap(int i, int j) {
            swap(modelIndexes, i, j);
            swap(shown, i, j);
            swap(names, i, j);
            fireTableDataChanged();
        }

        private void swap(ArrayList list, int i, int j) {
            Object o = list.get(i);
            list.set(i, list.get(j));
            list.set(j, o);
        }
    }

    private void loadColumns() {
        JABSTable table = parentObject.getTable();
        TableModel model = table.getModel();
        TableColumnModel tcm = table.getColumnModel();
        // Starts from empty lists, so a reload never keeps lines from an earlier call.
        columnsModel.modelIndexes.clear();
        columnsModel.shown.clear();
        columnsModel.names.clear();
        for (int i = 0; i < tcm.getColumnCount(); i++) {
            TableColumn column = tcm.getColumn(i);
            // Each shown column becomes a ticked line in grid order, titled by its header value
            // or, when the header is null, by the data model's name for it.
            addColumnLine(column.getModelIndex(), true,
                    column.getHeaderValue() != null ? column.getHeaderValue().toString() : model.getColumnName(column.getModelIndex()));
        }
        // Then come the model columns that getDataModelColumn returns null for and that
        // isColumnSuposeToShow allows. They become unticked lines after all shown ones, in
        // model-index order.
        for (int i = 0; i < model.getColumnCount(); i++) {
            if (table.getDataModelColumn(i) == null && parentObject.isColumnSuposeToShow(i))
                addColumnLine(i, false, columnName(i));
        }
        columnsModel.fireTableDataChanged();
        // Records what was loaded so this_windowActivated can tell later whether the grid changed
        // behind the list.
        loadedColumns = columnsSignature();
    }

    private String columnName(int modelIndex) {
        // The default columns may have their own titles.
        TableColumnModel defaults = parentObject.getDefaultTableColumnModel();
        // The first default column with this model index and a non-null header wins; with no
        // default model, or no match, the data model's column name is used.
        for (int i = 0; defaults != null && i < defaults.getColumnCount(); i++) {
            TableColumn c = defaults.getColumn(i);
            if (c.getModelIndex() == modelIndex && c.getHeaderValue() != null)
                return c.getHeaderValue().toString();
        }
        return parentObject.getTable().getModel().getColumnName(modelIndex);
    }

    private void addColumnLine(int modelIndex, boolean shown, String name) {
        columnsModel.modelIndexes.add(Integer.valueOf(modelIndex));
        columnsModel.shown.add(Boolean.valueOf(shown));
        columnsModel.names.add(name);
    }

    private void moveColumn(int delta) {
        cancelEditing();
        int row = tblColumns.getSelectedRow();
        int to = row + delta;
        // Nothing happens without a selection or at either end. For example, with 4 lines, row 0
        // moving up gives to = -1, and row 3 moving down gives to = 4, so both return.
        if (row < 0 || to < 0 || to >= columnsModel.getRowCount())
            return;
        columnsModel.swap(row, to);
        // The selection moves with the line, so pressing Up repeatedly keeps moving the same
        // column.
        tblColumns.setRowSelectionInterval(to, to);
    }

    /**
     * Shows the ticked columns in the grid, in the order of the list.
     */
    private void applyColumns() {
        // Unlike cancelEditing, this commits a pending tick so that it takes part in the apply.
        if (tblColumns.isEditing())
            tblColumns.getCellEditor().stopCellEditing();
        JABSTable table = parentObject.getTable();
        TableColumnModel old = table.getColumnModel();
        TableColumnModel defaults = parentObject.getDefaultTableColumnModel();
        // A fresh model is filled only with ticked lines, in list order, so unticked columns drop
        // out of the grid and the list order becomes the grid order.
        TableColumnModel tcm = new javax.swing.table.DefaultTableColumnModel();
        for (int i = 0; i < columnsModel.getRowCount(); i++) {
            if (!((Boolean) columnsModel.shown.get(i)).booleanValue())
                continue;
            int modelIndex = ((Integer) columnsModel.modelIndexes.get(i)).intValue();
            // Reuses the grid's own TableColumn when there is one, so its width and renderer
            // survive. Otherwise it takes the default model's column, and only then builds a bare
            // 100-pixel column.
            TableColumn column = find(old, modelIndex);
            if (column == null)
                column = find(defaults, modelIndex);
            if (column == null)
                column = new TableColumn(modelIndex, 100);
            tcm.addColumn(column);
        }
        table.setColumnModel(tcm);
        parentObject.actionsAfterShowColumns();
        // Reloading right after the change reorders the list, with hidden columns at the end, and
        // refreshes loadedColumns so the next window activation does not reload again.
        loadColumns();
    }

    private static TableColumn find(TableColumnModel tcm, int modelIndex) {
        for (int i = 0; tcm != null && i < tcm.getColumnCount(); i++) {
            if (tcm.getColumn(i).getModelIndex() == modelIndex)
                return tcm.getColumn(i);
        }
        return null;
    }

    // ------------------------------------------------------------------------------------------
    // Views

    private void loadViews(GridView select) {
        // Clearing empties the list's selection, so when no view matches select, nothing is
        // selected afterwards.
        viewsModel.clear();
        ArrayList views = parentObject.getAllGridViews();
        for (Iterator it = views.iterator(); it.hasNext();) {
            GridView gv = (GridView) it.next();
            viewsModel.addElement(gv);
            // Views are matched by ID, not by object, so a freshly created or reloaded GridView
            // still selects its list entry.
            if (select != null && select.getID() == gv.getID())
                lstViews.setSelectedValue(gv, true);
        }
    }

    /**
     * Shows the filters of the selected view; without a view none can be added.
     */
    private void showFilters() {
        // A null selection sets no current object, and loadFilters then returns an empty list.
        viewForm.setCurrentObject((GridView) lstViews.getSelectedValue());
        filterTable.populate(loadFilters());
        // The add button follows the selection, because a filter needs a view to belong to.
        filterTable.setEnabledAddButton(viewForm.getCurrentObject() != null);
    }

    private ArrayList loadFilters() {
        GridView gv = (GridView) viewForm.getCurrentObject();
        if (gv == null)
            return new ArrayList();
        try {
            SelectionCriteria sc = new SelectionCriteria();
            // Selects only the ViewFilter rows whose gridViewID equals the current view's ID.
            sc.addCondition("gridViewID", SelectionCriteria.EQUAL, Long.valueOf(gv.getID()), SelectionCriteria.AND);
            return ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(sc, ViewFilter.class);
        } catch (Exception e) {
            // On a server failure the user sees a dialog and the table is emptied, rather than
            // keeping another view's filters.
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_load_filters"), window);
            return new ArrayList();
        }
    }

    /**
     * Returns the selected view, or tells the user to select one and returns null, which each
     * caller takes as a reason to stop.
     */
    private GridView selectedView() {
        GridView gv = (GridView) lstViews.getSelectedValue();
        if (gv == null)
            JOptionPane.showMessageDialog(window, res.getString("msgSelect_a_view"));
        return gv;
    }

    private void applyView() {
        GridView gv = selectedView();
        if (gv == null)
            return;
        cancelEditing();
        // The grid takes the view's layout first, and then the list is rebuilt from what the grid
        // shows.
        parentObject.refreshGridView(gv);
        loadColumns();
    }

    /**
     * Saves the columns the grid shows as a new view.
     */
    private void saveView() {
        String name = JOptionPane.showInputDialog(window, res.getString("msgView_name"));
        // A cancelled dialog gives null and a blank name is refused, so neither creates a view.
        if (name == null || name.trim().length() == 0)
            return;
        // Applies the list first, so the grid info saved below is taken from the columns exactly
        // as the user arranged them.
        applyColumns();
        try {
            GridView gv = new GridView();
            gv.setClassName(className);
            gv.setName(name.trim());
            gv.setUserID(ProxyAppServer.getInstance().getCurrentSysUserID());
            gv.setGridInfo(parentObject.getABSGridInfo());
            // The ID the server returns is stored on the object, so loadViews can find and select
            // the new view by ID.
            gv.setID(ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(gv));
            loadViews(gv);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_save_view"), window);
        }
    }

    /**
     * Makes the selected view the one the grid opens with.
     */
    private void makeDefaultView() {
        GridView selected = selectedView();
        if (selected == null)
            return;
        try {
            // Walks every listed view, marking only the selected one as default and unmarking the
            // others. A server call is made only for views whose flag actually changes. If one
            // update fails, the loop stops, and views already updated stay updated on the server.
            for (int i = 0; i < viewsModel.size(); i++) {
                GridView gv = (GridView) viewsModel.get(i);
                boolean isDefault = gv.getID() == selected.getID();
                if (gv.isDefaultView() != isDefault) {
                    gv.setDefaultView(isDefault);
                    ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(gv);
                }
            }
            // Reloading keeps the selected view selected.
            loadViews(selected);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_save_view"), window);
        }
    }

    private void deleteView() {
        GridView gv = selectedView();
        if (gv == null)
            return;
        // Deletes only after a Yes answer; No or closing the dialog keeps the view.
        if (JOptionPane.showConfirmDialog(window, res.getString("msgDelete_view") + " " + gv.getName() + "?", "",
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            return;
        try {
            ProxyAppServer.getInstance().getApplicationAccessMgr().genericDelete(gv.getID(), GridView.class);
            // After deleting, the list is reloaded with nothing selected.
            loadViews(null);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_delete_view"), window);
        }
    }
}
