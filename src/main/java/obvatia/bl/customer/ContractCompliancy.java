/*
 * Joins one contract to one contract attribute and stores the compliancy rule for that pair as an
 * int. The class only holds these three values and checks none of them, so a pair can exist with a
 * null contract or attribute.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The compliancy rule of one contract attribute in one contract: 999 not in contract, 0
 * suggested, 1 and 2 enforced.
 */
public class ContractCompliancy extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Contract contract;
    private ContractAttribute contractAttribute;
    /**
     * A plain int with no range check. A new instance holds 0, which the class comment lists as
     * suggested, so rules 1, 2 and 999 must be set explicitly.
     */
    private int compliancyRule;

    public ContractCompliancy() {
    }

    public ContractCompliancy(long id) {
        super(id);
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public ContractAttribute getContractAttribute() {
        return contractAttribute;
    }

    public void setContractAttribute(ContractAttribute contractAttribute) {
        this.contractAttribute = contractAttribute;
    }

    public int getCompliancyRule() {
        return compliancyRule;
    }

    public void setCompliancyRule(int compliancyRule) {
        this.compliancyRule = compliancyRule;
    }
}
