package obvatia.forms;

import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSScrollableToolBar;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSExitButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * Small dialog with a tool bar (by default only Exit) above its content. Subclasses build the
 * content in jbInit() (calling super.jbInit() first), then pack() and centerDialog(). Closing (Exit,
 * Esc, the window's close box) goes through actionClose(), which asks actionsBeforeClosing().
 */
public class ABSSimpleDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    protected JABSButton btnExit = new JABSExitButton(true);

    public ABSSimpleDialog(Frame owner) {
        super(owner);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        btnExit.setTABTraverseable(false);
        btnExit.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionClose();
                debugUserAction("actionClose");
            }
        });
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionClose();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "exit");
        getRootPane().getActionMap().put("exit", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                actionClose();
            }
        });
    }

    /** Puts the tool bar on top of the content pane. */
    public void jbInit() throws Exception {
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(buildToolBar(), BorderLayout.NORTH);
    }

    /** The tool bar of the dialog: the Exit button. */
    protected JABSScrollableToolBar buildToolBar() {
        ArrayList<JABSButton> buttons = new ArrayList<JABSButton>();
        buttons.add(btnExit);
        return new JABSScrollableToolBar(buttons);
    }

    public void setTitleDialog(String title) {
        setTitle(title);
    }

    /** Centres the dialog on its owner (on the screen without one). */
    public void centerDialog() {
        Frame owner = getOwner() instanceof Frame ? (Frame) getOwner() : MainFrame.getInstance();
        Point p = MainFrame.getCenterPoint(this, owner);
        setLocation(p);
    }

    /** Asked before the dialog closes; false keeps it open. */
    protected boolean actionsBeforeClosing() {
        return true;
    }

    /** Closes the dialog unless actionsBeforeClosing() refuses. */
    public boolean actionClose() {
        if (!actionsBeforeClosing()) {
            return false;
        }
        setVisible(false);
        dispose();
        return true;
    }

    /** Releases the forms shown in the dialog. */
    public void actionDestroy() {
        destroyForms(getContentPane());
    }

    private static void destroyForms(Container container) {
        for (Component comp : container.getComponents()) {
            if (comp instanceof JABSPresentationObjectGeneric) {
                ((JABSPresentationObjectGeneric) comp).actionDestroy();
            } else if (comp instanceof Container) {
                destroyForms((Container) comp);
            }
        }
    }

    /** Logs (at debug level) what the user did in the dialog. */
    protected void debugUserAction(String action) {
        Logger logger = Logger.getLogger(getClass());
        if (logger.isDebugEnabled()) {
            logger.debug(getClass().getName() + ": " + action);
        }
    }
}
