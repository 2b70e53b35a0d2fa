package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A field of a contract that a compliancy rule can be set on, known by its internal name (the
 * component name of the field on the contract forms).
 */
public class ContractAttribute extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String internalName;
    /** What an empty value means for the rule: 0 = an empty value cannot be enforced. */
    private int noValueRule;

    public ContractAttribute() {
    }

    public ContractAttribute(long id) {
        super(id);
    }

    public String getInternalName() {
        return internalName;
    }

    public void setInternalName(String internalName) {
        this.internalName = internalName;
    }

    public int getNoValueRule() {
        return noValueRule;
    }

    public void setNoValueRule(int noValueRule) {
        this.noValueRule = noValueRule;
    }

    public String toString() {
        return internalName;
    }
}
