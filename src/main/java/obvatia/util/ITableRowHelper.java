package obvatia.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Turns an object into a table row: the list of its column values.
 */
public interface ITableRowHelper extends Serializable {

    ArrayList mapObjectToRow(Object obj);
}
