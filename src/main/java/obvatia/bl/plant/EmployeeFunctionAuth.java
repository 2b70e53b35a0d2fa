/*
 * Links an employee function to an order type with an authorisation level, held as two ints and a
 * reference with plain getters and setters.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * The authorisation of an employee function for an order type (1 = purchase orders): level 0 may not approve.
 */
public class EmployeeFunctionAuth extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private EmployeeFunction employeeFunction;
    private int orderType;
    /**
     * A new instance starts at level 0, the Java int default, so it grants no approval until a
     * level is set; orderType likewise starts at 0, not 1.
     */
    private int authorizationLevel;

    public EmployeeFunctionAuth() {
    }

    public EmployeeFunctionAuth(long id) {
        super(id);
    }

    public EmployeeFunction getEmployeeFunction() {
        return employeeFunction;
    }

    public void setEmployeeFunction(EmployeeFunction employeeFunction) {
        this.employeeFunction = employeeFunction;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getAuthorizationLevel() {
        return authorizationLevel;
    }

    public void setAuthorizationLevel(int authorizationLevel) {
        this.authorizationLevel = authorizationLevel;
    }

}
