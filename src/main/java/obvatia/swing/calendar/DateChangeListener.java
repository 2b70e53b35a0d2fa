package obvatia.swing.calendar;

import java.util.EventListener;

/**
 * Told when the user changes the date of a date field.
 */
public interface DateChangeListener extends EventListener {

    public void dateChanged(DateChangeEvent e);
}
