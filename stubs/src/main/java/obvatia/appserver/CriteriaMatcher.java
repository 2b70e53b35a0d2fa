package obvatia.appserver;

import java.lang.reflect.Method;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObject;
import obvatia.exceptions.ServerArchipelException;
import obvatia.util.SelectionCriteria;
import obvatia.util.SelectionCriteria.ConditionObject;

/**
 * Stands in for the WHERE clause the application server builds from a SelectionCriteria: matches
 * the conditions against the bean properties of a stored object. This is the one place where
 * conditions are matched.
 *
 * A field names a property, compared without case, spaces or underscores ("active_YN" is
 * "active", "DPbusinessunit_id" the ID of "DPBusinessUnit"); a dotted field walks the properties
 * ("customer.ID").
 * A property that is a stored object is compared by its ID; "Y"/"N" match booleans; a list
 * (the descriptions in every language) matches when one of its elements does.
 * A field that names no property is an error, as an unknown column is to a database.
 */
public final class CriteriaMatcher {

    private CriteriaMatcher() {
    }

    /** True when the object fulfils the criteria; no criteria or no conditions match every object. */
    public static boolean matches(Object object, SelectionCriteria criteria) throws ServerArchipelException {
        if (criteria == null || criteria.getNoConditions() == 0) {
            return true;
        }
        List conditions = criteria.getConditions();
        boolean result = true;
        boolean first = true;
        List done = new ArrayList();
        for (Iterator it = conditions.iterator(); it.hasNext();) {
            ConditionObject co = (ConditionObject) it.next();
            if (done.contains(co)) {
                continue;
            }
            boolean term;
            if (co.relOperator == SelectionCriteria.OR_EQUAL) {
                // every OR_EQUAL condition on this field makes one term: the field equals one of the values
                term = false;
                for (Iterator all = conditions.iterator(); all.hasNext();) {
                    ConditionObject other = (ConditionObject) all.next();
                    if (other.relOperator == SelectionCriteria.OR_EQUAL && sameField(co.field, other.field)) {
                        done.add(other);
                        term = term || matches(object, other.field, SelectionCriteria.EQUAL, other.value);
                    }
                }
            } else {
                term = matches(object, co.field, co.relOperator, co.value);
            }
            if (first) {
                result = term;
                first = false;
            } else if (co.logicalOperator == SelectionCriteria.OR) {
                result = result || term;
            } else {
                result = result && term;
            }
        }
        return result;
    }

    private static boolean sameField(String a, String b) {
        return a == null ? b == null : b != null && normalize(a).equals(normalize(b));
    }

    private static boolean matches(Object object, String field, int relOperator, Object value)
            throws ServerArchipelException {
        Object property = propertyValue(object, field);
        if (property instanceof Collection) {
            // a list (the descriptions in every language) matches when one of its elements does
            Collection elements = (Collection) property;
            if (relOperator == SelectionCriteria.IS_NULL || (relOperator == SelectionCriteria.EQUAL && value == null)) {
                return elements.isEmpty();
            }
            for (Iterator it = elements.iterator(); it.hasNext();) {
                Object element = it.next();
                if (element instanceof DescriptionObject) {
                    element = ((DescriptionObject) element).getDescription();
                }
                if (matches(element, relOperator, value, field)) {
                    return true;
                }
            }
            return false;
        }
        return matches(property, relOperator, value, field);
    }

    private static boolean matches(Object property, int relOperator, Object value, String field)
            throws ServerArchipelException {
        if (property instanceof PersistentObject) {
            property = Long.valueOf(((PersistentObject) property).getID());
        }
        if (value instanceof PersistentObject) {
            value = Long.valueOf(((PersistentObject) value).getID());
        }
        Integer order;
        switch (relOperator) {
            case SelectionCriteria.EQUAL:
                if (value == null) {
                    return property == null;
                }
                order = compare(property, value);
                return order != null && order.intValue() == 0;
            case SelectionCriteria.IS_NULL:
                return property == null;
            case SelectionCriteria.GREATER_OR_EQUAL:
                order = compare(property, value);
                return order != null && order.intValue() >= 0;
            case SelectionCriteria.LESS_OR_EQUAL:
                order = compare(property, value);
                return order != null && order.intValue() <= 0;
            case SelectionCriteria.LIKE:
                return property != null && value != null && likePattern(value.toString()).matcher(property.toString()).matches();
            case SelectionCriteria.STARTS_WITH:
                return property != null && value != null && lower(property).startsWith(lower(value));
            case SelectionCriteria.CONTAINS:
                return property != null && value != null && lower(property).indexOf(lower(value)) >= 0;
            default:
                throw new ServerArchipelException("Unknown relational operator " + relOperator + " on field " + field);
        }
    }

    private static String lower(Object o) {
        return o.toString().toLowerCase(Locale.ROOT);
    }

