package obvatia.scan;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;

import obvatia.bl.applicationaccess.UniqueIdConfiguration;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

/**
 * The look of the scan screens and the ID code ranges the scanned codes are checked against.
 */
public class ABSScanSettings {

    public static final Color COLOR_OK = new Color(0, 170, 0);
    public static final Color COLOR_ERROR = new Color(210, 0, 0);
    public static final Font IDCODE_FONT = new Font("Dialog", Font.BOLD, 20);
    static final Font BUTTON_FONT = new Font("Dialog", Font.BOLD, 14);

    /** ID code type of unique items. */
    public static final int TYPE_UNIQUE_ITEM = 1;
    /** ID code type of containers. */
    public static final int TYPE_CONTAINER = 3;

    private ABSScanSettings() {
    }

    /** The ID code ranges of unique items, of every business unit. */
    public static ArrayList<UniqueIdConfiguration> getUniqueIdConfigurations() {
        return getUniqueIdConfigurations(TYPE_UNIQUE_ITEM);
    }

    static ArrayList<UniqueIdConfiguration> getUniqueIdConfigurations(int type) {
        try {
            return ProxyAppServer.getInstance().getConfigurationMgrHelper().getAllUniqueIdConfigurations(-1, type);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return new ArrayList<UniqueIdConfiguration>();
        }
    }
}
