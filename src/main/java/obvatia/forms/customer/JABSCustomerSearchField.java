package obvatia.forms.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.plant.BusinessUnit;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JOptionPane;

/**
 * Search field for customers: a customer number typed in the field, or a search on number or
 * name. Optionally only customers of the business units of the signed-in user are found.
 */
public class JABSCustomerSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Customer_Res");

    private boolean filterForBUOfCurrentUserGroup;

    public JABSCustomerSearchField() {
        setTitle(res.getString("titleSearchForCustomers"));
    }

    public Customer getSelectedCustomer() {
        return (Customer) getPersistentObject();
    }

    /** Only customers whose default business unit is one of the signed-in user's are found. */
    public void setFilterForBUOfCurrentUserGroup(boolean filterForBUOfCurrentUserGroup) {
        this.filterForBUOfCurrentUserGroup = filterForBUOfCurrentUserGroup;
    }

    public void setPersistentObject(PersistentObject po) {
        this.po = po;
        Customer customer = (Customer) po;
        setDisplayedCode(customer == null ? null : String.valueOf(customer.getNumber()));
        setDisplayedDescription(customer == null ? null : customer.getName());
        editor.setItemFocusLost();
    }

    public void addRowsInListModel() {
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("colCustomerNumber"));
        columnSelectionModel.addElement(res.getString("colCustomerName"));
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        return selectionCriteriaRow == 0 ? "number" : "name";
    }

    public void initTableModel() {
        tblSearchResultsModel = new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;

            public int getColumnCount() {
                return 2;
            }

            public String getColumnName(int col) {
                return res.getString(col == 0 ? "colCustomerNumber" : "colCustomerName");
            }

            public Class getColumnClass(int col) {
                return col == 0 ? Long.class : String.class;
            }

            public Object getValueAt(int row, int col) {
                Customer customer = (Customer) getObjectAt(row);
                return col == 0 ? (Object) Long.valueOf(customer.getNumber()) : customer.getName();
            }
        };
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        setDataArrayNoRemoteDataContainer(find(sc));
    }

    /** The customers fulfilling the criteria and the field's business unit filter. */
    private ArrayList find(SelectionCriteria sc) throws Exception {
        if (filterForBUOfCurrentUserGroup) {
            ArrayList bus = ProxyAppServer.getInstance().getPlantMgr().getBusinessUnitPerSystemUser();
            if (bus.isEmpty()) {
                return new ArrayList();
            }
            for (Iterator it = bus.iterator(); it.hasNext();) {
                sc.addCondition("defaultBU", SelectionCriteria.OR_EQUAL, Long.valueOf(((BusinessUnit) it.next()).getID()),
                        SelectionCriteria.AND);
            }
        }
        return ProxyAppServer.getInstance().getCustomerMgr().genericGetAll(sc, Customer.class);
    }

    /** The customer with this number among those the field may find; a message when there is none. */
    public PersistentObject getPersistentObjectForCode(String code) {
        ArrayList found;
        try {
            SelectionCriteria sc = createSelectionCriteriaFromFilters();
            sc.addCondition("number", SelectionCriteria.EQUAL, Long.valueOf(code.trim()), SelectionCriteria.AND);
            found = find(sc);
        } catch (NumberFormatException e) {
            found = new ArrayList();
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
        if (found.isEmpty()) {
            JOptionPane.showMessageDialog(this, res.getString("msgCustomerNotFound"), res.getString("msgError"),
                    JOptionPane.ERROR_MESSAGE);
            return null;
        }
        return (Customer) found.get(0);
    }
}
