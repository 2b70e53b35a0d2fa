package obvatia.swing;

/**
 * Field for a whole number: only digits can be typed and the value cannot exceed the maximum
 * (setMaxValue). An empty field has the value 0.
 */
public class JABSNumberTextField extends JABSTextField {

    private static final long serialVersionUID = 1L;

    private long maxValue = Long.MAX_VALUE;

    public JABSNumberTextField() {
        super();
        setHorizontalAlignment(RIGHT);
    }

    public void setMaxValue(long maxValue) {
        this.maxValue = maxValue;
    }

    public long getValue() {
        String text = getText().trim();
        if (text.length() == 0) {
            return 0;
        }
        return Long.parseLong(text);
    }

    public void setValue(long value) {
        setText(String.valueOf(value));
    }

    protected boolean isValidText(String text) {
        if (text.length() == 0) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        // more digits than a long holds is above any maximum
        if (text.length() > 19) {
            return false;
        }
        try {
            return Long.parseLong(text) <= maxValue;
        } catch (NumberFormatException e) {
            // 19 digits above the largest long
            return false;
        }
    }
}
