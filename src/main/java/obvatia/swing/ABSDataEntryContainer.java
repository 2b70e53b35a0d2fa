package obvatia.swing;

/**
 * Marks a component that groups several data fields of a form; the help tooltip generator lists
 * the fields inside it.
 */
public interface ABSDataEntryContainer {
}
