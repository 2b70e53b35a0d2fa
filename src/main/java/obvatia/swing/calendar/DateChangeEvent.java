package obvatia.swing.calendar;

import java.util.EventObject;

/**
 * The user changed the date of a date field (the source).
 */
public class DateChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    public DateChangeEvent(Object source) {
        super(source);
    }
}
