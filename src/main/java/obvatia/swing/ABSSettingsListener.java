package obvatia.swing;

/**
 * A window that works with the session settings kept in ABSSettings.
 */
public interface ABSSettingsListener {
}
