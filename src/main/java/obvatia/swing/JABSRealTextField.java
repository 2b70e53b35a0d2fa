package obvatia.swing;

import java.awt.Toolkit;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

/**
 * Field for a decimal number. Only a number can be typed: digits, one decimal separator followed
 * by at most the fraction digits, and a minus sign when negative values are allowed. A value
 * above the maximum cannot be typed; a value below the minimum is raised to it when the field
 * loses the focus. An empty field has the value EMPTY_VALUE (-999.0).
 */
public class JABSRealTextField extends JABSTextField {

    private static final long serialVersionUID = 1L;

    /** The value of an empty field. */
    public static final double EMPTY_VALUE = -999.0;

    private int fractionDigits = 2;
    private boolean fixedFractionDigits = false;
    private boolean positive = false;
    private double minValue = -Double.MAX_VALUE;
    private double maxValue = Double.MAX_VALUE;
    private char decimalSeparator;

    public JABSRealTextField() {
        this(0);
    }

    public JABSRealTextField(int columns) {
        super(columns);
        decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
        setHorizontalAlignment(RIGHT);
        addFocusListener(new FocusAdapter() {
            public void focusLost(FocusEvent e) {
                normalize();
            }
        });
    }

    public JABSRealTextField(int columns, int decimals) {
        this(columns);
        fractionDigits = decimals;
    }

    public JABSRealTextField(double value, int columns) {
        this(columns);
        setValue(value);
    }

    public JABSRealTextField(double value, int columns, int decimals) {
        this(columns, decimals);
        setValue(value);
    }

    /**
     * The format gives the decimal separator and the number of fraction digits.
     */
    public JABSRealTextField(double value, int columns, NumberFormat format) {
        this(columns);
        if (format != null) {
            fractionDigits = format.getMaximumFractionDigits();
            if (format instanceof DecimalFormat) {
                decimalSeparator = ((DecimalFormat) format).getDecimalFormatSymbols().getDecimalSeparator();
            }
        }
        setValue(value);
    }

    public void setFractionDigits(int fractionDigits) {
        this.fractionDigits = fractionDigits;
    }

    /** With true a value always shows all its fraction digits (e.g. 5.00). */
    public void useFixedFractionDigits(boolean fixed) {
        this.fixedFractionDigits = fixed;
    }

    /** With true no negative value can be typed. */
    public void setPositive(boolean positive) {
        this.positive = positive;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    /** The value, or EMPTY_VALUE when the field holds no number. */
    public double getValue() {
        Double value = parse(getText());
        return value == null ? EMPTY_VALUE : value.doubleValue();
    }

    public void setValue(double value) {
        setText(format(value));
    }

    public boolean isFilled() {
        return parse(getText()) != null;
    }

    protected String format(double value) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setDecimalSeparator(decimalSeparator);
        symbols.setMinusSign('-');
        DecimalFormat df = new DecimalFormat("0", symbols);
        df.setGroupingUsed(false);
        df.setMaximumFractionDigits(fractionDigits);
        df.setMinimumFractionDigits(fixedFractionDigits ? fractionDigits : 0);
        return df.format(value);
    }

    /** The number in the text, or null when the text holds none. */
    private Double parse(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim().replace(decimalSeparator, '.');
        if (t.length() == 0 || t.equals("-") || t.equals(".") || t.equals("-.")) {
            return null;
        }
        try {
            return Double.valueOf(t);
        } catch (NumberFormatException ex) {
            return null;
        }
    }

    private boolean negativeAllowed() {
        return !positive && minValue < 0;
    }

    protected boolean isValidText(String text) {
        int i = 0;
        int n = text.length();
        if (n > 0 && text.charAt(0) == '-') {
            if (!negativeAllowed()) {
                return false;
            }
            i++;
        }
        boolean separatorSeen = false;
        int decimals = 0;
        for (; i < n; i++) {
            char ch = text.charAt(i);
            if (ch == decimalSeparator) {
                if (separatorSeen || fractionDigits == 0) {
                    return false;
                }
                separatorSeen = true;
            } else if (Character.isDigit(ch)) {
                if (separatorSeen) {
                    decimals++;
                    if (decimals > fractionDigits) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
        Double value = parse(text);
        return value == null || value.doubleValue() <= maxValue;
    }

    /**
     * Raises a value below the minimum to the minimum and shows the value in its format.
     */
    private void normalize() {
        Double value = parse(getText());
        if (value == null) {
            return;
        }
        double v = value.doubleValue();
        if (v < minValue) {
            Toolkit.getDefaultToolkit().beep();
            v = minValue;
        }
        String formatted = format(v);
        if (!formatted.equals(getText())) {
            setText(formatted);
        }
    }
}
