/*
 * Builds a two-grid chooser whose sides both get their table model and column model from the same
 * Grids callback, one call per side, so both grids share a model type and column layout. The four
 * arrow buttons and a double click on either grid all go through move, which rebuilds the data
 * arrays of both models: the chosen rows are removed from their side and appended, in model order,
 * to the end of the other. After every change of data or of the editable flag, refreshButtons
 * recomputes which arrows are enabled from the two row counts.
 */
package obvatia.swing;

import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The two lists of a chooser (JABSAvailableOptions, JABSAvailableOptionsDialog): the available
 * objects on the left, the selected ones on the right, and buttons that move the chosen rows (or
 * all rows) from one side to the other. A double click moves a row too.
 */
class AvailableOptionsChooser extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Gives the table model and the columns of each of the two grids. */
    interface Grids {
        IABSTableModel initTableModel();

        /**
         * May return null; createTable then uses the JABSTable constructor that takes no column
         * model.
         */
        TableColumnModel initTableColumnModel();
    }

    private final JABSTable tableAvailable;
    private final JABSTable tableSelected;
    private final IABSTableModel modelAvailable;
    private final IABSTableModel modelSelected;
    private final JLabel lblAvailable = new JLabel();
    private final JLabel lblSelected = new JLabel();
    /**
     * Package-private so other classes of the package can reach them, but their enabled state
     * belongs to refreshButtons: a state set from outside lasts only until the next change of
     * data.
     */
    final JABSButton btnAdd = new JABSButton(">");
    final JABSButton btnAddAll = new JABSButton(">>");
    final JABSButton btnRemove = new JABSButton("<");
    final JABSButton btnRemoveAll = new JABSButton("<<");
    /**
     * When false, move returns at once and every arrow is disabled; double clicks still arrive but
     * do nothing.
     */
    private boolean editable = true;

    AvailableOptionsChooser(Grids grids) {
        super(new BorderLayout());
        // Two separate calls so each side owns its own model; move needs from and to to be
        // different models.
        modelAvailable = grids.initTableModel();
        modelSelected = grids.initTableModel();
        tableAvailable = createTable(modelAvailable, grids.initTableColumnModel());
        tableSelected = createTable(modelSelected, grids.initTableColumnModel());

        btnAdd.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(tableAvailable, modelAvailable, modelSelected, false);
            }
        });
        btnAddAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(tableAvailable, modelAvailable, modelSelected, true);
            }
        });
        btnRemove.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(tableSelected, modelSelected, modelAvailable, false);
            }
        });
        btnRemoveAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                move(tableSelected, modelSelected, modelAvailable, true);
            }
        });
        tableAvailable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    move(tableAvailable, modelAvailable, modelSelected, false);
                }
            }
        });
        tableSelected.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    move(tableSelected, modelSelected, modelAvailable, false);
                }
            }
        });

        JPanel buttons = new JPanel(new GridLayout(4, 1, 2, 4));
        buttons.add(btnAdd);
        buttons.add(btnAddAll);
        buttons.add(btnRemove);
        buttons.add(btnRemoveAll);
        JPanel middle = new JPanel();
        middle.add(buttons);

        JPanel left = new JPanel(new BorderLayout());
        left.add(lblAvailable, BorderLayout.NORTH);
        left.add(new JScrollPane(tableAvailable), BorderLayout.CENTER);
        JPanel right = new JPanel(new BorderLayout());
        right.add(lblSelected, BorderLayout.NORTH);
        right.add(new JScrollPane(tableSelected), BorderLayout.CENTER);

        JPanel lists = new JPanel(new GridLayout(1, 2, 4, 0));
        JPanel leftWithButtons = new JPanel(new BorderLayout());
        leftWithButtons.add(left, BorderLayout.CENTER);
        leftWithButtons.add(middle, BorderLayout.EAST);
        lists.add(leftWithButtons);
        lists.add(right);
        add(lists, BorderLayout.CENTER);
        setPreferredSize(new Dimension(640, 320));
        // Sets the first button states, since the models from the callback may already hold rows.
        refreshButtons();
    }

    /**
     * Header values left null on a supplied column model are filled with the model's name for that
     * column's model index, so a Grids implementation can leave the headers unset.
     */
    private static JABSTable createTable(IABSTableModel model, TableColumnModel columns) {
        JABSTable table = columns == null ? new JABSTable(model) : new JABSTable(model, columns);
        if (columns != null) {
            for (int i = 0; i < columns.getColumnCount(); i++) {
                TableColumn column = columns.getColumn(i);
                // A header that is already set is kept, and with a null model no header is filled.
                if (column.getHeaderValue() == null && model != null) {
                    column.setHeaderValue(model.getColumnName(column.getModelIndex()));
                }
            }
        }
        return table;
    }

    /** Moves the chosen rows (or all rows) of one side to the other. */
    private void move(JABSTable fromTable, IABSTableModel from, IABSTableModel to, boolean all) {
        if (!editable) {
            return;
        }
        int[] modelRows;
        if (all) {
            modelRows = new int[from.getRowCount()];
            for (int i = 0; i < modelRows.length; i++) {
                modelRows[i] = i;
            }
        } else {
            // The selected indices are view rows, while getObjectAt reads model rows, so each is
            // converted first.
            int[] viewRows = fromTable.getSelectedRows();
            modelRows = new int[viewRows.length];
            for (int i = 0; i < viewRows.length; i++) {
                modelRows[i] = fromTable.convertViewRowToModelRow(viewRows[i]);
            }
        }
        // Sorted so that binarySearch can test membership; for example, view rows 3 and 0 that map
        // to model rows 4 and 1 become [1, 4], so rows 1 and 4 move and rows 0, 2 and 3 stay.
        Arrays.sort(modelRows);
        ArrayList moved = new ArrayList();
        ArrayList kept = new ArrayList();
        // One pass over the source splits it, so both the moved and the kept objects keep their
        // model order, whatever order the rows were selected in.
        for (int i = 0; i < from.getRowCount(); i++) {
            if (Arrays.binarySearch(modelRows, i) >= 0) {
                moved.add(from.getObjectAt(i));
            } else {
                kept.add(from.getObjectAt(i));
            }
        }
        // Nothing chosen, as when an arrow is pressed with no selection: both models are left as
        // they are.
        if (moved.isEmpty()) {
            return;
        }
        // The rows already on the other side are copied first and the moved ones appended, so
        // moved rows land at its end.
        ArrayList target = new ArrayList();
        for (int i = 0; i < to.getRowCount(); i++) {
            target.add(to.getObjectAt(i));
        }
        target.addAll(moved);
        from.setDataArray(kept);
        to.setDataArray(target);
        // Runs after both data arrays are replaced, so the enabled states follow the new row
        // counts.
        refreshButtons();
    }

    void refreshButtons() {
        // Only the row count is checked, not the selection, so > can be enabled with no row
        // chosen; move then finds nothing and returns.
        btnAdd.setEnabled(editable && modelAvailable.getRowCount() > 0);
        btnAddAll.setEnabled(editable && modelAvailable.getRowCount() > 0);
        btnRemove.setEnabled(editable && modelSelected.getRowCount() > 0);
        btnRemoveAll.setEnabled(editable && modelSelected.getRowCount() > 0);
    }

    void setEditable(boolean editable) {
        this.editable = editable;
        // The flag and the enabled buttons change together, so a read-only chooser shows every
        // arrow disabled.
        refreshButtons();
    }

    void setTitleAvailable(String title) {
        lblAvailable.setText(title);
    }

    void setTitleSelected(String title) {
        lblSelected.setText(title);
    }

    JABSTable getTableAvailable() {
        return tableAvailable;
    }

    JABSTable getTableSelected() {
        return tableSelected;
    }

    void setAvailable(ArrayList objects) {
        // Passes a copy, so the model never holds the caller's list; null gives an empty side.
        modelAvailable.setDataArray(objects == null ? new ArrayList() : new ArrayList(objects));
        refreshButtons();
    }

    void setSelected(ArrayList objects) {
        modelSelected.setDataArray(objects == null ? new ArrayList() : new ArrayList(objects));
        refreshButtons();
    }

    /** The objects on the selected side, in their order. */
    ArrayList getSelected() {
        // A new list on each call, so changing it leaves the grid as it is.
        ArrayList selected = new ArrayList();
        for (int i = 0; i < modelSelected.getRowCount(); i++) {
            selected.add(modelSelected.getObjectAt(i));
        }
        return selected;
    }
}
