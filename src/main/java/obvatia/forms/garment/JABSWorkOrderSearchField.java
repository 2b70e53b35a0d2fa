package obvatia.forms.garment;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.WorkOrder;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Search field for work orders: the code is the work-order number, the description the
 * customer's name.
 */
public class JABSWorkOrderSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("WorkOrder_Res");

    public JABSWorkOrderSearchField() {
        setTitle(res.getString("titleSearchWorkOrders"));
        setFilterForActive(false);
    }

    public void setPersistentObject(PersistentObject po) {
        this.po = po;
        WorkOrder wo = (WorkOrder) po;
        setDisplayedCode(wo == null ? null : String.valueOf(wo.getWorkOrderNumber()));
        setDisplayedDescription(wo == null || wo.getCustomer() == null ? null : wo.getCustomer().getName());
        editor.setItemFocusLost();
    }

    public void addRowsInListModel() {
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("colWorkOrder"));
        columnSelectionModel.addElement(res.getString("colCustomerName"));
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        return selectionCriteriaRow == 0 ? "workOrderNumber" : "customer.name";
    }

    /** Columns: work-order number, customer number and name. */
    public void initTableModel() {
        tblSearchResultsModel = new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;

            private final String[] columns = {"colWorkOrder", "colCustomerNumber", "colCustomerName"};

            public int getColumnCount() {
                return columns.length;
            }

            public String getColumnName(int col) {
                return res.getString(columns[col]);
            }

            public Object getValueAt(int row, int col) {
                WorkOrder wo = (WorkOrder) getObjectAt(row);
                switch (col) {
                    case 0: return Long.valueOf(wo.getWorkOrderNumber());
                    case 1: return wo.getCustomer() != null ? Long.valueOf(wo.getCustomer().getNumber()) : null;
                    default: return wo.getCustomer() != null ? wo.getCustomer().getName() : null;
                }
            }
        };
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        setDataArrayNoRemoteDataContainer(ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(sc, WorkOrder.class));
    }

    public PersistentObject getPersistentObjectForCode(String code) {
        try {
            SelectionCriteria sc = createSelectionCriteriaFromFilters();
            sc.addCondition("workOrderNumber", SelectionCriteria.EQUAL, code.trim(), SelectionCriteria.AND);
            ArrayList found = ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(sc, WorkOrder.class);
            return found.isEmpty() ? null : (WorkOrder) found.get(0);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
