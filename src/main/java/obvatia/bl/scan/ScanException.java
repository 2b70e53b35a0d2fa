package obvatia.bl.scan;

import obvatia.exceptions.ServerArchipelException;

/**
 * A scanned item is refused; the message says why.
 */
public class ScanException extends ServerArchipelException {

    private static final long serialVersionUID = 1L;

    public ScanException(String message) {
        super(message);
    }
}
