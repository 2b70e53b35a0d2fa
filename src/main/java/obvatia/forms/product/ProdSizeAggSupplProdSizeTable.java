/*
 * Table panel listing the ProdSizeAggSupplProdSize links for the JAggSupplierProductSize form it
 * belongs to. The rows are shown through an AggLaundryProductsTableModel.
 */
package obvatia.forms.product;

import obvatia.bl.product.ProdSizeAggSupplProdSize;
import obvatia.models.product.AggLaundryProductsTableModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

/**
 * The laundry product sizes a supplier product size is linked to (read-only tab of
 * JAggSupplierProductSize).
 */
public class ProdSizeAggSupplProdSizeTable extends JABSTablePanel {

    public ProdSizeAggSupplProdSizeTable(JAggSupplierProductSize form) {
        super(false, 0);
        setParentPresentationObject(form);
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        // The caller's criteria are passed on unchanged, so any narrowing to one supplier product
        // size must already be in sc.
        return ProxyAppServer.getInstance().getProductMgr().genericGetAll(sc, ProdSizeAggSupplProdSize.class);
    }

    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    protected IABSTableModel initTableModel() {
        return new AggLaundryProductsTableModel();
    }
}
