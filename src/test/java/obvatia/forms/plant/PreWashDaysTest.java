/*
 * setUp opens Pre-wash days from the menu and keeps the screen panel. add() clicks Add on the
 * screen's definitions table, fills the start date and the Monday number in the definition dialog,
 * and starts Save through clickLater, returning the pending click. A save that succeeds is awaited
 * directly. refused() instead waits for the message, checks its text against BusinessUnit_Res,
 * answers OK and disposes the definition dialog, which stays open. After each step the test checks
 * the table and the stored BUPreWashDaysDefinition rows.
 */
package obvatia.forms.plant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.sql.Date;
import java.time.LocalDate;
import java.util.ArrayList;

import javax.swing.JDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.bl.plant.BUPreWashDaysDefinition;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSDateField;
import obvatia.swing.JABSNumberTextField;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSSaveButton;
import obvatia.testsupport.Gui;
import obvatia.util.ABSResourceBundle;

/**
 * Plant > Pre-wash days: definitions of the session's business unit added; a start date before
 * today and a start date already used are refused.
 */
public class PreWashDaysTest {

    private static final ABSResourceBundle RES = ABSResourceBundle.getBundle("BusinessUnit_Res");

    private JBusinessUnitPreWashDays screen;

    @Before
    public void setUp() {
        MainFrame frame = Gui.startMainFrame();
        Gui.click(Gui.menuItem(frame.getJMenuBar(), "itemPreWashDays"));
        screen = (JBusinessUnitPreWashDays) frame.getTabPanes().getSelectedComponent();
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Both fields are set in one Gui.run on the event thread. The Pending is returned so the
     * caller can either await it or answer a message first.
     */
    private Gui.Pending add(final LocalDate start, final int monday) {
        Gui.click(Gui.find(screen.preWashDaysTable, JABSButton.class, ABSResourceBundle.getBundle("Buttons_Res").getString("btnAdd")));
        final PreWashDaysDefinitionTable.PreWashDaysDefinitionDialog dialog = Gui.showingWindow(PreWashDaysDefinitionTable.PreWashDaysDefinitionDialog.class);
        assertNotNull(dialog);
        Gui.run(new Runnable() {
            public void run() {
                Gui.find(dialog, JABSDateField.class, null).setDate(Date.valueOf(start));
                Gui.find(dialog, JABSNumberTextField.class, null).setValue(monday);
            }
        });
        return Gui.clickLater(Gui.find(dialog, JABSSaveButton.class, null));
    }

    private void refused(LocalDate start, String key) {
        // Only the start date is under test here; each refused add uses 1 for Monday.
        Gui.Pending pending = add(start, 1);
        JDialog message = Gui.waitForDialog();
        assertEquals(RES.getString(key), Gui.message(message));
        Gui.press(message, Gui.ok());
        pending.await();
        // After a refusal the definition dialog is still showing. It is disposed here so the next
        // add finds a fresh one.
        final PreWashDaysDefinitionTable.PreWashDaysDefinitionDialog dialog = Gui.showingWindow(PreWashDaysDefinitionTable.PreWashDaysDefinitionDialog.class);
        Gui.run(new Runnable() {
            public void run() {
                dialog.dispose();
            }
        });
    }

    @Test
    public void addDefinitionsAndRefuseAPastOrUsedStartDate() throws Exception {
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        // Tomorrow is the nearest start date that is not before today.
        add(tomorrow, 2).await();
        assertEquals(1, screen.preWashDaysTable.getTableModel().getRowCount());
        assertEquals(Date.valueOf(tomorrow), screen.preWashDaysTable.getTableModel().getValueAt(0, 0));
        // The Monday value is listed as a Byte in column 1, whose header reads Monday.
        assertEquals(Byte.valueOf((byte) 2), screen.preWashDaysTable.getTableModel().getValueAt(0, 1));
        assertEquals("Monday", screen.preWashDaysTable.getTableModel().getColumnName(1));

        // Yesterday is refused with msgStartDate. Tomorrow, already taken by the first definition,
        // is refused with msgSameDate.
        refused(LocalDate.now().minusDays(1), "msgStartDate");
        refused(tomorrow, "msgSameDate");
        // A start date one month later is accepted, giving two definitions both on screen and on
        // the server.
        add(tomorrow.plusMonths(1), 3).await();

        ArrayList stored = ProxyAppServer.getInstance().getPlantMgr().genericGetAll(null, BUPreWashDaysDefinition.class);
        assertEquals(2, stored.size());
        assertEquals(2, screen.preWashDaysTable.getTableModel().getRowCount());
    }
}
