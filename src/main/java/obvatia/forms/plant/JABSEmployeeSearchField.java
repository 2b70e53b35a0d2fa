package obvatia.forms.plant;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Employee;
import obvatia.callback.CallbackObject;
import obvatia.proxy.ProxyAppServer;
import obvatia.swing.JABSExclusiveSearchField;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;
import obvatia.util.ExceptionHandler;
import obvatia.util.SelectionCriteria;

/**
 * Search field for employees: an employee number typed in the field, or a search on number or
 * name. The form name tells which screen the field is on.
 */
public class JABSEmployeeSearchField extends JABSExclusiveSearchField {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("Employee_Res");
    private final String form;
    private boolean allowAsterix;

    public JABSEmployeeSearchField(String form) {
        this.form = form;
        setTitle(res.getString("titleSearchEmployees"));
    }

    public String getForm() {
        return form;
    }

    /** Only active employees are found. */
    public void setFilterForActivePlantAndDialog(boolean filter) {
        setFilterForActive(filter);
    }

    public Employee getSelectedEmployee() {
        return (Employee) po;
    }

    public void setPersistentObject(PersistentObject po) {
        this.po = po;
        Employee e = (Employee) po;
        String number = e == null ? null : String.valueOf(e.getNumber());
        // a secret employee number is shown as asterisks
        setDisplayedCode(number != null && allowAsterix ? number.replaceAll(".", "*") : number);
        setDisplayedDescription(e == null ? null : e.getName());
        editor.setItemFocusLost();
    }

    public void addRowsInListModel() {
        columnSelectionModel.removeAllElements();
        columnSelectionModel.addElement(res.getString("colNumber"));
        columnSelectionModel.addElement(res.getString("colName"));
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
                return res.getString(col == 0 ? "colNumber" : "colName");
            }

            public Object getValueAt(int row, int col) {
                Employee e = (Employee) getObjectAt(row);
                return col == 0 ? (Object) Long.valueOf(e.getNumber()) : e.getName();
            }
        };
    }

    public void addRowsInTableModelForCondition(CallbackObject callbackObject, SelectionCriteria sc) throws Exception {
        setDataArrayNoRemoteDataContainer(ProxyAppServer.getInstance().getPlantMgr().genericGetAll(sc, Employee.class));
    }

    /** Whether the search dialog can be opened (button, F4). */
    public void setSearchable(boolean searchable) {
        btnStartSearch.setVisible(searchable);
        btnStartSearch.setEnabled(searchable);
    }

    /**
     * Secret employee numbers: the number is shown as asterisks, and asterisks typed stand for
     * the secret number saved in the editor.
     */
    public void setAllowAsterix(boolean allowAsterix) {
        this.allowAsterix = allowAsterix;
    }

    /** The employee with the number; with showMessage a number not found is told the user. */
    public PersistentObject getPersistentObjectForCode(String code, boolean showMessage) {
        PersistentObject found = getPersistentObjectForCode(code);
        if (found == null && showMessage) {
            javax.swing.JOptionPane.showMessageDialog(this, res.getString("msgEmployeeNotFound") + " " + code);
        }
        return found;
    }

    public PersistentObject getPersistentObjectForCode(String code) {
        if (allowAsterix && code.trim().matches("\\*+")) {
            code = ((obvatia.swing.JABSStringTextField) editor.getEditorComponent()).getSavedSecretValue();
            if (code == null) {
                return null;
            }
        }
        try {
            SelectionCriteria sc = createSelectionCriteriaFromFilters();
            sc.addCondition("number", SelectionCriteria.EQUAL, code.trim(), SelectionCriteria.AND);
            ArrayList found = ProxyAppServer.getInstance().getPlantMgr().genericGetAll(sc, Employee.class);
            return found.isEmpty() ? null : (Employee) found.get(0);
        } catch (Exception e) {
            ExceptionHandler.handle(e);
            return null;
        }
    }
}
