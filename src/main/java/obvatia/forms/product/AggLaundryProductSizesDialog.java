/*
 * Entry dialog for laundry product sizes that shows a JAggLaundryProductSizes form. When a save
 * succeeds and the parent set through setParentPresentationObject is an aggregated supplier
 * product screen, it reloads that screen's laundry products table. AggLaundryProductsTable sets
 * this parent when it creates the dialog.
 */
package obvatia.forms.product;

import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;

public class AggLaundryProductSizesDialog extends JDataEntryDialog
{
    JABSPresentationObjectGeneric parentPresentationObject;
    JAggLaundryProductSizes laundryProductSizesScreen;
    protected ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    /**
     * Constructor for AggLaundryProductSizesDialog.
     * 
     * @param accessLevel
     * @throws Exception
     */
    public AggLaundryProductSizesDialog(int accessLevel, IABSTableModel myModel) throws Exception
    {
        super(accessLevel, myModel, true);

        setTitleForm(res.getString("titleLaundryProductSizes"));
    }


    public JABSPresentationObject createPresentationObject()
    {
        return new JAggLaundryProductSizes();
    }

    /**
     * Method saveCurrentRecord - saves the record and, when the parent is an aggregated supplier
     * product screen, refreshes its laundry products table.
     */
    public boolean saveCurrentRecord()
    {
        // The method returns true only when the base save succeeds and the parent is a
        // JAggSupplierProduct. A successful save with any other parent, or with none, still
        // returns false, and the table is not reloaded.
        if (super.saveCurrentRecord() && parentPresentationObject != null 
                    && parentPresentationObject instanceof JAggSupplierProduct)
        {
            JAggSupplierProduct parent = (JAggSupplierProduct)parentPresentationObject;
            //Refresh the table from the BO screen
            parent.laundryProductsTable.populate();
            
            return true;
        }
        
        return false;
    }

    public JABSPresentationObjectGeneric getParentPresentationObject()
    {
        return parentPresentationObject;
    }

    /**
     * @param parentPresentationObject
     */
    public void setParentPresentationObject(JABSPresentationObjectGeneric parentPresentationObject)
    {
        // The parent must be set before saving, or the parent table is never refreshed.
        this.parentPresentationObject = parentPresentationObject;
    }

}
