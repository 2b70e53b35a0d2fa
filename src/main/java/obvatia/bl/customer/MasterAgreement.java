/*
 * Holds a master agreement as a code and a description, with no checks, and shows it by its code.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A master agreement a contract can belong to.
 */
public class MasterAgreement extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;

    public MasterAgreement() {
    }

    public MasterAgreement(long id) {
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
     * Displays the code, not the description; it returns null when no code has been set.
     */
    public String toString() {
        return code;
    }
}
