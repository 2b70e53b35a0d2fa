package obvatia.swing.table;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The layout of a grid that is kept between sessions: the shown columns (data-model index and
 * width) in the order they are shown.
 */
public class ABSGridInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private int[] modelIndexes;
    private int[] widths;

    /**
     * The layout of the columns of a column model.
     */
    public ABSGridInfo(TableColumnModel columnModel) {
        int n = columnModel.getColumnCount();
        modelIndexes = new int[n];
        widths = new int[n];
        for (int i = 0; i < n; i++) {
            TableColumn column = columnModel.getColumn(i);
            modelIndexes[i] = column.getModelIndex();
            widths[i] = column.getWidth() > 0 ? column.getWidth() : column.getPreferredWidth();
        }
    }

    /**
     * A column model with the kept layout.
     * @param columnCount the number of columns of the data model
     * @throws IllegalArgumentException when the layout names a column the data model does not
     *     have (the layout is from another version of the grid)
     */
    public TableColumnModel getTableColumnModel(int columnCount) {
        TableColumnModel tcm = new DefaultTableColumnModel();
        for (int i = 0; i < modelIndexes.length; i++) {
            if (modelIndexes[i] < 0 || modelIndexes[i] >= columnCount)
                throw new IllegalArgumentException("Grid layout has column " + modelIndexes[i] + " of " + columnCount);
            tcm.addColumn(new TableColumn(modelIndexes[i], widths[i]));
        }
        return tcm;
    }

    /**
     * The data-model indexes of the shown columns, in the order they are shown.
     */
    public ArrayList getModelIndexes() {
        ArrayList list = new ArrayList();
        for (int i = 0; i < modelIndexes.length; i++)
            list.add(Integer.valueOf(modelIndexes[i]));
        return list;
    }
}
