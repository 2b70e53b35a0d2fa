package obvatia.forms.customer;

import obvatia.bl.customer.Contract;
import obvatia.dto.customer.DTOCompliancyCustomer;
import obvatia.models.customer.CompliancyRuleCustomersTableModel;
import obvatia.swing.DataEntryFormIC;
import obvatia.swing.JABSCompliancyLabel;
import obvatia.swing.JABSTablePanel;
import obvatia.swing.button.JABSButton;
import obvatia.swing.table.IABSTableModel;
import obvatia.util.ABSIconProvider;
import obvatia.util.ABSResourceBundle;
import obvatia.util.SelectionCriteria;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The customers of a contract in the compliancy rule form, with the value each holds for the
 * field and whether it is the contract's value. "Enforce (update) all / selected" gives the
 * customers the contract's value (in the customers' values the compliancy delegate holds) and
 * recalculates the field's compliancy label. The form's table model (initTableModel) must be a
 * CompliancyRuleCustomersTableModel.
 */
public class CompliancyRuleCustomersTable extends JABSTablePanel {

    private static final long serialVersionUID = 1L;

    public JABSButton btnEnforceAll;
    public JABSButton btnEnforceSelected;

    private JContractCompliancyRule form;
    private Contract contract;
    private String currentFieldName;
    private ArrayList contractHistory;
    private JABSCompliancyLabel compliancyLabel;
    private boolean enforceDisabled;

    public CompliancyRuleCustomersTable(JContractCompliancyRule form) {
        super(true, 0);
        this.form = form;
        setTitle(ABSResourceBundle.getBundle("CompliancyTemplate_Res").getString("titleCustomers"));
    }

    /** Builds the two enforce buttons (called while the panel is built). */
    protected ArrayList getButtonsToolBarSpecial() {
        ArrayList buttons = super.getButtonsToolBarSpecial();
        ABSResourceBundle res = ABSResourceBundle.getBundle("CompliancyTemplate_Res");
        btnEnforceAll = new JABSButton(true);
        btnEnforceAll.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Process.gif"));
        btnEnforceAll.setToolTipText(res.getString("btnEnforceAll_ToolTipText"));
        btnEnforceAll.setText(res.getString("btnEnforceAll"));
        btnEnforceAll.setTABTraverseable(false);
        btnEnforceAll.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enforce(true);
            }
        });
        btnEnforceSelected = new JABSButton(true);
        btnEnforceSelected.setIcon(ABSIconProvider.getInstance().getImageIcon("/obvatia/icons/Process.gif"));
        btnEnforceSelected.setToolTipText(res.getString("btnEnforceSelected_ToolTipText"));
        btnEnforceSelected.setText(res.getString("btnEnforceSelected"));
        btnEnforceSelected.setTABTraverseable(false);
        btnEnforceSelected.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                enforce(false);
            }
        });
        buttons.add(btnEnforceAll);
        buttons.add(btnEnforceSelected);
        return buttons;
    }

    /** The rows come from populate(List); the panel reads nothing itself. */
    public Collection getCollection(SelectionCriteria sc) throws Exception {
        return getTableModel().getDataArray();
    }

    /** Customers are not deleted here. */
    public void deleteRecord(long id) throws Exception {
    }

    protected DataEntryFormIC createDataEntryDialog() throws Exception {
        return null;
    }

    /** Overridden by the form; this default lists no field. */
    protected IABSTableModel initTableModel() {
        return new CompliancyRuleCustomersTableModel() {
            public String getFieldName() {
                return currentFieldName;
            }

            public String getRadioButton(int value) {
                return null;
            }

            public CompliancyDelegate getDelegate() {
                return form == null ? null : form.getCompliancyDelegate();
            }
        };
    }

    /** Shows the customers (DTOCompliancyCustomer). */
    public void populate(List customers) {
        cancelEditing();
        getTableModel().setDataArray(customers == null ? new ArrayList() : new ArrayList(customers));
        refreshToolbar();
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public Contract getContract() {
        return contract;
    }

    public void setCurrentFieldName(String currentFieldName) {
        this.currentFieldName = currentFieldName;
        ((CompliancyRuleCustomersTableModel) getTableModel()).fireTableDataChanged();
    }

    public String getCurrentFieldName() {
        return currentFieldName;
    }

    /** The contract's value of the field, which the customers are compared with. */
    public void setFieldValue(Object fieldValue) {
        ((CompliancyRuleCustomersTableModel) getTableModel()).setFieldValue(fieldValue);
    }

    /** The contract's price history of a price field (IPOPrice rows). */
    public void setContractHistory(ArrayList contractHistory) {
        this.contractHistory = contractHistory;
    }

    public ArrayList getContractHistory() {
        return contractHistory;
    }

    /** The label recalculated after the customers' values changed. */
    public void setCompliancyyLabel(JABSCompliancyLabel label) {
        this.compliancyLabel = label;
    }

    /** Disables the enforce buttons for good (the user may not enforce this rule). */
    public void setDisabledEnforceButtons() {
        enforceDisabled = true;
        refreshToolbar();
    }

    protected void refreshToolbar() {
        super.refreshToolbar();
        if (btnEnforceAll == null || table == null) {
            return;
        }
        boolean allowed = !enforceDisabled && getAccessLevel() == 0 && getMode() != 3;
        btnEnforceAll.setEnabled(allowed && table.getRowCount() > 0);
        btnEnforceSelected.setEnabled(allowed && table.getSelectedRowCount() > 0);
    }

    /** Gives all (or the selected) customers the contract's value of the field. */
    private void enforce(boolean all) {
        CompliancyRuleCustomersTableModel model = (CompliancyRuleCustomersTableModel) getTableModel();
        if (currentFieldName == null) {
            return;
        }
        List<DTOCompliancyCustomer> customers = new ArrayList<DTOCompliancyCustomer>();
        if (all) {
            for (int row = 0; row < model.getRowCount(); row++) {
                customers.add((DTOCompliancyCustomer) model.getObjectAt(row));
            }
        } else {
            int[] rows = table.getSelectedRows();
            for (int i = 0; i < rows.length; i++) {
                customers.add((DTOCompliancyCustomer) model.getObjectAt(table.convertViewRowToModelRow(rows[i])));
            }
        }
        for (DTOCompliancyCustomer customer : customers) {
            customer.setValueForAttribute(currentFieldName, model.getCustomerFieldValue());
        }
        model.fireTableDataChanged();
        if (compliancyLabel != null) {
            compliancyLabel.refreshCompliancy();
        }
        refreshToolbar();
    }
}
