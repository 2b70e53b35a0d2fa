package obvatia.bl;

/**
 * A business object that is a row of its parent object (shown in a child table of the parent's form).
 */
public interface IPOChild {
}
