package obvatia.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import obvatia.callback.CallbackObject;
import obvatia.forms.MainFrame;

/**
 * A (non-modal) window that shows the progress of a long process: a bar of units, a bar of the
 * sub-units of the current unit, the last message or the list of messages, and a Cancel button.
 * The process reports through the set methods, directly or through a CallbackObject relayed by a
 * CallbackThread; the methods may be called from any thread.
 */
public class JGenerationProgress extends JDialog {

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("GenerationProgress_Res");

    private final boolean showMessageList;
    private final boolean cancellable;
    private final boolean closeWhenFinished;
    private final int maxNoOfMessages;

    private final List<ABSProcessListener> listeners = new ArrayList<ABSProcessListener>();
    private CallbackObject callbackObject;
    private boolean createFinishedThread;
    private volatile boolean cancelled;
    private volatile boolean finished;
    private volatile boolean closed;

    private JLabel lblMessage;
    private JProgressBar unitsBar;
    private JProgressBar subunitsBar;
    private DefaultListModel<Object> messages;
    private JList<Object> messageList;
    private JButton btnCancel;

    /**
     * @param title             the window title
     * @param showMessageList   every message is listed (else only the last one is shown)
     * @param cancellable       the process may be cancelled with the Cancel button
     * @param closeWhenFinished the window closes itself when the process ends
     */
    public JGenerationProgress(String title, boolean showMessageList, boolean cancellable, boolean closeWhenFinished) {
        this(title, showMessageList, cancellable, closeWhenFinished, true, true, 1000, false);
    }

    /**
     * @param showUnitsBar    the bar of units is shown
     * @param showSubunitsBar the bar of sub-units is shown
     * @param maxNoOfMessages at most this many messages are kept in the list (the oldest go first)
     * @param keepOnTop       the window stays above the other windows
     */
    public JGenerationProgress(String title, boolean showMessageList, boolean cancellable, boolean closeWhenFinished,
                               boolean showUnitsBar, boolean showSubunitsBar, int maxNoOfMessages, boolean keepOnTop) {
        super(MainFrame.getInstance(), title, false);
        this.showMessageList = showMessageList;
        this.cancellable = cancellable;
        this.closeWhenFinished = closeWhenFinished;
        this.maxNoOfMessages = Math.max(1, maxNoOfMessages);
        jbInit(showUnitsBar, showSubunitsBar);
        setAlwaysOnTop(keepOnTop);
    }

