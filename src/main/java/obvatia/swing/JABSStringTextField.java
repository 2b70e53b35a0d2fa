package obvatia.swing;

/**
 * Text field for codes and names: can force upper case (setUppercase) and accept digits only
 * (setAllowOnlyDigits).
 */
public class JABSStringTextField extends JABSTextField {

    private static final long serialVersionUID = 1L;

    private boolean uppercase = false;
    private boolean allowOnlyDigits = false;
    private String savedSecretValue;

    public JABSStringTextField() {
        super();
    }

    public JABSStringTextField(int columns) {
        super(columns);
    }

    /** Text put into the field is turned into upper case. */
    public void setUppercase(boolean uppercase) {
        this.uppercase = uppercase;
    }

    /** Only the digits 0-9 can be typed. */
    public void setAllowOnlyDigits(boolean allowOnlyDigits) {
        this.allowOnlyDigits = allowOnlyDigits;
    }

    /** The real value behind a text shown as asterisks (a secret number). */
    public void setSavedSecretValue(String savedSecretValue) {
        this.savedSecretValue = savedSecretValue;
    }

    public String getSavedSecretValue() {
        return savedSecretValue;
    }

    protected String convertInput(String text) {
        return uppercase ? text.toUpperCase() : text;
    }

    protected boolean isValidText(String text) {
        if (allowOnlyDigits) {
            for (int i = 0; i < text.length(); i++) {
                if (!Character.isDigit(text.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }
}
