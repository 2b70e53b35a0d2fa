/*
 * Looks up work orders through the garment manager's genericGetAll, showing the work-order number
 * as the code and the customer's name as the description. The three filter setters only store
 * state; createSelectionCriteriaFromFilters reads it each time it runs, so a filter applies to
 * every lookup made after it is set. A typed code is searched within those filters, so a number
 * outside the business unit or origins is not found. The result table uses its own three-column
 * model over WorkOrder rows.
 */
package obvatia.forms.garment;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.WorkOrder;
import obvatia.bl.plant.BusinessUnit;
import obvatia.callback.CallbackObject;
import obvatia.swing.ABSSettings;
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

    private boolean filterForBUorStockroomManagedByBU;
    private boolean filterForBusinessUnit;
    private ArrayList<Integer> possibleOrigins = new ArrayList<Integer>();

    public JABSWorkOrderSearchField() {
        setTitle(res.getString("titleSearchWorkOrders"));
        setFilterForActive(false);
    }

    public void setPersistentObject(PersistentObject po) {
        this.po = po;
        WorkOrder wo = (WorkOrder) po;
        setDisplayedCode(wo == null ? null : String.valueOf(wo.getWorkOrderNumber()));
        // A null work order clears both fields; a work order without a customer shows only its
        // number.
        setDisplayedDescription(wo == null || wo.getCustomer() == null ? null : wo.getCustomer().getName());
        editor.setItemFocusLost();
    }

    /** Only work orders of the session's business unit or from a stockroom it manages are found. */
    public void setFilterForBUorStockroomManagedByBU(boolean filter) {
        this.filterForBUorStockroomManagedByBU = filter;
    }

    /** Only work orders of the session's business unit are found. */
    public void setFilterForBusinessUnit(boolean filter) {
        this.filterForBusinessUnit = filter;
    }

    /** Only work orders of these origins are found; none (empty) finds every origin. */
    public void setPossibleOrigins(ArrayList<Integer> possibleOrigins) {
        // Null is stored as an empty list, so the origin loop in
        // createSelectionCriteriaFromFilters never iterates over null.
        this.possibleOrigins = possibleOrigins == null ? new ArrayList<Integer>() : possibleOrigins;
    }

    /** The field's filters: business unit (or the stockroom's managing one) and one of the possible origins. */
    public SelectionCriteria createSelectionCriteriaFromFilters() {
        SelectionCriteria sc = new SelectionCriteria();
        BusinessUnit bu = ABSSettings.getCurrentBusinessUnit();
        // When both business-unit flags are set, the criteria hold this OR pair and also the plain
        // businessUnit condition added further down.
        if (filterForBUorStockroomManagedByBU && bu != null) {
            // first, so that the OR joins just these two conditions
            sc.addCondition("businessUnit", SelectionCriteria.EQUAL, Long.valueOf(bu.getID()), SelectionCriteria.AND);
            sc.addCondition("processingStockRoom.managedByBU", SelectionCriteria.EQUAL, Long.valueOf(bu.getID()), SelectionCriteria.OR);
        }
        // The base class's conditions are copied one by one after the OR pair, each keeping its
        // field, operator, value and logical operator.
        SelectionCriteria filters = super.createSelectionCriteriaFromFilters();
        for (Object o : filters.getConditions()) {
            SelectionCriteria.ConditionObject co = (SelectionCriteria.ConditionObject) o;
            sc.addCondition(co.field, co.relOperator, co.value, co.logicalOperator);
        }
        if (filterForBusinessUnit && bu != null) {
            sc.addCondition("businessUnit", SelectionCriteria.EQUAL, Long.valueOf(bu.getID()), SelectionCriteria.AND);
        }
        // One condition is added per origin; for example, origins 1 and 4 add two origin
        // conditions with OR_EQUAL, and an empty list adds none.
        for (Integer origin : possibleOrigins) {
            sc.addCondition("origin", SelectionCriteria.OR_EQUAL, origin, SelectionCriteria.AND);
        }
        return sc;
    }

    public void addRowsInListModel() {
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("colWorkOrder"));
        columnSelectionModel.addElement(res.getString("colCustomerName"));
    }

    public String getPropertyNameForListIndex(int selectionCriteriaRow) {
        // Index 0 searches on the work-order number and any other index on the customer's name,
        // matching the two entries of addRowsInListModel.
        return selectionCriteriaRow == 0 ? "workOrderNumber" : "customer.name";
    }

    /** Columns: work-order number, customer number and name. */
    public void initTableModel() {
        tblSearchResultsModel = new ABSPOTableModel() {
            private static final long serialVersionUID = 1L;

            // These are resource keys for the headers; their positions match the cases in
            // getValueAt.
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
                    // A work order without a customer shows empty customer number and name cells.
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
            // The number is compared as the trimmed string and added after the filters with AND.
            sc.addCondition("workOrderNumber", SelectionCriteria.EQUAL, code.trim(), SelectionCriteria.AND);
            ArrayList found = ProxyAppServer.getInstance().getGarmentMgr().genericGetAll(sc, WorkOrder.class);
            // No match returns null without a message; several matches return the first.
            return found.isEmpty() ? null : (WorkOrder) found.get(0);
        } catch (Exception e) {
            // Errors are passed to the exception handler and the lookup returns null.
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
