/*
 * Edits an object's descriptions as a two-column table of language and text, one row per
 * configured language other than the current one. setAllDescriptions turns the given list into
 * rows plus a hidden list of descriptions whose language has no row, and getAllDescriptions
 * rebuilds a list from the hidden ones and every row with a non-blank text. Access level 0 makes
 * the grid editable, any other level disables it, and level 2 also hides it.
 */
package obvatia.swing;

import obvatia.bl.DescriptionObject;
import obvatia.bl.customer.Language;
import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Grid of the descriptions of an object in the configured languages other than the current one:
 * one row per language, the description editable (at most setDescriptionLength characters).
 */
public class JABSDescriptionsGrid extends JPanel implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("Fields_Res");

    private final DescriptionsTableModel model = new DescriptionsTableModel();
    private final JTable table = new JTable(model);
    private final JABSTextField editorField = new JABSTextField();

    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;

    public JABSDescriptionsGrid() {
        super(new BorderLayout());
        table.setSurrendersFocusOnKeystroke(true);
        // Ends an open edit when the focus leaves the table, so a text typed before clicking
        // elsewhere reaches its row.
        table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Edits go through editorField, so the character limit of setDescriptionLength applies to
        // them.
        DefaultCellEditor editor = new DefaultCellEditor(editorField);
        editor.setClickCountToStart(1);
        table.getColumnModel().getColumn(1).setCellEditor(editor);
        table.getColumnModel().getColumn(0).setPreferredWidth(120);
        table.getColumnModel().getColumn(1).setPreferredWidth(280);
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.setPreferredSize(new Dimension(400, 120));
        add(scrollPane, BorderLayout.CENTER);
        // Starts with an empty row for each shown language.
        setAllDescriptions(null);
    }

    /** The maximum number of characters of a description. */
    public void setDescriptionLength(int length) {
        editorField.setNoOfChars(length);
    }

    /**
     * Shows the descriptions: one row for each configured language other than the current one,
     * with its description from the list (empty when the list has none).
     */
    public void setAllDescriptions(ArrayList descriptions) {
        if (table.isEditing()) {
            // The open edit is cancelled rather than stopped, so its text is not written into the
            // new rows at the old row index.
            table.getCellEditor().cancelCellEditing();
        }
        List<Row> rows = new ArrayList<Row>();
        List<DescriptionObject> others = new ArrayList<DescriptionObject>();
        // Entries that are not DescriptionObjects are dropped; what is left and matches no row
        // ends up hidden.
        if (descriptions != null) {
            for (Object o : descriptions) {
                if (o instanceof DescriptionObject) {
                    others.add((DescriptionObject) o);
                }
            }
        }
        Language current = ABSSettings.getCurrentLanguage();
        for (Object o : ABSSettings.getAllConfiguredLanguages()) {
            Language language = (Language) o;
            // Languages are compared by ID; with no current language, every configured language
            // gets a row.
            if (current != null && language.getID() == current.getID()) {
                continue;
            }
            Row row = new Row(language);
            // The first description in the row's language wins. Breaking straight after the remove
            // keeps the loop from going on over the changed list. With two descriptions in one
            // language, the second stays in others and so becomes hidden.
            for (DescriptionObject d : others) {
                if (d.isInLanguage(language)) {
                    row.original = d;
                    row.text = d.getDescription() == null ? "" : d.getDescription();
                    others.remove(d);
                    break;
                }
            }
            rows.add(row);
        }
        model.setRows(rows, others);
    }

    /**
     * The descriptions of the rows that hold a text, plus those in languages the grid does not
     * show.
     */
    public ArrayList getAllDescriptions() {
        if (table.isEditing()) {
            // The open edit is stopped, which stores its text, so text typed but not yet confirmed
            // is returned too.
            table.getCellEditor().stopCellEditing();
        }
        // Hidden descriptions come first, then the rows in the order of the configured languages.
        ArrayList result = new ArrayList(model.hidden);
        for (Row row : model.rows) {
            // A blank row gives no description, so clearing a text drops that description from the
            // result.
            if (row.text == null || row.text.trim().length() == 0) {
                continue;
            }
            if (row.original != null) {
                // A row loaded from a description keeps its status; the text is returned
                // untrimmed.
                result.add(new DescriptionObject(row.original.getStatus(), row.language, row.text));
            } else {
                result.add(new DescriptionObject(row.language, row.text));
            }
        }
        return result;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    /** True when every shown language has a description. */
    public boolean isFilled() {
        // With no rows, for example when the current language is the only configured one, the grid
        // counts as filled.
        for (Row row : model.rows) {
            if (row.text == null || row.text.trim().length() == 0) {
                return false;
            }
        }
        return true;
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling stores an open edit first, so the typed text is not lost when the table stops
        // editing.
        if (!enabled && table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        table.setEnabled(enabled);
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        setEnabled(accessLevel == 0);
        setVisible(requestedVisible);
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setVisible(boolean visible) {
        requestedVisible = visible;
        super.setVisible(visible && accessLevel != 2);
    }

    private static class Row {
        final Language language;
        DescriptionObject original;
        String text = "";

        Row(Language language) {
            this.language = language;
        }
    }

    private class DescriptionsTableModel extends AbstractTableModel {

        private static final long serialVersionUID = 1L;

        List<Row> rows = new ArrayList<Row>();
        /** Descriptions in languages without a row; given back unchanged. */
        List<DescriptionObject> hidden = new ArrayList<DescriptionObject>();

        void setRows(List<Row> rows, List<DescriptionObject> hidden) {
            this.rows = rows;
            this.hidden = hidden;
            fireTableDataChanged();
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return 2;
        }

        public String getColumnName(int col) {
            return col == 0 ? res.getString("lblLanguage") : res.getString("lblDescription");
        }

        public Object getValueAt(int row, int col) {
            Row r = rows.get(row);
            if (col == 0) {
                return r.language.getDescription();
            }
            return r.text;
        }

        public boolean isCellEditable(int row, int col) {
            // Cells are editable only while the panel is enabled, which makes access level 1
            // read-only.
            return col == 1 && JABSDescriptionsGrid.this.isEnabled();
        }

        public void setValueAt(Object value, int row, int col) {
            if (col == 1) {
                // A null value is stored as an empty text, which getAllDescriptions then skips.
                rows.get(row).text = (value == null ? "" : value.toString());
                fireTableCellUpdated(row, col);
            }
        }
    }
}
