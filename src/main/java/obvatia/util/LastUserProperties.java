package obvatia.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * What the last user of this workstation used, kept in a small local properties file
 * (lastuser.properties in the folder .obvatia under the user's home, unless the system property
 * obvatia.lastuser.properties names another file). The business units are kept most recent
 * first: number 1 is the one used now, number 2 the one used before.
 */
public class LastUserProperties {

    private static final Logger logger = Logger.getLogger(LastUserProperties.class);
    private static final String KEY_BU = "prevUsedBU";
    private static final int NO_OF_BUS = 2;

    private LastUserProperties() {
    }

    /** The ID of the business unit used n changes ago (1 = now, 2 = before), -1 when unknown. */
    public static synchronized long getPrevUsedBU(int n) {
        String value = load().getProperty(KEY_BU + n);
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /** Records the business unit as the one used now; the one used so far becomes the previous one. */
    public static synchronized void setUsedBU(long buID) {
        Properties props = load();
        if (String.valueOf(buID).equals(props.getProperty(KEY_BU + 1))) {
            return;
        }
        for (int i = NO_OF_BUS; i > 1; i--) {
            String older = props.getProperty(KEY_BU + (i - 1));
            if (older != null) {
                props.setProperty(KEY_BU + i, older);
            }
        }
        props.setProperty(KEY_BU + 1, String.valueOf(buID));
        store(props);
    }

    private static File getFile() {
        String name = System.getProperty("obvatia.lastuser.properties");
        if (name != null) {
            return new File(name);
        }
        return new File(new File(System.getProperty("user.home"), ".obvatia"), "lastuser.properties");
    }

    private static Properties load() {
        Properties props = new Properties();
        File file = getFile();
        if (!file.exists()) {
            return props;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                props.load(in);
            } finally {
                in.close();
            }
        } catch (IOException ex) {
            logger.warn("Cannot read " + file, ex);
        }
        return props;
    }

    private static void store(Properties props) {
        File file = getFile();
        try {
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                props.store(out, "Last user of this workstation");
            } finally {
                out.close();
            }
        } catch (IOException ex) {
            logger.warn("Cannot write " + file, ex);
        }
    }
}
