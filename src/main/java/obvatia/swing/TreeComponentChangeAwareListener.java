package obvatia.swing;

/**
 * Told when a change-aware component of a tree dialog's presentation object changes its value.
 */
public interface TreeComponentChangeAwareListener {

    public void componentValueChanged(ComponentValueChangedEvent evt);
}
