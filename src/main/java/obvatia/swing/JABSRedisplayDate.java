package obvatia.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.DateFormat;
import java.util.Date;

/**
 * Read-only field that shows the date of a date field in full (with the day of the week), and
 * follows every change of it.
 */
public class JABSRedisplayDate extends JABSRedisplayField {

    private static final long serialVersionUID = 1L;

    private JABSDateField dateField;

    private final PropertyChangeListener dateListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent evt) {
            showDate((Date) evt.getNewValue());
        }
    };

    public JABSRedisplayDate() {
        super();
    }

    public void setRedisplayFor(JABSDateField field) {
        if (dateField != null) {
            dateField.removePropertyChangeListener("date", dateListener);
        }
        dateField = field;
        if (field != null) {
            field.addPropertyChangeListener("date", dateListener);
            showDate(field.getSQLDate());
        }
    }

    private void showDate(Date date) {
        setText(date == null ? "" : DateFormat.getDateInstance(DateFormat.FULL).format(date));
    }
}
