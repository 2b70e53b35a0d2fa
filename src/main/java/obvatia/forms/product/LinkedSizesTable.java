/*
 * Table panel of the stored links between a supplier product's sizes and laundry product sizes,
 * for the supplier product that is the parent object of the owning JAggLaundryProductSizes.
 * getCollection ignores the criteria it is given and filters on that parent's ID instead. populate
 * hands the rows to a LinkedSizesTableModel. The laundry size column is edited through
 * laundrySizeComboBox and drawn by the model's own renderer.
 */
package obvatia.forms.product;

import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.models.product.LinkedSizesTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.DefaultCellEditor;

/**
 * The sizes of a supplier product, each linked to a size (column 1, chosen in
 * laundrySizeComboBox) of the laundry product of JAggLaundryProductSizes.
 */
public class LinkedSizesTable extends JABSTablePanel {

    /** The laundry product's sizes, the editor of column 1. */
    public SizeDefinitionComboBox laundrySizeComboBox;

    private final JAggLaundryProductSizes form;

    public LinkedSizesTable(JAggLaundryProductSizes form) {
        super(false, 0);
        // The form is kept because getCollection reads its parent object on every load, so the
        // rows follow the supplier product the form currently holds.
        this.form = form;
        setParentPresentationObject(form);
        laundrySizeComboBox = LinkedSizesTableModel.createLaundrySizeTypeComboBox();
        // The editor and the renderer are set on the same column index, LAUNDRYSIZE_INDEX.
        table.setCellEditor(LinkedSizesTableModel.LAUNDRYSIZE_INDEX, new DefaultCellEditor(laundrySizeComboBox));
        table.setCellRenderer(LinkedSizesTableModel.LAUNDRYSIZE_INDEX, LinkedSizesTableModel.createLaundrySizeRenderer());
    }

    /** The stored links of the form's supplier product. */
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        AggSupplierProduct sp = (AggSupplierProduct) form.getParentObject();
        SelectionCriteria criteria = new SelectionCriteria();
        // With no parent object the filter uses -1 instead of calling getID on null. The sc
        // argument is not used.
        criteria.addCondition("AGGSUPPLIERPRODUCT", SelectionCriteria.EQUAL, Long.valueOf(sp == null ? -1 : sp.getID()), SelectionCriteria.AND);
        return ProxyAppServer.getInstance().getProductMgr().genericGetAll(criteria, ProdSizeAggSupplProdSize.class);
    }

    /** Shows these links. */
    public void populate(ArrayList data) {
        tableModel.populate(data);
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new LinkedSizesTableModel();
    }
}
