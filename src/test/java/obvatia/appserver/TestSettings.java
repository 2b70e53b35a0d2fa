package obvatia.appserver;

/** Lets a test set a system setting of the fresh server store (as the system setting screen would). */
public final class TestSettings {

    private TestSettings() {
    }

    public static void set(String name, String value) {
        Store.getInstance().setSetting(name, value);
    }
}
