package obvatia.forms.applicationaccess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

import obvatia.appserver.Store;
import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;

/** The server shutdown check scheduled by the start: the warning and the log-in item follow the planned shutdown. */
public class ServerShutDownTest {

    @After
    public void tearDown() {
        System.clearProperty("obvatia.server.shutdown");
        ProxyAppServer.getInstance().getAppServerMgr().planServerShutDown(null);
        Gui.disposeAll();
    }

    @Test
    public void plannedShutdownShowsTheWarningAndDisablesLogIn() {
        MainFrame frame = Gui.startMainFrame();
        TaskCheckServerShutDownTime check = frame.getServerShutDownCheck();
        assertNotNull(check);
        JMenuItem login = Gui.menuItem(frame.getJMenuBar(), "itemLogin");

        check.run(); // a tick of the timer with no shutdown planned
        assertTrue(login.isEnabled());
        assertTrue(Gui.showingWindow(ClusterShutDownWarningDlg.class) == null);

        // the server replacement started again with a planned shutdown in its setting
        System.setProperty("obvatia.server.shutdown", "2030-01-31T22:00");
        Store.reset();
        check.run();
        ClusterShutDownWarningDlg warning = Gui.showingWindow(ClusterShutDownWarningDlg.class);
        assertNotNull(warning);
        String text = Gui.find(warning, JLabel.class, null).getText();
        assertTrue(text, text.contains("22:00") || text.contains("10:00"));
        assertFalse(login.isEnabled());

        ProxyAppServer.getInstance().getAppServerMgr().planServerShutDown(null);
        check.run();
        assertFalse(warning.isShowing());
        assertTrue(login.isEnabled());
    }
}
