package obvatia.forms.product;

import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.models.product.AggLaundryProductsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This AggLaundryProductsTable contains the laundry product - size combinations of the parent
 * aggregated supplier product.
 */
public class AggLaundryProductsTable extends JABSTablePanel
{
    /**
     * Child table of an aggregated supplier product. It is read and deleted through
     * ProdSizeAggSupplProdSize records filtered by the parent's ID.
     */
    protected ABSResourceBundle res = ABSResourceBundle.getBundle("ModelsPerSupplier_Res");

    /**
     * Constructor for AggLaundryProductsTable
     */
    public AggLaundryProductsTable(JABSPresentationObject parentPresentationObject)
    {
        super(false, 39);

        setTitle(res.getString("titleLaundryProducts"));
        setAccessLevel(parentPresentationObject.getAccessLevel());
        setParentPresentationObject(parentPresentationObject);
        setDelFromDatabase(true);

    }

    /**
     * Method initTableModel.
     * 
     * @return IABSTableModel
     * @see obvatia.swing.JABSTablePanel#initTableModel()
     */
    protected IABSTableModel initTableModel()
    {
        return new AggLaundryProductsTableModel();
    }


    /**
     * Method initTableColumnModel
     * 
     * @return TableColumnModel
     * @see obvatia.swing.JABSTablePanel#initTableColumnModel()
     */
    protected TableColumnModel initTableColumnModel()
    {
        TableColumnModel tcm = new DefaultTableColumnModel();

        // The model indexes 0 to 3 must match the column order of AggLaundryProductsTableModel.
        tcm.addColumn(new TableColumn(0, 80)); // Laundry Product name
        tcm.addColumn(new TableColumn(1, 150)); // Laundry Product description
        tcm.addColumn(new TableColumn(2, 80)); // Supplier Size
        tcm.addColumn(new TableColumn(3, 150)); // Supplier Size Description

        return tcm;
    }


    /**
     * Method getCollection.
     * 
     * @param sc
     * @return Collection
     * @throws Exception
     * @see obvatia.swing.JABSTablePanel#getCollection(SelectionCriteria)
     */
    public Collection getCollection(SelectionCriteria sc) throws Exception
    {
        // Add the current AggSupplierProduct (as parent) in the SelectionCriteria object
        if (sc == null)
        {
            // The caller's criteria object is changed in place when given. Any earlier
            // AGGSUPPLIERPRODUCT condition is dropped, so only the current parent filters the
            // rows.
            sc = new SelectionCriteria();
        }
        else
        {
            // Search other condition of the same type and delete it
            SelectionCriteria.ConditionObject co = sc.getConditionForField("AGGSUPPLIERPRODUCT");

            if (co != null)
            {
                sc.removeCondition(co);
            }
        }

        // Without a parent object the ID used is -1.
        sc.addCondition("AGGSUPPLIERPRODUCT", 1, new Long(getParentID()), 9);

        // Load data from collection
        return ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, ProdSizeAggSupplProdSize.class);
    }


    /**
     * Method deleteRecord.
     * 
     * @param id
     * @throws Exception
     * @see obvatia.swing.JABSTablePanel#deleteRecord(long)
     */
    public void deleteRecord(long id) throws Exception
    {
        ProxyAppServer.getInstance().getProductMgr().genericDelete(id, ProdSizeAggSupplProdSize.class);
    }


    protected DataEntryFormIC createDataEntryDialog() throws Exception
    {
        AggLaundryProductSizesDialog dlg = new AggLaundryProductSizesDialog(getAccessLevel(), tableModel);
        // Passes this panel's parent so the dialog can repopulate the parent's laundry products
        // table after a save.
        dlg.setParentPresentationObject(getParentPresentationObject());

        return dlg;
    }


    /**
     * Returns the ID of the parent aggregated supplier product, or -1 if there is none.
     * 
     * @return long
     */
    public long getParentID()
    {
        AggSupplierProduct obj = (AggSupplierProduct) getParentObject();
        // -1 stands for "no parent object".
        return obj != null ? obj.getID() : -1;
    }


    /**
     * Method populate.
     * 
     * @param data - we need to populate the table with
     */
    public void populate(ArrayList data)
    {
        // Assumes tableModel is the AggLaundryProductsTableModel created by initTableModel.
        AggLaundryProductsTableModel model = (AggLaundryProductsTableModel) tableModel;
        model.populate(data);
    }


    protected void refreshToolbar()
    {
        super.refreshToolbar();
        // The flag passed is true only at access level 1.
        super.adjustToolbarButtons(getAccessLevel() == 1);
    }
}
