package obvatia.util;

import java.awt.Color;

/**
 * Colours the screens use to mark states (red = wrong / missing, green = fine, yellow = attention).
 */
public class ABSStyleProperties {

    public static final Color NEW_RED_COLOR = new Color(255, 120, 120);
    public static final Color NEW_GREEN_COLOR = new Color(130, 220, 130);
    public static final Color NEW_YELLOW_COLOR = new Color(255, 240, 130);

    private ABSStyleProperties() {
    }
}
