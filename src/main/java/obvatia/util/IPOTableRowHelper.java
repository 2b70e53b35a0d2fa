package obvatia.util;

/**
 * Gives the value of one column of a row object, for table models that show their objects through
 * a helper.
 */
public interface IPOTableRowHelper {

    Object getValueAtColumn(Object obj, int col);
}
