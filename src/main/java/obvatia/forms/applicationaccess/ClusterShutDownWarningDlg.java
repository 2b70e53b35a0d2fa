/*
 * Keeps one non-modal shutdown warning per owner frame and writes the planned time into its single
 * label. getInstance hands out the shared dialog and builds a new one when none exists yet or when
 * the owner differs. setTimeToShutDown sets the text, resizes the dialog to fit it and centres it
 * on its owner.
 */
package obvatia.forms.applicationaccess;

import obvatia.util.ABSResourceBundle;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Timestamp;
import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Warning that the application server is planned to shut down, shown (not modal) by
 * TaskCheckServerShutDownTime while a shutdown time is set; one per main window.
 */
public class ClusterShutDownWarningDlg extends JDialog {

    private static ClusterShutDownWarningDlg instance;

    private final ABSResourceBundle res = ABSResourceBundle.getBundle("ClusterShutDownWarning_Res");
    private final JLabel lblMessage = new JLabel();

    private ClusterShutDownWarningDlg(Frame parent) {
        super(parent, false);
        setTitle(res.getString("titleWarning"));
        lblMessage.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
        getContentPane().add(lblMessage, BorderLayout.CENTER);
        // Closing only hides the dialog, so the same instance can be shown again with a new time.
        setDefaultCloseOperation(HIDE_ON_CLOSE);
    }

    public static synchronized ClusterShutDownWarningDlg getInstance(Frame parent) {
        // The method is synchronized, so concurrent callers cannot both build a dialog; asking
        // with another frame replaces the shared instance.
        if (instance == null || instance.getOwner() != parent) {
            instance = new ClusterShutDownWarningDlg(parent);
        }
        return instance;
    }

    public void setTimeToShutDown(Timestamp time) {
        // The time is formatted in the default locale's short date and time style and placed
        // between the two bundle texts.
        lblMessage.setText(res.getString("msgServerShutDown1") + " "
                + DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(time) + ". "
                + res.getString("msgServerShutDown2"));
        // Packs again after the text changes, so the dialog fits the new message.
        pack();
        setLocationRelativeTo(getOwner());
    }
}