    private void jbInit(boolean showUnitsBar, boolean showSubunitsBar) {
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                actionCancel();
            }
        });
        lblMessage = new JLabel(" ");
        unitsBar = new JProgressBar(0, 1);
        unitsBar.setStringPainted(true);
        subunitsBar = new JProgressBar(0, 1);
        subunitsBar.setStringPainted(true);

        JPanel barsPanel = new JPanel(new GridLayout(0, 1, 0, 6));
        barsPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 6, 10));
        barsPanel.add(lblMessage);
        if (showUnitsBar) {
            barsPanel.add(unitsBar);
        }
        if (showSubunitsBar) {
            barsPanel.add(subunitsBar);
        }

        btnCancel = new JButton(res.getString("btnCancel"));
        btnCancel.setEnabled(cancellable);
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                actionCancel();
            }
        });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(btnCancel);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(barsPanel, BorderLayout.NORTH);
        if (showMessageList) {
            messages = new DefaultListModel<Object>();
            messageList = new JList<Object>(messages);
            messageList.setCellRenderer(new MessageRenderer());
            JScrollPane scroll = new JScrollPane(messageList);
            scroll.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10), scroll.getBorder()));
            getContentPane().add(scroll, BorderLayout.CENTER);
        }
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        setSize(new Dimension(450, showMessageList ? 300 : 180));
    }

    public void setVisible(boolean visible) {
        if (visible && !isVisible()) {
            setLocationRelativeTo(getOwner());
        }
        super.setVisible(visible);
    }

    public void setCallbackObject(CallbackObject callbackObject) {
        this.callbackObject = callbackObject;
    }

    public CallbackObject getCallbackObject() {
        return callbackObject;
    }

    public synchronized void addABSProcessListener(ABSProcessListener listener) {
        listeners.add(listener);
    }

    /** When set, the listeners are told of the end on a thread of their own. */
    public void setCreateFinishedThread(boolean createFinishedThread) {
        this.createFinishedThread = createFinishedThread;
    }

    /** The process starts: the listeners are told. */
    public void startProcess() {
        ABSProcessListener[] toTell = listenersNow();
        for (int i = 0; i < toTell.length; i++) {
            toTell[i].processStarted();
        }
    }

    /** The number of units of the process; the bar starts again from nothing. */
    public void setNoOfUnitsBar(final int units) {
        onEDT(new Runnable() {
            public void run() {
                unitsBar.setMaximum(Math.max(1, units));
                unitsBar.setValue(0);
            }
        });
    }

    public void incrementBar() {
        onEDT(new Runnable() {
            public void run() {
                unitsBar.setValue(unitsBar.getValue() + 1);
            }
        });
    }

    /** The number of sub-units of the current unit; the sub-unit bar starts again from nothing. */
    public void setNoOfSubunitsBar(final int subunits) {
        onEDT(new Runnable() {
            public void run() {
                subunitsBar.setMaximum(Math.max(1, subunits));
                subunitsBar.setValue(0);
            }
        });
    }

    public void incrementSubUnitsBar() {
        onEDT(new Runnable() {
            public void run() {
                subunitsBar.setValue(subunitsBar.getValue() + 1);
            }
        });
    }

    public void setMessage(String message) {
        showMessage(message, false);
    }

    /** Shows the message as an error (in red). */
    public void setErrorMessage(String message) {
        showMessage(message, true);
    }

    private void showMessage(final String message, final boolean error) {
        onEDT(new Runnable() {
            public void run() {
                lblMessage.setText(message == null || message.length() == 0 ? " " : message);
                lblMessage.setForeground(error ? Color.RED : Color.BLACK);
                if (showMessageList && message != null) {
                    messages.addElement(error ? new ErrorMessage(message) : message);
                    while (messages.size() > maxNoOfMessages) {
                        messages.remove(0);
                    }
                    messageList.ensureIndexIsVisible(messages.size() - 1);
                }
            }
        });
    }

    public boolean isProcessCancelled() {
        return cancelled;
    }

    /**
     * The process has ended: the listeners are told and the window closes, or, when it stays
     * open, its button becomes Close.
     */
    public void processFinished() {
        if (finished) {
            return;
        }
        finished = true;
        final ABSProcessListener[] toTell = listenersNow();
        Runnable tell = new Runnable() {
            public void run() {
                for (int i = 0; i < toTell.length; i++) {
                    toTell[i].processFinished();
                }
            }
        };
        if (createFinishedThread) {
            Thread finishedThread = new Thread(tell, "Process finished");
            finishedThread.setDaemon(true);
            finishedThread.start();
        } else {
            tell.run();
        }
        if (closeWhenFinished) {
            dispose();
        } else {
            onEDT(new Runnable() {
                public void run() {
                    unitsBar.setValue(unitsBar.getMaximum());
                    btnCancel.setText(res.getString("btnClose"));
                    btnCancel.setEnabled(true);
                }
            });
        }
    }

    /** Cancel (or Close once the process has ended). */
    public void actionCancel() {
        if (finished) {
            dispose();
            return;
        }
        if (!cancellable || cancelled) {
            return;
        }
        cancelled = true;
        if (callbackObject != null) {
            callbackObject.cancelProcess();
        }
        btnCancel.setEnabled(false);
        showMessage(res.getString("msgCancelling"), false);
    }

    /** True once the window has been closed. */
    public boolean isClosed() {
        return closed;
    }

    public void dispose() {
        closed = true;
        if (SwingUtilities.isEventDispatchThread()) {
            super.dispose();
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    JGenerationProgress.super.dispose();
                }
            });
        }
    }

    private synchronized ABSProcessListener[] listenersNow() {
        return listeners.toArray(new ABSProcessListener[listeners.size()]);
    }

    private static void onEDT(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
        } else {
            SwingUtilities.invokeLater(task);
        }
    }

    private static class ErrorMessage {
        private final String text;

        ErrorMessage(String text) {
            this.text = text;
        }

        public String toString() {
            return text;
        }
    }

    private static class MessageRenderer extends DefaultListCellRenderer {
        public Component getListCellRendererComponent(JList<?> list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus) {
            Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof ErrorMessage && !isSelected) {
                c.setForeground(Color.RED);
            }
            return c;
        }
    }
}
