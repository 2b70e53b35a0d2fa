package obvatia.bl.customer;

import obvatia.bl.PersistentObjectCodeDesc;
import obvatia.bl.billing.Currency;

import java.util.ArrayList;

/**
 * A price list of one price type (1 to 4, 9); a contract has its own price lists. The lines are
 * GenericPrice objects per product, size and finishing method.
 */
public class GeneralPriceList extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private int priceType;
    private long contractID;
    private Currency currency;
    private ArrayList<GenericPrice> priceLines = new ArrayList<GenericPrice>();
    private boolean salesVolumePrice;

    public GeneralPriceList() {
    }

    public GeneralPriceList(long id) {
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

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public ArrayList<GenericPrice> getPriceLines() {
        return priceLines;
    }

    public void setPriceLines(ArrayList<GenericPrice> priceLines) {
        this.priceLines = priceLines;
    }

    public boolean isSalesVolumePrice() {
        return salesVolumePrice;
    }

    public void setSalesVolumePrice(boolean salesVolumePrice) {
        this.salesVolumePrice = salesVolumePrice;
    }

    /** The description in the session's language (null when there is none). */
    public String getDescription() {
        obvatia.bl.DescriptionObject d = getDescription(obvatia.swing.ABSSettings.getCurrentLanguage());
        return d == null ? null : d.getDescription();
    }

    /** Sets the description in the session's language. */
    public void setDescription(String description) {
        addDescription(new obvatia.bl.DescriptionObject('I', obvatia.swing.ABSSettings.getCurrentLanguage(), description));
    }
}
