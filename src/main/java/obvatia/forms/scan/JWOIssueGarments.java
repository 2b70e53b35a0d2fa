package obvatia.forms.scan;

import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;

/**
 * Scan form issuing the garments of a work order. Only what its first-commit caller (JPOPool)
 * uses is written: the form with its data-entry window; the scan itself is not in the first commit.
 */
public class JWOIssueGarments extends JABSPresentationObject {

    private static final long serialVersionUID = 1L;

    /**
     * @param flag given false by JPOPool; its meaning is not in the first commit
     * @param parent the data-entry window of the form
     */
    public JWOIssueGarments(boolean flag, DataEntryFormIC parent) {
        super(parent);
    }
}
