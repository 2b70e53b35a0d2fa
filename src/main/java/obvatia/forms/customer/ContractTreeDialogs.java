package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JAbsTreeDialogPresentationObject;

/**
 * A node of a contract tree dialog (contract components or contract product): its form, and
 * whether the form shows compliancy with the contract's rules.
 *
 * @see obvatia.swing.AbsTreeDialogListBuilder
 */
public class ContractTreeDialogs<T extends PersistentObject> extends JAbsTreeDialogPresentationObject<T> {

    private boolean useCompliancy;

    public ContractTreeDialogs(int dialogID, int parentID, String dialogName, JABSPresentationObjectGeneric<T> dialog,
            boolean hasSaveButton, boolean useCompliancy) {
        super(dialogID, parentID, dialogName, dialog, hasSaveButton);
        this.useCompliancy = useCompliancy;
    }

    /** True when the node's form gets the contract's compliancy delegate. */
    public boolean isUseCompliancy() {
        return useCompliancy;
    }

    public void setUseCompliancy(boolean useCompliancy) {
        this.useCompliancy = useCompliancy;
    }
}
