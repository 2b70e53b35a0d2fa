package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.bl.applicationaccess.GridView;
import obvatia.bl.applicationaccess.SysUserProfile;
import obvatia.bl.applicationaccess.ViewFilter;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.ABSGridInfo;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * A list screen (or a list inside a form): a grid of business objects with a toolbar to add,
 * modify, view, duplicate and delete them through a data-entry dialog.
 * <p>
 * The constructor builds the panel by calling, in this order, the hooks initTableModel,
 * initTableColumnModel, createHeaderPanel, createActionsAndButtons, getButtonsToolBarSpecial,
 * createAddToolPanel, createFooterPanel, configureTable, jbInit (layout) and refreshToolbar. It
 * does not fill the grid: populate() (which asks getCollection) does.
 * <p>
 * The toolbar buttons are chosen with a mask (button_add ...); buttons that change data are only
 * shown at access level 0 (full).
 */
public abstract class JABSTablePanel extends JPanel implements IGridSettings {

    private static final long serialVersionUID = 1L;

    public static final int button_add = 0x1;
    public static final int button_modify = 0x2;
    public static final int button_delete = 0x4;
    public static final int button_duplicate = 0x8;
    /** The grid-settings window also offers selection criteria. */
    public static final int button_selectionCriteria = 0x10;
    public static final int button_showColumns = 0x20;
    public static final int button_print = 0x40;
    public static final int button_deleteAll = 0x80;
    public static final int button_refresh = 0x100;

    protected static final int MODE_ADD = 1;
    protected static final int MODE_MODIFY = 2;
    protected static final int MODE_VIEW = 3;
    protected static final int MODE_DUPLICATE = 4;

    private transient ABSResourceBundle res;
    private transient ABSResourceBundle resButtons;

    protected JABSTable table;
    protected IABSTableModel tableModel;
    protected DataEntryFormIC dataEntryDialog;
    protected JPanel headerPanel;
    protected JPanel footerPanel;
    protected JPanel addToolPanel;
    protected int currentConfig;

    protected JABSButton btnAdd;
    protected JABSButton btnModify;
    protected JABSButton btnDelete;
    protected JABSButton btnDuplicate;
    protected JABSButton btnShowColumns;
    protected JABSButton btnPrint;
    protected JABSButton btnDeleteAll;
    protected JABSButton btnRefresh;
    protected AbstractAction actionShowColumns;
    protected JABSGridSettingsNew customizeTableDialog;

    /** Shows the number of rows at the bottom of the panel. */
    protected JLabel lblCounter;

    private JABSFaddingLabel lblTitle;
    private JABSScrollTablePane scrollPane;
    private JTable footerTable;
    private ArrayList toolBarButtons;

    private String title;
    private String innerTitleText;
    private boolean showInnerTitle;
    private boolean showCounterOnInnerTitleLabel;
    private boolean displayCounterInStatusBar;
    private boolean selectFirstLineAfterPopulate;
    private boolean fetchOnePage;
    private boolean noRemoteDataContainer;
    private boolean delFromDatabase = true;
    private boolean readOnlyToolbar;
    private boolean addButtonEnabled = true;
    private boolean adjustingToolbar;

    private int accessLevel;
    private int mode;

    private PersistentObject parentObject;
    private JABSPresentationObject parentPresentationObject;

    private SelectionCriteria lastSelectionCriteria;
    private boolean populated;
    private GridView currentGridView;
    /** True when the grid was last filled narrowed by the filter criteria of its view. */
    private boolean filteredByView;
    /** True when the last loading of the grid views failed. */
    private boolean gridViewsLoadFailed;

    public JABSTablePanel() {
        this(true, button_add | button_modify | button_delete | button_duplicate | button_showColumns | button_print);
    }

    /**
     * @param showInnerTitle true to show the title (and the row count) in a title line above the
     *     grid, false to show it in the border of the panel (a list inside a form)
     * @param config the toolbar buttons (button_add | button_modify ...)
     */
    public JABSTablePanel(boolean showInnerTitle, int config) {
        this(showInnerTitle, config, false, true, false, false);
    }

    /**
     * @param noSorting true when the rows may not be sorted by clicking the column headers (their
     *     order means something, or only a page of them is fetched)
     * @param selectFirstLineAfterPopulate select the first row after the grid is filled
     * @param multipleSelection allow the selection of several rows
     */
    public JABSTablePanel(boolean showInnerTitle, int config, boolean noSorting, boolean selectFirstLineAfterPopulate,
            boolean multipleSelection) {
        this(showInnerTitle, config, noSorting, selectFirstLineAfterPopulate, multipleSelection, false);
    }

