package obvatia.swing;

import obvatia.bl.PersistentObject;
import obvatia.forms.MainFrame;
import obvatia.util.ABSResourceBundle;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Constructor;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Form that shows one persistent object (the current object) and maps it to and from its fields.
 * The constructor builds the form through jbInit(). A data-entry window (JDataEntryDialog,
 * JDataEntryPanel) drives it: setCurrentObject shows an object, and on save the window maps the
 * screen into the object, checks the required fields and validateObject(), then calls create()
 * (mode 1 add, 4 duplicate) or store() (mode 2 modify).
 *
 * Modes: 1 add, 2 modify, 3 view, 4 duplicate. Access levels: 0 full, 1 read-only, 2 hidden.
 *
 * @param <T> the class of the objects the form shows
 */
public class JABSPresentationObjectGeneric<T extends PersistentObject> extends JPanel {

    private static final long serialVersionUID = 1L;

    protected T currentObject;

    private int mode = 2;
    private int accessLevel = 0;
    private boolean somethingChanged = false;
    private boolean poolJPO = false;

    protected transient DataEntryFormIC parentDataEntryForm;
    private JABSPresentationObjectGeneric parentPresentationObject;
    private Frame parentFrame;

    /** Set while the current object is put on the screen, so the field events are not taken as changes. */
    private transient boolean mapping = false;
    private transient PropertyChangeListener changeListener = new FieldChangeListener();

    public JABSPresentationObjectGeneric() {
        this(2, 0, null);
    }

    public JABSPresentationObjectGeneric(int mode) {
        this(mode, 0, null);
    }

    public JABSPresentationObjectGeneric(int mode, int accessLevel) {
        this(mode, accessLevel, null);
    }

    public JABSPresentationObjectGeneric(DataEntryFormIC dataEntryFormIC) {
        this(2, 0, dataEntryFormIC);
    }

    /**
     * Builds the form with jbInit(). The fields of a subclass are not yet initialised at that
     * moment, so jbInit() must create what it uses.
     */
    public JABSPresentationObjectGeneric(int mode, int accessLevel, DataEntryFormIC dataEntryFormIC) {
        super();
        this.mode = mode;
        this.accessLevel = accessLevel;
        this.parentDataEntryForm = dataEntryFormIC;
        jbInit();
        listenToFields(this);
    }

    /**
     * Builds the form. The default creates the components with initialize(). Forms override it
     * and call their own initialize() before laying the components out.
     */
    protected void jbInit() {
        initialize();
    }

    /**
     * Creates the components. Package visible only: the forms declare their own initialize() (some
     * of them private) and call it from their jbInit().
     */
    void initialize() {
    }

    /** Shows the object in the fields. */
    protected void mapObjectToScreen(T po) {
    }

    /** Copies the fields into the object. */
    protected void mapScreenToObject(T po) {
    }

    /** Reads the object with this ID from the server; the default form does not read (null). */
    public PersistentObject load(long id) throws Exception {
        return null;
    }

    /** Stores the changed current object (mode 2). The default form stores nothing. */
    public void store() throws Exception {
    }

    /** Stores the current object as a new one and sets its new ID (modes 1 and 4). */
    public void create() throws Exception {
    }

    /** Deletes the current object. */
    public void remove() throws Exception {
    }

    /** Checks the object after the screen was mapped into it; false refuses the save. */
    protected boolean validateObject() {
        return true;
    }

    /** Releases what the form holds when its window goes away. */
    public void actionDestroy() {
    }

    /**
     * Starts a new object: the current object is replaced by a fresh object of its class (made
     * with its no-argument constructor, ID -1), which is shown. Without a current object nothing
     * happens.
     */
    public void fillDefaultValues() {
        PersistentObject fresh = createObjectLike(currentObject);
        if (fresh != null) {
            setCurrentObject(fresh);
        } else if (currentObject != null) {
            setCurrentObject(currentObject);
        }
        setSomethingChanged(false);
    }

