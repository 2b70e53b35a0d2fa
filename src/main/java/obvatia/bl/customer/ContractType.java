/*
 * Stores a contract type's code and description through plain accessors; its text form is the code
 * alone.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The type of a contract.
 */
public class ContractType extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;

    public ContractType() {
    }

    public ContractType(long id) {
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

    /**
     * Gives only the code, so two types with the same code but different descriptions show alike;
     * null until set.
     */
    public String toString() {
        return code;
    }
}