    /**
     * @param fetchOnePage true when the data source gives only a first page of the rows
     */
    public JABSTablePanel(boolean showInnerTitle, int config, boolean noSorting, boolean selectFirstLineAfterPopulate,
            boolean multipleSelection, boolean fetchOnePage) {
        this.showInnerTitle = showInnerTitle;
        this.currentConfig = config;
        this.selectFirstLineAfterPopulate = selectFirstLineAfterPopulate;
        this.fetchOnePage = fetchOnePage;
        this.displayCounterInStatusBar = true;
        this.delFromDatabase = true;
        res = ABSResourceBundle.getBundle("TablePanel_Res");
        resButtons = ABSResourceBundle.getBundle("Buttons_Res");

        tableModel = initTableModel();
        table = new JABSTable(tableModel, buildColumnModel());
        table.setSortingAllowed(!noSorting);
        table.setSelectionMode(multipleSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
                : ListSelectionModel.SINGLE_SELECTION);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        lblCounter = new JLabel();

        createHeaderPanel();
        createActionsAndButtons();
        toolBarButtons = new ArrayList();
        addIfPresent(btnAdd);
        addIfPresent(btnModify);
        addIfPresent(btnDuplicate);
        addIfPresent(btnDelete);
        addIfPresent(btnDeleteAll);
        addIfPresent(btnRefresh);
        addIfPresent(btnShowColumns);
        addIfPresent(btnPrint);
        ArrayList special = getButtonsToolBarSpecial();
        if (special != null)
            toolBarButtons.addAll(special);
        createAddToolPanel();
        createFooterPanel();

        applyDefaultGridView();
        configureTable();
        installListeners();
        jbInit();
        adjustToolbarButtons(false);
        refreshToolbar();
    }

    private void addIfPresent(JABSButton button) {
        if (button != null)
            toolBarButtons.add(button);
    }

    // ----------------------------------------------------------------------------------------
    // Hooks

    /**
     * The rows of the grid for a selection (null allowed); null or an empty collection empties
     * the grid.
     */
    public abstract Collection getCollection(SelectionCriteria sc) throws Exception;

    /**
     * Deletes the object with this ID (on the server, or in the parent object for a list inside a
     * form).
     */
    public abstract void deleteRecord(long id) throws Exception;

    /**
     * The dialog that adds and edits the rows, or null when the rows are not edited here.
     */
    protected abstract DataEntryFormIC createDataEntryDialog() throws Exception;

    protected abstract IABSTableModel initTableModel();

