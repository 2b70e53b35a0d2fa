package obvatia.testsupport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import obvatia.appserver.Store;
import obvatia.forms.MainFrame;

/**
 * Drives the Swing UI from a test thread: runs actions on the event thread, waits for modal message
 * dialogs (JOptionPane), reads their text and presses their buttons, finds components.
 */
public final class Gui {

    private static final long TIMEOUT_MS = 10000;

    private Gui() {
    }

    /** An action started on the event thread; await() waits for it to end. */
    public static final class Pending {
        private final CountDownLatch done = new CountDownLatch(1);
        private final AtomicReference<Throwable> error = new AtomicReference<Throwable>();

        /** Waits for the action; fails when it is still held (e.g. by a modal dialog), naming the dialog. */
        public void await() {
            try {
                if (!done.await(TIMEOUT_MS, TimeUnit.MILLISECONDS)) {
                    JDialog dialog = showingOptionDialog();
                    String text = dialog == null ? "none" : message(dialog);
                    if (dialog != null) {
                        dialog.dispose();
                    }
                    fail("The action did not end; message dialog showing: " + text);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            Throwable t = error.get();
            if (t instanceof RuntimeException) {
                throw (RuntimeException) t;
            }
            if (t instanceof Error) {
                throw (Error) t;
            }
            if (t != null) {
                throw new IllegalStateException(t);
            }
        }
    }

    /** Starts the action on the event thread without waiting (for actions that open a modal dialog). */
    public static Pending later(final Runnable action) {
        final Pending pending = new Pending();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    action.run();
                } catch (Throwable t) {
                    pending.error.set(t);
                } finally {
                    pending.done.countDown();
                }
            }
        });
        return pending;
    }

    /** Runs the action on the event thread and waits for it; fails when a message dialog holds it. */
    public static void run(Runnable action) {
        later(action).await();
    }

    /** The value computed on the event thread. */
    public static <T> T call(final Callable<T> callable) {
        final AtomicReference<T> result = new AtomicReference<T>();
        run(new Runnable() {
            public void run() {
                try {
                    result.set(callable.call());
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        return result.get();
    }

    /** Clicks the button on the event thread and waits. */
    public static void click(final AbstractButton button) {
        run(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Clicks the button on the event thread without waiting (the click opens a message dialog). */
    public static Pending clickLater(final AbstractButton button) {
        return later(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
    }

    /** Waits for a showing message dialog (a JDialog holding a JOptionPane). */
    public static JDialog waitForDialog() {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (System.currentTimeMillis() < end) {
            JDialog dialog = showingOptionDialog();
            if (dialog != null) {
                return dialog;
            }
            sleep(50);
        }
        fail("No message dialog appeared");
        return null;
    }

    private static JDialog showingOptionDialog() {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (windows[i] instanceof JDialog && windows[i].isShowing()
                    && find((JDialog) windows[i], JOptionPane.class, null) != null) {
                return (JDialog) windows[i];
            }
        }
        return null;
    }

    /** The message text of a message dialog. */
    public static String message(JDialog dialog) {
        JOptionPane pane = find(dialog, JOptionPane.class, null);
        return pane == null || pane.getMessage() == null ? null : pane.getMessage().toString();
    }

    /** Presses the button with this text in a message dialog and waits until the dialog is gone. */
    public static void press(JDialog dialog, String buttonText) {
        final AbstractButton button = find(dialog, AbstractButton.class, buttonText);
        assertNotNull("No button " + buttonText + " in the dialog", button);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (dialog.isShowing() && System.currentTimeMillis() < end) {
            sleep(20);
        }
    }

    /** The Yes button's text of the option panes. */
    public static String yes() {
        return javax.swing.UIManager.getString("OptionPane.yesButtonText");
    }

    /** The OK button's text of the option panes. */
    public static String ok() {
        return javax.swing.UIManager.getString("OptionPane.okButtonText");
    }

    /**
     * The first component of the class inside the container whose name, (label or button) text or
     * button tool tip is the given text (any component of the class when text is null).
     */
    public static <T extends Component> T find(Container container, Class<T> cls, String text) {
        Component[] children = container.getComponents();
        for (int i = 0; i < children.length; i++) {
            Component c = children[i];
            if (cls.isInstance(c) && (text == null || text.equals(c.getName())
                    || (c instanceof JLabel && text.equals(((JLabel) c).getText()))
                    || (c instanceof AbstractButton && (text.equals(((AbstractButton) c).getText())
                            || text.equals(((AbstractButton) c).getToolTipText()))))) {
                return cls.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, cls, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing window of the class. */
    public static <T extends Window> T showingWindow(Class<T> cls) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            if (cls.isInstance(windows[i]) && windows[i].isShowing()) {
                return cls.cast(windows[i]);
            }
        }
        return null;
    }

    /** The menu item with this name in the menu bar. */
    public static JMenuItem menuItem(JMenuBar bar, String name) {
        for (int m = 0; m < bar.getMenuCount(); m++) {
            JMenu menu = bar.getMenu(m);
            for (int i = 0; menu != null && i < menu.getItemCount(); i++) {
                if (menu.getItem(i) != null && name.equals(menu.getItem(i).getName())) {
                    return menu.getItem(i);
                }
            }
        }
        return null;
    }

    /** A fresh server store and the main window started, signed in and shown as main() does it. */
    public static MainFrame startMainFrame() {
        Store.reset();
        return call(new Callable<MainFrame>() {
            public MainFrame call() throws Exception {
                MainFrame frame = new MainFrame();
                frame.signIn();
                frame.setVisible(true);
                return frame;
            }
        });
    }

    /** Disposes every window. */
    public static void disposeAll() {
        run(new Runnable() {
            public void run() {
                Window[] windows = Window.getWindows();
                for (int i = 0; i < windows.length; i++) {
                    windows[i].dispose();
                }
            }
        });
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
