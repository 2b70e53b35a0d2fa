package obvatia.exceptions;

/**
 * An error the application server reports to the client. The original message is the text (or
 * text key) the server gave.
 */
public class ServerArchipelException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String originalMessage;

    public ServerArchipelException(String message) {
        super(message);
        this.originalMessage = message;
    }

    public ServerArchipelException(String message, Throwable cause) {
        super(message, cause);
        this.originalMessage = message;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }
}
