/*
 * A data-entry dialog whose form is the JSupplierPricingTerms made by createPresentationObject,
 * set up for per-item or volume prices straight after the base constructor. A successful
 * saveCurrentRecord flags the parent form, set through setParentPresentationObject, as changed; if
 * no parent was set, nothing is flagged. When the form reports mode 1 after actionOpen, it is
 * flagged changed at once.
 */
package obvatia.forms.product;

import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * Dialog for a price term (per item or volume) of a supplier model, product or size. The term goes
 * into the table only; it is stored with the parent form's object, which is marked changed.
 */
public class AggSupplierPricingTermsDialog extends JDataEntryDialog {

    private JABSPresentationObjectGeneric parentPresentationObject;

    public AggSupplierPricingTermsDialog(int accessLevel, IABSTableModel myModel, boolean pricesPerItem) throws Exception {
        super(accessLevel, myModel, false);
        ((JSupplierPricingTerms) absPresentationObject).setPricesPerItem(pricesPerItem);
        setTitleForm(ABSResourceBundle.getBundle("ModelsPerSupplier_Res").getString("titleSupplierPricingTerms"));
    }

    public JABSPresentationObject createPresentationObject() {
        return new JSupplierPricingTerms();
    }

    public boolean saveCurrentRecord() {
        boolean saved = super.saveCurrentRecord();
        // A failed save leaves the parent's changed flag alone.
        if (saved && parentPresentationObject != null) {
            parentPresentationObject.setSomethingChanged(true);
        }
        return saved;
    }

    public JABSPresentationObjectGeneric getParentPresentationObject() {
        return parentPresentationObject;
    }

    public void setParentPresentationObject(JABSPresentationObjectGeneric parentPresentationObject) {
        this.parentPresentationObject = parentPresentationObject;
    }

    public synchronized boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parent) {
        boolean result = super.actionOpen(mode, tablePanel, parent);
        // The base open runs first, so its result is returned even when the flag is set.
        if (absPresentationObject.getMode() == 1) {
            absPresentationObject.setSomethingChanged(true);
        }
        return result;
    }
}
