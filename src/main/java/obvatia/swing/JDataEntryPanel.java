package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

/**
 * Screen shown as a tab of the main window that holds one form (createPresentationObject()). The
 * user picks a record with the key fields of the form (Enter or a selection runs
 * actionEnterPressed(), which loads it and calls actionAfterLoad()); the record is shown read-only
 * until Modify, then Save stores it (create() for a new object, else store()) and Cancel drops the
 * changes.
 */
public abstract class JDataEntryPanel extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle dialogRes = ABSResourceBundle.getBundle("Dialog_Res");

    protected JABSPresentationObject absPresentationObject;
    protected JABSButton btnModify;
    protected JABSButton btnSave;
    protected JABSButton btnCancel;

    private String title;
    private boolean shownOnce = false;

    /**
     * @param accessLevel 0 full, 1 read-only
     * @param parentFrame the window the screen is shown in
     * @param title the title of the screen (its tab)
     * @param mode the mode the screen starts in
     */
    public JDataEntryPanel(int accessLevel, Frame parentFrame, String title, int mode) {
        super(mode, accessLevel);
        setParentFrame(parentFrame);
        this.title = title;
        buildPanel();
    }

    /**
     * @param modifiable false for an inquiry screen: no Modify, Save and Cancel buttons
     */
    public JDataEntryPanel(int accessLevel, Frame parentFrame, String title, boolean modifiable) {
        this(accessLevel, parentFrame, title, 3);
        btnModify.setVisible(modifiable);
        btnSave.setVisible(modifiable);
        btnCancel.setVisible(modifiable);
    }

    /** The form the screen shows. */
    protected abstract JABSPresentationObject createPresentationObject();

    private void buildPanel() {
        setLayout(new BorderLayout());

        btnModify = new JABSButton(true);
        btnModify.setText(dialogRes.getString("btnModify"));
        btnModify.setToolTipText(dialogRes.getString("btnModify"));
        btnModify.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionModify();
                updateButtons();
            }
        });
        btnSave = new JABSSaveButton(true);
        btnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionSave();
                updateButtons();
            }
        });
        btnCancel = new JABSCancelButton(true);
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionCancel();
                updateButtons();
            }
        });
        ArrayList<JABSButton> buttons = new ArrayList<JABSButton>();
        buttons.add(btnModify);
        buttons.add(btnSave);
        buttons.add(btnCancel);
        add(new JABSScrollableToolBar(buttons), BorderLayout.NORTH);

        absPresentationObject = createPresentationObject();
        if (absPresentationObject != null) {
            absPresentationObject.setMode(3);
            absPresentationObject.setParentFrame(getParentFrame());
            add(absPresentationObject, BorderLayout.CENTER);
        }
        disableModifyingButtons();

        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "enterPressed");
        getActionMap().put("enterPressed", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (!isEditing()) {
                    actionEnterPressed();
                }
            }
        });
        getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_F10, 0, true), "save");
        getActionMap().put("save", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                if (isShowing() && btnSave.isVisible() && btnSave.isEnabled()) {
                    btnSave.doClick();
                }
            }
        });
        addHierarchyListener(new HierarchyListener() {
            public void hierarchyChanged(HierarchyEvent e) {
                if ((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && isShowing() && !shownOnce) {
                    shownOnce = true;
                    firstKeyFieldGetFocus();
                }
            }
        });
    }

    /** Whether the record of the form is being edited (Save and Cancel apply). */
    private boolean isEditing() {
        if (absPresentationObject == null) {
            return false;
        }
        int mode = absPresentationObject.getMode();
        return mode == 1 || mode == 2 || mode == 4;
    }

    /** While a record is edited only Save and Cancel apply; otherwise Save and Cancel are off. */
    private void updateButtons() {
        if (isEditing()) {
            btnModify.setEnabled(false);
            btnSave.setEnabled(getAccessLevel() == 0);
            btnCancel.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
            btnCancel.setEnabled(false);
        }
    }

    /** Runs when Enter is pressed outside editing: the screen loads the record of its key fields. */
    protected void actionEnterPressed() {
    }

    public void enableKeyFields() {
    }

    public void disableKeyFields() {
    }

    /** Focus to the first key field; the default focuses the first field of the form. */
    public void firstKeyFieldGetFocus() {
        focusFirstField();
    }

    /** Focus to the first field that can be modified; the default focuses the first field of the form. */
    public void firstModifiableFieldGetFocus() {
        focusFirstField();
    }

    private void focusFirstField() {
        if (absPresentationObject == null) {
            return;
        }
        JComponent comp = absPresentationObject.getFocusedComponent(absPresentationObject.getMode());
        if (comp == null) {
            comp = absPresentationObject.getFirstFocusableField();
        }
        if (comp != null) {
            comp.requestFocusInWindow();
        }
    }

    /** The table of the screen that is exported or printed; none by default. */
    public JABSTablePanel getTableToExport() {
        return null;
    }

    /**
     * A record was loaded: it is shown read-only, the key fields stay usable and Modify is offered
     * at full access.
     */
    public void actionAfterLoad() {
        if (absPresentationObject == null) {
            return;
        }
        absPresentationObject.setMode(3);
        disableAllFields();
        enableKeyFields();
        btnModify.setEnabled(getAccessLevel() == 0 && absPresentationObject.getCurrentObject() != null);
        btnSave.setEnabled(false);
        btnCancel.setEnabled(false);
    }

    /** Starts editing the record shown. */
    public void actionModify() {
        if (getAccessLevel() != 0 || absPresentationObject == null || absPresentationObject.getCurrentObject() == null) {
            return;
        }
        absPresentationObject.setMode(2);
        enableAllFields();
        // shown again in mode 2, so the form can lock the fields that may not change
        absPresentationObject.setCurrentObject(absPresentationObject.getCurrentObject());
        absPresentationObject.setSomethingChanged(false);
        disableKeyFields();
        firstModifiableFieldGetFocus();
    }

    /**
     * Saves the record being edited: screen to object, required fields, validateObject(), then
     * create() (new object) or store(). A server error is shown and editing goes on.
     */
    public boolean actionSave() {
        if (!isEditing()) {
            return false;
        }
        int mode = absPresentationObject.getMode();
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
                absPresentationObject.create();
            } else {
                absPresentationObject.store();
            }
        } catch (Exception e) {
            ExceptionHandler.handleWithDialog(e, dialogRes.getString("msgCannot_save"), this);
            return false;
        }
        absPresentationObject.setSomethingChanged(false);
        actionAfterLoad();
        firstKeyFieldGetFocus();
        return true;
    }

    /** Drops the changes: the record is read again (or shown again) read-only. */
    public void actionCancel() {
        if (absPresentationObject == null) {
            return;
        }
        if (isEditing()) {
            PersistentObject po = absPresentationObject.getCurrentObject();
            try {
                PersistentObject stored = po != null && po.getID() > 0 ? absPresentationObject.load(po.getID()) : null;
                absPresentationObject.setMode(3);
                absPresentationObject.setCurrentObject(stored != null ? stored : po);
            } catch (Exception e) {
                ExceptionHandler.handleWithDialog(e, "", this);
            }
        }
        actionAfterLoad();
        firstKeyFieldGetFocus();
    }

    /** Shows the screen read-only: nothing can be modified. */
    public void actionInquiry() {
        disableModifyingButtons();
        if (absPresentationObject != null) {
            absPresentationObject.setMode(3);
        }
        disableAllFields();
        enableKeyFields();
    }

    public void enableAllFields() {
        if (absPresentationObject != null) {
            enableFields(absPresentationObject, true);
        }
    }

    public void disableAllFields() {
        if (absPresentationObject != null) {
            enableFields(absPresentationObject, false);
        }
    }

    public void disableModifyingButtons() {
        btnModify.setEnabled(false);
        btnSave.setEnabled(false);
        btnCancel.setEnabled(false);
    }

    /** The object the form shows. */
    protected PersistentObject getPersistentObject() {
        return absPresentationObject == null ? null : absPresentationObject.getCurrentObject();
    }

    /** Sets the access level of the screen: Modify and Save need level 0. */
    public void setAccessLevel(int accessLevel) {
        storeAccessLevel(accessLevel);
        if (btnModify != null && !isEditing()) {
            btnModify.setEnabled(accessLevel == 0 && getPersistentObject() != null && absPresentationObject.getMode() == 3);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /** Asked before the screen closes: unsaved changes are saved, dropped or keep it open. */
    public boolean actionBeforeClosing() {
        if (absPresentationObject == null) {
            return true;
        }
        if (isEditing() && absPresentationObject.isSomethingChanged()) {
            int answer = JOptionPane.showConfirmDialog(this, dialogRes.getString("msgSave_changes"),
                    dialogRes.getString("msgConfirmation"), JOptionPane.YES_NO_CANCEL_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            if (answer == JOptionPane.YES_OPTION) {
                if (!actionSave()) {
                    return false;
                }
            } else if (answer != JOptionPane.NO_OPTION) {
                return false;
            }
        }
        return absPresentationObject.actionBeforeClosing();
    }

    public void actionDestroy() {
        if (absPresentationObject != null) {
            absPresentationObject.actionDestroy();
        }
    }
}
