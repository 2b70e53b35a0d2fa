/*
 * Lists the products of a stored contract and routes add, modify, view and delete for them.
 * getContract reads the parent object and accepts only a Contract with a positive ID; that result
 * decides the list contents, the Add button and whether openDialog does anything. Add reuses one
 * lazily built JDataEntryDialog that holds a JContractProduct form. The other modes drop the
 * previous tree dialog so that createDataEntryDialog builds a TreeDialog for the selected product.
 * The nested model turns each ContractProduct into five columns.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractProduct;
import obvatia.forms.MainFrame;
import obvatia.forms.TreeDialog;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.AbsTreeDialogListBuilder;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSPresentationObject;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.JDataEntryDialog;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The products of a contract (in the contract form): Add enters a product with its size and
 * period (JContractProduct); Modify and View open the tree of the contract product's forms.
 */
public class ContractProductsTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    /**
     * The bundle is transient, so it is kept out of the serialized state of the panel.
     */
    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");
    private JDataEntryDialog addDialog;

    public ContractProductsTable(JABSPresentationObject parent) {
        super(true, button_add | button_modify | button_delete | button_refresh);
        setParentPresentationObject(parent);
        setTitle(res.getString("tabProducts"));
    }

    protected IABSTableModel initTableModel() {
        return new ContractProductTableModel();
    }

    /**
     * A contract that is not yet stored (ID 0 or less), or a parent of another type, gives null,
     * so no product work happens for an unsaved contract.
     */
    private Contract getContract() {
        PersistentObject po = getParentObject();
        return po instanceof Contract && po.getID() > 0 ? (Contract) po : null;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        Contract contract = getContract();
        // This runs on every reload, so Add becomes available at the next refresh after the
        // contract has been saved.
        setEnabledAddButton(contract != null);
        // Without a stored contract the list is empty and the server is not called.
        return contract == null ? new ArrayList()
                : ProxyAppServer.getInstance().getContractMgr().getAllContractProductsForContract(contract.getID());
    }

    public void deleteRecord(long id) throws Exception {
        // Deletion is by ID and class through the contract manager's generic delete.
        ProxyAppServer.getInstance().getContractMgr().genericDelete(id, ContractProduct.class);
    }

    /** The tree of the selected contract product's forms, with the contract's compliancy rules. */
    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        // The tree gets the forms registered for the CONTRACT_PRODUCT tree type and a compliancy
        // delegate for the contract; the table's access level is passed to both.
        Contract contract = getContract();
        return new TreeDialog(MainFrame.getInstance(), res.getString("titleContractProduct"),
                AbsTreeDialogListBuilder.getAllDialogForTreeDialogType(AbsTreeDialogListBuilder.TreeDialogType.CONTRACT_PRODUCT),
                getAccessLevel(), new CompliancyDelegate(contract, 2, getAccessLevel()));
    }

    /** Add enters a new product; the other modes open a new tree for the selected product. */
    protected void openDialog(int mode) throws Exception {
        // Without a stored contract every mode does nothing, which also keeps
        // createDataEntryDialog from getting a null contract by this route.
        if (getContract() == null) {
            return;
        }
        if (mode == MODE_ADD) {
            // The add dialog is built once and then kept for later Add actions; it shares this
            // table's model.
            if (addDialog == null) {
                addDialog = new JDataEntryDialog(getAccessLevel(), tableModel) {
                    private static final long serialVersionUID = 1L;

                    protected JABSPresentationObject createPresentationObject() {
                        return new JContractProduct();
                    }
                };
                addDialog.setTitleForm(res.getString("titleContractProduct"));
            }
            // The dialog opens with this panel and the parent form, and the return keeps Add away
            // from the tree dialog.
            addDialog.actionOpen(mode, this, getParentPresentationObjectGeneric());
            return;
        }
        // The previous tree dialog is discarded before the base class handles the mode, so a tree
        // built for one product is not reused for another.
        dataEntryDialog = null;
        super.openDialog(mode);
    }

    /** Product, size, finishing method and period of each contract product. */
    static class ContractProductTableModel extends ABSPOTableModel {

        private static final long serialVersionUID = 1L;

        private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");

        /**
         * Five columns: product, size, finishing method, start date and end date.
         */
        public int getColumnCount() {
            return 5;
        }

        public String getColumnName(int col) {
            // The column index picks the bundle key from the array in that same order, so column 0
            // is the product and column 4 the end date.
            return res.getString(new String[] {"colProduct", "colSize", "colFinishingMethod", "colStartDate", "colEndDate"}[col]);
        }

        public Class getColumnClass(int col) {
            // Columns 3 and 4 are declared as java.sql.Date so the table treats them as dates;
            // columns 0 to 2 are text.
            return col >= 3 ? java.sql.Date.class : String.class;
        }

        public Object getValueAt(int row, int col) {
            ContractProduct cp = (ContractProduct) getObjectAt(row);
            switch (col) {
                case 0:
                    // Only the code is shown, and a missing reference gives an empty cell.
                    return cp.getProduct() == null ? null : cp.getProduct().getCode();
                case 1:
                    return cp.getSizeDefinition() == null ? null : cp.getSizeDefinition().getCode();
                case 2:
                    return cp.getFinishingMethod() == null ? null : cp.getFinishingMethod().getCode();
                case 3:
                    return cp.getStartDate();
                // The default branch covers column 4, the end date.
                default:
                    return cp.getEndDate();
            }
        }
    }
}