    /** A new object of the same class as the given one, or null when it cannot be made. */
    static PersistentObject createObjectLike(Object po) {
        if (!(po instanceof PersistentObject)) {
            return null;
        }
        try {
            Constructor<?> ctor = po.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            return (PersistentObject) ctor.newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    /** The field that gets the focus when the form opens in this mode; null for the first field. */
    public JComponent getFocusedComponent(int mode) {
        return null;
    }

    /** Enables or disables the form and every input field on it. */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        enableFields(this, enabled);
    }

    static void enableFields(Container container, boolean enabled) {
        for (Component comp : container.getComponents()) {
            if (comp instanceof ABSDataEntryField) {
                comp.setEnabled(enabled);
            } else if (comp instanceof JABSPresentationObjectGeneric) {
                comp.setEnabled(enabled);
            } else if (comp instanceof Container && !(comp instanceof JABSTablePanel)) {
                enableFields((Container) comp, enabled);
            }
        }
    }

    /** Asked before the window of the form closes; false keeps it open. */
    public boolean actionBeforeClosing() {
        return true;
    }

    /** Asked before the window closes or saves; false when a child dialog of the form must stay open. */
    public boolean canCloseChildDialogs() {
        return true;
    }

    public boolean isSomethingChanged() {
        return somethingChanged;
    }

    public void setSomethingChanged(boolean somethingChanged) {
        this.somethingChanged = somethingChanged;
    }

    /** Makes the object the current one and shows it. */
    @SuppressWarnings("unchecked")
    public void setCurrentObject(PersistentObject po) {
        currentObject = (T) po;
        if (po != null) {
            boolean wasMapping = mapping;
            mapping = true;
            try {
                mapObjectToScreen((T) po);
            } finally {
                mapping = wasMapping;
            }
        }
        setSomethingChanged(false);
    }

    public PersistentObject getCurrentObject() {
        return currentObject;
    }

    public T getObject() {
        return currentObject;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getAccessLevel() {
        return accessLevel;
    }

    /**
     * Sets the access level and enables the fields for level 0 only (1 read-only). Level 2 hides
     * the form.
     */
    public void setAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
        setEnabled(accessLevel == 0);
        setVisible(accessLevel != 2);
    }

    /** Sets the access level without changing the fields (for windows that enable them themselves). */
    void storeAccessLevel(int accessLevel) {
        this.accessLevel = accessLevel;
    }

    /** The object of the form this one belongs to (the parent form's object, else the window's). */
    public PersistentObject getParentObject() {
        if (parentPresentationObject != null) {
            return parentPresentationObject.getCurrentObject();
        }
        if (parentDataEntryForm instanceof JDataEntryDialog) {
            return ((JDataEntryDialog) parentDataEntryForm).getParentObject();
        }
        return null;
    }

    public JABSPresentationObjectGeneric getParentPresObj() {
        return parentPresentationObject;
    }

    /**
     * For a row added under a parent record that is still new: stores the parent first, through the
     * data-entry dialog of the parent's form, so that the row can belong to it. False when the parent
     * stays unsaved.
     */
    protected boolean storeNewParent() {
        PersistentObject parent = getParentObject();
        if (parent == null || parent.getID() > 0 || parentPresentationObject == null
                || !(parentPresentationObject.getParentDataEntryForm() instanceof JDataEntryDialog)) {
            return true;
        }
        return ((JDataEntryDialog) parentPresentationObject.getParentDataEntryForm()).actionSave();
    }

    public void setParentPresentationObject(JABSPresentationObjectGeneric parentPresentationObject) {
        this.parentPresentationObject = parentPresentationObject;
    }

    /** The window (data-entry dialog, tree dialog ...) the form is shown in. */
    public DataEntryFormIC getParentDataEntryForm() {
        return parentDataEntryForm;
    }

    public void setParentDataEntryForm(DataEntryFormIC parentDataEntryForm) {
        this.parentDataEntryForm = parentDataEntryForm;
    }

    /** The frame set with setParentFrame, else the frame the form is shown in, else the main window. */
    public Frame getParentFrame() {
        if (parentFrame != null) {
            return parentFrame;
        }
        if (parentDataEntryForm instanceof Frame) {
            return (Frame) parentDataEntryForm;
        }
        Window window = SwingUtilities.getWindowAncestor(this);
        if (window instanceof Frame) {
            return (Frame) window;
        }
        return MainFrame.getInstance();
    }

    public void setParentFrame(Frame parentFrame) {
        this.parentFrame = parentFrame;
    }

    /** The table panel whose row the form shows, when it is shown in a data-entry dialog. */
    public JABSTablePanel getTablePanel() {
        if (parentDataEntryForm instanceof JDataEntryDialog) {
            return ((JDataEntryDialog) parentDataEntryForm).getTablePanel();
        }
        return null;
    }

    /** Marks a form that is kept in the pool of forms (JPOPool) and reused. */
    public void setPoolJPO(boolean poolJPO) {
        this.poolJPO = poolJPO;
    }

    public boolean isPoolJPO() {
        return poolJPO;
    }

    /** Brings a reused form back to a fresh state: a new object of its class, nothing changed. */
    public void reinitialize() {
        fillDefaultValues();
        setSomethingChanged(false);
    }

    /** Reloads the lists of the combo boxes of a reused form; the default form has none to reload. */
    public void repopulateCombos() {
    }

    /**
     * Required-field check: the first required input field that is showing (or on a tab that is
     * not selected), enabled and empty is reported ("[its label] should be filled."), its tab is
     * selected, it gets the focus and the save is refused.
     */
    protected boolean checkNotNullFields() {
        JComponent empty = findEmptyRequiredField(this);
        if (empty == null) {
            return true;
        }
        for (Component c = empty; c != this; c = c.getParent()) {
            if (c.getParent() instanceof JTabbedPane && ((JTabbedPane) c.getParent()).indexOfComponent(c) >= 0) {
                ((JTabbedPane) c.getParent()).setSelectedComponent(c);
            }
        }
        ABSResourceBundle res = ABSResourceBundle.getBundle("Dialog_Res");
        String name = empty.getAccessibleContext() == null ? null
                : empty.getAccessibleContext().getAccessibleName();
        if (name == null) {
            name = empty.getName() == null ? "" : empty.getName();
        }
        JOptionPane.showMessageDialog(this, name + " " + res.getString("msgShould_be_filled"),
                res.getString("msgWarning"), JOptionPane.WARNING_MESSAGE);
        empty.requestFocusInWindow();
        return false;
    }

    private JComponent findEmptyRequiredField(Container container) {
        for (Component comp : container.getComponents()) {
            if (comp instanceof ABSDataEntryField && comp instanceof JComponent) {
                ABSDataEntryField field = (ABSDataEntryField) comp;
                if (isShowingOrOnOtherTab(comp) && comp.isEnabled() && field.isNotNull() && !field.isFilled()) {
                    return (JComponent) comp;
                }
            }
            if (comp instanceof Container && !(comp instanceof JABSTablePanel)) {
                JComponent found = findEmptyRequiredField((Container) comp);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Showing, or hidden only because its tab (an enabled one) of a tabbed pane is not selected. */
    private boolean isShowingOrOnOtherTab(Component comp) {
        if (comp.isShowing()) {
            return true;
        }
        if (!isShowing()) {
            return false;
        }
        for (Component c = comp; c != this; c = c.getParent()) {
            Container parent = c.getParent();
            int tab = parent instanceof JTabbedPane ? ((JTabbedPane) parent).indexOfComponent(c) : -1;
            if (!c.isVisible() && !(tab >= 0 && ((JTabbedPane) parent).isEnabledAt(tab))) {
                return false;
            }
        }
        return true;
    }

    /** A label of the field: the should-be-filled refusal names the field by it, as shown. */
    protected static JLabel labelFor(String text, Component field) {
        JLabel label = new JLabel(text);
        label.setLabelFor(field);
        return label;
    }

    /** The first input field of the form that can take the focus. */
    JComponent getFirstFocusableField() {
        return findFirstFocusable(this);
    }

    private static JComponent findFirstFocusable(Container container) {
        for (Component comp : container.getComponents()) {
            if (comp instanceof ABSDataEntryField && comp instanceof JComponent && comp.isShowing()
                    && comp.isEnabled() && comp.isFocusable()) {
                return (JComponent) comp;
            }
            if (comp instanceof Container && !(comp instanceof JABSTablePanel)) {
                JComponent found = findFirstFocusable((Container) comp);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** An edit in any input field of the form marks it changed. */
    private void listenToFields(Container container) {
        for (Component comp : container.getComponents()) {
            if (comp instanceof ABSDataEntryField) {
                comp.removePropertyChangeListener(changeListener);
                comp.addPropertyChangeListener(changeListener);
            } else if (comp instanceof Container && !(comp instanceof JABSTablePanel)
                    && !(comp instanceof JABSPresentationObjectGeneric)) {
                listenToFields((Container) comp);
            }
        }
    }

    private class FieldChangeListener implements PropertyChangeListener {
        public void propertyChange(PropertyChangeEvent evt) {
            String name = evt.getPropertyName();
            if (mapping || !("text".equals(name) || "selectedItem".equals(name) || "selectedValue".equals(name))) {
                return;
            }
            if (evt.getOldValue() != null && evt.getOldValue().equals(evt.getNewValue())) {
                return;
            }
            setSomethingChanged(true);
        }
    }
}
