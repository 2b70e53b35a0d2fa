package obvatia.forms;

import obvatia.swing.ABSGridBagPanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.button.JABSCancelButton;
import obvatia.swing.button.JABSOKButton;
import obvatia.util.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Dialog in which the user fills in a few values and confirms with OK or leaves with Cancel. The
 * constructor builds the content with initializeMainPanel() (which sets mainPanel) and places OK and
 * Cancel below it. OK runs actionOk(); when it returns true the dialog closes.
 */
public abstract class ABSSelectionDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    protected ABSGridBagPanel mainPanel;
    protected JABSButton btnOk;
    protected JABSButton btnCancel;

    public ABSSelectionDialog(Frame owner) {
        this(owner, true);
    }

    public ABSSelectionDialog(Frame owner, boolean modal) {
        this(owner, false, modal, "");
    }

    /**
     * @param owner the window the dialog belongs to
     * @param resizable whether the user may resize the dialog
     * @param modal whether the dialog blocks its owner while shown
     * @param title the title of the dialog
     */
    public ABSSelectionDialog(Frame owner, boolean resizable, boolean modal, String title) {
        super(owner, title, modal);
        setResizable(resizable);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        try {
            initializeMainPanel();
        } catch (Exception e) {
            ExceptionHandler.handle(e);
        }
        if (mainPanel == null) {
            mainPanel = new ABSGridBagPanel();
        }
        btnOk = new JABSOKButton();
        btnOk.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionOkPressed();
            }
        });
        btnCancel = new JABSCancelButton();
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(btnOk);
        buttonPanel.add(btnCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(btnOk);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionCancel();
            }
        });
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, true), "cancel");
        getRootPane().getActionMap().put("cancel", new AbstractAction() {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        pack();
        Frame frame = owner != null ? owner : MainFrame.getInstance();
        Point p = MainFrame.getCenterPoint(this, frame);
        setLocation(p);
    }

    /** Builds the content of the dialog and assigns it to mainPanel. */
    public abstract void initializeMainPanel() throws Exception;

    /** Takes over what the user entered; false keeps the dialog open. */
    public abstract boolean actionOk();

    /** OK: the dialog closes when actionOk() accepts. */
    public void actionOkPressed() {
        if (actionOk()) {
            closeSearchDialogs();
            setVisible(false);
            dispose();
        }
    }

    /** Closes the dialog without taking anything over. */
    public void actionCancel() {
        closeSearchDialogs();
        setVisible(false);
        dispose();
    }

    /** Closes the helper windows the dialog opened (search dialogs of its fields). */
    protected void closeSearchDialogs() {
    }
}
