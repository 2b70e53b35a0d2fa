/*
 * Carries one filter line of a saved grid view as a plain persistent bean. It links to its view by
 * a numeric id and stores the column, an operator code and the compared value as given.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * One filter criterion of a saved grid view: the grid's column (its property), a relational
 * operator (SelectionCriteria.EQUAL ...) and the value.
 */
public class ViewFilter extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The view is referenced by its id as a plain long rather than by an object, so it stays 0
     * until set.
     */
    private long gridViewID;
    private String columnProperty;
    private String columnName;
    /**
     * A new filter starts with operator 1 rather than 0, so a filter saved without calling
     * setRelOperator carries 1.
     */
    private int relOperator = 1;
    /**
     * Kept as text whatever the column's type is. No parsing or checking against the operator
     * happens here.
     */
    private String value;

    public long getGridViewID() {
        return gridViewID;
    }

    public void setGridViewID(long gridViewID) {
        this.gridViewID = gridViewID;
    }

    public String getColumnProperty() {
        return columnProperty;
    }

    public void setColumnProperty(String columnProperty) {
        this.columnProperty = columnProperty;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public int getRelOperator() {
        return relOperator;
    }

    public void setRelOperator(int relOperator) {
        this.relOperator = relOperator;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
