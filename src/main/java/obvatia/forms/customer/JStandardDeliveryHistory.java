package obvatia.forms.customer;

/** The standard delivery amounts per day: the day (1 Monday .. 7 Sunday) whose instructions are edited. */
public class JStandardDeliveryHistory {

    /** The day whose delivery instructions are being edited. */
    public static int dayNumber;

    private JStandardDeliveryHistory() {
    }
}
