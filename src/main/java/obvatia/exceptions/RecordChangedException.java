package obvatia.exceptions;

import obvatia.bl.PersistentObject;

/**
 * The record was changed by someone else since it was read; the stored version tells who and when.
 */
public class RecordChangedException extends ServerArchipelException {

    private static final long serialVersionUID = 1L;

    private final PersistentObject poUpdateInfo;

    public RecordChangedException(String message, PersistentObject poUpdateInfo) {
        super(message);
        this.poUpdateInfo = poUpdateInfo;
    }

    /** The stored record (its system user ID and timestamp tell who changed it and when). */
    public PersistentObject getPOUpdateInfo() {
        return poUpdateInfo;
    }
}
