/*
 * Caches one bundle per name in a static map, so each properties file is read at most once;
 * getBundle is the only way in, since the constructor is private.
 */
package obvatia.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * Texts of one screen: reads /obvatia/resources/&lt;name&gt;.properties from the classpath. A key
 * that is not in the file logs a warning and gives the key itself.
 */
public class ABSResourceBundle {

    private static final Logger logger = Logger.getLogger(ABSResourceBundle.class);
    private static final Map<String, ABSResourceBundle> bundles = new HashMap<String, ABSResourceBundle>();

    private final String name;
    private final Properties texts = new Properties();

    private ABSResourceBundle(String name) {
        this.name = name;
        String path = "/obvatia/resources/" + name + ".properties";
        InputStream in = ABSResourceBundle.class.getResourceAsStream(path);
        // A missing file still gives a bundle with no texts, and that bundle is cached, so every
        // lookup then returns the key and the file is not looked for again.
        if (in == null) {
            logger.warn("Resource bundle not found: " + path);
            return;
        }
        try {
            texts.load(in);
        } catch (IOException ex) {
            logger.warn("Cannot read resource bundle " + path, ex);
        } finally {
            try {
                in.close();
            } catch (IOException ex) {
                // nothing left to do
            }
        }
    }

    /**
     * Synchronized so that two threads asking for the same new name cannot both read the file and
     * store different bundles.
     */
    public static synchronized ABSResourceBundle getBundle(String name) {
        ABSResourceBundle bundle = bundles.get(name);
        if (bundle == null) {
            bundle = new ABSResourceBundle(name);
            bundles.put(name, bundle);
        }
        return bundle;
    }

    public String getString(String key) {
        String text = texts.getProperty(key);
        if (text == null) {
            logger.warn("Missing key " + key + " in resource bundle " + name);
            return key;
        }
        return text;
    }
}
