package obvatia.forms;

import obvatia.forms.applicationaccess.TaskCheckServerShutDownTime;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.ABSSettings;
import obvatia.swing.JABSMainTabbedPane;
import obvatia.swing.JABSMenuBar;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * The main window: the menu bar, the tab pane in which screens open as closable tabs and a status
 * line with the signed-in user and the current business unit.
 */
public class MainFrame extends JFrame {

    private static MainFrame instance;

    private ABSResourceBundle res = ABSResourceBundle.getBundle("MainFrame_Res");
    private JABSMainTabbedPane tabPanes;
    private JLabel lblStatus;
    private JToolBar wizardToolBar;
    private Timer shutDownTimer;
    private TaskCheckServerShutDownTime shutDownCheck;

    public MainFrame() {
        instance = this;
        jbInit();
    }

    public static MainFrame getInstance() {
        return instance;
    }

    /** The local client properties file, beside the working directory unless a system property names another. */
    public static String getPropertyFileName() {
        return System.getProperty("obvatia.client.properties", "absclient.properties");
    }

    /** Point at which the window is centred on the frame (on the screen when there is no frame). */
    public static Point getCenterPoint(Window window, Frame frame) {
        Dimension size = window.getSize();
        if (frame == null || !frame.isShowing()) {
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            return new Point(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
        }
        Point origin = frame.getLocationOnScreen();
        return new Point(Math.max(0, origin.x + (frame.getWidth() - size.width) / 2),
                Math.max(0, origin.y + (frame.getHeight() - size.height) / 2));
    }

    public JTabbedPane getTabPanes() {
        return tabPanes;
    }

    private void jbInit() {
        setTitle(res.getString("title"));
        setIconImage(ABSIconProvider.getInstance().getImage("/obvatia/icons/abslogo.png"));
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionExit();
            }
        });
        tabPanes = new JABSMainTabbedPane();
        lblStatus = new JLabel(" ");
        lblStatus.setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(tabPanes, BorderLayout.CENTER);
        getContentPane().add(lblStatus, BorderLayout.SOUTH);
        wizardToolBar = new JToolBar();
        wizardToolBar.setFloatable(false);
        wizardToolBar.setVisible(false);
        getContentPane().add(wizardToolBar, BorderLayout.NORTH);
        setSize(1100, 750);
        setLocation(getCenterPoint(this, null));
    }

    /**
     * Signs in as the server's system user and fills the session; no password dialog exists in
     * this client.
     */
    public void signIn() throws Exception {
        JPOPool.reset();
        ProxyAppServer.getInstance().login();
        setJMenuBar(JABSMenuBar.getInstance());
        showSession();
        JABSMenuBar.getInstance().reloadWizardToolbar(ABSSettings.getCurrentBusinessUnit());
        if (shutDownTimer == null) {
            shutDownCheck = new TaskCheckServerShutDownTime(this, JABSMenuBar.getInstance());
            shutDownTimer = new Timer("server shutdown check", true);
            shutDownTimer.schedule(shutDownCheck, TaskCheckServerShutDownTime.DELAY_TIME,
                    TaskCheckServerShutDownTime.PERIODICAL_TIME);
        }
    }

    /** The tool bar of the wizards (workflows) the signed-in user may start. */
    public JToolBar getWizardToolBar() {
        return wizardToolBar;
    }

    /** The check of the server's planned shutdown, scheduled at sign-in. */
    public TaskCheckServerShutDownTime getServerShutDownCheck() {
        return shutDownCheck;
    }

    public void dispose() {
        if (shutDownTimer != null) {
            shutDownTimer.cancel();
        }
        super.dispose();
    }

    /** Shows the signed-in user and the current business unit in the title and the status line. */
    public void showSession() {
        ProxyAppServer server = ProxyAppServer.getInstance();
        String user = server.getSysUserName(server.getCurrentSysUserID());
        String bu = ABSSettings.getCurrentBusinessUnit() == null ? "" :
                ABSSettings.getCurrentBusinessUnit().getCode() + " " + ABSSettings.getCurrentBusinessUnit().getDescription();
        setTitle(res.getString("title") + " - " + user + " - " + bu);
        lblStatus.setText(res.getString("lblUser") + " " + user + "    " + res.getString("lblBusinessUnit") + " " + bu);
    }

    /** Opens a screen as a new tab, selected, with its title and close button. */
    public void openTab(String title, Component screen) {
        tabPanes.addTab(title, screen);
    }

    public void actionCloseTab(ActionEvent e) {
        closeTab();
    }

    /** Closes the selected tab, unless its screen refuses to close. */
    public void closeTab() {
        int index = tabPanes.getSelectedIndex();
        if (index >= 0 && canClose(tabPanes.getComponentAt(index))) {
            tabPanes.remove(index);
        }
    }

    private boolean canClose(Component screen) {
        if (screen instanceof JABSTablePanel) {
            return ((JABSTablePanel) screen).actionDestroy();
        }
        if (screen instanceof JABSPresentationObjectGeneric) {
            JABSPresentationObjectGeneric form = (JABSPresentationObjectGeneric) screen;
            if (!form.actionBeforeClosing()) {
                return false;
            }
            form.actionDestroy();
        }
        return true;
    }

    /** Closes every tab but the selected one. */
    public class CloseOthersActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            Component selected = tabPanes.getSelectedComponent();
            for (int i = tabPanes.getTabCount() - 1; i >= 0; i--) {
                Component screen = tabPanes.getComponentAt(i);
                if (screen != selected && canClose(screen)) {
                    tabPanes.remove(i);
                }
            }
        }
    }

    public void actionExit() {
        while (tabPanes.getTabCount() > 0) {
            tabPanes.setSelectedIndex(tabPanes.getTabCount() - 1);
            int count = tabPanes.getTabCount();
            closeTab();
            if (tabPanes.getTabCount() == count) {
                return;
            }
        }
        dispose();
        System.exit(0);
    }

    public static void main(String[] args) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MainFrame frame = new MainFrame();
                try {
                    frame.signIn();
                } catch (Exception ex) {
                    ExceptionHandler.handleWithDialog(ex, ex.getMessage());
                    System.exit(1);
                }
                frame.setVisible(true);
            }
        });
    }
}
