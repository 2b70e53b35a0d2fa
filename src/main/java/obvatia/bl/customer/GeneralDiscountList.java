package obvatia.bl.customer;

import obvatia.bl.PersistentObjectCodeDesc;

import java.util.ArrayList;

/**
 * A discount list of one price type (1 or 2); a contract has its own discount lists. The lines
 * are GenericPrice objects whose price is the discount percentage.
 */
public class GeneralDiscountList extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private int priceType;
    private long contractID;
    private ArrayList<GenericPrice> discountLines = new ArrayList<GenericPrice>();

    public GeneralDiscountList() {
    }

    public GeneralDiscountList(long id) {
        super(id);
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    /** The contract the list belongs to; 0 for a general list. */
    public long getContractID() {
        return contractID;
    }

    public void setContractID(long contractID) {
        this.contractID = contractID;
    }

    public ArrayList<GenericPrice> getDiscountLines() {
        return discountLines;
    }

    public void setDiscountLines(ArrayList<GenericPrice> discountLines) {
        this.discountLines = discountLines;
    }
}
