package obvatia.swing;

/**
 * An input component of a form. A required field (not null) must be filled before the form's
 * object is saved.
 */
public interface ABSDataEntryField extends ABSDataField {

    public boolean isNotNull();

    public void setNotNull(boolean notNull);

    /** True when the field holds a value. */
    public boolean isFilled();
}
