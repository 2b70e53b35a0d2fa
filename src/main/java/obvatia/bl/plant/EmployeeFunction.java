/*
 * Holds an employee function as a code and a description; Employee and EmployeeFunctionAuth refer
 * to it, the latter to attach an authorisation level per order type.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * A function of employees (e.g. buyer), which authorisations per order type belong to.
 */
public class EmployeeFunction extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The code is stored as given; no format or uniqueness is checked here.
     */
    private String code;
    private String description;

    public EmployeeFunction() {
    }

    public EmployeeFunction(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
