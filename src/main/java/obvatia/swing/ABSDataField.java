package obvatia.swing;

/**
 * Marks a component that shows one value of the form's object. The help tooltip generator lists
 * the fields of this type.
 */
public interface ABSDataField {
}
