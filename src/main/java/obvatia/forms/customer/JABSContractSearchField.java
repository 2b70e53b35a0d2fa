/*
 * Lets a user pick a contract by typing its code or through a search dialog. A typed code goes to
 * getPersistentObjectForCode, which queries the contract manager with the field's filter criteria
 * plus an equal condition on code. The dialog's criteria list and result table both offer code and
 * description, and its rows come from the same getAllContractsForSearch call. A found or chosen
 * contract is displayed through setPersistentObject, which also accepts null to clear both the
 * code and the description.
 */
package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Contract;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * Search field for contracts: a contract code typed in the field, or a search on code or
 * description.
 */
public class JABSContractSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Contract_Res");

    private boolean uppercase;

    public JABSContractSearchField() {
        setTitle(res.getString("titleSearchForContracts"));
        setFilterForActive(false);
    }

    /** A typed code is looked up in upper case. */
    public void setUppercase(boolean uppercase) {
        this.uppercase = uppercase;
    }

    public void setPersistentObject(PersistentObject po) {
        this.po = po;
        Contract contract = (Contract) po;
        setDisplayedCode(contract == null ? null : contract.getCode());
        setDisplayedDescription(contract == null ? null : contract.getDescription());
        editor.setItemFocusLost();
    }

    public void addRowsInListModel() {
        // The list is cleared first so repeated calls do not add the two entries twice; entry 0 is
        // code and entry 1 description, matching getPropertyNameForListIndex.
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("colCode"));
        columnSelectionModel.addElement(res.getString("colDescription"));
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        // Index 0 searches on code, and any other index searches on description.
        return selectionCriteriaRow == 0 ? "code" : "description";
    }

    public void initTableModel() {
        // The anonymous model reads the enclosing field's bundle; column 0 shows the code and any
        // other column the description.
        tblSearchResultsModel = new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;

            public int getColumnCount() {
                return 2;
            }

            public String getColumnName(int col) {
                return res.getString(col == 0 ? "colCode" : "colDescription");
            }

            public Object getValueAt(int row, int col) {
                Contract contract = (Contract) getObjectAt(row);
                return col == 0 ? contract.getCode() : contract.getDescription();
            }
        };
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        // The callback object is not used; the whole query result becomes the table's data.
        setDataArrayNoRemoteDataContainer(ProxyAppServer.getInstance().getContractMgr().getAllContractsForSearch(sc));
    }

    public PersistentObject getPersistentObjectForCode(String code) {
        ArrayList found;
        try {
            // Starting from the filter criteria means a typed code is found only within what those
            // criteria allow.
            SelectionCriteria sc = createSelectionCriteriaFromFilters();
            // The code is trimmed before upper-casing, so " ab " is looked up as "AB" when
            // uppercase is set and as "ab" otherwise; a null code throws inside the try and ends
            // in the catch below.
            sc.addCondition("code", SelectionCriteria.EQUAL, uppercase ? code.trim().toUpperCase() : code.trim(),
                    SelectionCriteria.AND);
            found = ProxyAppServer.getInstance().getContractMgr().getAllContractsForSearch(sc);
        } catch (Exception e) {
            // A failed lookup is handled here and yields null without the not-found message.
            ExceptionHandler.handle(e);
            return null;
        }
        if (found.isEmpty()) {
            JOptionPane.showMessageDialog(this, res.getString("msgContractNotFound"), res.getString("msgError"),
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        // With several matches, the first one returned is used.
        return (Contract) found.get(0);
    }
}
