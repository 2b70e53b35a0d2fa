package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.forms.MainFrame;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveAndExitButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ExceptionHandler;
import obvatia.util.IndexIterator;

import java.awt.BorderLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;
import javax.swing.table.TableColumnModel;

/**
 * Chooser opened from a table panel (as its data-entry dialog) to pick the rows of that table from
 * a list of available objects: the available objects on the left, the selected ones (the table's
 * rows, getCollectionSelected()) on the right. Save puts the changes into the table panel's model:
 * each newly selected object becomes a row (selectedObject2TableObject), a deselected row is
 * removed (a stored one is flagged deleted and goes with the parent object).
 *
 * The constructor builds the header (createHeaderPanel) and the two grids (createGrids); the lists
 * are filled when the chooser opens (populateSelected, populateAvailable).
 */
public abstract class JABSAvailableOptions extends JFrame implements DataEntryFormIC {

    private static final long serialVersionUID = 1L;

    protected JABSTablePanel parentTablePanel;
    protected JPanel headerPanel;
    /** The grid of the selected objects. */
    protected JABSTable table;
    /** The grid of the available objects. */
    protected JABSTable tableAvailable;
    /** Whether the chooser's owner stores the changes in the database itself. */
    protected boolean dbAccessEnabled;
    protected JABSButton btnSave;
    protected JABSButton btnCancel;

    private int accessLevel;
    private AvailableOptionsChooser chooser;
    /** The selected objects as they were when the chooser opened. */
    private ArrayList originalSelected = new ArrayList();
    private boolean positioned = false;

    public JABSAvailableOptions(int accessLevel, JABSTablePanel tablePanel) {
        this(accessLevel, tablePanel, false);
    }

    public JABSAvailableOptions(int accessLevel, JABSTablePanel tablePanel, boolean dbAccessEnabled) {
        super();
        this.accessLevel = accessLevel;
        this.parentTablePanel = tablePanel;
        this.dbAccessEnabled = dbAccessEnabled;
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        if (MainFrame.getInstance() != null) {
            setIconImage(MainFrame.getInstance().getIconImage());
        }
        createHeaderPanel();
        createGrids();
        jbInit();
    }

