package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The miscellaneous settings of a contract (one per contract, same ID as the contract).
 */
public class ContractComponentMisc extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private int customerRelated;
    private boolean soilCount;
    private boolean internetOrdering;

    public ContractComponentMisc() {
    }

    public ContractComponentMisc(long id) {
        super(id);
    }

    /** 0 not applicable, 1 this customer, 2 bill-to, 3 master, 4 common, 5 other customer. */
    public int getCustomerRelated() {
        return customerRelated;
    }

    public void setCustomerRelated(int customerRelated) {
        this.customerRelated = customerRelated;
    }

    public boolean isSoilCount() {
        return soilCount;
    }

    public void setSoilCount(boolean soilCount) {
        this.soilCount = soilCount;
    }

    public boolean isInternetOrdering() {
        return internetOrdering;
    }

    public void setInternetOrdering(boolean internetOrdering) {
        this.internetOrdering = internetOrdering;
    }
}
