/*
 * Opens three empty panels as tabs of the main window before each test and checks the ways a tab
 * is closed: the close button in its header, closing the selected tab, closing all others, and a
 * middle-button press on the header. After setUp the tabs are First, Second, Third in that order,
 * with Third selected. Each test changes the tabs inside Gui.run and then counts what remains.
 */
package obvatia.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import obvatia.swing.JABSMainTabbedPane;
import obvatia.testsupport.Gui;

/** Screens open as closable tabs of the main window. */
public class TabsTest {

    /**
     * The frame and its tab pane are reset by setUp before every test; the three panels are new
     * per test instance and serve only as tab contents to look up.
     */
    private MainFrame frame;
    private JTabbedPane tabs;
    private final JPanel first = new JPanel();
    private final JPanel second = new JPanel();
    private final JPanel third = new JPanel();

    @Before
    public void setUp() {
        frame = Gui.startMainFrame();
        tabs = frame.getTabPanes();
        // The tabs are opened in one Gui.run, so all three exist before any test reads them; the
        // last one opened ends up selected.
        Gui.run(new Runnable() {
            public void run() {
                frame.openTab("First", first);
                frame.openTab("Second", second);
                frame.openTab("Third", third);
            }
        });
    }

    @After
    public void tearDown() {
        Gui.disposeAll();
    }

    /**
     * Each tab has a header component; indexOfComponent finds the screen's tab, and the header is
     * cast to JPanel so the title label and close button can be searched inside it.
     */
    private JPanel header(Component screen) {
        return (JPanel) tabs.getTabComponentAt(tabs.indexOfComponent(screen));
    }

    @Test
    public void tabHeaderHasTitleAndCloseButton() {
        // The main frame's tab pane is exactly JABSMainTabbedPane, not a subclass.
        assertEquals(JABSMainTabbedPane.class, tabs.getClass());
        assertSame(third, tabs.getSelectedComponent());
        assertEquals("Second", Gui.find(header(second), JLabel.class, null).getText());
        JButton close = Gui.find(header(second), JButton.class, "Close button");
        assertNotNull(close);

        Gui.click(close);

        // Closing Second out of three leaves two tabs; indexOfComponent gives -1 for a panel no
        // longer in the pane.
        assertEquals(2, tabs.getTabCount());
        assertEquals(-1, tabs.indexOfComponent(second));
    }

    @Test
    public void closeTabClosesTheSelectedOne() {
        Gui.run(new Runnable() {
            public void run() {
                tabs.setSelectedComponent(first);
                // First is selected before closeTab, so it is the one removed.
                frame.closeTab();
            }
        });
        assertEquals(2, tabs.getTabCount());
        assertEquals(-1, tabs.indexOfComponent(first));
    }

    @Test
    public void closeOthersLeavesTheSelectedOne() {
        Gui.run(new Runnable() {
            public void run() {
                tabs.setSelectedComponent(second);
                // CloseOthersActionListener is an inner class of MainFrame, so it is created on
                // the frame; it is called with a null event, and with Second selected only Second
                // remains, at index 0.
                frame.new CloseOthersActionListener().actionPerformed(null);
            }
        });
        assertEquals(1, tabs.getTabCount());
        assertSame(second, tabs.getComponentAt(0));
    }

    @Test
    public void middleClickOnTheHeaderClosesTheTab() {
        final JPanel header = header(first);
        Gui.run(new Runnable() {
            public void run() {
                // A MOUSE_PRESSED event at (2, 2) with no modifiers, click count 1, no popup
                // trigger and BUTTON2 is dispatched straight to First's header; afterwards First
                // is gone and two tabs remain.
                header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                        2, 2, 1, false, MouseEvent.BUTTON2));
            }
        });
        assertEquals(2, tabs.getTabCount());
        assertEquals(-1, tabs.indexOfComponent(first));
    }
}
