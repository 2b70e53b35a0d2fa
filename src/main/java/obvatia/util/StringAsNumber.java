/*
 * Orders code texts so that numeric ones compare by value, with every number before every
 * non-number and non-numbers compared alphabetically ignoring case. Equality and the hash code use
 * the exact text, and compareTo breaks a tie in value by the exact text as well.
 */
package obvatia.util;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A text (a code) that sorts as a number when it is one: "9" before "10". Numbers sort before
 * other texts; other texts sort alphabetically.
 */
public class StringAsNumber implements Comparable, Serializable {

    private static final long serialVersionUID = 1L;

    private final String text;

    public StringAsNumber(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Compares with the argument's toString, so a plain String works as well as another
     * StringAsNumber; a null text or null argument sorts first, and two nulls are equal.
     */
    public int compareTo(Object obj) {
        String other = obj == null ? null : obj.toString();
        if (text == null || other == null) {
            return text == other ? 0 : (text == null ? -1 : 1);
        }
        BigDecimal n1 = toNumber(text);
        BigDecimal n2 = toNumber(other);
        if (n1 != null && n2 != null) {
            int c = n1.compareTo(n2);
            // Equal values written differently, such as "10" and "10.0", fall back to the exact
            // text so they don't tie: "10" comes first.
            return c != 0 ? c : text.compareTo(other);
        }
        if (n1 != null) {
            return -1;
        }
        if (n2 != null) {
            return 1;
        }
        return text.compareToIgnoreCase(other);
    }

    /**
     * The text is trimmed before parsing, and whatever BigDecimal accepts counts as a number, so "
     * 9" and "1E3" (one thousand) both sort by value.
     */
    private static BigDecimal toNumber(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof StringAsNumber)) {
            return false;
        }
        String other = ((StringAsNumber) obj).text;
        return text == null ? other == null : text.equals(other);
    }

    public int hashCode() {
        return text == null ? 0 : text.hashCode();
    }

    public String toString() {
        return text;
    }
}
