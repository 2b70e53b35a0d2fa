package obvatia.appserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Stands in for the mail (SMTP) server: writes each e-mail it is handed, with the server, port
 * and user it would be sent through, into a text file in the folder "mail" of the output folder
 * (the system property obvatia.output.dir, default obvatia-output in the system temp folder).
 */
public final class MailStandIn {

    private static int sent;

    private MailStandIn() {
    }

    /** The folder e-mails are written to. */
    public static File getMailFolder() {
        return new File(LabelPrinterStandIn.getLabelFolder().getParentFile(), "mail");
    }

    public static synchronized void send(String smtpServer, int port, String user, String to, String subject, String text)
            throws IOException {
        File folder = getMailFolder();
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create the mail folder " + folder);
        }
        sent++;
        File file = new File(folder, "mail-" + System.currentTimeMillis() + "-" + sent + ".txt");
        PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            out.println("SMTP-Server: " + smtpServer + ":" + port);
            out.println("User: " + user);
            out.println("To: " + to);
            out.println("Subject: " + subject);
            out.println();
            out.println(text);
        } finally {
            out.close();
        }
    }
}
