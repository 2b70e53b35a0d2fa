/*
 * Stores the extra billing settings of a contract product: how rent is handled by season, whether
 * free-of-charge rent is shown on the invoice, residual value handling, and the systematic
 * replacement method with its percentages, frequency and rent charging. The record shares its ID
 * with the contract product, yet it also holds its own contract reference. Every value is a plain
 * field with no cross-check, so the season and replacement fields keep their values whatever
 * seasonalRent and srcMethod say.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;

/**
 * The additional billing (season, residual value) and systematic replacement settings of a
 * contract product (same ID as the contract product).
 */
public class ContractProductAddBilling extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Set on its own and not taken from the contract product. Keep it the same as the contract of
     * the product with the same id.
     */
    private Contract contract;
    /**
     * Null when no season type is set. seasonalRent still keeps its value in that case.
     */
    private SeasonType seasonType;
    private int seasonalRent;
    private boolean showFOCRentOnInvoice;
    /**
     * An int, not a boolean, so it can hold more than two states. It starts at 0.
     */
    private int resetRVUponReissue;
    private boolean chargeWashInactiveSeason;
    private ResidualValueScheme residualValueScheme;
    /**
     * A new instance holds 0, the no-replacement choice in the getter's list, so replacement stays
     * off until a method is set.
     */
    private int srcMethod;
    /**
     * Each percentage belongs to one srcMethod: soil count to 1, inventory to 2, billed quantity
     * to 4. All three are kept whatever the method, so read only the one that matches srcMethod.
     */
    private float srcPercentageSoilCount;
    private float srcPercentageInventory;
    private float srcPercentageBilledQty;
    private boolean deliverReplacementQty;
    /**
     * srcFrequency and srcChargeRent are plain ints with no range check. Both start at 0.
     */
    private int srcFrequency;
    private int srcChargeRent;

    public ContractProductAddBilling() {
    }

    /**
     * Pass the contract product's id, because this record shares that id.
     */
    public ContractProductAddBilling(long id) {
        super(id);
    }

    public Contract getContract() {
        return contract;
    }

    public void setContract(Contract contract) {
        this.contract = contract;
    }

    public SeasonType getSeasonType() {
        return seasonType;
    }

    public void setSeasonType(SeasonType seasonType) {
        this.seasonType = seasonType;
    }

    /** 1 active season only, 2 active and inactive season. */
    public int getSeasonalRent() {
        return seasonalRent;
    }

    public void setSeasonalRent(int seasonalRent) {
        this.seasonalRent = seasonalRent;
    }

    public boolean isShowFOCRentOnInvoice() {
        return showFOCRentOnInvoice;
    }

    public void setShowFOCRentOnInvoice(boolean showFOCRentOnInvoice) {
        this.showFOCRentOnInvoice = showFOCRentOnInvoice;
    }

    public int getResetRVUponReissue() {
        return resetRVUponReissue;
    }

    public void setResetRVUponReissue(int resetRVUponReissue) {
        this.resetRVUponReissue = resetRVUponReissue;
    }

    public boolean isChargeWashInactiveSeason() {
        return chargeWashInactiveSeason;
    }

    public void setChargeWashInactiveSeason(boolean chargeWashInactiveSeason) {
        this.chargeWashInactiveSeason = chargeWashInactiveSeason;
    }

    public ResidualValueScheme getResidualValueScheme() {
        return residualValueScheme;
    }

    public void setResidualValueScheme(ResidualValueScheme residualValueScheme) {
        this.residualValueScheme = residualValueScheme;
    }

    /** Systematic replacement: 0 none, 1 % of soil count, 2 % of circulating inventory, 3 fixed quantity, 4 % of billed quantity. */
    public int getSrcMethod() {
        return srcMethod;
    }

    public void setSrcMethod(int srcMethod) {
        this.srcMethod = srcMethod;
    }

    public float getSrcPercentageSoilCount() {
        return srcPercentageSoilCount;
    }

    public void setSrcPercentageSoilCount(float srcPercentageSoilCount) {
        this.srcPercentageSoilCount = srcPercentageSoilCount;
    }

    public float getSrcPercentageInventory() {
        return srcPercentageInventory;
    }

    public void setSrcPercentageInventory(float srcPercentageInventory) {
        this.srcPercentageInventory = srcPercentageInventory;
    }

    public float getSrcPercentageBilledQty() {
        return srcPercentageBilledQty;
    }

    public void setSrcPercentageBilledQty(float srcPercentageBilledQty) {
        this.srcPercentageBilledQty = srcPercentageBilledQty;
    }

    public boolean isDeliverReplacementQty() {
        return deliverReplacementQty;
    }

    public void setDeliverReplacementQty(boolean deliverReplacementQty) {
        this.deliverReplacementQty = deliverReplacementQty;
    }

    public int getSrcFrequency() {
        return srcFrequency;
    }

    public void setSrcFrequency(int srcFrequency) {
        this.srcFrequency = srcFrequency;
    }

    public int getSrcChargeRent() {
        return srcChargeRent;
    }

    public void setSrcChargeRent(int srcChargeRent) {
        this.srcChargeRent = srcChargeRent;
    }
}
