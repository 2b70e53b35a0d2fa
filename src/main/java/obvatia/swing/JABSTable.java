package obvatia.swing;

import obvatia.swing.table.ABSTableSorter;
import obvatia.util.IndexIterator;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * The grid of the application. Its model is an ABSTableSorter over the data model, so the rows
 * can be sorted (by clicking a column header, Ctrl+click for a further criterion) without
 * changing the data model; convertViewRowToModelRow gives the data-model row of a shown row.
 */
public class JABSTable extends JTable {

    private static final long serialVersionUID = 1L;

    private ABSTableSorter sorter;
    private boolean sortingAllowed;
    private boolean nextRowOnEnter;
    private boolean nextRowWhenStopEdit;
    /** Editors and renderers set per data-model column; kept when the column model changes. */
    private Map columnEditors;
    private Map columnRenderers;

    public JABSTable() {
        this(null, null);
    }

    public JABSTable(TableModel model) {
        this(model, null);
    }

    public JABSTable(TableModel model, TableColumnModel columnModel) {
        super(model, columnModel);
        sortingAllowed = true;
        nextRowOnEnter = true;
        nextRowWhenStopEdit = true;
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setDefaultRenderer(Color.class, new ColorRenderer());
        setDefaultRenderer(ABSRBBtnGroupModel.class, new OptionRenderer());
        setDefaultRenderer(java.sql.Timestamp.class, new DateRenderer(true));
        setDefaultRenderer(java.util.Date.class, new DateRenderer(false));
        fillHeaderValues();

        getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                headerClicked(e);
            }
        });
        final TableCellRenderer headerRenderer = getTableHeader().getDefaultRenderer();
        getTableHeader().setDefaultRenderer(new TableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                    boolean hasFocus, int row, int column) {
                Component c = headerRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
                if (c instanceof JLabel && table == JABSTable.this && column >= 0) {
                    int direction = sorter.getSortDirection(convertColumnIndexToModel(column));
                    if (direction != 0)
                        ((JLabel) c).setText((value == null ? "" : value.toString()) + (direction > 0 ? " \u25B2" : " \u25BC"));
                }
                return c;
            }
        });

        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "absEnter");
        getActionMap().put("absEnter", new AbstractAction() {
            private static final long serialVersionUID = 1L;
            public void actionPerformed(ActionEvent e) {
                actionEnter();
            }
        });
    }

    /**
     * Wraps the data model in a sorter (a sorter is taken as it is).
     */
    public void setModel(TableModel model) {
        ABSTableSorter newSorter = (model instanceof ABSTableSorter) ? (ABSTableSorter) model : new ABSTableSorter(model);
        sorter = newSorter;
        super.setModel(newSorter);
        fillHeaderValues();
    }

    /**
     * The model the rows come from (not the sorter).
     */
    public TableModel getDataModel() {
        return sorter == null ? null : sorter.getModel();
    }

    public ABSTableSorter getSorter() {
        return sorter;
    }

    public void setColumnModel(TableColumnModel columnModel) {
        super.setColumnModel(columnModel);
        fillHeaderValues();
        applyColumnEditorsAndRenderers();
    }

    public void tableChanged(TableModelEvent e) {
        super.tableChanged(e);
        if (e != null && e.getFirstRow() == TableModelEvent.HEADER_ROW)
            fillHeaderValues();
    }

    /**
     * Columns without a title get the column name of the model.
     */
    private void fillHeaderValues() {
        TableModel model = getModel();
        TableColumnModel cm = getColumnModel();
        if (model == null || cm == null)
            return;
        for (int i = 0; i < cm.getColumnCount(); i++) {
            TableColumn column = cm.getColumn(i);
            if (column.getHeaderValue() == null && column.getModelIndex() < model.getColumnCount())
                column.setHeaderValue(model.getColumnName(column.getModelIndex()));
        }
        if (getTableHeader() != null)
            getTableHeader().repaint();
    }

    public void setSortingAllowed(boolean sortingAllowed) {
        this.sortingAllowed = sortingAllowed;
    }

    public boolean isSortingAllowed() {
        return sortingAllowed;
    }

    /**
     * Adds a sort criterion on a shown column (view index); add false replaces the criteria so
     * far. Takes effect with sort().
     */
    public void addSortCriteria(int viewColumn, boolean ascending, boolean add) {
        int column = convertColumnIndexToModel(viewColumn);
        if (column < 0)
            column = viewColumn;
        sorter.addSortCriteria(column, ascending, add);
    }

    /**
     * Sorts the rows on the criteria, keeping the selected rows selected.
     */
    public void sort() {
        if (isEditing())
            getCellEditor().stopCellEditing();
        int[] selected = getSelectedRows();
        int[] modelRows = new int[selected.length];
        for (int i = 0; i < selected.length; i++)
            modelRows[i] = convertViewRowToModelRow(selected[i]);
        sorter.sort();
        for (int i = 0; i < modelRows.length; i++) {
            int viewRow = convertModelRowToViewRow(modelRows[i]);
            if (viewRow >= 0)
                addRowSelectionInterval(viewRow, viewRow);
        }
        getTableHeader().repaint();
    }

    private void headerClicked(MouseEvent e) {
        if (!sortingAllowed || !SwingUtilities.isLeftMouseButton(e) || e.getClickCount() != 1)
            return;
        JTableHeader header = getTableHeader();
        if (header.getResizingColumn() != null)
            return;
        int viewColumn = header.columnAtPoint(e.getPoint());
        if (viewColumn < 0)
            return;
        int column = convertColumnIndexToModel(viewColumn);
        boolean ascending = sorter.getSortDirection(column) != 1;
        sorter.addSortCriteria(column, ascending, e.isControlDown());
        sort();
    }

    /**
     * The data-model row shown at a view row, -1 when there is none.
     */
    public int convertViewRowToModelRow(int viewRow) {
        return sorter.getModelRow(viewRow);
    }

    /**
     * The view row that shows a data-model row, -1 when there is none.
     */
    public int convertModelRowToViewRow(int modelRow) {
        return sorter.getViewRow(modelRow);
    }

    /**
     * The data-model rows in the order they are shown, positioned on the selected row.
     */
    public IndexIterator getModelIndexIterator() {
        int[] modelRows = new int[getRowCount()];
        for (int i = 0; i < modelRows.length; i++)
            modelRows[i] = convertViewRowToModelRow(i);
        return new IndexIterator(modelRows, getSelectedRow());
    }

    /**
     * Selecting a row that is not there (e.g. -1, or row 0 of an empty grid) clears the selection.
     */
    public void setRowSelectionInterval(int index0, int index1) {
        int rows = getRowCount();
        if (index0 < 0 || index1 < 0 || index0 >= rows || index1 >= rows) {
            clearSelection();
            return;
        }
        super.setRowSelectionInterval(index0, index1);
    }

    /**
     * The column showing a data-model column, null when it is not shown.
     */
    public TableColumn getDataModelColumn(int modelColumn) {
        TableColumnModel cm = getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            if (cm.getColumn(i).getModelIndex() == modelColumn)
                return cm.getColumn(i);
        }
        return null;
    }

    /**
     * Edits a data-model column with this editor.
     */
    public void setCellEditor(int modelColumn, TableCellEditor editor) {
        if (columnEditors == null)
            columnEditors = new HashMap();
        columnEditors.put(Integer.valueOf(modelColumn), editor);
        applyColumnEditorsAndRenderers();
    }

    /**
     * Shows a data-model column with this renderer.
     */
    public void setCellRenderer(int modelColumn, TableCellRenderer renderer) {
        if (columnRenderers == null)
            columnRenderers = new HashMap();
        columnRenderers.put(Integer.valueOf(modelColumn), renderer);
        applyColumnEditorsAndRenderers();
    }

    private void applyColumnEditorsAndRenderers() {
        if (columnEditors != null) {
            for (Iterator it = columnEditors.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                TableColumn column = getDataModelColumn(((Integer) entry.getKey()).intValue());
                if (column != null)
                    column.setCellEditor((TableCellEditor) entry.getValue());
            }
        }
        if (columnRenderers != null) {
            for (Iterator it = columnRenderers.entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                TableColumn column = getDataModelColumn(((Integer) entry.getKey()).intValue());
                if (column != null)
                    column.setCellRenderer((TableCellRenderer) entry.getValue());
            }
        }
    }

    /**
     * Whether Enter moves to the next row.
     */
    public void setNextRowOnEnter(boolean nextRowOnEnter) {
        this.nextRowOnEnter = nextRowOnEnter;
    }

    /**
     * Whether ending an edit with Enter moves to the next row.
     */
    public void setNextRowWhenStopEdit(boolean nextRowWhenStopEdit) {
        this.nextRowWhenStopEdit = nextRowWhenStopEdit;
    }

    /**
     * Enter in the grid: ends the edit of a cell, or moves to the next row.
     */
    public void actionEnter() {
        boolean move;
        if (isEditing()) {
            if (!getCellEditor().stopCellEditing())
                return;
            move = nextRowWhenStopEdit;
        } else {
            move = nextRowOnEnter;
        }
        int row = getSelectedRow();
        if (move && row >= 0 && row + 1 < getRowCount()) {
            int column = getSelectedColumn();
            changeSelection(row + 1, column < 0 ? 0 : column, false, false);
        }
    }

    /**
     * Shows a java.awt.Color as the background of the cell.
     */
    private static class ColorRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            setBackground(null);
            super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, column);
            if (value instanceof Color)
                setBackground((Color) value);
            return this;
        }
    }

    /**
     * Shows dates (and with time, timestamps) in the default format.
     */
    private static class DateRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;
        private DateFormat format;
        DateRenderer(boolean withTime) {
            format = withTime ? DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM)
                    : DateFormat.getDateInstance();
        }
        protected void setValue(Object value) {
            setText(value instanceof java.util.Date ? format.format((java.util.Date) value) : (value == null ? "" : value.toString()));
        }
    }

    /**
     * Shows the option value of a column whose class is an ABSRBBtnGroupModel as the text of
     * that option.
     */
    private static class OptionRenderer extends DefaultTableCellRenderer {
        private static final long serialVersionUID = 1L;
        private Map models = new HashMap();

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            Object text = value;
            ABSRBBtnGroupModel model = getModel(table.getColumnClass(column));
            if (model != null && value instanceof Number && model.optionValues != null && model.optionText != null) {
                int v = ((Number) value).intValue();
                for (int i = 0; i < model.optionValues.length && i < model.optionText.length; i++) {
                    if (model.optionValues[i] == v)
                        text = model.optionText[i];
                }
            }
            return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
        }

        private ABSRBBtnGroupModel getModel(Class c) {
            if (models.containsKey(c))
                return (ABSRBBtnGroupModel) models.get(c);
            ABSRBBtnGroupModel model = null;
            try {
                Constructor ctor = c.getDeclaredConstructor();
                ctor.setAccessible(true);
                model = (ABSRBBtnGroupModel) ctor.newInstance();
            } catch (Exception e) {
                // No public no-argument constructor: the value is shown as it is.
                model = null;
            }
            models.put(c, model);
            return model;
        }
    }
}