    private void jbInit() {
        btnSave = new JABSSaveAndExitButton(true);
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSave();
            }
        });
        btnCancel = new JABSCancelButton(true);
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        ArrayList<JABSButton> buttons = new ArrayList<JABSButton>();
        buttons.add(btnSave);
        buttons.add(btnCancel);

        JPanel north = new JPanel(new BorderLayout());
        north.add(new JABSScrollableToolBar(buttons), BorderLayout.NORTH);
        if (headerPanel != null) {
            north.add(headerPanel, BorderLayout.CENTER);
        }
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(chooser, BorderLayout.CENTER);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionCancel();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        pack();
    }

    /** The header above the two lists; the default is an empty panel filled by fillHeaderPanelControls(). */
    protected void createHeaderPanel() {
        headerPanel = new JPanel();
        fillHeaderPanelControls();
    }

    /** Creates the two grids (available and selected) from initTableModel and initTableColumnModel. */
    protected void createGrids() {
        chooser = new AvailableOptionsChooser(new AvailableOptionsChooser.Grids() {
            public IABSTableModel initTableModel() {
                return JABSAvailableOptions.this.initTableModel();
            }

            public TableColumnModel initTableColumnModel() {
                return JABSAvailableOptions.this.initTableColumnModel();
            }
        });
        table = chooser.getTableSelected();
        tableAvailable = chooser.getTableAvailable();
    }

    /** The table model of each grid (code and description of the objects by default). */
    protected IABSTableModel initTableModel() {
        return new AvailableOptionsTableModel();
    }

    /** The columns of each grid; null for all columns of the model. */
    protected TableColumnModel initTableColumnModel() {
        return null;
    }

    /** Shows the data of the parent object in the header. */
    public void fillHeaderPanelControls() {
    }

    /** All objects that can be chosen. */
    public ArrayList getInitialCollectionAvailable() {
        return new ArrayList();
    }

    /** The objects chosen now (the rows of the table panel). */
    public ArrayList getCollectionSelected() {
        return new ArrayList();
    }

    /** The objects offered on the available side: all objects but those selected. */
    public ArrayList getCollectionAvailable() {
        ArrayList all = getInitialCollectionAvailable();
        ArrayList available = new ArrayList();
        if (all == null) {
            return available;
        }
        ArrayList selected = chooser.getSelected();
        for (Object obj : all) {
            if (!selected.contains(obj)) {
                available.add(obj);
            }
        }
        return available;
    }

    /** The row the table panel gets for a newly chosen object. */
    public PersistentObject selectedObject2TableObject(PersistentObject po) {
        return po;
    }

    public void populateSelected() {
        if (chooser == null) {
            return;
        }
        ArrayList selected = getCollectionSelected();
        originalSelected = selected == null ? new ArrayList() : new ArrayList(selected);
        chooser.setSelected(originalSelected);
    }

    public void populateAvailable() {
        if (chooser == null) {
            // the header (built before the lists) may ask while it is being built
            return;
        }
        chooser.setAvailable(getCollectionAvailable());
    }

    public void setTitleForm(String title) {
        setTitle(title);
    }

    public void setTitleAvailable(String title) {
        chooser.setTitleAvailable(title);
    }

    public void setTitleSelected(String title) {
        chooser.setTitleSelected(title);
    }

    public JABSTablePanel getParentTablePanel() {
        return parentTablePanel;
    }

    /** The object the rows of the table panel belong to. */
    public PersistentObject getParentObject() {
        return parentTablePanel == null ? null : parentTablePanel.getParentObject();
    }

    /** The form the table panel belongs to. */
    public JABSPresentationObjectGeneric getParentPresentationObject() {
        return parentTablePanel == null ? null : parentTablePanel.getParentPresentationObjectGeneric();
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    public boolean actionOpen(int mode, JABSTablePanel tablePanel) {
        return actionOpen(mode, tablePanel, null);
    }

    /** Opens the chooser for the table panel with its rows as the selected objects. */
    public boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject) {
        if (tablePanel != null) {
            parentTablePanel = tablePanel;
        }
        try {
            fillHeaderPanelControls();
            populateSelected();
            populateAvailable();
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, "", this);
            return false;
        }
        boolean editable = accessLevel == 0 && mode != 3;
        chooser.setEditable(editable);
        enableSaveExitButtons(editable);
        if (!positioned) {
            Point p = MainFrame.getCenterPoint(this, MainFrame.getInstance());
            setLocation(p);
            positioned = true;
        }
        setVisible(true);
        toFront();
        return true;
    }

    /**
     * Puts the changes into the table panel's model: a new row for each newly chosen object, the
     * rows of deselected objects removed.
     */
    protected boolean saveSelectedItems() {
        if (parentTablePanel == null) {
            return false;
        }
        IABSTableModel parentModel = parentTablePanel.getTableModel();
        ArrayList selected = chooser.getSelected();
        Map<Object, Object> rowOfSelected = mapSelectedToRows(parentModel);
        boolean changed = false;
        for (Object old : originalSelected) {
            if (!containsSame(selected, old)) {
                Object row = rowOfSelected.get(old);
                int index = row == null ? -1 : indexOfSame(parentModel, row);
                if (index >= 0) {
                    parentModel.removeObject(index);
                    changed = true;
                }
            }
        }
        for (Object obj : selected) {
            if (!containsSame(originalSelected, obj) && obj instanceof PersistentObject) {
                parentModel.addObject(selectedObject2TableObject((PersistentObject) obj));
                changed = true;
            }
        }
        if (changed) {
            parentTablePanel.refreshToolbar();
            JABSPresentationObjectGeneric parentForm = getParentPresentationObject();
            if (parentForm != null) {
                parentForm.setSomethingChanged(true);
            }
        }
        originalSelected = new ArrayList(selected);
        return true;
    }

    /**
     * The row of the table for each object that was selected when the chooser opened: the row
     * itself, or the row at the same place among the rows not flagged deleted.
     */
    private Map<Object, Object> mapSelectedToRows(IABSTableModel parentModel) {
        Map<Object, Object> map = new IdentityHashMap<Object, Object>();
        ArrayList rows = new ArrayList();
        for (Object row : parentModel.getDataArray()) {
            if (!(row instanceof PersistentObject) || ((PersistentObject) row).getDbFlag() != 'D') {
                rows.add(row);
            }
        }
        for (int i = 0; i < originalSelected.size(); i++) {
            Object obj = originalSelected.get(i);
            if (containsSame(rows, obj)) {
                map.put(obj, obj);
            } else if (rows.size() == originalSelected.size()) {
                map.put(obj, rows.get(i));
            }
        }
        return map;
    }

    private static boolean containsSame(ArrayList list, Object obj) {
        for (Object o : list) {
            if (o == obj) {
                return true;
            }
        }
        return false;
    }

    private static int indexOfSame(IABSTableModel model, Object obj) {
        for (int i = 0; i < model.getRowCount(); i++) {
            if (model.getObjectAt(i) == obj) {
                return i;
            }
        }
        return -1;
    }

    /** Save: the changes go to the table panel and the chooser closes. */
    public boolean actionSave() {
        if (accessLevel != 0 || !btnSave.isEnabled()) {
            return false;
        }
        if (!saveSelectedItems()) {
            return false;
        }
        closeWindow();
        return true;
    }

    /** Closes the chooser without changing the table panel. */
    public void actionCancel() {
        closeWindow();
    }

    public boolean actionClose() {
        closeWindow();
        return true;
    }

    private void closeWindow() {
        setVisible(false);
        dispose();
    }

    public void enableSaveExitButtons(boolean val) {
        btnSave.setEnabled(val);
    }

    public void updateIterator(IndexIterator it) {
    }

    public boolean actionAdd() {
        return false;
    }

    public boolean actionDuplicate() {
        return false;
    }

    public boolean actionFirst() {
        return false;
    }

    public boolean actionNext() {
        return false;
    }

    public boolean actionPrevious() {
        return false;
    }

    public boolean actionLast() {
        return false;
    }
}
