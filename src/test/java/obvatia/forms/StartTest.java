/*
 * Starts the main window through the shared GUI helper and checks the session it leaves behind:
 * the menu bar type, the current and configured languages, and business unit 01, whose code and
 * description must show in both the window title and the content pane's label. The tear-down
 * disposes every window so the next test starts from none.
 */
package obvatia.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

import obvatia.swing.ABSSettings;
import obvatia.swing.JABSMenuBar;
import obvatia.testsupport.Gui;

/** The start of the client: the main window signs in and shows the session. */
public class StartTest {

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so no window or session outlives the test.
        Gui.disposeAll();
    }

    @Test
    public void startSignsInAndShowsTheBusinessUnit() {
        final MainFrame frame = Gui.startMainFrame();

        assertTrue(frame.isShowing());
        assertTrue(frame.getJMenuBar() instanceof JABSMenuBar);
        // The session starts in language EN with two languages configured.
        assertEquals("EN", ABSSettings.getCurrentLanguage().getCode());
        assertEquals(2, ABSSettings.getAllConfiguredLanguages().size());
        assertNotNull(ABSSettings.getCurrentBusinessUnit());
        assertEquals("01", ABSSettings.getCurrentBusinessUnit().getCode());
        // The title itself is the assertion message, so a failure shows the whole title.
        assertTrue(frame.getTitle(), frame.getTitle().contains("SYSTEM"));
        assertTrue(frame.getTitle(), frame.getTitle().contains("01 Main business unit"));
        // The label text is read through Gui.call, which returns what the Callable returns;
        // Gui.find gets only the JLabel class and a null text here.
        String status = Gui.call(new Callable<String>() {
            public String call() {
                return Gui.find(frame.getContentPane(), JLabel.class, null).getText();
            }
        });
        assertTrue(status, status.contains("01 Main business unit"));
    }
}
