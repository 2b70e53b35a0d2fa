package obvatia.util;

/**
 * Base of the row helpers that turn objects into table rows.
 */
public abstract class TableRowHelper implements ITableRowHelper {

    private static final long serialVersionUID = 1L;

    public TableRowHelper() {
    }
}
