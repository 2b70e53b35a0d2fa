package obvatia.forms.product;

import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

public class AggSupplierOrderingTermsDialog extends JDataEntryDialog
{
    JABSPresentationObjectGeneric parentPresentationObject;
    protected ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");


    /**
     * Constructor for AggSupplierOrderingTermsDialog.
     * 
     * @param accessLevel
     * @throws Exception
     */
    public AggSupplierOrderingTermsDialog(int accessLevel, IABSTableModel myModel) throws Exception
    {
        // Dialog for the ordering terms of an aggregated supplier product. Saving flags its parent
        // screen as changed.
        super(accessLevel, myModel, false);

        setTitleForm(res.getString("titleSupplierOrderingTerms"));
    }


    public JABSPresentationObject createPresentationObject()
    {
        return new JSupplierOrderingTerms();
    }


    /**
     * Method saveCurrentRecord - saves the record and marks the parent presentation object as
     * changed.
     */
    public boolean saveCurrentRecord()
    {
        // The parent is flagged only after a successful save. Without a parent, a successful save
        // still returns true.
        if (super.saveCurrentRecord())
        {
            if (parentPresentationObject != null)
            {
                parentPresentationObject.setSomethingChanged(true);
            }
            return true;
        }
        return false;
    }


    /**
     * The parrent presentation object - for AggregatedSupplierProduct screen
     */
    public JABSPresentationObjectGeneric getParentPresentationObject()
    {
        return parentPresentationObject;
    }


    /**
     * Set the parrent presentation object - AggregatedSupplierProduct screen
     */
    public void setParentPresentationObject(JABSPresentationObjectGeneric parentPresentationObject)
    {
        this.parentPresentationObject = parentPresentationObject;
    }

    /**
     * @see obvatia.swing.JDataEntryDialog#actionOpen(int, obvatia.swing.JABSTablePanel,
     * obvatia.swing.JABSPresentationObjectGeneric)
     */
    public synchronized boolean actionOpen(int mode, JABSTablePanel tablePanel, JABSPresentationObjectGeneric parentPresentationObject)
    {
        // The mode is read after the base open has run, so it is the mode of the screen just
        // opened.
        boolean result = super.actionOpen(mode, tablePanel, parentPresentationObject);

        //In insert mode, mark the screen as changed
        if (absPresentationObject.getMode() == 1)
        {
            absPresentationObject.setSomethingChanged(true);
        }
        return result;
    }

}
