package obvatia.bl.applicationaccess;

import java.io.Serializable;

/**
 * The value of one flex field with the data type of its characteristic: a Double for numbers
 * (1), a java.sql.Date for dates (3), the chosen CharacteristicPredefValue for lists (5) and a
 * String otherwise.
 */
public class FlexObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private int datatype;
    private Object value;

    public FlexObject() {
    }

    public FlexObject(int datatype, Object value) {
        this.datatype = datatype;
        this.value = value;
    }

    public int getDatatype() {
        return datatype;
    }

    public void setDatatype(int datatype) {
        this.datatype = datatype;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