    private static Pattern likePattern(String like) {
        StringBuffer regex = new StringBuffer();
        for (int i = 0; i < like.length(); i++) {
            char c = like.charAt(i);
            if (c == '%') {
                regex.append(".*");
            } else if (c == '_') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    }

    /**
     * Compares a property value with a condition value: numbers by value, dates by day where one
     * of them is a day (java.sql.Date) and by time otherwise, booleans
     * with "Y"/"N", everything else by text. Returns a value below, at or above zero, or null when
     * the two cannot be compared (a boolean is only equal or not).
     */
    private static Integer compare(Object property, Object value) {
        if (property == null || value == null) {
            return null;
        }
        if (property instanceof Boolean || value instanceof Boolean) {
            Boolean a = toBoolean(property);
            Boolean b = toBoolean(value);
            return a != null && a.equals(b) ? Integer.valueOf(0) : null;
        }
        if (isDay(property) || isDay(value)) {
            LocalDate a = toDay(property);
            LocalDate b = toDay(value);
            return a == null || b == null ? null : Integer.valueOf(a.compareTo(b));
        }
        if (property instanceof Date || value instanceof Date) {
            Long a = toTime(property);
            Long b = toTime(value);
            return a == null || b == null ? null : Integer.valueOf(a.compareTo(b));
        }
        if (property instanceof Number || value instanceof Number) {
            Double a = toNumber(property);
            Double b = toNumber(value);
            return a == null || b == null ? null : Integer.valueOf(a.compareTo(b));
        }
        return Integer.valueOf(property.toString().compareTo(value.toString()));
    }

    private static Boolean toBoolean(Object o) {
        if (o instanceof Boolean) {
            return (Boolean) o;
        }
        String s = o.toString().trim();
        if (s.equalsIgnoreCase("Y") || s.equalsIgnoreCase("true")) {
            return Boolean.TRUE;
        }
        if (s.equalsIgnoreCase("N") || s.equalsIgnoreCase("false")) {
            return Boolean.FALSE;
        }
        return null;
    }

    /** A java.sql.Date: a day, as a DATE column holds it. */
    private static boolean isDay(Object o) {
        return o instanceof java.sql.Date;
    }

    private static LocalDate toDay(Object o) {
        if (o instanceof java.sql.Date) {
            return ((java.sql.Date) o).toLocalDate();
        }
        Long time = toTime(o);
        return time == null ? null : Instant.ofEpochMilli(time.longValue()).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static Long toTime(Object o) {
        if (o instanceof Date) {
            return Long.valueOf(((Date) o).getTime());
        }
        if (o instanceof Number) {
            return Long.valueOf(((Number) o).longValue());
        }
        return null;
    }

    private static Double toNumber(Object o) {
        if (o instanceof Number) {
            return Double.valueOf(((Number) o).doubleValue());
        }
        try {
            return Double.valueOf(o.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The value of the (dotted) field on the object. */
    static Object propertyValue(Object object, String field) throws ServerArchipelException {
        if (field == null) {
            throw new ServerArchipelException("Condition without a field");
        }
        String[] parts = field.split("\\.");
        Object current = object;
        for (int i = 0; i < parts.length; i++) {
            if (current == null) {
                return null;
            }
            Method getter = getter(current.getClass(), parts[i]);
            if (getter == null) {
                throw new ServerArchipelException("No field " + field + " on " + object.getClass().getName());
            }
            try {
                current = getter.invoke(current);
            } catch (Exception e) {
                throw new ServerArchipelException("Field " + field + " of " + object.getClass().getName()
                        + " cannot be read: " + e);
            }
        }
        return current;
    }

    /**
     * The getter for one part of a field: the property of that name, else, for a name ending in
     * "ID" or "YN", the property of the name without it (an ID then being compared with the
     * stored object's ID); "description" of an object with descriptions per language names
     * those descriptions.
     */
    private static Method getter(Class cls, String part) {
        String name = normalize(part);
        Method m = findGetter(cls, name);
        if (m == null && name.length() > 2 && (name.endsWith("id") || name.endsWith("yn"))) {
            m = findGetter(cls, name.substring(0, name.length() - 2));
        }
        if (m == null && name.equals("description")) {
            m = findGetter(cls, "alldescriptions");
        }
        return m;
    }

    /** The getter of the property; a flag's is-getter before a get-getter of the same name (Customer: isDebtor, getDebtor). */
    private static Method findGetter(Class cls, String name) {
        Method[] methods = cls.getMethods();
        Method found = null;
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (m.getParameterTypes().length != 0 || m.getReturnType() == Void.TYPE) {
                continue;
            }
            String n = m.getName();
            String property = null;
            if (n.startsWith("get") && n.length() > 3 && !n.equals("getClass")) {
                property = n.substring(3);
            } else if (n.startsWith("is") && n.length() > 2) {
                property = n.substring(2);
            }
            if (property != null && normalize(property).equals(name)) {
                if (n.startsWith("is")) {
                    return m;
                }
                found = m;
            }
        }
        return found;
    }

    private static String normalize(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != '_' && c != ' ') {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
