package obvatia.exceptions;

/**
 * The asked record does not exist (any more).
 */
public class NoDataFoundException extends ServerArchipelException {

    private static final long serialVersionUID = 1L;

    public NoDataFoundException(String message) {
        super(message);
    }
}
