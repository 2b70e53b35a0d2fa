/*
 * Lists the aggregate supplier products of a supplier model inside the JSupplierModel screen and
 * edits them in a JAggSupplierProduct screen hosted by a JDataEntryDialog. Rows come from the
 * product manager's dynamic list query, and deleteRecord removes a product on the server by its
 * ID. Each time the dialog opens, the supplier of the model screen and the supplier model held as
 * the table's parent object are first pushed into the edit screen, so a new product is tied to
 * both.
 */
package obvatia.forms.product;

import obvatia.bl.product.AggSupplierProduct;
import obvatia.bl.product.SupplierModel;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObjectGeneric;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.Collection;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The supplier products of a supplier model (tab of JSupplierModel): added, opened and deleted
 * through JAggSupplierProduct; a new product belongs to the model.
 */
public class SupplierModelSupplierProductsTable extends obvatia.swing.JABSTablePanel {

    private final JSupplierModel modelScreen;

    public SupplierModelSupplierProductsTable(JSupplierModel modelScreen) {
        // The toolbar offers add, modify and delete, combined as a bit mask.
        super(false, button_add | button_modify | button_delete);
        this.modelScreen = modelScreen;
        setTitle(ABSResourceBundle.getBundle("ModelsPerSupplier_Res").getString("titleSupplierProducts"));
        // The model screen becomes the parent, and actionOpen reads its object as the
        // SupplierModel.
        setParentPresentationObject(modelScreen);
        setDelFromDatabase(true);
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return ProxyAppServer.getInstance().getProductMgr().getAggSupplierProductListsDynamic(sc);
    }

    public void deleteRecord(long id) throws Exception {
        ProxyAppServer.getInstance().getProductMgr().genericDelete(id, AggSupplierProduct.class);
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return new JDataEntryDialog(getAccessLevel(), getTableModel(), true) {
            protected JABSPresentationObjectGeneric createPresentationObject() {
                JAggSupplierProduct screen = new JAggSupplierProduct(this);
                // The screen starts with a new AggSupplierProduct whose ID is -1.
                screen.setCurrentObject(new AggSupplierProduct(-1L));
                return screen;
            }

            public boolean actionOpen(int mode, obvatia.swing.JABSTablePanel tablePanel, JABSPresentationObjectGeneric parent) {
                JAggSupplierProduct screen = (JAggSupplierProduct) absPresentationObject;
                // Both values are set before super.actionOpen, so the screen has them once it
                // opens. The cast requires the table's parent object to be a SupplierModel.
                screen.setSupplier(modelScreen.getSupplier());
                screen.setSupplierModel((SupplierModel) tablePanel.getParentObject());
                return super.actionOpen(mode, tablePanel, parent);
            }
        };
    }

    protected IABSTableModel initTableModel() {
        // The inner model class needs an enclosing AggSupplierProductsTable instance, which is
        // built with null only to create it.
        return new AggSupplierProductsTable(null).new AggSupplierProductsTableModel();
    }

    protected TableColumnModel initTableColumnModel() {
        TableColumnModel tcm = new DefaultTableColumnModel();
        // Four columns of width 100, bound to model columns 0 to 3.
        for (int i = 0; i < 4; i++) {
            tcm.addColumn(new TableColumn(i, 100));
        }
        return tcm;
    }
}