    /**
     * The shown columns: TableColumn(model index, width) in the order shown. The default shows
     * every column of the model.
     */
    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        for (int i = 0; i < tableModel.getColumnCount(); i++)
            tcm.addColumn(new TableColumn(i, 100));
        return tcm;
    }

    /**
     * Builds headerPanel, shown above the toolbar (none by default).
     */
    protected void createHeaderPanel() {
    }

    /**
     * Builds the standard toolbar buttons of the configuration.
     */
    protected void createActionsAndButtons() {
        if ((currentConfig & button_add) != 0) {
            btnAdd = createToolBarButton("btnAdd", "/obvatia/icons/Add.gif", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    addAction();
                }
            });
        }
        if ((currentConfig & button_modify) != 0) {
            btnModify = createToolBarButton("btnModify", "/obvatia/icons/Modify.gif", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionModify();
                }
            });
        }
        if ((currentConfig & button_duplicate) != 0) {
            btnDuplicate = createToolBarButton("btnDuplicate", "/obvatia/icons/Duplicate.gif", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionDuplicate();
                }
            });
        }
        if ((currentConfig & button_delete) != 0) {
            btnDelete = createToolBarButton("btnDelete", "/obvatia/icons/Delete.gif", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionDelete();
                }
            });
        }
        if ((currentConfig & button_deleteAll) != 0) {
            btnDeleteAll = createToolBarButton("btnDeleteAll", "/obvatia/icons/DeleteAll.gif", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionDeleteAll();
                }
            });
        }
        if ((currentConfig & button_refresh) != 0) {
            btnRefresh = createToolBarButton("btnRefresh", "/obvatia/icons/Refresh.gif", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionRefreshGrid();
                }
            });
        }
        if ((currentConfig & button_showColumns) != 0) {
            actionShowColumns = new ShowColumnsAction();
            btnShowColumns = createToolBarButton("btnShowColumns", "/obvatia/icons/ShowColumns.gif", actionShowColumns);
        }
        if ((currentConfig & button_print) != 0) {
            btnPrint = createToolBarButton("btnPrint", "/obvatia/icons/Print.gif", new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    actionPrint();
                }
            });
        }
    }

    /**
     * A toolbar button with the text (Buttons_Res key and key_ToolTipText) and icon given.
     */
    protected JABSButton createToolBarButton(String key, String icon, ActionListener listener) {
        JABSButton button = new JABSButton(true);
        button.setIcon(ABSIconProvider.getInstance().getImageIcon(icon));
        button.setText(resButtons.getString(key));
        button.setToolTipText(resButtons.getString(key + "_ToolTipText"));
        if (ABSSettings.isShowToolbarText())
            button.setABSText();
        button.setTABTraverseable(false);
        button.setFocusPainted(false);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Further toolbar buttons (JABSButton) of a subclass, put after the standard ones.
     */
    protected ArrayList getButtonsToolBarSpecial() {
        return new ArrayList();
    }

    /**
     * Builds addToolPanel, shown next to the toolbar (none by default).
     */
    protected void createAddToolPanel() {
    }

    /**
     * Builds footerPanel, shown under the grid (none by default).
     */
    protected void createFooterPanel() {
    }

    /**
     * Sets editors, renderers and sorting of the grid; called again when the shown columns change.
     */
    protected void configureTable() {
    }

    /**
     * Lays the panel out: header, toolbar, grid, footer.
     */
    protected void jbInit() {
        setLayout(new BorderLayout());

        JPanel north = new JPanel(new BorderLayout());
        if (showInnerTitle) {
            lblTitle = new JABSFaddingLabel();
            lblTitle.setFont(UIManager.getFont("ABSTitleLabel.font"));
            north.add(lblTitle, BorderLayout.NORTH);
        }
        if (headerPanel != null)
            north.add(headerPanel, BorderLayout.CENTER);
        JPanel toolRow = new JPanel(new BorderLayout());
        if (!toolBarButtons.isEmpty())
            toolRow.add(new JABSScrollableToolBar(toolBarButtons), BorderLayout.WEST);
        if (addToolPanel != null)
            toolRow.add(addToolPanel, BorderLayout.CENTER);
        north.add(toolRow, BorderLayout.SOUTH);
        add(north, BorderLayout.NORTH);

        JPanel center = new JPanel(new BorderLayout());
        scrollPane = new JABSScrollTablePane(table);
        center.add(scrollPane, BorderLayout.CENTER);
        footerTable = new JTable(new FooterModel(), table.getColumnModel()) {
            private static final long serialVersionUID = 1L;
            // The widths of the shared columns are those of the grid.
            public void doLayout() {
            }
        };
        footerTable.setAutoCreateColumnsFromModel(false);
        footerTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        footerTable.setEnabled(false);
        footerTable.setRowSelectionAllowed(false);
        center.add(footerTable, BorderLayout.SOUTH);
        add(center, BorderLayout.CENTER);

        JPanel south = new JPanel(new BorderLayout());
        if (footerPanel != null)
            south.add(footerPanel, BorderLayout.CENTER);
        south.add(lblCounter, BorderLayout.SOUTH);
        add(south, BorderLayout.SOUTH);

        updateTitle();
        updateFooter();
    }

    private void installListeners() {
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing()) {
                    removeHierarchyListener(this);
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            setFocusFields();
                        }
                    });
                }
            }
        });
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting())
                    refreshToolbar();
            }
        });
        tableModel.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                updateTitle();
                updateFooter();
                refreshToolbar();
            }
        });
        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)
                        && table.rowAtPoint(e.getPoint()) >= 0 && btnModify != null && btnModify.isVisible()
                        && btnModify.isEnabled())
                    actionModify();
            }
        });
        table.getActionMap().put("absEnter", new AbstractAction() {
            private static final long serialVersionUID = 1L;
            public void actionPerformed(ActionEvent e) {
                if (!table.isEditing() && btnModify != null && btnModify.isVisible() && btnModify.isEnabled()
                        && table.getSelectedRowCount() == 1)
                    actionModify();
                else
                    table.actionEnter();
            }
        });
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "absDelete");
        table.getActionMap().put("absDelete", new AbstractAction() {
            private static final long serialVersionUID = 1L;
            public void actionPerformed(ActionEvent e) {
                if (!table.isEditing() && btnDelete != null && btnDelete.isVisible() && btnDelete.isEnabled())
                    actionDelete();
            }
        });
    }

    // ----------------------------------------------------------------------------------------
    // Toolbar

    /**
     * Enables the buttons for the access level and the selected rows.
     */
    protected void refreshToolbar() {
        if (table == null)
            return;
        boolean full = isFullAccess();
        int selected = table.getSelectedRowCount();
        int rows = table.getRowCount();
        if (btnAdd != null)
            btnAdd.setEnabled(full && addButtonEnabled);
        if (btnModify != null)
            btnModify.setEnabled(selected == 1);
        if (btnDuplicate != null)
            btnDuplicate.setEnabled(full && selected == 1);
        if (btnDelete != null)
            btnDelete.setEnabled(full && (selected == 1 || (selected > 1 && isAllowedDeleteMultipleRows())));
        if (btnDeleteAll != null)
            btnDeleteAll.setEnabled(full && rows > 0);
        if (btnPrint != null)
            btnPrint.setEnabled(rows > 0);
    }

    /**
     * Shows the buttons that change data only when readOnly is false; the modify button becomes
     * a view button when it is true.
     */
    public void adjustToolbarButtons(boolean readOnly) {
        readOnlyToolbar = readOnly;
        boolean show = !readOnly && accessLevel == 0;
        if (btnAdd != null)
            btnAdd.setVisible(show);
        if (btnDuplicate != null)
            btnDuplicate.setVisible(show);
        if (btnDelete != null)
            btnDelete.setVisible(show);
        if (btnDeleteAll != null)
            btnDeleteAll.setVisible(show);
        if (btnModify != null) {
            boolean view = !isFullAccess();
            btnModify.setIcon(ABSIconProvider.getInstance().getImageIcon(view ? "/obvatia/icons/find.gif" : "/obvatia/icons/Modify.gif"));
            btnModify.setText(resButtons.getString(view ? "btnView" : "btnModify"));
            btnModify.setToolTipText(resButtons.getString(view ? "btnView_ToolTipText" : "btnModify_ToolTipText"));
            if (ABSSettings.isShowToolbarText())
                btnModify.setABSText();
        }
        // a panel whose refreshToolbar() calls this method again is refreshed once
        if (!adjustingToolbar) {
            adjustingToolbar = true;
            try {
                refreshToolbar();
            } finally {
                adjustingToolbar = false;
            }
        }
    }

    /**
     * Whether the add button may be used (besides the access level).
     */
    public void setEnabledAddButton(boolean enabled) {
        addButtonEnabled = enabled;
        refreshToolbar();
    }

    /**
     * True when the rows may be changed: full access, not in view mode, toolbar not read-only.
     */
    protected boolean isFullAccess() {
        return accessLevel == 0 && mode != MODE_VIEW && !readOnlyToolbar;
    }

    // ----------------------------------------------------------------------------------------
    // Filling the grid

    /**
     * Fills the grid with the selection of getSelectionCriteria().
     */
    public void populate() {
        populate(getSelectionCriteria());
    }

    /**
     * Fills the grid with getCollection(sc).
     */
    public void populate(SelectionCriteria sc) {
        cancelEditing();
        lastSelectionCriteria = (sc == null ? null : (SelectionCriteria) sc.makeCopy());
        try {
            Collection data = getCollection(addViewFilters(sc));
            // A subclass may fill the model itself and hand back its rows.
            if (data == null || data != tableModel.getDataArray())
                tableModel.setDataArray(data == null ? null : (data instanceof ArrayList ? (ArrayList) data : new ArrayList(data)));
            populated = true;
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_populate_grid"), getParentFrame());
        }
        if (selectFirstLineAfterPopulate && table.getRowCount() > 0)
            table.setRowSelectionInterval(0, 0);
        actionsAfterPopulate();
        refreshToolbar();
    }

    /**
     * The selection with the filter criteria of the view the grid shows added to a copy of it; the
     * selection itself when the view has none.
     */
    private SelectionCriteria addViewFilters(SelectionCriteria sc) throws Exception {
        Collection filters = getViewFilters(currentGridView);
        filteredByView = !filters.isEmpty();
        if (!filteredByView)
            return sc;
        SelectionCriteria filtered = sc == null ? new SelectionCriteria() : (SelectionCriteria) sc.makeCopy();
        for (Iterator it = filters.iterator(); it.hasNext();) {
            ViewFilter vf = (ViewFilter) it.next();
            filtered.addCondition(vf.getColumnProperty(), vf.getRelOperator(), vf.getValue(), SelectionCriteria.AND);
        }
        return filtered;
    }

    /** The filter criteria (ViewFilter) of a stored view; none without a view. */
    private Collection getViewFilters(GridView view) throws Exception {
        if (view == null || view.getID() <= 0)
            return new ArrayList();
        SelectionCriteria ofView = new SelectionCriteria();
        ofView.addCondition("gridViewID", SelectionCriteria.EQUAL, Long.valueOf(view.getID()), SelectionCriteria.AND);
        return ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(ofView, ViewFilter.class);
    }

    /**
     * Fills the grid again with the last selection.
     */
    public void populateLastSelectionCriteria() {
        populate(lastSelectionCriteria == null ? (populated ? null : getSelectionCriteria())
                : (SelectionCriteria) lastSelectionCriteria.makeCopy());
    }

    /**
     * The selection populate() uses.
     */
    protected SelectionCriteria getSelectionCriteria() {
        return new SelectionCriteria();
    }

    /**
     * A copy of the selection the grid was last filled with (null if none).
     */
    public SelectionCriteria getCurrentSelectionCriteria() {
        return lastSelectionCriteria == null ? null : (SelectionCriteria) lastSelectionCriteria.makeCopy();
    }

    /**
     * Fills the grid again (refresh button, after a delete), unless actionsBeforeRefresh refuses.
     */
    public void actionRefreshGrid() {
        if (!actionsBeforeRefresh())
            return;
        populateLastSelectionCriteria();
        actionsAfterRefresh();
    }

    /**
     * False keeps the grid from being refreshed.
     */
    public boolean actionsBeforeRefresh() {
        return true;
    }

    public void actionsAfterRefresh() {
    }

    public void actionsAfterPopulate() {
    }

    public void reloadDataFromRemoteContainer() {
        populateLastSelectionCriteria();
    }

    /**
     * Empties the grid.
     */
    public void clearTable() {
        cancelEditing();
        tableModel.removeAllRows();
        refreshToolbar();
    }

    // ----------------------------------------------------------------------------------------
    // Add, modify, view, duplicate

    /**
     * The add button: opens the data-entry dialog to add a row.
     */
    protected void addAction() {
        openDialogHandled(MODE_ADD);
    }

    /**
     * The modify button, a double click or Enter: opens the selected row to modify (or to view
     * when the panel is read-only).
     */
    protected void actionModify() {
        if (getSelectedModelIndex() < 0)
            return;
        openDialogHandled(isFullAccess() ? MODE_MODIFY : MODE_VIEW);
    }

    /**
     * The duplicate button: opens a copy of the selected row, stored as a new one.
     */
    protected void actionDuplicate() {
        if (getSelectedModelIndex() < 0)
            return;
        openDialogHandled(MODE_DUPLICATE);
    }

    private void openDialogHandled(int mode) {
        try {
            openDialog(mode);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_open_dialog"), getParentFrame());
        }
    }

    /**
     * Opens the data-entry dialog (created on first use) in a mode: 1 add, 2 modify, 3 view,
     * 4 duplicate; the dialog takes the selected row for the modes 2 to 4.
     */
    protected void openDialog(int mode) throws Exception {
        cancelEditing();
        if (dataEntryDialog == null)
            dataEntryDialog = createDataEntryDialog();
        if (dataEntryDialog == null)
            return;
        dialogOpened();
        dataEntryDialog.actionOpen(mode, this, getParentPresentationObjectGeneric());
    }

    /**
     * Called when a dialog opens from this panel: ends an edit in the grid.
     */
    protected void dialogOpened() {
        cancelEditing();
    }

    // ----------------------------------------------------------------------------------------
    // Delete

    /**
     * The delete button: asks (actionsBeforeDelete), calls deleteRecord with the ID of the
     * (first) selected row and takes the selected rows out of the model; when the rows are
     * deleted from the database (setDelFromDatabase(true), the default) the grid is refreshed
     * (a row not stored yet is only taken out), otherwise the rows stay deleted in the model only,
     * to be saved with the parent object.
     */
    protected void actionDelete() {
        cancelEditing();
        int[] viewRows = table.getSelectedRows();
        if (viewRows.length == 0)
            return;
        if (viewRows.length > 1 && !isAllowedDeleteMultipleRows())
            viewRows = new int[] {viewRows[0]};
        int[] modelRows = new int[viewRows.length];
        for (int i = 0; i < viewRows.length; i++)
            modelRows[i] = table.convertViewRowToModelRow(viewRows[i]);
        int first = modelRows[0];
        Object obj = tableModel.getObjectAt(first);
        try {
            if (!actionsBeforeDelete(obj))
                return;
            // A row of a parent object that is not stored yet is only taken out of the table.
            boolean unstored = delFromDatabase && obj instanceof PersistentObject
                    && ((PersistentObject) obj).getID() <= 0 && getParentObject() != null;
            if (!unstored)
                deleteRecord(tableModel.getRowID(first));
            Arrays.sort(modelRows);
            ArrayList removed = new ArrayList();
            for (int i = modelRows.length - 1; i >= 0; i--) {
                if (modelRows[i] >= 0 && modelRows[i] < tableModel.getRowCount()) {
                    removed.add(tableModel.getObjectAt(modelRows[i]));
                    tableModel.removeObject(modelRows[i]);
                }
            }
            if (delFromDatabase && !unstored) {
                // Deleted on the server: nothing of it stays in the list of a parent object.
                ArrayList data = tableModel.getDataArray();
                for (Iterator it = data.iterator(); it.hasNext();) {
                    if (removed.contains(it.next()))
                        it.remove();
                }
                actionRefreshGrid();
            }
            actionsAfterDelete();
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_delete"), getParentFrame());
            if (delFromDatabase)
                actionRefreshGrid();
        }
        refreshToolbar();
    }

    /**
     * Asks whether the row may be deleted (the question is getDeleteErrorMessage()); false stops
     * the delete.
     */
    protected boolean actionsBeforeDelete(Object obj) throws Exception {
        ABSResourceBundle resDialog = ABSResourceBundle.getBundle("Dialog_Res");
        return JOptionPane.showConfirmDialog(this, getDeleteErrorMessage(), resDialog.getString("titleConfirm_delete"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
    }

    /**
     * The question asked before a delete.
     */
    public String getDeleteErrorMessage() {
        return ABSResourceBundle.getBundle("Dialog_Res").getString("msgConfirm_delete");
    }

    protected void actionsAfterDelete() {
    }

    /**
     * True when several selected rows are deleted at once.
     */
    public boolean isAllowedDeleteMultipleRows() {
        return false;
    }

    /**
     * The delete-all button: after one question deletes every row (deleteRecord for each) and
     * refreshes the grid.
     */
    public void actionDeleteAll() {
        cancelEditing();
        if (tableModel.getRowCount() == 0)
            return;
        ABSResourceBundle resDialog = ABSResourceBundle.getBundle("Dialog_Res");
        if (JOptionPane.showConfirmDialog(this, resDialog.getString("msgConfirm_delete_all"), resDialog.getString("titleConfirm_delete"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
            return;
        try {
            for (int row = tableModel.getRowCount() - 1; row >= 0; row--) {
                deleteRecord(tableModel.getRowID(row));
                if (!delFromDatabase)
                    tableModel.removeObject(row);
                actionsAfterDelete();
            }
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_delete"), getParentFrame());
        }
        if (delFromDatabase)
            actionRefreshGrid();
        refreshToolbar();
    }

    /**
     * Whether a delete also deletes on the server (true) or only takes the rows out of the model,
     * to be saved with the parent object (false).
     */
    public void setDelFromDatabase(boolean delFromDatabase) {
        this.delFromDatabase = delFromDatabase;
    }

    public boolean isDelFromDatabase() {
        return delFromDatabase;
    }

    // ----------------------------------------------------------------------------------------
    // Print

    /**
     * The lines printed above the grid (ABSPrintGridHeaderRow), or null.
     */
    public ArrayList getHeaderForPrint() {
        return null;
    }

    /**
     * The print button: prints the grid with the title and the header lines above it.
     */
    protected void actionPrint() {
        cancelEditing();
        StringBuilder header = new StringBuilder(title == null ? "" : title);
        ArrayList rows = getHeaderForPrint();
        if (rows != null) {
            for (Iterator it = rows.iterator(); it.hasNext();) {
                Object row = it.next();
                if (row != null)
                    header.append(header.length() > 0 ? " - " : "").append(row.toString());
            }
        }
        try {
            table.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat(quoteForMessageFormat(header.toString())),
                    new MessageFormat("{0}"));
        } catch (PrinterException e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_print"), getParentFrame());
        } catch (RuntimeException e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_print"), getParentFrame());
        }
    }

    private static String quoteForMessageFormat(String text) {
        return text.replace("'", "''").replace("{", "'{'").replace("}", "'}'");
    }

    // ----------------------------------------------------------------------------------------
    // Show columns and grid views

    /**
     * Opens the grid-settings window (shown columns, views).
     */
    protected class ShowColumnsAction extends AbstractAction {
        private static final long serialVersionUID = 1L;

        public void actionPerformed(ActionEvent e) {
            cancelEditing();
            if (customizeTableDialog == null)
                customizeTableDialog = new JABSGridSettingsNew(JABSTablePanel.this, getTitle(),
                        JABSTablePanel.this.getClass().getName(), (currentConfig & button_selectionCriteria) != 0,
                        getCurrentGridView());
            customizeTableDialog.setVisible(true);
            customizeTableDialog.toFront();
        }
    }

    private TableColumnModel buildColumnModel() {
        TableColumnModel tcm = initTableColumnModel();
        if (tcm == null) {
            tcm = new DefaultTableColumnModel();
            for (int i = 0; i < tableModel.getColumnCount(); i++)
                tcm.addColumn(new TableColumn(i, 100));
        }
        removeHiddenColumns(tcm);
        return tcm;
    }

    private void removeHiddenColumns(TableColumnModel tcm) {
        for (int i = tcm.getColumnCount() - 1; i >= 0; i--) {
            int modelIndex = tcm.getColumn(i).getModelIndex();
            if (modelIndex >= tableModel.getColumnCount() || !tableModel.isColumnSuposeToShow(modelIndex))
                tcm.removeColumn(tcm.getColumn(i));
        }
    }

    public TableColumnModel getDefaultTableColumnModel() {
        return buildColumnModel();
    }

    public ABSGridInfo getABSGridInfo() throws IllegalAccessException {
        return new ABSGridInfo(table.getColumnModel());
    }

    public boolean isColumnSuposeToShow(int col) {
        return tableModel.isColumnSuposeToShow(col);
    }

    public boolean isFetchOnePage() {
        return fetchOnePage;
    }

    public int getCurrentConfig() {
        return currentConfig;
    }

    public GridView getCurrentGridView() {
        return currentGridView;
    }

    /**
     * The views of this grid the signed-in user saved.
     */
    public ArrayList<GridView> getAllGridViews() {
        ArrayList<GridView> views = new ArrayList<GridView>();
        gridViewsLoadFailed = false;
        try {
            long userID = ProxyAppServer.getInstance().getCurrentSysUserID();
            Collection all = ProxyAppServer.getInstance().getApplicationAccessMgr().genericGetAll(null, GridView.class);
            if (all != null) {
                for (Iterator it = all.iterator(); it.hasNext();) {
                    GridView gv = (GridView) it.next();
                    if (getClass().getName().equals(gv.getClassName()) && gv.getUserID() == userID)
                        views.add(gv);
                }
            }
        } catch (Exception e) {
            gridViewsLoadFailed = true;
            ExceptionHandler.handleWithLogOnly(e, "Cannot load the grid views of " + getClass().getName());
        }
        return views;
    }

    /**
     * Shows the columns of a view (null: the default columns of the grid); a filled grid is filled
     * again when the view's filter criteria narrow it (or narrowed it before).
     */
    public void refreshGridView(GridView gridView) {
        cancelEditing();
        TableColumnModel tcm = null;
        if (gridView != null && gridView.getGridInfo() != null) {
            try {
                tcm = gridView.getGridInfo().getTableColumnModel(tableModel.getColumnCount());
                removeHiddenColumns(tcm);
            } catch (RuntimeException e) {
                ExceptionHandler.handleWithLogOnly(e, "Grid view " + gridView.getName() + " does not fit " + getClass().getName());
                tcm = null;
            }
        }
        if (tcm == null)
            tcm = buildColumnModel();
        currentGridView = gridView;
        table.setColumnModel(tcm);
        if (footerTable != null)
            footerTable.setColumnModel(tcm);
        configureTable();
        try {
            // filled again when the filter criteria that narrow it change
            if (populated && (filteredByView || !getViewFilters(gridView).isEmpty()))
                populateLastSelectionCriteria();
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, res.getString("msgCannot_populate_grid"), getParentFrame());
        }
    }

    public void actionsAfterShowColumns() {
        if (footerTable != null)
            footerTable.setColumnModel(table.getColumnModel());
        configureTable();
        revalidate();
        repaint();
    }

    private void applyDefaultGridView() {
        Iterator it = getAllGridViews().iterator();
        while (it.hasNext()) {
            GridView gv = (GridView) it.next();
            if (gv.isDefaultView() && gv.getGridInfo() != null) {
                try {
                    TableColumnModel tcm = gv.getGridInfo().getTableColumnModel(tableModel.getColumnCount());
                    removeHiddenColumns(tcm);
                    table.setColumnModel(tcm);
                    currentGridView = gv;
                } catch (RuntimeException e) {
                    ExceptionHandler.handleWithLogOnly(e, "Grid view " + gv.getName() + " does not fit " + getClass().getName());
                }
                return;
            }
        }
    }

    /**
     * Stores the shown columns as the signed-in user's default view of this grid.
     */
    public void storeDefaultGridInfo() {
        cancelEditing();
        try {
            GridView defaultView = null;
            for (Iterator it = getAllGridViews().iterator(); it.hasNext();) {
                GridView gv = (GridView) it.next();
                if (gv.isDefaultView())
                    defaultView = gv;
            }
            if (gridViewsLoadFailed)
                throw new Exception("The grid views of " + getClass().getName() + " could not be loaded");
            if (defaultView == null) {
                defaultView = new GridView();
                defaultView.setClassName(getClass().getName());
                defaultView.setUserID(ProxyAppServer.getInstance().getCurrentSysUserID());
                defaultView.setName(res.getString("lblDefaultView"));
                defaultView.setDefaultView(true);
            }
            defaultView.setGridInfo(getABSGridInfo());
            if (defaultView.getID() > 0) {
                ProxyAppServer.getInstance().getApplicationAccessMgr().genericUpdate(defaultView);
            } else {
                defaultView.setID(ProxyAppServer.getInstance().getApplicationAccessMgr().genericCreate(defaultView));
            }
            currentGridView = defaultView;
        } catch (Exception e) {
            ExceptionHandler.handleWithLogOnly(e, "Cannot store the grid layout of " + getClass().getName());
        }
    }

    public Window getParentWindow() {
        return SwingUtilities.getWindowAncestor(this);
    }

    // ----------------------------------------------------------------------------------------
    // Title and counter

    public void setTitle(String title) {
        this.title = title;
        updateTitle();
    }

    public String getTitle() {
        return title;
    }

    /**
     * The text of the title line above the grid (the title by default).
     */
    public void setInnerFaddingLabelText(String text) {
        innerTitleText = text;
        updateTitle();
    }

    /**
     * Whether the title line also shows the number of rows.
     */
    public void showCounterOnInnerTitleLabel(boolean show) {
        showCounterOnInnerTitleLabel = show;
        updateTitle();
    }

    /**
     * Whether the number of rows is shown under the grid.
     */
    public void setDisplayCounterInStatusBar(boolean display) {
        displayCounterInStatusBar = display;
        updateTitle();
    }

    /** Shows the title with the row count again. */
    public void displayCounter() {
        updateTitle();
    }

    private void updateTitle() {
        if (tableModel == null || lblCounter == null)
            return;
        String counter = tableModel.getRowCount() + " " + res.getString("lblRecords");
        String text = innerTitleText != null ? innerTitleText : (title == null ? "" : title);
        if (lblTitle != null)
            lblTitle.setText(showCounterOnInnerTitleLabel ? text + " (" + counter + ")" : text);
        else if (!showInnerTitle && title != null)
            setBorder(BorderFactory.createTitledBorder(title));
        lblCounter.setText(counter);
        lblCounter.setVisible(displayCounterInStatusBar);
    }

    /**
     * The totals line under the grid, shown when the model gives footer values.
     */
    private class FooterModel extends AbstractTableModel {
        private static final long serialVersionUID = 1L;

        public int getRowCount() {
            return 1;
        }

        public int getColumnCount() {
            return tableModel.getColumnCount();
        }

        public Object getValueAt(int row, int col) {
            return tableModel.getColumnFooterValue(col);
        }
    }

    private void updateFooter() {
        if (footerTable == null)
            return;
        boolean hasFooter = false;
        for (int i = 0; i < tableModel.getColumnCount() && !hasFooter; i++)
            hasFooter = tableModel.getColumnFooterValue(i) != null;
        footerTable.setVisible(hasFooter);
        if (hasFooter)
            ((AbstractTableModel) footerTable.getModel()).fireTableDataChanged();
    }

    /**
     * Tells the forms that listen to the grid ("text" property) that its rows changed.
     */
    public void notifyChange() {
        table.firePropertyChange("text", false, true);
    }

    /**
     * Puts the keyboard focus in the panel (the grid) when it is first shown.
     */
    public void setFocusFields() {
        table.requestFocusInWindow();
    }

    // ----------------------------------------------------------------------------------------
    // Selection

    public JABSTable getTable() {
        return table;
    }

    public IABSTableModel getTableModel() {
        return tableModel;
    }

    /**
     * The data-model row of the (first) selected row, -1 when none is selected.
     */
    public int getSelectedModelIndex() {
        return table.convertViewRowToModelRow(table.getSelectedRow());
    }

    /**
     * The object of the selected row, or null.
     */
    public Object getSelectedObject() {
        int row = getSelectedModelIndex();
        return row < 0 ? null : tableModel.getObjectAt(row);
    }

    /**
     * Selects the row that shows a data-model row (-1 clears the selection).
     */
    public void setSelectedModelIndex(int modelIndex) {
        int viewRow = table.convertModelRowToViewRow(modelIndex);
        table.setRowSelectionInterval(viewRow, viewRow);
        if (viewRow >= 0)
            table.scrollRectToVisible(table.getCellRect(viewRow, 0, true));
    }

    public boolean isSelectFirstLineAfterPopulate() {
        return selectFirstLineAfterPopulate;
    }

    /**
     * Ends an edit in the grid without keeping the typed value.
     */
    public void cancelEditing() {
        if (table != null && table.isEditing())
            table.getCellEditor().cancelCellEditing();
    }

    /**
     * Whether rows above the shown ones can be scrolled to.
     */
    public boolean canNavigatePageUp() {
        Rectangle visible = table.getVisibleRect();
        return visible.y > 0;
    }

    /**
     * Whether rows below the shown ones can be scrolled to.
     */
    public boolean canNavigatePageDown() {
        Rectangle visible = table.getVisibleRect();
        return visible.y + visible.height < table.getHeight();
    }

    // ----------------------------------------------------------------------------------------
    // Access, parent

    /**
     * 0 full, 1 read-only, 2 hidden.
     */
    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        setVisible(accessLevel != 2);
        adjustToolbarButtons(readOnlyToolbar);
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    /**
     * The mode of the parent form; in mode 3 (view) the rows can only be viewed.
     */
    public void setMode(int mode) {
        this.mode = mode;
        adjustToolbarButtons(readOnlyToolbar);
    }

    public int getMode() {
        return mode;
    }

    /**
     * The data source keeps no data for this grid between calls (nothing to release).
     */
    public void setNoRemoteDataContainer(boolean noRemoteDataContainer) {
        this.noRemoteDataContainer = noRemoteDataContainer;
    }

    public boolean isNoRemoteDataContainer() {
        return noRemoteDataContainer;
    }

    public void setParentObject(PersistentObject parentObject) {
        this.parentObject = parentObject;
    }

    /**
     * The object the rows belong to: the one set, else the object of the parent form.
     */
    public PersistentObject getParentObject() {
        if (parentObject != null)
            return parentObject;
        JABSPresentationObjectGeneric po = getParentPresentationObjectGeneric();
        return po == null ? null : po.getCurrentObject();
    }

    public void setParentPresentationObject(JABSPresentationObject parentPresentationObject) {
        this.parentPresentationObject = parentPresentationObject;
    }

    /**
     * The form the panel belongs to: the one set, else the form that contains the panel.
     */
    public JABSPresentationObject getParentPresentationObject() {
        if (parentPresentationObject != null)
            return parentPresentationObject;
        return (JABSPresentationObject) SwingUtilities.getAncestorOfClass(JABSPresentationObject.class, this);
    }

    public JABSPresentationObjectGeneric getParentPresentationObjectGeneric() {
        if (parentPresentationObject != null)
            return parentPresentationObject;
        return (JABSPresentationObjectGeneric) SwingUtilities.getAncestorOfClass(JABSPresentationObjectGeneric.class, this);
    }

    /**
     * The frame the panel is shown in (that of the parent form for a list in a dialog), or null.
     */
    public JFrame getParentFrame() {
        Window w = SwingUtilities.getWindowAncestor(this);
        while (w != null && !(w instanceof JFrame))
            w = w.getOwner();
        if (w != null)
            return (JFrame) w;
        JABSPresentationObjectGeneric po = getParentPresentationObjectGeneric();
        if (po != null && po.getParentFrame() instanceof JFrame)
            return (JFrame) po.getParentFrame();
        return null;
    }

    /**
     * The signed-in user.
     */
    public SysUserProfile getCurrentUser() {
        return (SysUserProfile) ABSSettings.getCurrentUser();
    }

    // ----------------------------------------------------------------------------------------
    // Closing

    public boolean actionDestroy() {
        return actionDestroy(false);
    }

    /**
     * Closes the windows of the panel; false when the data-entry dialog refuses to close.
     */
    public boolean actionDestroy(boolean poolJPO) {
        cancelEditing();
        if (dataEntryDialog != null) {
            if (dataEntryDialog.isVisible() && !dataEntryDialog.actionClose())
                return false;
            if (dataEntryDialog instanceof Window)
                ((Window) dataEntryDialog).dispose();
            dataEntryDialog = null;
        }
        if (customizeTableDialog != null) {
            customizeTableDialog.dispose();
            customizeTableDialog = null;
        }
        return true;
    }
}
