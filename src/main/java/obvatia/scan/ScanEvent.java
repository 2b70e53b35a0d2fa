package obvatia.scan;

import java.util.EventObject;

/**
 * One scan of an ID code: the code, whether it passed the field's checks and, when not, why.
 */
public class ScanEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private final String IDCode;
    private final boolean scanOk;
    private final String errorMessage;

    public ScanEvent(Object source, String IDCode, boolean scanOk, String errorMessage) {
        super(source);
        this.IDCode = IDCode;
        this.scanOk = scanOk;
        this.errorMessage = errorMessage;
    }

    public String getIDCode() {
        return IDCode;
    }

    public boolean isScanOk() {
        return scanOk;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
