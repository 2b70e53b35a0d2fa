package obvatia.models.customer;

import obvatia.dto.customer.DTOCompliancyCustomer;
import obvatia.forms.customer.CompliancyDelegate;
import obvatia.swing.ABSRBBtnGroupModel;
import obvatia.swing.table.ABSPOTableModel;
import obvatia.util.ABSResourceBundle;

/**
 * The customers of a contract (DTOCompliancyCustomer rows) with the value each holds for one
 * contract field, and whether that value is the contract's value: customer number, name, value,
 * compliant. The form that shows it tells which field (getFieldName), the text of an option value
 * (getRadioButton) and the delegate.
 */
public abstract class CompliancyRuleCustomersTableModel extends ABSPOTableModel {

    private static final long serialVersionUID = 1L;

    private transient ABSResourceBundle res = ABSResourceBundle.getBundle("CompliancyTemplate_Res");

    /** The contract's value of the field. */
    private Object fieldValue;

    /** The internal name of the field (contract attribute) shown. */
    public abstract String getFieldName();

    /** The text of an option value of the field, null when the field has no options. */
    public abstract String getRadioButton(int value);

    public abstract CompliancyDelegate getDelegate();

    public Object getFieldValue() {
        return fieldValue;
    }

    /** The contract's value as the customers hold it (as the fields compare it): an option by its number. */
    public Object getCustomerFieldValue() {
        if (fieldValue instanceof ABSRBBtnGroupModel.MyOption) {
            return Integer.valueOf(((ABSRBBtnGroupModel.MyOption) fieldValue).getValue());
        }
        return fieldValue;
    }

    public void setFieldValue(Object fieldValue) {
        this.fieldValue = fieldValue;
        fireTableDataChanged();
    }

    public int getColumnCount() {
        return 4;
    }

    public String getColumnName(int col) {
        switch (col) {
            case 0:
                return res.getString("colCustomerNumber");
            case 1:
                return res.getString("colCustomerName");
            case 2:
                return res.getString("colValue");
            case 3:
                return res.getString("colCompliant");
            default:
                return null;
        }
    }

    public Class getColumnClass(int col) {
        switch (col) {
            case 0:
                return Long.class;
            case 3:
                return Boolean.class;
            default:
                return String.class;
        }
    }

    public Object getValueAt(int row, int col) {
        DTOCompliancyCustomer customer = (DTOCompliancyCustomer) getObjectAt(row);
        if (customer == null) {
            return null;
        }
        switch (col) {
            case 0:
                return Long.valueOf(customer.getCustomerNumber());
            case 1:
                return customer.getCustomerName();
            case 2:
                return valueText(customer.getValueForAttribute(getFieldName()));
            case 3:
                return Boolean.valueOf(isCompliant(customer));
            default:
                return null;
        }
    }

    /** True when the customer holds the contract's value of the field. */
    public boolean isCompliant(DTOCompliancyCustomer customer) {
        Object value = customer.getValueForAttribute(getFieldName());
        return value == null ? getCustomerFieldValue() == null : value.equals(getCustomerFieldValue());
    }

    private String valueText(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Integer) {
            String text = getRadioButton(((Integer) value).intValue());
            if (text != null) {
                return text;
            }
        }
        if (value instanceof Boolean) {
            return res.getString(((Boolean) value).booleanValue() ? "txtYes" : "txtNo");
        }
        return value.toString();
    }
}
