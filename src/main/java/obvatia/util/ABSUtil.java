package obvatia.util;

import java.awt.Color;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Small helpers for dates, numbers, texts and colours. ABS week days run from 1 (Monday) to
 * 7 (Sunday); weeks start on Monday and are numbered as ISO weeks.
 */
public class ABSUtil {

    private static final Pattern EMAIL =
            Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private ABSUtil() {
    }

    /** Runs the task on the event dispatch thread and waits until it is done. */
    public static void executeOnEventDispatchThread(Runnable task) {
        if (SwingUtilities.isEventDispatchThread()) {
            task.run();
            return;
        }
        try {
            SwingUtilities.invokeAndWait(task);
        } catch (InterruptedException ex) {
            Thread.currentThread().interrupt();
        } catch (InvocationTargetException ex) {
            ExceptionHandler.handleWithLogOnly(ex.getCause() == null ? ex : ex.getCause(), "");
        }
    }

    /** The text padded on the left with the character up to the length. */
    public static String LeftPad(String text, int length, char pad) {
        StringBuilder sb = new StringBuilder(text == null ? "" : text);
        while (sb.length() < length) {
            sb.insert(0, pad);
        }
        return sb.toString();
    }

    public static boolean isValidEmail(String address) {
        return address != null && EMAIL.matcher(address.trim()).matches();
    }

    /** The number in the text, or the default when the text holds no whole number. */
    public static int toInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    /** The value rounded half up to the number of decimals. */
    public static double round(double value, int decimals) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(decimals, RoundingMode.HALF_UP).doubleValue();
    }

    /** The colour of a hexadecimal RGB value such as "FF8000" or "#FF8000"; null when it is none. */
    public static Color getColorFromHexaValue(String hexa) {
        if (hexa == null) {
            return null;
        }
        String value = hexa.trim();
        if (value.startsWith("#")) {
            value = value.substring(1);
        } else if (value.startsWith("0x") || value.startsWith("0X")) {
            value = value.substring(2);
        }
        if (value.length() == 0) {
            return null;
        }
        try {
            return new Color(Integer.parseInt(value, 16) & 0xFFFFFF);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    /** A date as the number the application server takes (its milliseconds; -1 for no date). */
    public static long fromDateToLong(Date date) {
        return date == null ? -1 : date.getTime();
    }

    /** The date of a number made by fromDateToLong (null for -1). */
    public static java.sql.Date fromLongToDate(long value) {
        return value == -1 ? null : new java.sql.Date(value);
    }

    /**
     * Compares the days of two dates (the time of day is ignored): -1, 0 or 1. No date counts as
     * later than every date.
     */
    public static int compareSQLDates(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
        }
        return Long.signum(dayNumber(date1) - dayNumber(date2));
    }

    /**
     * Compares two timestamps: -1, 0 or 1; without compareTime only their days are compared. No
     * timestamp counts as later than every timestamp.
     */
    public static int compareTimestamps(Timestamp ts1, Timestamp ts2, boolean compareTime) {
        if (!compareTime) {
            return compareSQLDates(ts1, ts2);
        }
        if (ts1 == null || ts2 == null) {
            return ts1 == ts2 ? 0 : (ts1 == null ? 1 : -1);
        }
        return Integer.signum(ts1.compareTo(ts2));
    }

    /** The latest timestamp the application uses, 31 December 9999. */
    public static Timestamp getABSMaxTimestamp() {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(9999, Calendar.DECEMBER, 31);
        return new Timestamp(cal.getTimeInMillis());
    }

    public static java.sql.Date getDatePlusDays(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return new java.sql.Date(cal.getTimeInMillis());
    }

    /** The ABS day of the week of the date: 1 Monday ... 7 Sunday. */
    public static int getABSDayOfWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int javaDay = cal.get(Calendar.DAY_OF_WEEK);
        return javaDay == Calendar.SUNDAY ? 7 : javaDay - 1;
    }

    /** The Calendar day constant (1 Sunday ... 7 Saturday) of an ABS day (1 Monday ... 7 Sunday). */
    public static int fromABSToJavaDayOfWeek(int absDay) {
        return absDay % 7 + 1;
    }

    /** The Monday of the date's week. */
    public static java.sql.Date getDateABSFirstDayOfWeek(Date date) {
        return getDatePlusDays(date, 1 - getABSDayOfWeek(date));
    }

    /** The ISO week number of the date. */
    public static int getWeekNumber(Date date) {
        return isoCalendar(date).get(Calendar.WEEK_OF_YEAR);
    }

    /** The year the date's ISO week belongs to. */
    public static int getYearNumberOfWeek(Date date) {
        return isoCalendar(date).getWeekYear();
    }

    private static Calendar isoCalendar(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(4);
        cal.setTime(date);
        return cal;
    }

    private static long dayNumber(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.YEAR) * 10000L + (cal.get(Calendar.MONTH) + 1) * 100L + cal.get(Calendar.DAY_OF_MONTH);
    }
}
