package obvatia.forms.customer;

/** The rent price field of a customer's product. */
public class JGenericRentPriceField extends JGenericPriceField {

    private static final long serialVersionUID = 1L;

    public JGenericRentPriceField() {
        super(1);
    }

    /** An invoice frequency chosen for a rent price: its code (10 weekly, 40 4-weekly, 110 monthly). */
    public static class RentPriceSelection {

        private final int code;
        private final String text;

        public RentPriceSelection(int code, String text) {
            this.code = code;
            this.text = text;
        }

        public Integer getCode() {
            return Integer.valueOf(code);
        }

        public String toString() {
            return text;
        }
    }
}
