package obvatia.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Panel laid out as a grid: every component goes to a row and a column (both counted from 1),
 * optionally spanning several cells. The size constants are the preferred sizes of the fields
 * placed in it.
 */
public class ABSGridBagPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    private static final int FIELD_HEIGHT = 21;

    public static final Dimension TINY_FIELD = new Dimension(50, FIELD_HEIGHT);
    public static final Dimension SHORT_FIELD = new Dimension(80, FIELD_HEIGHT);
    public static final Dimension SHORT_2_FIELD = new Dimension(95, FIELD_HEIGHT);
    public static final Dimension SHORT_3_FIELD = new Dimension(110, FIELD_HEIGHT);
    public static final Dimension SHORT_4_FIELD = new Dimension(125, FIELD_HEIGHT);
    public static final Dimension MEDIUM_FIELD = new Dimension(150, FIELD_HEIGHT);
    public static final Dimension MEDIUM_2_FIELD = new Dimension(175, FIELD_HEIGHT);
    public static final Dimension MEDIUM_4_FIELD = new Dimension(225, FIELD_HEIGHT);
    public static final Dimension LONG_FIELD = new Dimension(250, FIELD_HEIGHT);
    public static final Dimension LONG_2_FIELD = new Dimension(300, FIELD_HEIGHT);
    public static final Dimension LONG_3_FIELD = new Dimension(350, FIELD_HEIGHT);
    public static final Dimension LONG_5_FIELD = new Dimension(450, FIELD_HEIGHT);
    /** Areas (tables, scroll panes, panels) rather than single fields. */
    public static final Dimension HUGE_2_FIELD = new Dimension(500, 200);
    public static final Dimension HUGE_3_FIELD = new Dimension(600, 250);
    public static final Dimension HUGE_7_FIELD = new Dimension(800, 400);
    /** A 43 pixels wide spacer. */
    public static final Dimension DIMENSION_43 = new Dimension(43, FIELD_HEIGHT);

    private static final Insets DEFAULT_INSETS = new Insets(2, 2, 2, 2);

    public ABSGridBagPanel() {
        super(new GridBagLayout());
    }

    public void addComponent(Component comp, int row, int col) {
        addComponent(comp, row, col, 1, 1);
    }

    public void addComponent(Component comp, int row, int col, int width, int height) {
        addComponent(comp, row, col, width, height, GridBagConstraints.WEST, GridBagConstraints.NONE);
    }

    public void addComponent(Component comp, int row, int col, int width, int height, int anchor, int fill) {
        addComponent(comp, row, col, width, height, anchor, fill, DEFAULT_INSETS);
    }

    /**
     * Places the component; a component that fills its cells horizontally (vertically) also takes
     * the extra width (height) of the panel.
     */
    public void addComponent(Component comp, int row, int col, int width, int height, int anchor, int fill,
                             Insets insets) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = col;
        c.gridy = row;
        c.gridwidth = width;
        c.gridheight = height;
        c.anchor = anchor;
        c.fill = fill;
        c.insets = (insets == null ? DEFAULT_INSETS : insets);
        if (fill == GridBagConstraints.HORIZONTAL || fill == GridBagConstraints.BOTH) {
            c.weightx = 1.0;
        }
        if (fill == GridBagConstraints.VERTICAL || fill == GridBagConstraints.BOTH) {
            c.weighty = 1.0;
        }
        add(comp, c);
    }

    /** One cell, filled horizontally. */
    public void addFilledComponent(Component comp, int row, int col) {
        addFilledComponent(comp, row, col, 1);
    }

    /** One row high, filled horizontally. */
    public void addFilledComponent(Component comp, int row, int col, int width) {
        addFilledComponent(comp, row, col, width, 1, GridBagConstraints.HORIZONTAL);
    }

    /**
     * @param fill GridBagConstraints.HORIZONTAL, VERTICAL, BOTH or NONE
     */
    public void addFilledComponent(Component comp, int row, int col, int width, int height, int fill) {
        addComponent(comp, row, col, width, height, GridBagConstraints.WEST, fill);
    }

    public void addFilledComponent(Component comp, int row, int col, int width, int height, int fill,
                                   Insets insets) {
        addComponent(comp, row, col, width, height, GridBagConstraints.WEST, fill, insets);
    }

    /**
     * @param anchor a GridBagConstraints anchor (WEST, EAST, NORTH, CENTER ...)
     */
    public void addAnchoredComponent(Component comp, int row, int col, int anchor) {
        addAnchoredComponent(comp, row, col, 1, 1, anchor);
    }

    public void addAnchoredComponent(Component comp, int row, int col, int width, int height, int anchor) {
        addComponent(comp, row, col, width, height, anchor, GridBagConstraints.NONE);
    }
}
