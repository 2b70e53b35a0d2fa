package obvatia.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The conditions a list is selected with on the application server: each condition names a field,
 * a relational operator, a value and the logical operator that joins it to the conditions before it.
 * The server matches them against the stored objects.
 */
public class SelectionCriteria implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Field equal to the value; a null value selects the objects whose field is empty. */
    public static final int EQUAL = 1;
    /** Field equal to the value, or to the value of any other condition with this operator on the same field. */
    public static final int OR_EQUAL = 2;
    /** Field greater than or equal to the value (from a date on). */
    public static final int GREATER_OR_EQUAL = 4;
    /** Field less than or equal to the value (up to a date). */
    public static final int LESS_OR_EQUAL = 5;
    /** Field like the value, '%' standing for any text and '_' for one character. */
    public static final int LIKE = 7;
    /** Field starting with the value. */
    public static final int STARTS_WITH = 11;
    /** Field containing the value. */
    public static final int CONTAINS = 12;
    /** Field empty; the value is not used. */
    public static final int IS_NULL = 13;

    /** The condition must hold together with the conditions before it. */
    public static final int AND = 9;
    /** The condition may hold instead of the conditions before it. */
    public static final int OR = 10;

    private ArrayList conditions = new ArrayList();

    public SelectionCriteria() {
    }

    /**
     * Adds a condition.
     * @param field name of the field
     * @param relOperator one of the relational operators (EQUAL ...)
     * @param value the value the field is compared with
     * @param logicalOperator AND or OR
     */
    public void addCondition(String field, int relOperator, Object value, int logicalOperator) {
        conditions.add(new ConditionObject(field, relOperator, value, logicalOperator));
    }

    /** The first condition on the field (names compared ignoring case), or null. */
    public ConditionObject getConditionForField(String field) {
        Iterator it = conditions.iterator();
        while (it.hasNext()) {
            ConditionObject co = (ConditionObject) it.next();
            if (co.field != null && co.field.equalsIgnoreCase(field)) {
                return co;
            }
        }
        return null;
    }

    public void removeCondition(ConditionObject condition) {
        conditions.remove(condition);
    }

    /** The conditions in the order they were added. */
    public ArrayList getConditions() {
        return conditions;
    }

    public int getNoConditions() {
        return conditions.size();
    }

    /** A copy with copies of the conditions, so conditions added to it leave this one unchanged. */
    public Object makeCopy() {
        SelectionCriteria copy = new SelectionCriteria();
        Iterator it = conditions.iterator();
        while (it.hasNext()) {
            ConditionObject co = (ConditionObject) it.next();
            copy.addCondition(co.field, co.relOperator, co.value, co.logicalOperator);
        }
        return copy;
    }

    public String toString() {
        return conditions.toString();
    }

    /** One condition: field, relational operator, value and logical operator. */
    public static class ConditionObject implements Serializable {

        private static final long serialVersionUID = 1L;

        public String field;
        public int relOperator;
        public Object value;
        public int logicalOperator;

        public ConditionObject(String field, int relOperator, Object value, int logicalOperator) {
            this.field = field;
            this.relOperator = relOperator;
            this.value = value;
            this.logicalOperator = logicalOperator;
        }

        public String toString() {
            return field + " " + relOperator + " " + value + " " + logicalOperator;
        }
    }
}
