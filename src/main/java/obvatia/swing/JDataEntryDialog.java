package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.IndexIterator;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Window in which one record of a table panel is added, modified, viewed or duplicated. It holds
 * one form (createPresentationObject()) and a toolbar: Save, Save and exit, Cancel (exit) and
 * First, Previous, Next, Last over the rows of the table.
 *
 * The table panel opens it with actionOpen(mode, tablePanel, parentForm): mode 1 starts a new
 * object, modes 2, 3 and 4 show the selected row (loaded with the form's load(id) when the dialog
 * accesses the database, else the object of the table model). Saving maps the screen into the
 * object, checks the required fields and validateObject(), then calls create() (modes 1 and 4; a
 * duplicate is stored as a new object) or store() (mode 2), actionAfterSave(), and refreshes the
 * table (reloaded from the server, or, without database access, the object is put into the table
 * model).
 */
public class JDataEntryDialog extends JFrame implements DataEntryFormIC {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle dialogRes = ABSResourceBundle.getBundle("Dialog_Res");

    protected JABSPresentationObjectGeneric absPresentationObject;
    protected JABSTablePanel tablePanel;
    protected IABSTableModel tableModel;
    /** True: rows are loaded with the form's load(id) and saved objects reloaded from the server. */
    protected boolean dbAccessEnabled = true;

    protected JABSButton btnSave;
    protected JABSButton btnSaveAndExit;
    protected JABSButton btnCancel;
    protected JABSButton btnFirst;
    protected JABSButton btnPrevious;
    protected JABSButton btnNext;
    protected JABSButton btnLast;

    private int accessLevel;
    private JABSPresentationObjectGeneric parentPresentationObject;
    private boolean nothingToSave;
    private transient IndexIterator indexIterator;
    /** Model index of the row shown, -1 for a new object. */
    private int currentModelIndex = -1;
    private boolean positioned = false;

    public JDataEntryDialog(int accessLevel, IABSTableModel tableModel) throws Exception {
        this(accessLevel, tableModel, true);
    }

    public JDataEntryDialog(int accessLevel, IABSTableModel tableModel, boolean dbAccessEnabled) throws Exception {
        super();
        this.accessLevel = accessLevel;
        this.tableModel = tableModel;
        this.dbAccessEnabled = dbAccessEnabled;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        if (MainFrame.getInstance() != null) {
            setIconImage(MainFrame.getInstance().getIconImage());
        }
        // the buttons exist before the form is made: a form may enable them while it is built
        JABSScrollableToolBar toolBar = buildToolBar();
        absPresentationObject = createPresentationObject();
        jbInit(toolBar);
    }

    /** The form the dialog shows; null for a dialog without a form. */
    protected JABSPresentationObjectGeneric createPresentationObject() {
        return null;
    }

