package obvatia.swing;

import obvatia.bl.applicationaccess.FlexObject;
import obvatia.bl.garment.Characteristic;

import java.awt.Toolkit;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

/**
 * Date field bound to a single characteristic of data type 3 (date). A date outside the range
 * given (minDate, maxDate; null = open) is refused unless out-of-range dates are accepted: the
 * previous date comes back.
 */
public class JFlexSelectDateField extends JABSDateField implements IFlexField {

    private Characteristic characteristic;
    private Date minDate;
    private Date maxDate;
    private boolean acceptOutOfRange;
    private java.sql.Date previousDate;
    private boolean restoring;

    /**
     * @param columns width in characters (at least the width of a date)
     * @param editable false shows the date without letting it be typed
     * @param notNull true when a date is required
     */
    public JFlexSelectDateField(Characteristic characteristic, int columns, Date minDate, Date maxDate,
            boolean editable, boolean notNull, boolean acceptOutOfRange) {
        super();
        this.characteristic = characteristic;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.acceptOutOfRange = acceptOutOfRange;
        setColumns(Math.max(columns, DATE_PATTERN.length()));
        setEditable(editable);
        setNotNull(notNull);
        addPropertyChangeListener("date", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                checkRange((java.sql.Date) evt.getNewValue());
            }
        });
    }

    private void checkRange(java.sql.Date newDate) {
        if (restoring) {
            return;
        }
        if (newDate != null && !acceptOutOfRange && ((minDate != null && newDate.before(minDate))
                || (maxDate != null && newDate.after(maxDate)))) {
            Toolkit.getDefaultToolkit().beep();
            restoring = true;
            try {
                setDate(previousDate);
            } finally {
                restoring = false;
            }
            return;
        }
        previousDate = newDate;
    }

    public void setToolTip(String toolTip) {
        setToolTipText(toolTip);
    }

    public void setFlexObject(FlexObject flexObject) {
        if (characteristic == null || characteristic.getDatatype() != 3)
            throw new IllegalArgumentException("Invalid data type found!");
        setDate(flexObject == null ? null : (Date) flexObject.getValue());
    }

    /** The date (a java.sql.Date, or null) as a FlexObject; null without a characteristic. */
    public FlexObject getFlexObject() {
        if (characteristic == null)
            return null;
        return new FlexObject(characteristic.getDatatype(), getDate());
    }

    public boolean isForCharacteristic(Characteristic c) {
        return characteristic != null && characteristic.equals(c);
    }

    public Characteristic getCharacteristic() {
        return characteristic;
    }
}
