package obvatia.swing.table;

/**
 * Thrown by a table model when a row cannot take the given object, e.g. a row index that is not
 * in the model.
 */
public class TableModelConstraintException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public TableModelConstraintException(String message) {
        super(message);
    }
}