    private void jbInit(JABSScrollableToolBar toolBar) {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(toolBar, BorderLayout.NORTH);
        if (absPresentationObject != null) {
            absPresentationObject.setParentDataEntryForm(this);
            absPresentationObject.setAccessLevel(accessLevel);
            JPanel center = new JPanel(new BorderLayout());
            center.add(absPresentationObject, BorderLayout.CENTER);
            getContentPane().add(center, BorderLayout.CENTER);
        }
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionClose();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, true), "save");
        getRootPane().getActionMap().put("save", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (btnSave.isVisible() && btnSave.isEnabled()) {
                    btnSave.doClick();
                }
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "exit");
        getRootPane().getActionMap().put("exit", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                actionClose();
            }
        });
        pack();
        if (getWidth() < 400) {
            setSize(400, getHeight());
        }
    }

    private JABSScrollableToolBar buildToolBar() {
        btnSave = new JABSSaveButton(true);
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSave();
            }
        });
        btnSaveAndExit = new JABSSaveAndExitButton(true);
        btnSaveAndExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (actionSave()) {
                    actionClose();
                }
            }
        });
        btnCancel = new JABSCancelButton(true);
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        btnFirst = navigationButton("btnFirst", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionFirst();
            }
        });
        btnPrevious = navigationButton("btnPrevious", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionPrevious();
            }
        });
        btnNext = navigationButton("btnNext", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionNext();
            }
        });
        btnLast = navigationButton("btnLast", new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionLast();
            }
        });
        ArrayList<JABSButton> buttons = new ArrayList<JABSButton>();
        buttons.add(btnSave);
        buttons.add(btnSaveAndExit);
        buttons.add(btnCancel);
        buttons.add(btnFirst);
        buttons.add(btnPrevious);
        buttons.add(btnNext);
        buttons.add(btnLast);
        for (JABSButton button : buttons) {
            button.setFocusable(false);
        }
        return new JABSScrollableToolBar(buttons);
    }

    private JABSButton navigationButton(String key, ActionListener listener) {
        JABSButton button = new JABSButton(true);
        button.setText(dialogRes.getString(key));
        button.setToolTipText(dialogRes.getString(key));
        button.addActionListener(listener);
        return button;
    }

    public void setTitleForm(String title) {
        setTitle(title);
    }

    public void setbtnSaveText(String text) {
        btnSave.setText(text);
        btnSave.setToolTipText(text);
    }

    public JABSPresentationObjectGeneric getPresentationObject() {
        return absPresentationObject;
    }

    public IABSTableModel getTableModel() {
        return tableModel;
    }

    public JABSTablePanel getTablePanel() {
        return tablePanel;
    }

    public JABSPresentationObjectGeneric getParentPresentationObject() {
        return parentPresentationObject;
    }

    public void setParentPresentationObject(JABSPresentationObjectGeneric parentPresentationObject) {
        this.parentPresentationObject = parentPresentationObject;
    }

    /** The object the rows of the table belong to (the table panel's parent object). */
    public PersistentObject getParentObject() {
        if (tablePanel != null) {
            return tablePanel.getParentObject();
        }
        if (getParentPresentationObject() != null) {
            return getParentPresentationObject().getCurrentObject();
        }
        return null;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        if (absPresentationObject != null) {
            absPresentationObject.setAccessLevel(accessLevel);
        }
        refreshToolbar();
    }

    public boolean actionOpen(int mode, JABSTablePanel tablePanel) {
        return actionOpen(mode, tablePanel, null);
    }

    /**
     * Opens the dialog for the table panel: mode 1 add, 2 modify, 3 view, 4 duplicate. Modes 2, 3
     * and 4 show the selected row of the table; without a selected row the dialog does not open.
     */
    public synchronized boolean actionOpen(int mode, JABSTablePanel tablePanel,
            JABSPresentationObjectGeneric parentPresentationObject) {
        if (isVisible() && absPresentationObject != null && !askSaveChanges()) {
            return false;
        }
        this.tablePanel = tablePanel;
        if (tableModel == null && tablePanel != null) {
            tableModel = tablePanel.getTableModel();
        }
        if (parentPresentationObject != null) {
            setParentPresentationObject(parentPresentationObject);
        }
        if (absPresentationObject == null) {
            return false;
        }
        if (parentPresentationObject != null) {
            absPresentationObject.setParentPresentationObject(parentPresentationObject);
        }
        if (tablePanel != null && tablePanel.getTable() != null) {
            updateIterator(tablePanel.getTable().getModelIndexIterator());
        }
        absPresentationObject.setMode(mode);
        prepareForm();
        try {
            if (mode == 1) {
                currentModelIndex = -1;
                startNewObject();
            } else {
                int modelIndex = getSelectedModelIndex();
                if (modelIndex < 0) {
                    return false;
                }
                updatePresentationObject(modelIndex);
                currentModelIndex = modelIndex;
                if (indexIterator != null) {
                    indexIterator.setCurrent(modelIndex);
                }
                if (mode == 4) {
                    makeDuplicate();
                }
            }
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, dialogRes.getString("msgCannot_open_record"), this);
            return false;
        }
        applyMode();
        showDialog();
        return true;
    }

    /** Shows a new object: a fresh object of the class the form or the table holds. */
    private void startNewObject() {
        if (absPresentationObject.getCurrentObject() == null && tableModel != null && tableModel.getRowCount() > 0) {
            PersistentObject fresh = JABSPresentationObjectGeneric.createObjectLike(tableModel.getObjectAt(0));
            if (fresh != null) {
                absPresentationObject.setCurrentObject(fresh);
            }
        }
        absPresentationObject.fillDefaultValues();
    }

    /** The object shown becomes a copy with ID -1, so that saving stores it as a new object. */
    private void makeDuplicate() throws Exception {
        PersistentObject po = absPresentationObject.getCurrentObject();
        if (po == null) {
            return;
        }
        PersistentObject copy = copyOf(po);
        copy.setID(-1);
        absPresentationObject.setCurrentObject(copy);
    }

    private static PersistentObject copyOf(PersistentObject po) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(po);
        out.close();
        ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        try {
            return (PersistentObject) in.readObject();
        } finally {
            in.close();
        }
    }

    /** Model index of the selected row of the table, -1 when none is selected. */
    private int getSelectedModelIndex() {
        if (tablePanel == null || tablePanel.getTable() == null) {
            return -1;
        }
        JABSTable table = tablePanel.getTable();
        int viewRow = table.getSelectedRow();
        if (viewRow < 0) {
            return -1;
        }
        return table.convertViewRowToModelRow(viewRow);
    }

    /**
     * Shows the object of the row with this model index: loaded with the form's load(id) when the
     * dialog accesses the database, else (or when the form does not load) the object of the table
     * model.
     */
    protected void updatePresentationObject(int modelIndex) throws Exception {
        PersistentObject po = null;
        if (dbAccessEnabled) {
            po = absPresentationObject.load(tableModel.getRowID(modelIndex));
        }
        if (po == null) {
            Object row = tableModel.getObjectAt(modelIndex);
            if (row instanceof PersistentObject) {
                po = (PersistentObject) row;
            }
        }
        absPresentationObject.setCurrentObject(po);
    }

    /**
     * Before an object is shown: the form gets access level 0 when the record may be changed, else
     * 1 (read-only), so that the form's own mapping can adjust single fields.
     */
    private void prepareForm() {
        absPresentationObject.setAccessLevel(isEditable() ? 0 : 1);
    }

    /** After an object is shown: nothing is changed yet, the buttons follow the mode. */
    private void applyMode() {
        absPresentationObject.setSomethingChanged(false);
        refreshToolbar();
    }

    /** Whether the record shown may be changed: not in view mode, full access, parent form editable. */
    private boolean isEditable() {
        return absPresentationObject != null && absPresentationObject.getMode() != 3 && accessLevel == 0
                && isParentInModifyMode();
    }

    /** Whether the form the table belongs to is being edited (or there is none). */
    protected boolean isParentInModifyMode() {
        JABSPresentationObjectGeneric parent = getParentPresentationObject();
        if (parent == null) {
            return true;
        }
        int parentMode = parent.getMode();
        return parentMode == 1 || parentMode == 2 || parentMode == 4;
    }

    /** Whether the dialog may leave the record shown (save it or move to another one). */
    protected boolean canChangeRecord() {
        return true;
    }

    private void showDialog() {
        if (!positioned) {
            Point p = MainFrame.getCenterPoint(this, MainFrame.getInstance());
            if (p != null) {
                setLocation(p);
            }
            positioned = true;
        }
        setVisible(true);
        toFront();
        JComponent focus = absPresentationObject.getFocusedComponent(absPresentationObject.getMode());
        if (focus == null) {
            focus = absPresentationObject.getFirstFocusableField();
        }
        if (focus != null) {
            focus.requestFocusInWindow();
        }
    }

    /** Sets the buttons for the access level of the dialog. */
    public void refreshToolbar() {
        refreshToolbar(accessLevel);
    }

    /** Sets the buttons for this access level: saving needs level 0 and an editable record. */
    public void refreshToolbar(int accessLevel) {
        boolean editable = accessLevel == 0 && absPresentationObject != null && absPresentationObject.getMode() != 3
                && isParentInModifyMode();
        enableSaveExitButtons(editable);
        boolean rows = indexIterator != null && indexIterator.size() > 0;
        btnFirst.setEnabled(rows);
        btnPrevious.setEnabled(rows);
        btnNext.setEnabled(rows);
        btnLast.setEnabled(rows);
    }

    public void enableSaveExitButtons(boolean val) {
        btnSave.setEnabled(val);
        btnSaveAndExit.setEnabled(val);
    }

    /**
     * Saves the record shown. Nothing is saved in view mode. Server errors are shown and the
     * dialog stays open.
     */
    public boolean saveCurrentRecord() {
        if (absPresentationObject == null) {
            return false;
        }
        int mode = absPresentationObject.getMode();
        if (mode == 3 || !isEditable()) {
            return true;
        }
        if (!canChangeRecord()) {
            return false;
        }
        PersistentObject po = absPresentationObject.getCurrentObject();
        absPresentationObject.mapScreenToObject(po);
        if (!absPresentationObject.checkNotNullFields()) {
            return false;
        }
        if (!absPresentationObject.validateObject()) {
            return false;
        }
        try {
            if (mode == 1 || mode == 4) {
                if (po != null && mode == 4) {
                    po.setID(-1);
                }
                absPresentationObject.create();
            } else {
                absPresentationObject.store();
            }
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, dialogRes.getString("msgCannot_save"), this);
            return false;
        }
        absPresentationObject.setSomethingChanged(false);
        actionAfterSave();
        refreshTable(mode);
        if (mode == 1 || mode == 4) {
            absPresentationObject.setMode(2);
        }
        refreshToolbar();
        return true;
    }

    /** Called after a record was saved. */
    public void actionAfterSave() {
    }

    /**
     * Shows the saved object in the table: reloaded from the server, or put into the table model
     * when the dialog has no database access.
     */
    private void refreshTable(int mode) {
        if (tablePanel == null) {
            return;
        }
        PersistentObject po = absPresentationObject.getCurrentObject();
        try {
            if (dbAccessEnabled) {
                // a table filling itself (from its parent) refreshes its own way; one its parent fills keeps its selection
                if (tablePanel.actionsBeforeRefresh()) tablePanel.actionRefreshGrid(); else tablePanel.populateLastSelectionCriteria();
                currentModelIndex = po == null ? -1 : findModelIndex(po);
                if (tablePanel.getTable() != null) {
                    updateIterator(tablePanel.getTable().getModelIndexIterator());
                }
            } else if (tableModel != null && po != null) {
                if (mode == 1 || mode == 4 || currentModelIndex < 0 || currentModelIndex >= tableModel.getRowCount()) {
                    tableModel.addObject(po);
                    currentModelIndex = tableModel.getRowCount() - 1;
                } else {
                    tableModel.updateObject(currentModelIndex, po);
                }
                if (tablePanel.getTable() != null) {
                    updateIterator(tablePanel.getTable().getModelIndexIterator());
                }
            }
            selectModelIndex(currentModelIndex);
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, "", this);
        }
    }

    private int findModelIndex(PersistentObject po) {
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            Object row = tableModel.getObjectAt(i);
            if (row == po || (row instanceof PersistentObject && po.getID() > 0
                    && ((PersistentObject) row).getID() == po.getID())) {
                return i;
            }
        }
        return -1;
    }

    /** Selects the row with this model index in the table of the table panel. */
    private void selectModelIndex(int modelIndex) {
        if (modelIndex < 0 || tablePanel == null || tablePanel.getTable() == null) {
            return;
        }
        JABSTable table = tablePanel.getTable();
        int view = table.convertModelRowToViewRow(modelIndex);
        if (view >= 0 && view < table.getRowCount()) {
            table.setRowSelectionInterval(view, view);
            table.scrollRectToVisible(table.getCellRect(view, 0, true));
        }
    }

    public boolean actionSave() {
        return saveCurrentRecord();
    }

    /** Starts a new record in the open dialog. */
    public boolean actionAdd() {
        if (!canLeaveRecord()) {
            return false;
        }
        absPresentationObject.setMode(1);
        prepareForm();
        currentModelIndex = -1;
        startNewObject();
        applyMode();
        return true;
    }

    /** Turns the record shown into a duplicate to be stored as a new object. */
    public boolean actionDuplicate() {
        if (!canLeaveRecord()) {
            return false;
        }
        try {
            absPresentationObject.setMode(4);
            prepareForm();
            makeDuplicate();
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, "", this);
            return false;
        }
        applyMode();
        return true;
    }

    public void actionCancel() {
        actionClose();
    }

    /**
     * Closes the dialog. Unsaved changes are asked about first (Yes saves, No drops them, Cancel
     * keeps the dialog open); the form may refuse with actionBeforeClosing().
     */
    public boolean actionClose() {
        if (absPresentationObject != null) {
            if (!askSaveChanges()) {
                return false;
            }
            if (!absPresentationObject.actionBeforeClosing()) {
                return false;
            }
            absPresentationObject.setSomethingChanged(false);
        }
        setVisible(false);
        dispose();
        return true;
    }

    /**
     * For a form whose work is done as it goes (issued as scanned, say): no save and no record
     * navigation, and nothing is asked on closing.
     */
    protected void setNothingToSave() {
        nothingToSave = true;
        btnSave.setVisible(false);
        btnSaveAndExit.setVisible(false);
        btnFirst.setVisible(false);
        btnPrevious.setVisible(false);
        btnNext.setVisible(false);
        btnLast.setVisible(false);
    }

    /** Asks whether to save unsaved changes; false when the record must stay (cancelled or not saved). */
    private boolean askSaveChanges() {
        if (nothingToSave || !isVisible() || !isEditable() || !absPresentationObject.isSomethingChanged()) {
            return true;
        }
        int answer = JOptionPane.showConfirmDialog(this, dialogRes.getString("msgSave_changes"),
                dialogRes.getString("msgConfirmation"), JOptionPane.YES_NO_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        if (answer == JOptionPane.YES_OPTION) {
            return actionSave();
        }
        return answer == JOptionPane.NO_OPTION;
    }

    private boolean canLeaveRecord() {
        if (absPresentationObject == null || !askSaveChanges()) {
            return false;
        }
        return !isEditable() || absPresentationObject.getMode() == 1 || canChangeRecord();
    }

    /** The model indexes of the table's rows in shown order, walked by First, Previous, Next, Last. */
    public void updateIterator(IndexIterator it) {
        this.indexIterator = it;
        if (indexIterator != null && currentModelIndex >= 0) {
            indexIterator.setCurrent(currentModelIndex);
        }
        if (btnFirst != null) {
            refreshToolbar();
        }
    }

    public boolean actionFirst() {
        return navigate(FIRST);
    }

    public boolean actionLast() {
        return navigate(LAST);
    }

    public boolean actionNext() {
        return navigate(NEXT);
    }

    public boolean actionPrevious() {
        return navigate(PREVIOUS);
    }

    private static final int FIRST = 0;
    private static final int PREVIOUS = 1;
    private static final int NEXT = 2;
    private static final int LAST = 3;

    /** Shows another row of the table, keeping view mode or else modifying it. */
    private boolean navigate(int direction) {
        if (indexIterator == null || absPresentationObject == null || indexIterator.size() == 0) {
            return false;
        }
        if (!canLeaveRecord()) {
            return false;
        }
        if (currentModelIndex >= 0) {
            indexIterator.setCurrent(currentModelIndex);
        }
        int modelIndex;
        switch (direction) {
            case FIRST:
                modelIndex = indexIterator.first();
                break;
            case PREVIOUS:
                modelIndex = indexIterator.previous();
                break;
            case NEXT:
                modelIndex = indexIterator.next();
                break;
            default:
                modelIndex = indexIterator.last();
                break;
        }
        if (modelIndex < 0) {
            return false;
        }
        int mode = absPresentationObject.getMode() == 3 ? 3 : 2;
        // the row is selected first: a form may read the row it loads from the table's selection
        selectModelIndex(modelIndex);
        try {
            absPresentationObject.setMode(mode);
            prepareForm();
            updatePresentationObject(modelIndex);
            currentModelIndex = modelIndex;
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, dialogRes.getString("msgCannot_open_record"), this);
            return false;
        }
        applyMode();
        return true;
    }
}
