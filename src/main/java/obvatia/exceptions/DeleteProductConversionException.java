package obvatia.exceptions;

/**
 * A product conversion cannot be deleted; the type tells why (1 phased-in products in circulation,
 * 2 product lists to check, 3 phased-in products in work orders, 4 phased-in standard amounts).
 */
public class DeleteProductConversionException extends ServerArchipelException {

    private static final long serialVersionUID = 1L;

    private final int type;

    public DeleteProductConversionException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
