package obvatia.swing.table;

import obvatia.util.StringAsNumber;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * The model a JABSTable shows: the rows of the data model in sorted order. Rows are sorted on one
 * or more columns (the first criterion first); the order is kept when rows change and is applied
 * again when the data changes.
 */
public class ABSTableSorter extends AbstractTableModel implements TableModelListener {

    private static final long serialVersionUID = 1L;

    private static class Criterion implements java.io.Serializable {
        private static final long serialVersionUID = 1L;
        int column;
        boolean ascending;
        Criterion(int column, boolean ascending) {
            this.column = column;
            this.ascending = ascending;
        }
    }

    private TableModel model;
    /**
     * Model row of each view row; null while the rows are not sorted.
     */
    private int[] viewToModel;
    private ArrayList criteria = new ArrayList();

    public ABSTableSorter(TableModel model) {
        setModel(model);
    }

    public TableModel getModel() {
        return model;
    }

    public void setModel(TableModel model) {
        if (this.model != null)
            this.model.removeTableModelListener(this);
        this.model = model;
        model.addTableModelListener(this);
        reorder();
        fireTableStructureChanged();
    }

    /**
     * Sorts on a model column; with add false this replaces the criteria so far, with add true it
     * becomes the next criterion (a criterion on the same column is replaced). Takes effect with
     * sort().
     */
    public void addSortCriteria(int column, boolean ascending, boolean add) {
        if (!add)
            criteria.clear();
        for (Iterator it = criteria.iterator(); it.hasNext();) {
            if (((Criterion) it.next()).column == column)
                it.remove();
        }
        criteria.add(new Criterion(column, ascending));
    }

    public void clearSortCriteria() {
        criteria.clear();
    }

    /**
     * 1 when the rows are sorted ascending on the model column, -1 descending, 0 not sorted on it.
     */
    public int getSortDirection(int column) {
        for (Iterator it = criteria.iterator(); it.hasNext();) {
            Criterion c = (Criterion) it.next();
            if (c.column == column)
                return c.ascending ? 1 : -1;
        }
        return 0;
    }

    /**
     * Puts the rows in the order of the sort criteria.
     */
    public void sort() {
        reorder();
        fireTableDataChanged();
    }

    private void reorder() {
        int rows = model.getRowCount();
        if (criteria.isEmpty()) {
            viewToModel = null;
            return;
        }
        ArrayList order = new ArrayList(rows);
        for (int i = 0; i < rows; i++)
            order.add(Integer.valueOf(i));
        Collections.sort(order, new Comparator() {
            public int compare(Object o1, Object o2) {
                return compareRows(((Integer) o1).intValue(), ((Integer) o2).intValue());
            }
        });
        viewToModel = new int[rows];
        for (int i = 0; i < rows; i++)
            viewToModel[i] = ((Integer) order.get(i)).intValue();
    }

    private int compareRows(int row1, int row2) {
        for (Iterator it = criteria.iterator(); it.hasNext();) {
            Criterion c = (Criterion) it.next();
            if (c.column < 0 || c.column >= model.getColumnCount())
                continue;
            int result = compareValues(model.getValueAt(row1, c.column), model.getValueAt(row2, c.column),
                    model.getColumnClass(c.column));
            if (result != 0)
                return c.ascending ? result : -result;
        }
        return 0;
    }

    private static int compareValues(Object v1, Object v2, Class columnClass) {
        if (v1 == null)
            return v2 == null ? 0 : -1;
        if (v2 == null)
            return 1;
        if (columnClass != null && StringAsNumber.class.isAssignableFrom(columnClass)) {
            // Codes that are numbers sort by value (2 before 10), others as text after them.
            Double d1 = toNumber(v1);
            Double d2 = toNumber(v2);
            if (d1 != null && d2 != null)
                return d1.compareTo(d2);
            if (d1 != null)
                return -1;
            if (d2 != null)
                return 1;
        }
        if (v1 instanceof String && v2 instanceof String)
            return Collator.getInstance().compare(v1, v2);
        if (v1 instanceof Boolean && v2 instanceof Boolean)
            return ((Boolean) v1).compareTo((Boolean) v2);
        if (v1 instanceof Number && v2 instanceof Number)
            return Double.compare(((Number) v1).doubleValue(), ((Number) v2).doubleValue());
        if (v1 instanceof java.util.Date && v2 instanceof java.util.Date)
            return ((java.util.Date) v1).compareTo((java.util.Date) v2);
        if (v1 instanceof Comparable && v1.getClass() == v2.getClass())
            return ((Comparable) v1).compareTo(v2);
        return Collator.getInstance().compare(v1.toString(), v2.toString());
    }

    private static Double toNumber(Object v) {
        try {
            return Double.valueOf(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * The data-model row shown at a view row, -1 for -1 or a row that is not there.
     */
    public int getModelRow(int viewRow) {
        if (viewRow < 0 || viewRow >= getRowCount())
            return -1;
        return viewToModel == null ? viewRow : viewToModel[viewRow];
    }

    /**
     * The view row that shows a data-model row, -1 when it is not shown.
     */
    public int getViewRow(int modelRow) {
        if (viewToModel == null)
            return (modelRow >= 0 && modelRow < getRowCount()) ? modelRow : -1;
        for (int i = 0; i < viewToModel.length; i++) {
            if (viewToModel[i] == modelRow)
                return i;
        }
        return -1;
    }

    public int getRowCount() {
        return viewToModel == null ? model.getRowCount() : viewToModel.length;
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(getModelRow(row), column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(getModelRow(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, getModelRow(row), column);
    }

    /**
     * Passes the changes of the data model on, in view rows.
     */
    public void tableChanged(TableModelEvent e) {
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            reorder();
            fireTableStructureChanged();
            return;
        }
        if (criteria.isEmpty()) {
            viewToModel = null;
            fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
            return;
        }
        boolean rowsUpdated = e.getType() == TableModelEvent.UPDATE && e.getLastRow() != Integer.MAX_VALUE
                && viewToModel != null && viewToModel.length == model.getRowCount();
        if (rowsUpdated) {
            // The rows keep their place while they are edited.
            for (int row = e.getFirstRow(); row <= e.getLastRow(); row++) {
                int viewRow = getViewRow(row);
                if (viewRow >= 0)
                    fireTableChanged(new TableModelEvent(this, viewRow, viewRow, e.getColumn()));
            }
            return;
        }
        reorder();
        fireTableDataChanged();
    }
}
