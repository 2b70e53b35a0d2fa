package obvatia.swing;

import obvatia.swing.calendar.DateChangeEvent;
import obvatia.swing.calendar.DateChangeListener;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Field for a date, typed as day-month-year (e.g. 25-12-2024; '.' and '/' are taken as
 * separators too). The typed date is taken over when the field loses the focus or Enter is
 * pressed: a text that is no date is refused (the previous date comes back), a new date is told
 * to the DateChangeListeners. Every change of the date, typed or set, fires the property "date".
 */
public class JABSDateField extends JABSTextField {

    private static final long serialVersionUID = 1L;

    /** The format dates are shown in. */
    public static final String DATE_PATTERN = "dd-MM-yyyy";

    private java.sql.Date date;
    private final List<DateChangeListener> dateChangeListeners = new ArrayList<DateChangeListener>();

    public JABSDateField() {
        super(8);
        setNoOfChars(10);
        setColumns(8);
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                commitText();
            }
        });
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                commitText();
            }
        });
    }

    public void addDateChangeListener(DateChangeListener listener) {
        dateChangeListeners.add(listener);
    }

    /** The date in the field, or null when it holds none. */
    public java.sql.Date getSQLDate() {
        return parse(getText());
    }

    /** The same as getSQLDate. */
    public java.sql.Date getDate() {
        return getSQLDate();
    }

    /**
     * Shows the date (only the day counts); null empties the field. No DateChangeEvent is sent.
     */
    public void setDate(java.util.Date newDate) {
        setText(newDate == null ? "" : format(newDate));
        changeDate(parse(getText()));
    }

    public boolean isFilled() {
        return getSQLDate() != null;
    }

    private void changeDate(java.sql.Date newDate) {
        java.sql.Date old = date;
        date = newDate;
        firePropertyChange("date", old, newDate);
        firePropertyChange("selectedItem", old, newDate);
    }

    /**
     * Takes over the typed text: an empty text clears the date, a text that is no date is refused.
     */
    private void commitText() {
        String text = getText().trim();
        java.sql.Date newDate = parse(text);
        if (text.length() > 0 && newDate == null) {
            Toolkit.getDefaultToolkit().beep();
            setText(date == null ? "" : format(date));
            return;
        }
        if (newDate != null) {
            setText(format(newDate));
        }
        boolean changed = (newDate == null ? date != null : !newDate.equals(date));
        if (changed) {
            changeDate(newDate);
            DateChangeEvent event = new DateChangeEvent(this);
            for (DateChangeListener listener : new ArrayList<DateChangeListener>(dateChangeListeners)) {
                listener.dateChanged(event);
            }
        }
    }

    private static String format(java.util.Date d) {
        return new SimpleDateFormat(DATE_PATTERN).format(d);
    }

    /** The date of a day-month-year text, or null. */
    private static java.sql.Date parse(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim().replace('.', '-').replace('/', '-');
        if (t.length() == 0) {
            return null;
        }
        SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN);
        df.setLenient(false);
        try {
            java.util.Date d = df.parse(t);
            if (!t.matches("\\d{1,2}-\\d{1,2}-\\d{4}")) {
                return null;
            }
            return new java.sql.Date(d.getTime());
        } catch (ParseException ex) {
            return null;
        }
    }

    protected boolean isValidText(String text) {
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (!Character.isDigit(ch) && ch != '-' && ch != '.' && ch != '/') {
                return false;
            }
        }
        return true;
    }
}
