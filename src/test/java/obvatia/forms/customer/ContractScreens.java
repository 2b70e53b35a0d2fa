/*
 * Drives the main frame's menus, lists, data entry dialogs and tree dialogs for the contract
 * tests. openList clicks a menu item and takes the newly selected tab as the list. addContract
 * chains openList, button, type and date to fill in a new contract and save it. nodes and select
 * walk a tree dialog's nodes in preorder, and field reads a form's private fields by reflection.
 * Most lookups are asserted non-null, so a missing component fails the test with its name as the
 * message.
 */
package obvatia.forms.customer;

import static org.junit.Assert.assertNotNull;

import java.awt.Component;
import java.awt.Container;
import java.sql.Date;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import obvatia.forms.MainFrame;
import obvatia.forms.TreeDialog;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JAbsTreeDialogPresentationObject;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** What the contract and customer tests do on the screens: open lists, fill fields, use trees. */
final class ContractScreens {

    /**
     * Holds the tool tip texts that button() matches against, under keys of the form
     * "<key>_ToolTipText".
     */
    static final ABSResourceBundle BUTTONS = ABSResourceBundle.getBundle("Buttons_Res");

    /**
     * Only static helpers, so instances are never needed.
     */
    private ContractScreens() {
    }

    /** Opens the list of the menu item and returns it. */
    static JABSPOListTablePanel openList(MainFrame frame, String itemName) {
        JMenuItem item = Gui.menuItem(frame.getJMenuBar(), itemName);
        assertNotNull(itemName, item);
        Gui.click(item);
        // The list is whatever tab is selected after the click; if the item opened something other
        // than a list panel, this cast throws ClassCastException.
        return (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
    }

    /** The toolbar button of a list (by its tool tip key). */
    static AbstractButton button(Container list, String key) {
        // For example, key "btnAdd" looks up "btnAdd_ToolTipText" in BUTTONS, and the button whose
        // name argument matches that text is returned.
        AbstractButton button = Gui.find(list, AbstractButton.class, BUTTONS.getString(key + "_ToolTipText"));
        assertNotNull(key, button);
        return button;
    }

    /** Adds a contract through Customer > Contracts and saves it; the dialog stays open on it. */
    static JDataEntryDialog addContract(MainFrame frame, String code, String start, String end, int category) {
        JABSPOListTablePanel list = openList(frame, "itemContracts");
        Gui.click(button(list, "btnAdd"));
        // Add opens the entry dialog, which is found by type among the showing windows.
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        assertNotNull(dialog);
        type(dialog, "txtCode", code);
        type(dialog, "txtDescription", "Contract " + code);
        date(dialog, "dfStartDate", start);
        date(dialog, "dfEndDate", end);
        // The category is typed as text, so the int is converted to its decimal string first.
        type(dialog, "txtCategory", String.valueOf(category));
        // The save button is looked up by type alone, with a null name, so the first one found in
        // the dialog is clicked.
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
        // The saved dialog is returned still open, so callers can go on from it, for example to
        // its Components button or its Products table.
        return dialog;
    }

    /**
     * Sets the whole text in one call rather than sending keystrokes, so only listeners on the
     * text or document react, not key listeners.
     */
    static void type(Container c, String name, final String text) {
        final JTextComponent field = Gui.find(c, JTextComponent.class, name);
        assertNotNull(name, field);
        Gui.run(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    /** Types a date (dd-MM-yyyy) and takes it over as leaving the field does. */
    static void date(Container c, String name, final String text) {
        final JABSDateField field = Gui.find(c, JABSDateField.class, name);
        assertNotNull(name, field);
        Gui.run(new Runnable() {
            public void run() {
                field.setText(text);
                // Firing the field's action listeners after setting the text is what makes the
                // date field take the typed value over, as leaving it does.
                field.postActionEvent();
            }
        });
    }

    /**
     * Splits on dashes and reverses the parts: day, month, year becomes year-month-day, the form
     * Date.valueOf parses. Fewer than three parts throw ArrayIndexOutOfBoundsException.
     */
    static Date day(String ddMMyyyy) {
        String[] p = ddMMyyyy.split("-");
        return Date.valueOf(p[2] + "-" + p[1] + "-" + p[0]);
    }

    /**
     * Same lookup as Gui.find, but a miss fails the test with the name as the message; a null name
     * gives a null message.
     */
    static <T extends Component> T find(Container c, Class<T> cls, String name) {
        T found = Gui.find(c, cls, name);
        assertNotNull(name, found);
        return found;
    }

    /** The node names of the tree dialog, depth first. */
    static String nodes(final TreeDialog dialog) {
        // The tree is walked inside Gui.call, and the callable's string is returned to the test.
        return Gui.call(new java.util.concurrent.Callable<String>() {
            public String call() {
                JTree tree = Gui.find(dialog, JTree.class, null);
                StringBuilder sb = new StringBuilder();
                // Preorder gives the root first, then each child's whole subtree in turn, which is
                // the order the expected strings in the tests list.
                Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
                while (e.hasMoreElements()) {
                    Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
                    // Nodes whose user object is not a presentation object, such as a plain root,
                    // add nothing.
                    if (o instanceof JAbsTreeDialogPresentationObject) {
                        // A comma goes only before the second and later names, so one node gives
                        // just its name and none gives an empty string.
                        sb.append(sb.length() == 0 ? "" : ",").append(((JAbsTreeDialogPresentationObject<?>) o).getDialogName());
                    }
                }
                return sb.toString();
            }
        });
    }

    /** Selects the node with this name and returns its form. */
    static Container select(final TreeDialog dialog, final String name) {
        // Like nodes(), this walks the tree in preorder, so the first node with a matching name
        // wins and later duplicates are ignored.
        return Gui.call(new java.util.concurrent.Callable<Container>() {
            public Container call() {
                JTree tree = Gui.find(dialog, JTree.class, null);
                Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
                while (e.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                    Object o = node.getUserObject();
                    if (o instanceof JAbsTreeDialogPresentationObject
                            && name.equals(((JAbsTreeDialogPresentationObject<?>) o).getDialogName())) {
                        // Sets the selection to the node's full path from the root before its form
                        // is handed back.
                        tree.setSelectionPath(new TreePath(node.getPath()));
                        return ((JAbsTreeDialogPresentationObject<?>) o).getDialog();
                    }
                }
                // Thrown inside the callable when no node carries the name, so the test fails with
                // that name.
                throw new AssertionError("No node " + name);
            }
        });
    }

    /** A private field of a form (the forms name few of their fields). */
    static <T> T field(Object form, String name) {
        // Starts at the form's own class and moves up the superclasses, so a field declared in a
        // subclass hides a same-named one higher up.
        for (Class<?> c = form.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                // The cast is unchecked: a wrong T fails only at the caller's assignment, with
                // ClassCastException.
                return (T) f.get(form);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (Exception e) {
                // Access errors are not retried on the superclass; they fail the test at once.
                throw new AssertionError(e);
            }
        }
        // Reached once the walk passes Object and finds no class that declares the name.
        throw new AssertionError("No field " + name);
    }

    static void save(TreeDialog dialog) {
        // Clicks the first save button found in the tree dialog; the tests then load what it
        // stored.
        Gui.click(Gui.find(dialog, JABSSaveButton.class, null));
    }
}
