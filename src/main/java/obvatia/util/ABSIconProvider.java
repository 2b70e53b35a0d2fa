package obvatia.util;

import java.awt.Image;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Loads the program's icons from the classpath (paths like /obvatia/icons/x.gif), once each.
 */
public class ABSIconProvider {

    private static final Logger logger = Logger.getLogger(ABSIconProvider.class);
    private static ABSIconProvider instance;

    private final Map<String, ImageIcon> icons = new HashMap<String, ImageIcon>();

    private ABSIconProvider() {
    }

    public static synchronized ABSIconProvider getInstance() {
        if (instance == null) {
            instance = new ABSIconProvider();
        }
        return instance;
    }

    /** The icon at the path, or null when there is none. */
    public synchronized ImageIcon getImageIcon(String path) {
        if (icons.containsKey(path)) {
            return icons.get(path);
        }
        ImageIcon icon = null;
        URL url = ABSIconProvider.class.getResource(path);
        if (url == null) {
            logger.warn("Icon not found: " + path);
        } else {
            icon = new ImageIcon(url);
        }
        icons.put(path, icon);
        return icon;
    }

    /** The image at the path, or null when there is none. */
    public Image getImage(String path) {
        ImageIcon icon = getImageIcon(path);
        return icon == null ? null : icon.getImage();
    }
}
