/*
 * Drives the main window as a user would: opens the activity list from the menu, adds and saves an
 * activity in the add dialog, closes dialog and tab, then opens the list and its add dialog again.
 * The second dialog must be a new window holding the very same JActivity form instance, marked as
 * pooled, with the code it showed before cleared.
 */
package obvatia.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Test;

import obvatia.forms.product.JActivity;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSPOListTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** The pool of forms (JPOPool): a list screen opened again reuses its form, brought back to a fresh state. */
public class FormPoolTest {

    @After
    public void tearDown() {
        // Run after each test, failed ones included, so the next test does not find windows this
        // one left open.
        Gui.disposeAll();
    }

    private static JDataEntryDialog openAdd(MainFrame frame) {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemActivities"));
        JABSPOListTablePanel list = (JABSPOListTablePanel) frame.getTabPanes().getSelectedComponent();
        // The add button is found by its tooltip text from the resource bundle, so the lookup
        // follows the bundle's text.
        Gui.click(Gui.find(list, AbstractButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnAdd_ToolTipText")));
        JDataEntryDialog dialog = Gui.showingWindow(JDataEntryDialog.class);
        assertNotNull(dialog);
        return dialog;
    }

    private static JTextComponent code(JDataEntryDialog dialog) {
        // The code field has no name to search for; it is reached through the label whose text
        // comes from the bundle and that is attached to it.
        JLabel label = Gui.find(dialog, JLabel.class, ABSResourceBundle.getBundle("CodeMLDescription_Res").getString("lblCode"));
        return (JTextComponent) label.getLabelFor();
    }

    @Test
    public void aReopenedListScreenReusesThePooledForm() throws Exception {
        final MainFrame frame = Gui.startMainFrame();
        final JDataEntryDialog first = openAdd(frame);
        JActivity form = Gui.find(first, JActivity.class, null);
        final JTextComponent code = code(first);
        final JTextComponent description = (JTextComponent) Gui.find(first, JLabel.class,
                ABSResourceBundle.getBundle("CodeMLDescription_Res").getString("lblDescription")).getLabelFor();
        Gui.run(new Runnable() {
            public void run() {
                code.setText("WASH");
                description.setText("Washing");
            }
        });
        Gui.click(Gui.find(first, JABSSaveButton.class, null));
        // Exactly one activity must be stored after the save, fetched with no criteria.
        assertEquals(1, ProxyAppServer.getInstance().getHelperMgr().genericGetAll(null, obvatia.bl.product.Activity.class).size());
        Gui.run(new Runnable() {
            public void run() {
                first.actionClose();
                frame.closeTab();
            }
        });
        // No tab is left, so the second openAdd goes through the menu again and builds a new list
        // screen.
        assertEquals(0, frame.getTabPanes().getTabCount());

        JDataEntryDialog second = openAdd(frame);
        assertTrue(second != first);
        // A new dialog, yet the same form object as in the first one.
        assertSame(form, Gui.find(second, JActivity.class, null));
        assertTrue(form.isPoolJPO());
        // The code field that held WASH is empty, so the pooled form was reset before reuse.
        assertEquals("", code(second).getText());
    }
}
