/*
 * Records which purchase order of a contract a contract customer uses, and for which period. It
 * links a ContractCustomer and a ContractPurchaseOrder and adds its own start and end dates. The
 * dates are stored as given. Nothing here ties them to the customer's period or to the order's
 * expiration date, or stops two periods of the same customer from overlapping.
 */
package obvatia.bl.customer;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

/**
 * A purchase order of a contract used by a customer of the contract in a period.
 */
public class ContractPOCustomer extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    private ContractCustomer contractCustomer;
    private ContractPurchaseOrder contractPurchaseOrder;
    private java.sql.Date startDate;
    /**
     * Null on a new instance. The class gives a null end date no special meaning.
     */
    private java.sql.Date endDate;

    public ContractPOCustomer() {
    }

    public ContractPOCustomer(long id) {
        super(id);
    }

    public ContractCustomer getContractCustomer() {
        return contractCustomer;
    }

    public void setContractCustomer(ContractCustomer contractCustomer) {
        this.contractCustomer = contractCustomer;
    }

    public ContractPurchaseOrder getContractPurchaseOrder() {
        return contractPurchaseOrder;
    }

    public void setContractPurchaseOrder(ContractPurchaseOrder contractPurchaseOrder) {
        this.contractPurchaseOrder = contractPurchaseOrder;
    }

    public java.sql.Date getStartDate() {
        return startDate;
    }

    public void setStartDate(java.sql.Date startDate) {
        this.startDate = startDate;
    }

    public java.sql.Date getEndDate() {
        return endDate;
    }

    public void setEndDate(java.sql.Date endDate) {
        this.endDate = endDate;
    }
}
