/*
 * Switches the session's business unit through the Switch business unit dialog opened from the
 * main menu. select opens the dialog, checks that it lists two units, selects a model row and
 * confirms; the test then reads the current unit from ABSSettings and the frame title. The
 * last-used unit goes to a properties file whose path comes from a system property, set to a fresh
 * temporary name before the frame starts and cleared after the test.
 */
package obvatia.forms.applicationaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.plant.BusinessUnit;
import obvatia.forms.MainFrame;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSTablePanel;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/** Application access > Switch business unit: the session, the main window and the last-used BU follow the choice. */
public class SwitchBUTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("SelectBU_Res");

    private MainFrame frame;

    @Before
    public void setUp() throws Exception {
        // createTempFile gives a unique name; deleting the file at once means nothing exists at
        // that path when the frame starts.
        File props = File.createTempFile("lastuser", ".properties");
        props.delete();
        System.setProperty("obvatia.lastuser.properties", props.getPath());
        frame = Gui.startMainFrame(); // the seed links business units 01 and 02 to the signed-in user
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
        System.clearProperty("obvatia.lastuser.properties");
    }

    /**
     * Opens the dialog from the menu item and fails if it is not showing.
     */
    private SwitchBUDialog open() {
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemSwitchBU"));
        SwitchBUDialog dialog = Gui.showingWindow(SwitchBUDialog.class);
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void choosingAnotherBusinessUnitSwitchesTheSession() {
        // Row 1 is unit 02 and row 0 unit 01; after each choice the session and the title follow.
        select(1);
        assertEquals("02", ABSSettings.getCurrentBusinessUnit().getCode());
        assertTrue(frame.getTitle(), frame.getTitle().contains("02 Laundry South"));
        select(0);
        assertEquals("01", ABSSettings.getCurrentBusinessUnit().getCode());

        // opened again, the business unit used before is preselected; Cancel keeps the session
        SwitchBUDialog dialog = open();
        JABSTablePanel again = Gui.find(dialog, JABSTablePanel.class, null);
        // After switching to 02 and then 01, the reopened dialog preselects 02, the unit in use
        // before the current one.
        assertEquals("02", ((BusinessUnit) again.getSelectedObject()).getCode());
        // Cancel, found by its SelectBU_Res text, closes the dialog and leaves 01 current.
        Gui.click(Gui.find(dialog, AbstractButton.class, RES.getString("lblCancel")));
        assertFalse(dialog.isShowing());
        assertEquals("01", ABSSettings.getCurrentBusinessUnit().getCode());
    }

    private void select(final int row) {
        SwitchBUDialog dialog = open();
        final JABSTablePanel table = Gui.find(dialog, JABSTablePanel.class, null);
        assertEquals(2, table.getTableModel().getRowCount());
        Gui.run(new Runnable() {
            public void run() {
                // The row is selected through the panel's model index on the event thread; Select
                // then confirms it, and the dialog must have closed.
                table.setSelectedModelIndex(row);
            }
        });
        Gui.click(Gui.find(dialog, AbstractButton.class, RES.getString("lblSelect")));
        assertFalse(dialog.isShowing());
    }
}
