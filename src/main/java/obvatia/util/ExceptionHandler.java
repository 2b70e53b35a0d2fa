package obvatia.util;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import obvatia.forms.MainFrame;

import org.apache.log4j.Logger;

/**
 * Reports errors: always to the log, and to the user in a message dialog unless only logging is
 * asked for.
 */
public class ExceptionHandler {

    private static final Logger logger = Logger.getLogger(ExceptionHandler.class);

    private ExceptionHandler() {
    }

    /** Logs the error and shows its message. */
    public static void handle(Throwable e) {
        handle(e, null, true);
    }

    /** Logs the error and shows the message followed by the error's own message. */
    public static void handle(Throwable e, String message) {
        handle(e, message, true);
    }

    /** Logs the error; shows the message followed by the error's own message when showDialog is set. */
    public static void handle(Throwable e, String message, boolean showDialog) {
        log(e, message);
        if (showDialog) {
            showDialog(e, message, null);
        }
    }

    public static void handleWithDialog(Throwable e, String message) {
        handleWithDialog(e, message, null);
    }

    /** Logs the error and shows the message in a dialog owned by the given window (the main window when null). */
    public static void handleWithDialog(Throwable e, String message, Component parent) {
        log(e, message);
        showDialog(e, message, parent);
    }

    public static void handleWithLogOnly(Throwable e, String message) {
        log(e, message);
    }

    private static void log(Throwable e, String message) {
        logger.error(message == null || message.length() == 0 ? String.valueOf(e) : message, e);
    }

    private static void showDialog(Throwable e, String message, Component parent) {
        if (GraphicsEnvironment.isHeadless()) {
            return;
        }
        final String text = composeText(e, message);
        final Component owner = parent != null ? parent : MainFrame.getInstance();
        final String title = ABSResourceBundle.getBundle("ExceptionHandler_Res").getString("titleError");
        Runnable show = new Runnable() {
            public void run() {
                JOptionPane.showMessageDialog(owner, text, title, JOptionPane.ERROR_MESSAGE);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) {
            show.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(show);
            } catch (Exception ex) {
                logger.error("Cannot show the error dialog", ex);
            }
        }
    }

    private static String composeText(Throwable e, String message) {
        String detail = e == null ? null : e.getMessage();
        if (detail == null && e != null) {
            detail = e.toString();
        }
        if (message == null || message.length() == 0) {
            return detail;
        }
        if (detail == null || detail.equals(message)) {
            return message;
        }
        return message + "\n" + detail;
    }
}
