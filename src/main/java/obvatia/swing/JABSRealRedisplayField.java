/*
 * Shows a double in the default locale's number format, with as many fraction digits as the field
 * is set to, filled in only when setValue is called.
 */
package obvatia.swing;

import java.text.NumberFormat;

/**
 * Read-only field that shows a decimal number with a fixed number of fraction digits.
 */
public class JABSRealRedisplayField extends JABSRedisplayField {

    private static final long serialVersionUID = 1L;

    private int fractionDigits;

    public JABSRealRedisplayField(int columns, int fractionDigits) {
        super();
        setColumns(columns);
        this.fractionDigits = fractionDigits;
        setHorizontalAlignment(RIGHT);
    }

    /**
     * Takes effect on the next setValue; the text already shown keeps its old digits.
     */
    public void setFractionDigits(int fractionDigits) {
        this.fractionDigits = fractionDigits;
    }

    public void setValue(double value) {
        NumberFormat nf = NumberFormat.getNumberInstance();
        // Equal minimum and maximum fix the digit count: with 2 digits, 3.5 shows as 3.50 and
        // 3.456 as 3.46.
        nf.setMinimumFractionDigits(fractionDigits);
        nf.setMaximumFractionDigits(fractionDigits);
        setText(nf.format(value));
    }
}
