package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.callback.CallbackObject;
import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.swing.table.ABSGridInfo;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Search dialog of a search field: criteria on top (myPanel, laid out by paint_searchDialog), Find
 * and Stop, the result table below. Find runs createSelectionCriteria() through the field's
 * addRowsInTableModelForCondition; a double click, Enter or Select on a row chooses its object for
 * the field (close_Dialog). The dialog remembers, per kind of field, the last criteria the user
 * chose and the column layout of its result table.
 *
 * The field calls showDialog(), which builds the input controls (initialiseInputControls), the
 * result table (initialiseOutputControls), lays them out and shows the dialog (modal).
 */
public class JABSSearchDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private static final Map<String, SelectionCriteria> LAST_CRITERIA = new HashMap<String, SelectionCriteria>();
    private static final Map<String, ABSGridInfo> GRID_INFOS = new HashMap<String, ABSGridInfo>();

    private transient ABSResourceBundle dialogRes = ABSResourceBundle.getBundle("Dialog_Res");

    protected JABSSearchField searchField;
    protected JABSTable tblSearchResults;
    protected IABSTableModel tblSearchResultsModel;
    protected JScrollPane jScrollPane1 = new JScrollPane();
    protected ABSGridBagPanel myPanel = new ABSGridBagPanel();
    protected JABSFaddingLabel lblFadding = new JABSFaddingLabel();
    protected JABSButton btnFind;
    protected JABSButton btnStop;
    protected JABSButton btnReload;
    protected JPanel find_stop_Panel;
    protected JABSButton btnSelect;
    protected JABSButton btnClose;
    /** The criteria the user chose last time (restoreLastSelectionCriteria), saved by saveUserSelections. */
    protected SelectionCriteria defaultSelectionCriteria;

    private boolean noRemoteDataContainer = false;
    private transient volatile Thread searchThread;
    private transient SelectionCriteria lastSearchCriteria;
    private final Window owner;

    public JABSSearchDialog(JABSSearchField searchField) {
        this(searchField, null);
    }

    public JABSSearchDialog(JABSSearchField searchField, JFrame frame) {
        super(frame != null ? frame : MainFrame.getInstance(), true);
        this.owner = frame;
        this.searchField = searchField;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle(searchField.getTitle());
        lblFadding.setText(searchField.getFaddingLabelText());

        btnFind = new JABSButton(dialogRes.getString("btnFind"));
        btnFind.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                launchFinding();
            }
        });
        btnStop = new JABSButton(dialogRes.getString("btnStop"));
        btnStop.setEnabled(false);
        btnStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                stopFinding();
            }
        });
        btnReload = new JABSButton(dialogRes.getString("btnReload"));
        btnReload.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                reload();
            }
        });
        find_stop_Panel = new JPanel(new GridLayout(2, 1, 2, 2));
        find_stop_Panel.add(btnFind);
        find_stop_Panel.add(btnStop);

        btnSelect = new JABSOKButton();
        btnSelect.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close_Dialog(tblSearchResults == null ? -1 : tblSearchResults.getSelectedRow());
            }
        });
        btnClose = new JABSCancelButton();
        btnClose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                close_Dialog(-1);
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowOpened(WindowEvent e) {
                actionsAfterShowColumns();
            }

            public void windowClosing(WindowEvent e) {
                close_Dialog(-1);
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getRootPane().getActionMap().put("close", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                close_Dialog(-1);
            }
        });
    }

    /** Builds the dialog (input controls, result table, layout) and shows it until a choice is made. */
    public void showDialog() {
        searchField.initTableModel();
        searchField.installDefaultforDialog();
        tblSearchResults = searchField.tblSearchResults;
        tblSearchResultsModel = searchField.tblSearchResultsModel;
        initialiseInputControls();
        initialiseOutputControls();
        paint_searchDialog();

        JPanel top = new JPanel(new BorderLayout());
        top.add(lblFadding, BorderLayout.NORTH);
        top.add(myPanel, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(btnSelect);
        buttons.add(btnClose);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(jScrollPane1, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        pack();
        Point p = MainFrame.getCenterPoint(this, MainFrame.getInstance());
        setLocation(p);
        setVisible(true);
    }

    /** Creates the controls of the criteria; the default restores the last criteria. */
    public void initialiseInputControls() {
        restoreLastSelectionCriteria();
        mapSelectionCriteriaToScreen();
    }

    /** Puts the result table in jScrollPane1: a double click or Enter on a row chooses it. */
    public void initialiseOutputControls() {
        if (tblSearchResults == null) {
            return;
        }
        jScrollPane1.setViewportView(tblSearchResults);
        tblSearchResults.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && tblSearchResults.getSelectedRow() >= 0) {
                    close_Dialog(tblSearchResults.getSelectedRow());
                }
            }
        });
        tblSearchResults.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "chooseRow");
        tblSearchResults.getInputMap(JComponent.WHEN_FOCUSED)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "chooseRow");
        tblSearchResults.getActionMap().put("chooseRow", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (tblSearchResults.getSelectedRow() >= 0) {
                    close_Dialog(tblSearchResults.getSelectedRow());
                }
            }
        });
        configureTable();
    }

    /** Lays the criteria out in myPanel; the default shows only Find and Stop. */
    public void paint_searchDialog() {
        myPanel.addComponent(find_stop_Panel, 1, 1);
    }

    /** Sets sort criteria and renderers of the result table. */
    protected void configureTable() {
    }

    /** Sorts the result rows again after a search. */
    protected void updateSortCriterias() {
        if (tblSearchResults != null) {
            tblSearchResults.sort();
        }
    }

    /** Runs once the dialog is shown. */
    public void actionsAfterShowColumns() {
    }

    /** Whether the criteria are complete and correct; false stops the search. */
    public boolean checkAllFields() {
        return true;
    }

    /** The conditions of the search: the field's filters by default. */
    public SelectionCriteria createSelectionCriteria() {
        return searchField.createSelectionCriteriaFromFilters();
    }

    /** Keeps the criteria the user chose in defaultSelectionCriteria. */
    protected void saveUserSelections() {
    }

    /** Shows defaultSelectionCriteria in the controls of the criteria. */
    protected void mapSelectionCriteriaToScreen() {
    }

    /** defaultSelectionCriteria becomes the criteria chosen last time for this kind of field. */
    protected void restoreLastSelectionCriteria() {
        SelectionCriteria last = LAST_CRITERIA.get(getKey());
        defaultSelectionCriteria = last == null ? null : (SelectionCriteria) last.makeCopy();
    }

    private String getKey() {
        return searchField.getClass().getName();
    }

    public void setNoRemoteDataContainer(boolean noRemoteDataContainer) {
        this.noRemoteDataContainer = noRemoteDataContainer;
    }

    public boolean isNoRemoteDataContainer() {
        return noRemoteDataContainer;
    }

    /** The saved column layout of the result table, null when none is saved. */
    public ABSGridInfo getGridInfo() {
        return GRID_INFOS.get(getKey());
    }

    public void deleteSavedGridInfo() {
        GRID_INFOS.remove(getKey());
    }

    /** Searches with the criteria on the screen; the rows found replace the result rows. */
    public void launchFinding() {
        if (searchThread != null || !checkAllFields()) {
            return;
        }
        saveUserSelections();
        if (defaultSelectionCriteria != null) {
            LAST_CRITERIA.put(getKey(), (SelectionCriteria) defaultSelectionCriteria.makeCopy());
        }
        SelectionCriteria sc = createSelectionCriteria();
        search(sc);
    }

    /** Searches again with the criteria of the last search. */
    private void reload() {
        if (lastSearchCriteria == null) {
            launchFinding();
        } else if (searchThread == null) {
            search((SelectionCriteria) lastSearchCriteria.makeCopy());
        }
    }

    private void search(final SelectionCriteria sc) {
        lastSearchCriteria = sc == null ? null : (SelectionCriteria) sc.makeCopy();
        final boolean findEnabled = btnFind.isEnabled();
        btnFind.setEnabled(false);
        btnStop.setEnabled(true);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Thread thread = new Thread("search " + getKey()) {
            public void run() {
                Exception failure = null;
                try {
                    searchField.addRowsInTableModelForCondition(new CallbackObject(getName()), sc);
                } catch (Exception e) {
                    failure = e;
                }
                final Exception error = failure;
                final Thread self = this;
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        searchFinished(self, error, findEnabled);
                    }
                });
            }
        };
        searchThread = thread;
        thread.start();
    }

    private void searchFinished(Thread thread, Exception error, boolean findEnabled) {
        if (thread != searchThread) {
            return;
        }
        searchThread = null;
        btnStop.setEnabled(false);
        btnFind.setEnabled(findEnabled);
        setCursor(Cursor.getDefaultCursor());
        if (error != null) {
            ExceptionHandler.handleWithDialog(error, dialogRes.getString("msgSearch_failed"), this);
            return;
        }
        updateSortCriterias();
        if (tblSearchResults != null && tblSearchResults.getRowCount() > 0) {
            tblSearchResults.setRowSelectionInterval(0, 0);
            tblSearchResults.requestFocusInWindow();
        }
    }

    /** Stop: the running search is dropped, its rows are not shown. */
    private void stopFinding() {
        searchThread = null;
        btnStop.setEnabled(false);
        btnFind.setEnabled(true);
        setCursor(Cursor.getDefaultCursor());
    }

    /** Whether rows delivered now belong to the search that is running (or no search thread is involved). */
    boolean acceptsRows() {
        Thread current = Thread.currentThread();
        return current == searchThread || SwingUtilities.isEventDispatchThread();
    }

    /**
     * Closes the dialog; with a row (view index, -1 for none) its object becomes the object of the
     * search field.
     */
    public void close_Dialog(int selectedRow) {
        PersistentObject chosen = null;
        if (selectedRow >= 0 && tblSearchResults != null && selectedRow < tblSearchResults.getRowCount()) {
            Object row = tblSearchResultsModel.getObjectAt(tblSearchResults.convertViewRowToModelRow(selectedRow));
            if (row instanceof PersistentObject) {
                chosen = (PersistentObject) row;
            }
        }
        searchThread = null;
        if (tblSearchResults != null) {
            GRID_INFOS.put(getKey(), new ABSGridInfo(tblSearchResults.getColumnModel()));
        }
        setVisible(false);
        dispose();
        if (owner != null) {
            owner.dispose();
        }
        if (chosen != null) {
            searchField.choose(chosen);
        }
    }
}
