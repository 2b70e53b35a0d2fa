package obvatia.appserver;

/** Test access to the replacement's system settings (as the system-settings screen would change them). */
public final class Settings {

    private Settings() {
    }

    public static void set(String name, String value) {
        Store.getInstance().setSetting(name, value);
    }
}
