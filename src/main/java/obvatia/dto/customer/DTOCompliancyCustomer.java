package obvatia.dto.customer;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A customer of a contract with the values it holds for the contract's attributes (by internal
 * name), as compared against the contract's compliancy rules.
 */
public class DTOCompliancyCustomer implements Serializable {

    private static final long serialVersionUID = 1L;

    private long customerID;
    private long customerNumber;
    private String customerName;
    private Map<String, Object> attributeValues = new HashMap<String, Object>();

    public DTOCompliancyCustomer() {
    }

    public long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public long getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(long customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    /** True when the customer holds a value (possibly null) for the attribute. */
    public boolean existsValueForAttribute(String internalName) {
        return attributeValues.containsKey(internalName);
    }

    public Object getValueForAttribute(String internalName) {
        return attributeValues.get(internalName);
    }

    public void setValueForAttribute(String internalName, Object value) {
        attributeValues.put(internalName, value);
    }
}
