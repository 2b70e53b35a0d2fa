/*
 * Places a general price list in a contract for a period from a start date to an end date. It
 * holds only these two links and the two dates, and it checks none of them.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * A general price list of a contract, valid in a period.
 */
public class ContractPriceList extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Contract contract;
    private GeneralPriceList generalPriceList;
    private java.sql.Date startDate;
    private java.sql.Date endDate;

    public ContractPriceList() {
    }

    public ContractPriceList(long id) {
        super(id);
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public GeneralPriceList getGeneralPriceList() {
        return generalPriceList;
    }

    public void setGeneralPriceList(GeneralPriceList generalPriceList) {
        this.generalPriceList = generalPriceList;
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

    public String toString() {
        // Displays the general price list's code. It returns an empty string when no general price
        // list is set, but still returns null when the list is set and its code is null.
        return generalPriceList == null ? "" : generalPriceList.getCode();
    }
}
