package obvatia.util;

/**
 * Thrown by a long process that stopped because the user cancelled it.
 */
public class ProcessCancelledException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public ProcessCancelledException() {
        super();
    }

    public ProcessCancelledException(String message) {
        super(message);
    }
}
