/*
 * Holds the standard delivery lines shown as one shared instance, with a description column and
 * one amount column per weekday. setEnabledDays records which weekday columns may be edited,
 * isCellEditable consults that record, and setValueAt writes an edited amount into the line and
 * marks it for saving.
 */
package obvatia.models.customer;

import obvatia.bl.customer.Day;
import obvatia.bl.customer.StandardDeliveryLine;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The standard delivery lines of the customer's product shown (one model shared by the screens):
 * the standard delivery and the amount per day of the week (columns 1 Monday .. 7 Sunday). Only
 * the enabled days can be edited.
 */
public class StandardDeliveryHistoryTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    /**
     * The single shared instance, created on first use by getInstance.
     */
    private static StandardDeliveryHistoryTableModel instance;

    private final transient ABSResourceBundle res = ABSResourceBundle.getBundle("StandardDelivery_Res");
    /**
     * Indexed by column number: slots 1 to 7 are Monday to Sunday, and slot 0 is never read
     * because isCellEditable tests col > 0 first.
     */
    private final boolean[] enabledDays = {true, true, true, true, true, true, true, true};

    /**
     * Synchronized so that two threads calling at once cannot each create their own instance.
     */
    public static synchronized StandardDeliveryHistoryTableModel getInstance() {
        if (instance == null) {
            instance = new StandardDeliveryHistoryTableModel();
        }
        return instance;
    }

    /**
     * With perDeliveryDay only the delivery days given (Day objects) can be edited, else every
     * day.
     */
    public void setEnabledDays(boolean perDeliveryDay, ArrayList days, Object unused) {
        // All seven days are reset first, so days enabled by an earlier call do not carry over;
        // without perDeliveryDay this reset alone enables every day.
        for (int d = 1; d <= 7; d++) {
            enabledDays[d] = !perDeliveryDay;
        }
        // A null list under perDeliveryDay leaves every day disabled.
        if (perDeliveryDay && days != null) {
            for (Iterator it = days.iterator(); it.hasNext();) {
                int d = ((Day) it.next()).getDayNumber();
                // Day numbers outside 1 to 7 are skipped rather than indexing past the array.
                if (d >= 1 && d <= 7) {
                    enabledDays[d] = true;
                }
            }
        }
        // Signals a full refresh so the table picks up the changed editability.
        fireTableDataChanged();
    }

    public int getColumnCount() {
        return 8;
    }

    public String getColumnName(int col) {
        // Weekday titles use keys "day1" to "day7", so column 3 reads "day3".
        return res.getString(col == 0 ? "colStandardDelivery" : "day" + col);
    }

    public Class getColumnClass(int col) {
        return col == 0 ? String.class : Double.class;
    }

    public Object getValueAt(int row, int col) {
        StandardDeliveryLine line = (StandardDeliveryLine) getObjectAt(row);
        if (line == null) {
            return null;
        }
        if (col == 0) {
            return line.getStandardDelivery() == null ? null : line.getStandardDelivery().getDescription();
        }
        // The column number doubles as the day number, so column 1 gives Monday's amount.
        return Double.valueOf(line.getAmount(col));
    }

    public boolean isCellEditable(int row, int col) {
        // The description column is never editable; a weekday is editable only while enabled.
        return col > 0 && enabledDays[col];
    }

    public void setValueAt(Object value, int row, int col) {
        StandardDeliveryLine line = (StandardDeliveryLine) getObjectAt(row);
        // Non-numeric input, including a cleared cell giving null, is ignored and leaves the
        // stored amount unchanged.
        if (line == null || col == 0 || !(value instanceof Number)) {
            return;
        }
        line.setAmount(col, ((Number) value).doubleValue());
        // A line flagged 'I' keeps that flag so it is still inserted; any other edited line
        // becomes 'U' for update.
        if (line.getDbFlag() != 'I') {
            line.setDbFlag('U');
        }
        // Records that the model holds unsaved edits.
        isAnythingEdited = true;
        fireTableRowsUpdated(row, row);
    }
}
