package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.callback.CallbackObject;
import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSTableSorter;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Field for choosing one object: a text field for its code plus a button that opens a search
 * dialog (createDialog()) with a result table. A code typed in the field is looked up when the
 * field loses the focus (getPersistentObjectForCode); the chosen object shows as "code -
 * description". Choosing an object fires an action event and the property "selectedItem".
 *
 * Subclasses supply the search: the columns that can be searched on (addRowsInListModel), the
 * result model (initTableModel), the rows for a selection criteria
 * (addRowsInTableModelForCondition) and how an object is displayed (setPersistentObject).
 */
public class JABSSearchField extends JPanel implements ABSDataEntryField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle dialogRes = ABSResourceBundle.getBundle("Dialog_Res");

    /** The chosen object. */
    protected PersistentObject po;
    protected ABSSearchControlEditor editor;
    protected JABSButton btnStartSearch;

    protected Color bgColor = UIManager.getColor("TextField.background");
    protected Color bgColorDisabled = UIManager.getColor("TextField.inactiveBackground");

    /** The columns the search dialog offers to search on. */
    protected DefaultListModel columnSelectionModel = new DefaultListModel();
    /** The result rows of the search dialog. */
    protected IABSTableModel tblSearchResultsModel;
    protected JABSTable tblSearchResults;
    protected TableColumnModel tableColumnModel;
    protected ABSTableSorter tableSorter;
    /** The open search dialog, null when none is open. */
    protected JABSSearchDialog dialog;

    private String title = "";
    private String displayedCode;
    private String displayedDescription;
    private boolean notNull = false;
    private int accessLevel = 0;
    private boolean requestedVisible = true;
    private boolean filterForActive = true;
    private boolean filterForInternalProcessingBU = false;
    private SelectionCriteria additionalSelectionCriteria;
    private final ArrayList<ActionListener> actionListeners = new ArrayList<ActionListener>();

    public JABSSearchField() {
        super(new BorderLayout(2, 0));
        editor = new ABSSearchControlEditor();
        btnStartSearch = new JABSButton();
        btnStartSearch.setText("...");
        btnStartSearch.setMargin(new java.awt.Insets(0, 2, 0, 2));
        btnStartSearch.setTABTraverseable(false);
        btnStartSearch.setToolTipText(dialogRes.getString("btnSearch"));
        btnStartSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openSearchDialog();
            }
        });
        add(editor.getEditorComponent(), BorderLayout.CENTER);
        add(btnStartSearch, BorderLayout.EAST);
        editor.getEditorComponent().getInputMap(JComponent.WHEN_FOCUSED)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "search");
        editor.getEditorComponent().getActionMap().put("search", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                openSearchDialog();
            }
        });
        setPreferredSize(ABSGridBagPanel.MEDIUM_FIELD);
    }

    public void setPreferredSize(Dimension size) {
        super.setPreferredSize(size);
        setMinimumSize(size);
    }

    /** The editor of the field: the text field with the code, looked up when it loses the focus. */
    public ABSSearchControlEditor getEditor() {
        return editor;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Text of the fading label of the search dialog. */
    public String getFaddingLabelText() {
        return title == null ? "" : title;
    }

    public PersistentObject getPersistentObject() {
        return po;
    }

    /** Makes the object the chosen one and shows it (subclasses show its code and description). */
    public void setPersistentObject(PersistentObject po) {
        this.po = po;
        setDisplayedCode(po == null ? null : String.valueOf(po.getID()));
        setDisplayedDescription(po == null ? null : po.toString());
        editor.setItemFocusLost();
    }

    public void setDisplayedCode(String code) {
        this.displayedCode = code;
    }

    public String getDisplayedCode() {
        return displayedCode;
    }

    public void setDisplayedDescription(String description) {
        this.displayedDescription = description;
    }

    public String getDisplayedDescription() {
        return displayedDescription;
    }

    public void setEditorBackgroundColor(Color color) {
        editor.getEditorComponent().setBackground(color);
    }

    /**
     * The object with this code, or null (the subclass shows why). The default field has no
     * lookup by code.
     */
    public PersistentObject getPersistentObjectForCode(String code) {
        return null;
    }

    /** Fills columnSelectionModel with the names of the columns that can be searched on. */
    public void addRowsInListModel() {
    }

    /** Creates tblSearchResultsModel, the model of the result rows. */
    public void initTableModel() {
    }

    /** Creates the result table tblSearchResults over tblSearchResultsModel. */
    public void installDefaultforDialog() {
        if (dialog != null && dialog.getGridInfo() != null && tblSearchResultsModel != null) {
            try {
                tableColumnModel = dialog.getGridInfo().getTableColumnModel(tblSearchResultsModel.getColumnCount());
            } catch (Exception e) {
                tableColumnModel = null;
                dialog.deleteSavedGridInfo();
            }
        }
        if (tableColumnModel == null && tblSearchResultsModel != null) {
            tableColumnModel = new DefaultTableColumnModel();
            for (int i = 0; i < tblSearchResultsModel.getColumnCount(); i++) {
                TableColumn column = new TableColumn(i, 120);
                column.setHeaderValue(tblSearchResultsModel.getColumnName(i));
                tableColumnModel.addColumn(column);
            }
        }
        tblSearchResults = new JABSTable(tblSearchResultsModel, tableColumnModel);
        tableSorter = tblSearchResults.getSorter();
    }

    /** Puts the rows found for the selection criteria into tblSearchResultsModel. */
    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
    }

    /** Shows these rows as the search result. */
    protected void setDataArrayNoRemoteDataContainer(ArrayList rows) {
        final JABSSearchDialog searchDialog = dialog;
        if (tblSearchResultsModel == null || (searchDialog != null && !searchDialog.acceptsRows())) {
            return;
        }
        final ArrayList data = rows == null ? new ArrayList() : rows;
        Runnable show = new Runnable() {
            public void run() {
                if (searchDialog == null || searchDialog == dialog) {
                    tblSearchResultsModel.setDataArray(data);
                }
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (Exception e) {
                ExceptionHandler.handleWithLogOnly(e, e.getMessage());
            }
        }
    }

    /** Releases what the last search kept on the server; nothing by default. */
    protected void destroyDataRemoteContainer() throws Exception {
    }

    /** The search dialog of the field. */
    public JABSSearchDialog createDialog() {
        return new JABSSearchDialog(this, createDummyFrame());
    }

    /** A new invisible frame (with the program's icon) to own a dialog of the field. */
    protected JFrame createDummyFrame() {
        JFrame frame = new JFrame(getTitle());
        if (MainFrame.getInstance() != null) {
            frame.setIconImage(MainFrame.getInstance().getIconImage());
        }
        return frame;
    }

    /** Opens the search dialog; the object chosen there becomes the field's object. */
    public void openSearchDialog() {
        if (!isEnabled() || accessLevel != 0 || dialog != null) {
            return;
        }
        boolean wasEnabled = isEnabled();
        try {
            dialog = createDialog();
            if (dialog != null) {
                dialog.showDialog();
            }
        } finally {
            if (dialog != null) {
                dialog.dispose();
            }
            dialog = null;
            try {
                destroyDataRemoteContainer();
            } catch (Exception e) {
                ExceptionHandler.handleWithLogOnly(e, e.getMessage());
            }
            setEnabled(wasEnabled);
        }
    }

    /** Closes the open search dialog without choosing. */
    public void closeDialog() {
        if (dialog != null) {
            dialog.close_Dialog(-1);
        }
    }

    /** An object was chosen (in the dialog or by its code): listeners are told. */
    protected void objectChosen(PersistentObject old) {
        firePropertyChange("selectedItem", old, po);
        ActionEvent event = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "selectedItem");
        for (ActionListener listener : new ArrayList<ActionListener>(actionListeners)) {
            listener.actionPerformed(event);
        }
    }

    /** Chooses this object as if the user had picked it. */
    void choose(PersistentObject chosen) {
        PersistentObject old = po;
        setPersistentObject(chosen);
        objectChosen(old);
    }

    public void addActionListener(ActionListener listener) {
        actionListeners.add(listener);
    }

    public void removeActionListener(ActionListener listener) {
        actionListeners.remove(listener);
    }

    public SelectionCriteria getAdditionalSelectionCriteria() {
        return additionalSelectionCriteria;
    }

    /** Conditions every search of the field adds. */
    public void setAdditionalSelectionCriteria(SelectionCriteria additionalSelectionCriteria) {
        this.additionalSelectionCriteria = additionalSelectionCriteria;
    }

    public boolean isFilterForActive() {
        return filterForActive;
    }

    /** Only active objects are found. */
    public void setFilterForActive(boolean filterForActive) {
        this.filterForActive = filterForActive;
    }

    public boolean isFilterForInternalProcessingBU() {
        return filterForInternalProcessingBU;
    }

    public void setFilterForInternalProcessingBU(boolean filterForInternalProcessingBU) {
        this.filterForInternalProcessingBU = filterForInternalProcessingBU;
    }

    /** The conditions of the field's filters: its additional criteria and, when set, active only. */
    public SelectionCriteria createSelectionCriteriaFromFilters() {
        SelectionCriteria sc = null;
        if (additionalSelectionCriteria != null) {
            sc = (SelectionCriteria) additionalSelectionCriteria.makeCopy();
        }
        if (sc == null) {
            sc = new SelectionCriteria();
        }
        if (filterForActive) {
            sc.addCondition("ACTIVE", SelectionCriteria.EQUAL, Boolean.TRUE, SelectionCriteria.AND);
        }
        return sc;
    }

    public boolean isNotNull() {
        return notNull;
    }

    public void setNotNull(boolean notNull) {
        this.notNull = notNull;
    }

    public boolean isFilled() {
        return po != null;
    }

    /** 0 full access, 1 read-only, 2 hidden. */
    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        editor.getEditorComponent().setEditable(accessLevel == 0);
        btnStartSearch.setEnabled(accessLevel == 0 && isEnabled());
        setVisible(requestedVisible);
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setVisible(boolean visible) {
        requestedVisible = visible;
        super.setVisible(visible && accessLevel != 2);
    }

    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        editor.getEditorComponent().setEnabled(enabled);
        btnStartSearch.setEnabled(enabled && accessLevel == 0);
        editor.getEditorComponent().setBackground(enabled ? bgColor : bgColorDisabled);
    }

    public void grabFocus() {
        editor.getEditorComponent().grabFocus();
    }

    public boolean requestFocusInWindow() {
        return editor.getEditorComponent().requestFocusInWindow();
    }

    public void setToolTipText(String text) {
        super.setToolTipText(text);
        editor.getEditorComponent().setToolTipText(text);
    }

    /**
     * Editor of the field: shows the code while the user types in it and "code - description"
     * otherwise; a changed code is looked up when it loses the focus.
     */
    public class ABSSearchControlEditor {

        private final JABSTextField textField = new JABSStringTextField();
        private boolean editing = false;

        ABSSearchControlEditor() {
            textField.addFocusListener(new FocusAdapter() {
                public void focusGained(FocusEvent e) {
                    if (!e.isTemporary()) {
                        startEditing();
                    }
                }

                public void focusLost(FocusEvent e) {
                    if (!e.isTemporary()) {
                        codeEntered();
                    }
                }
            });
            textField.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    codeEntered();
                    startEditing();
                }
            });
        }

        public JABSTextField getEditorComponent() {
            return textField;
        }

        private void startEditing() {
            editing = true;
            textField.setText(displayedCode == null ? "" : displayedCode);
            textField.selectAll();
        }

        /** The code in the field was left: a changed code is looked up, an emptied one clears the object. */
        private void codeEntered() {
            String code = textField.getText() == null ? "" : textField.getText().trim();
            if (!editing && code.equals(displayText().trim())) {
                return;
            }
            editing = false;
            String shown = displayedCode == null ? "" : displayedCode.trim();
            if (code.equals(shown)) {
                setItemFocusLost();
                return;
            }
            if (code.length() == 0) {
                choose(null);
                return;
            }
            PersistentObject found = getPersistentObjectForCode(code);
            if (found != null) {
                choose(found);
            } else {
                setItemFocusLost();
            }
        }

        /** Shows the chosen object as "code - description". */
        public void setItemFocusLost() {
            editing = false;
            textField.setText(displayText());
            textField.setCaretPosition(0);
        }

        private String displayText() {
            StringBuilder text = new StringBuilder();
            if (displayedCode != null) {
                text.append(displayedCode);
            }
            if (displayedDescription != null && displayedDescription.length() > 0) {
                if (text.length() > 0) {
                    text.append(" - ");
                }
                text.append(displayedDescription);
            }
            return text.toString();
        }
    }
}
