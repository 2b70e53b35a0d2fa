/*
 * Lists, adds, modifies and deletes the price lists of the contract shown in the parent form,
 * through the contract manager. Rows are read only once the contract is saved; until then the list
 * is empty and Add is off. Add and Modify open a data entry dialog hosting a JContractPriceList
 * form, which works on this list's table model.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Contract;
import obvatia.bl.customer.ContractPriceList;
import obvatia.proxy.ProxyAppServer;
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
 * The general price lists of a contract (in the contract form), each for a period: the lists its
 * customers can take over when they are attached to the contract.
 */
public class ContractPriceListsTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    public ContractPriceListsTable(JABSPresentationObject parent) {
        super(true, button_add | button_modify | button_delete | button_refresh);
        setParentPresentationObject(parent);
        setTitle(ABSResourceBundle.getBundle("Contract_Res").getString("tabPriceLists"));
    }

    protected IABSTableModel initTableModel() {
        return new ContractPriceListTableModel();
    }

    private Contract getContract() {
        PersistentObject po = getParentObject();
        // Returns null for a parent that is not a Contract or whose ID is not positive, meaning
        // not yet saved. getCollection, and through it the Add button, follow this result.
        return po instanceof Contract && po.getID() > 0 ? (Contract) po : null;
    }

    public Collection getCollection(SelectionCriteria sc) throws Exception {
        Contract contract = getContract();
        setEnabledAddButton(contract != null);
        if (contract == null) {
            return new ArrayList();
        }
        // The passed criteria are not used. A fresh one, holding only the condition contract
        // equals this contract's ID, selects the rows.
        SelectionCriteria byContract = new SelectionCriteria();
        byContract.addCondition("contract", SelectionCriteria.EQUAL, Long.valueOf(contract.getID()), SelectionCriteria.AND);
        return ProxyAppServer.getInstance().getContractMgr().genericGetAll(byContract, ContractPriceList.class);
    }

    public void deleteRecord(long id) throws Exception {
        // Deletes the ContractPriceList record on the server by its ID.
        ProxyAppServer.getInstance().getContractMgr().genericDelete(id, ContractPriceList.class);
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        // The dialog gets the access level and this list's table model, and it takes the list's
        // title as its own.
        JDataEntryDialog dialog = new JDataEntryDialog(getAccessLevel(), tableModel) {
            private static final long serialVersionUID = 1L;

            protected JABSPresentationObject createPresentationObject() {
                return new JContractPriceList();
            }
        };
        dialog.setTitleForm(getTitle());
        return dialog;
    }

    /** The code and price type of the general price list and the period. */
    static class ContractPriceListTableModel extends ABSPOTableModel {

        private static final long serialVersionUID = 1L;

        private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");

        public int getColumnCount() {
            return 4;
        }

        public String getColumnName(int col) {
            return res.getString(new String[] {"colPriceList", "colPriceType", "colStartDate", "colEndDate"}[col]);
        }

        public Class getColumnClass(int col) {
            // Column 0 is String, column 1 Integer, and columns 2 and 3 java.sql.Date. The table
            // uses these classes to pick a renderer by type.
            return col >= 2 ? java.sql.Date.class : col == 1 ? Integer.class : String.class;
        }

        public Object getValueAt(int row, int col) {
            ContractPriceList cpl = (ContractPriceList) getObjectAt(row);
            switch (col) {
                case 0:
                    // A row without a general price list shows empty code and price type cells.
                    return cpl.getGeneralPriceList() == null ? null : cpl.getGeneralPriceList().getCode();
                case 1:
                    return cpl.getGeneralPriceList() == null ? null : Integer.valueOf(cpl.getGeneralPriceList().getPriceType());
                case 2:
                    return cpl.getStartDate();
                default:
                    // The default branch covers column 3, the end date.
                    return cpl.getEndDate();
            }
        }
    }
}
