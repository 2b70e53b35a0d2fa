package obvatia.swing;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Scroll pane of a grid: the grid fills the height of the pane, so a click below the last row
 * still reaches the grid (and clears its selection).
 */
public class JABSScrollTablePane extends JScrollPane {

    private static final long serialVersionUID = 1L;

    public JABSScrollTablePane(JTable table) {
        super(table);
        table.setFillsViewportHeight(true);
    }
}
