/*
 * Carries one contract's settings as plain values: a contract ID, three boolean flags and two int
 * settings, each read and written only through its own getter and setter, with no checks and no
 * derived values. A new instance reads 0 and false everywhere until its setters run, and because
 * it is Serializable it can be passed whole between layers.
 */
package obvatia.dto.customer;

import java.io.Serializable;

/**
 * The settings of a contract that its product forms depend on.
 */
public class DTOContractForContractProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private long contractID;
    private boolean soilCount;
    /**
     * Kept as an int rather than a boolean; the class stores whatever number it is given and gives
     * that number no meaning of its own.
     */
    private int customerRelated;
    private boolean internetOrdering;
    private boolean allowAutomaticSales;
    private int chargeLossForPoolItems;

    public DTOContractForContractProduct() {
    }

    public long getContractID() {
        return contractID;
    }

    public void setContractID(long contractID) {
        this.contractID = contractID;
    }

    public boolean isSoilCount() {
        return soilCount;
    }

    public void setSoilCount(boolean soilCount) {
        this.soilCount = soilCount;
    }

    public int getCustomerRelated() {
        return customerRelated;
    }

    public void setCustomerRelated(int customerRelated) {
        this.customerRelated = customerRelated;
    }

    public boolean isInternetOrdering() {
        return internetOrdering;
    }

    public void setInternetOrdering(boolean internetOrdering) {
        this.internetOrdering = internetOrdering;
    }

    public boolean isAllowAutomaticSales() {
        return allowAutomaticSales;
    }

    public void setAllowAutomaticSales(boolean allowAutomaticSales) {
        this.allowAutomaticSales = allowAutomaticSales;
    }

    public int getChargeLossForPoolItems() {
        return chargeLossForPoolItems;
    }

    public void setChargeLossForPoolItems(int chargeLossForPoolItems) {
        this.chargeLossForPoolItems = chargeLossForPoolItems;
    }
}
