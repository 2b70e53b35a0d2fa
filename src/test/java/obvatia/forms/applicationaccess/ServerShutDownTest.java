package obvatia.forms.applicationaccess;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Test;

import obvatia.forms.MainFrame;
import obvatia.proxy.ProxyAppServer;
import obvatia.testsupport.Gui;

/** The server shutdown check scheduled by the start: the warning and the log-in item follow the planned shutdown. */
public class ServerShutDownTest {

    @After
    public void tearDown() {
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

        ProxyAppServer.getInstance().getAppServerMgr().planServerShutDown(Timestamp.valueOf("2030-01-31 22:00:00"));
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
