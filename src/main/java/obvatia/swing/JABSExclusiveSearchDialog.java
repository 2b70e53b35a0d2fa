package obvatia.swing;

import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Search dialog that searches on one column at a time: the user picks the column in a list (the
 * columns of the search field's columnSelectionModel) and types a text the column contains or
 * starts with (btnRelationalOp 1 contains, 2 starts with).
 *
 * The column list is built and its first column selected when the dialog is created, so a
 * subclass that listens to it (a ListSelectionListener) hears the first selection at once.
 */
public class JABSExclusiveSearchDialog extends JABSSearchDialog {

    private static final long serialVersionUID = 1L;

    /** btnRelationalOp: the column contains the text. */
    public static final int OP_CONTAINS = 1;
    /** btnRelationalOp: the column starts with the text. */
    public static final int OP_STARTS_WITH = 2;

    private transient ABSResourceBundle dialogRes = ABSResourceBundle.getBundle("Dialog_Res");

    protected DefaultListModel columnSelectionModel;
    protected JList columnSelectionList;
    protected Dimension selectionListDimension;
    protected JScrollPane scrollPane;
    protected ABSRBBtnGroup btnRelationalOp;
    protected JABSTextField txtContains;
    protected JABSTextField txtStartsWith;
    protected JABSStringTextField txtSearchingFor;

    public JABSExclusiveSearchDialog(JABSSearchField searchField) {
        this(searchField, null);
    }

    public JABSExclusiveSearchDialog(JABSSearchField searchField, JFrame frame) {
        super(searchField, frame);
        columnSelectionModel = searchField.columnSelectionModel;
        searchField.addRowsInListModel();
        columnSelectionList = new JList(columnSelectionModel);
        columnSelectionList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        if (this instanceof ListSelectionListener) {
            // the listener hears the selection model (its events come from the ListSelectionModel)
            columnSelectionList.getSelectionModel().addListSelectionListener((ListSelectionListener) this);
        } else {
            columnSelectionList.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    showSelectedColumn();
                }
            });
        }
        if (columnSelectionModel.getSize() > 0) {
            columnSelectionList.setSelectedIndex(0);
        }
        selectionListDimension = getSelectionListDimension(columnSelectionModel);
    }

    private void showSelectedColumn() {
        Object column = columnSelectionList.getSelectedValue();
        lblFadding.setText(searchField.getFaddingLabelText() + (column == null ? "" : " " + column));
    }

    /** The default controls (initialiseInputControls2), then the last criteria are restored. */
    public void initialiseInputControls() {
        initialiseInputControls2();
        restoreLastSelectionCriteria();
        mapSelectionCriteriaToScreen();
    }

    /**
     * The default controls: the column list in scrollPane, "contains" and "starts with" with their
     * texts (Enter in a text searches).
     */
    public void initialiseInputControls2() {
        scrollPane = new JScrollPane(columnSelectionList);
        scrollPane.setPreferredSize(selectionListDimension);
        scrollPane.setMinimumSize(selectionListDimension);

        btnRelationalOp = new RelationalOpModel().createABSRBBtnGroup();
        txtContains = new JABSTextField();
        txtContains.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        txtStartsWith = new JABSTextField();
        txtStartsWith.setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
        ActionListener find = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                launchFinding();
            }
        };
        txtContains.addActionListener(find);
        txtStartsWith.addActionListener(find);
        btnRelationalOp.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enableRelationalTexts();
            }
        });
        btnRelationalOp.setSelectedValue(OP_STARTS_WITH);
        enableRelationalTexts();
    }

    /** Only the text of the chosen comparison can be typed in. */
    private void enableRelationalTexts() {
        boolean contains = btnRelationalOp.getSelectedValue() == OP_CONTAINS;
        txtContains.setEnabled(contains);
        txtStartsWith.setEnabled(!contains);
    }

    /** The default layout: column list, comparisons with their texts, Find and Stop, Reload. */
    public void paint_searchDialog() {
        myPanel.addFilledComponent(scrollPane, 1, 1, 1, 2, GridBagConstraints.BOTH);
        myPanel.addComponent(btnRelationalOp.getRBButton(OP_CONTAINS), 1, 2);
        myPanel.addComponent(btnRelationalOp.getRBButton(OP_STARTS_WITH), 2, 2);
        myPanel.addComponent(txtContains, 1, 3);
        myPanel.addComponent(txtStartsWith, 2, 3);
        myPanel.addComponent(find_stop_Panel, 1, 4, 1, 2, GridBagConstraints.EAST, GridBagConstraints.BOTH);
        myPanel.addFilledComponent(btnReload, 3, 4, 1, 1, GridBagConstraints.BOTH);
    }

    /** Size of the column list: wide enough for its longest column name, five rows high at most. */
    protected Dimension getSelectionListDimension(DefaultListModel model) {
        JList list = columnSelectionList != null ? columnSelectionList : new JList();
        FontMetrics metrics = list.getFontMetrics(list.getFont());
        int width = getItemLengthToDisplay();
        int rows = 1;
        if (model != null) {
            rows = Math.max(1, Math.min(5, model.getSize()));
            for (int i = 0; i < model.getSize(); i++) {
                width = Math.max(width, metrics.stringWidth(String.valueOf(model.getElementAt(i))) + 30);
            }
        }
        return new Dimension(width, rows * (metrics.getHeight() + 2) + 6);
    }

    /** The least width (pixels) of the column list. */
    protected int getItemLengthToDisplay() {
        return 120;
    }

    /** The field's filters plus the condition on the chosen column. */
    public SelectionCriteria createSelectionCriteria() {
        SelectionCriteria sc = searchField.createSelectionCriteriaFromFilters();
        addSelectionCriteriaDependingOn2RelationalOp(sc);
        return sc;
    }

    /**
     * Adds the condition on the chosen column: it contains (12) or starts with (11) the text typed
     * for the chosen comparison; nothing when that text is empty.
     */
    protected void addSelectionCriteriaDependingOn2RelationalOp(SelectionCriteria sc) {
        int index = columnSelectionList.getSelectedIndex();
        if (index < 0 || btnRelationalOp == null) {
            return;
        }
        boolean contains = btnRelationalOp.getSelectedValue() == OP_CONTAINS;
        String text = contains ? txtContains.getText() : txtStartsWith.getText();
        if (text == null || text.trim().length() == 0) {
            return;
        }
        String property;
        if (searchField instanceof JABSExclusiveSearchField) {
            property = ((JABSExclusiveSearchField) searchField).getPropertyNameForListIndex(index);
        } else {
            property = tblSearchResultsModel.getColumnProperty(index);
        }
        sc.addCondition(property, contains ? SelectionCriteria.CONTAINS : SelectionCriteria.STARTS_WITH,
                text.trim(), SelectionCriteria.AND);
    }

    /** Keeps the chosen column and comparison. */
    protected void saveUserSelections() {
        if (btnRelationalOp == null) {
            return;
        }
        defaultSelectionCriteria = new SelectionCriteria();
        defaultSelectionCriteria.addCondition("columnSelectionList", btnRelationalOp.getSelectedValue(),
                Integer.valueOf(columnSelectionList.getSelectedIndex()), SelectionCriteria.AND);
    }

    /** Selects the column and comparison kept by saveUserSelections. */
    protected void mapSelectionCriteriaToScreen() {
        if (defaultSelectionCriteria == null || defaultSelectionCriteria.getNoConditions() == 0 || btnRelationalOp == null) {
            return;
        }
        SelectionCriteria.ConditionObject co = (SelectionCriteria.ConditionObject) defaultSelectionCriteria.getConditions().get(0);
        if (co != null && co.value instanceof Integer) {
            columnSelectionList.setSelectedIndex((Integer) co.value);
            btnRelationalOp.setSelectedValue(co.relOperator);
            enableRelationalTexts();
        }
    }

    /** The comparisons of the column search. */
    private class RelationalOpModel extends ABSRBBtnGroupModel {
        RelationalOpModel() {
            optionValues = new int[] { OP_CONTAINS, OP_STARTS_WITH };
            optionText = new String[] { dialogRes.getString("rbContains"), dialogRes.getString("rbStarts_with") };
        }
    }
}
