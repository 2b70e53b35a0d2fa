package obvatia.swing;

/**
 * A window that hosts a form and can be asked to close.
 */
public interface EmbeddedPanelIC {

    /** Closes the window; false when it stays open (for example the user keeps unsaved changes). */
    public boolean actionClose();
}
