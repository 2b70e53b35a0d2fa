/*
 * Holds the billing terms of one contract product as flat fields. They cover the billing method;
 * switches for changes per week, over-use and rent per frequency; how washes are charged; minimum
 * quantity, turnaround and frequency; inventory billing and pool loss charging; price usage and
 * depreciation; and a few invoicing flags. Which of these apply depends on billingMethod. The
 * class still keeps and returns every field, so changing the method leaves the old values in place
 * for the caller to ignore or reset. A DTOContractForContractProduct can be attached to carry
 * contract data for the billing form.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.dto.customer.DTOContractForContractProduct;

/**
 * How a contract product is billed (same ID as the contract product). Billing method 1 to 5
 * decides which of the other fields apply.
 */
public class ContractProductBilling extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * A new instance holds 0, which lies outside the 1 to 5 range. A record built with the no-arg
     * constructor has no valid method until one is set.
     */
    private int billingMethod;
    private boolean changesPerWeek;
    private boolean chargeOverUse;
    private boolean rentPricePerFrequency;
    /**
     * Both wash fields are ints, not booleans, so each can hold more than two states. Both start
     * at 0.
     */
    private int chargeWashesOnlyForCOG;
    private int chargeWashesPack;
    /**
     * The minimums are not checked against each other or against zero. A minimumQuantity of 0 is
     * stored like any other value.
     */
    private int minimumQuantity;
    /**
     * A double, so fractional turnaround values such as 1.5 can be stored.
     */
    private double minimumTurnAround;
    private int minimumFrequency;
    private int inventoryBillingType;
    /**
     * A switch. The day and week counts after it are stored whether it is on or off.
     */
    private boolean chargeLossForPool;
    /**
     * Plain ints with no lower bound, so 0 or negative counts are stored as given.
     */
    private int chargeLossUniquePoolDays;
    private int chargeRentNoReturnPoolAfterWks;
    private int priceUsage;
    /**
     * An int, so fractional values cannot be stored.
     */
    private int percentageAfterDepreciation;
    private boolean invoiceFreqRelatedRentPrice;
    /**
     * This and the two flags around it default to false on a new instance.
     */
    private boolean invWashBasedOnSoilCount;
    private boolean returnStockAllowed;
    /**
     * Set separately from the product and the contract. Nothing here keeps it up to date when the
     * contract changes.
     */
    private DTOContractForContractProduct dtoContractForContractProduct;

    public ContractProductBilling() {
    }

    /**
     * Pass the contract product's id, because this record shares that id.
     */
    public ContractProductBilling(long id) {
        super(id);
    }

    public int getBillingMethod() {
        return billingMethod;
    }

    public void setBillingMethod(int billingMethod) {
        this.billingMethod = billingMethod;
    }

    public boolean isChangesPerWeek() {
        return changesPerWeek;
    }

    public void setChangesPerWeek(boolean changesPerWeek) {
        this.changesPerWeek = changesPerWeek;
    }

    public boolean isChargeOverUse() {
        return chargeOverUse;
    }

    public void setChargeOverUse(boolean chargeOverUse) {
        this.chargeOverUse = chargeOverUse;
    }

    public boolean isRentPricePerFrequency() {
        return rentPricePerFrequency;
    }

    public void setRentPricePerFrequency(boolean rentPricePerFrequency) {
        this.rentPricePerFrequency = rentPricePerFrequency;
    }

    public int getChargeWashesOnlyForCOG() {
        return chargeWashesOnlyForCOG;
    }

    public void setChargeWashesOnlyForCOG(int chargeWashesOnlyForCOG) {
        this.chargeWashesOnlyForCOG = chargeWashesOnlyForCOG;
    }

    public int getChargeWashesPack() {
        return chargeWashesPack;
    }

    public void setChargeWashesPack(int chargeWashesPack) {
        this.chargeWashesPack = chargeWashesPack;
    }

    public int getMinimumQuantity() {
        return minimumQuantity;
    }

    public void setMinimumQuantity(int minimumQuantity) {
        this.minimumQuantity = minimumQuantity;
    }

    public double getMinimumTurnAround() {
        return minimumTurnAround;
    }

    public void setMinimumTurnAround(double minimumTurnAround) {
        this.minimumTurnAround = minimumTurnAround;
    }

    public int getMinimumFrequency() {
        return minimumFrequency;
    }

    public void setMinimumFrequency(int minimumFrequency) {
        this.minimumFrequency = minimumFrequency;
    }

    public int getInventoryBillingType() {
        return inventoryBillingType;
    }

    public void setInventoryBillingType(int inventoryBillingType) {
        this.inventoryBillingType = inventoryBillingType;
    }

    public boolean isChargeLossForPool() {
        return chargeLossForPool;
    }

    public void setChargeLossForPool(boolean chargeLossForPool) {
        this.chargeLossForPool = chargeLossForPool;
    }

    public int getChargeLossUniquePoolDays() {
        return chargeLossUniquePoolDays;
    }

    public void setChargeLossUniquePoolDays(int chargeLossUniquePoolDays) {
        this.chargeLossUniquePoolDays = chargeLossUniquePoolDays;
    }

    public int getChargeRentNoReturnPoolAfterWks() {
        return chargeRentNoReturnPoolAfterWks;
    }

    public void setChargeRentNoReturnPoolAfterWks(int chargeRentNoReturnPoolAfterWks) {
        this.chargeRentNoReturnPoolAfterWks = chargeRentNoReturnPoolAfterWks;
    }

    public int getPriceUsage() {
        return priceUsage;
    }

    public void setPriceUsage(int priceUsage) {
        this.priceUsage = priceUsage;
    }

    public int getPercentageAfterDepreciation() {
        return percentageAfterDepreciation;
    }

    public void setPercentageAfterDepreciation(int percentageAfterDepreciation) {
        this.percentageAfterDepreciation = percentageAfterDepreciation;
    }

    public boolean isInvoiceFreqRelatedRentPrice() {
        return invoiceFreqRelatedRentPrice;
    }

    public void setInvoiceFreqRelatedRentPrice(boolean invoiceFreqRelatedRentPrice) {
        this.invoiceFreqRelatedRentPrice = invoiceFreqRelatedRentPrice;
    }

    public boolean isInvWashBasedOnSoilCount() {
        return invWashBasedOnSoilCount;
    }

    public void setInvWashBasedOnSoilCount(boolean invWashBasedOnSoilCount) {
        this.invWashBasedOnSoilCount = invWashBasedOnSoilCount;
    }

    public boolean isReturnStockAllowed() {
        return returnStockAllowed;
    }

    public void setReturnStockAllowed(boolean returnStockAllowed) {
        this.returnStockAllowed = returnStockAllowed;
    }

    public DTOContractForContractProduct getDtoContractForContractProduct() {
        return dtoContractForContractProduct;
    }

    public void setDtoContractForContractProduct(DTOContractForContractProduct dtoContractForContractProduct) {
        this.dtoContractForContractProduct = dtoContractForContractProduct;
    }
}
