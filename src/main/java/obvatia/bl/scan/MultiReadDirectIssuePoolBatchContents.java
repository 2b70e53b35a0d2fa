package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * One tag of a multi-read issue: its ID code, whether it passed validation, else the bundle key
 * of the error and the item's status description.
 */
public class MultiReadDirectIssuePoolBatchContents extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String IDCode;
    private boolean validatedOK;
    private String errorMessage;
    private String statusDescription;

    public String getIDCode() {
        return IDCode;
    }

    public void setIDCode(String IDCode) {
        this.IDCode = IDCode;
    }

    public boolean isValidatedOK() {
        return validatedOK;
    }

    public void setValidatedOK(boolean validatedOK) {
        this.validatedOK = validatedOK;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getStatusDescription() {
        return statusDescription;
    }

    public void setStatusDescription(String statusDescription) {
        this.statusDescription = statusDescription;
    }
}
