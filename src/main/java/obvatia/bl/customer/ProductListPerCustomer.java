/*
 * Holds one entry of a customer's product list: the product, size and finishing method, active
 * dates, billing settings, and four tables keyed by price type for all prices, current price, all
 * discounts and current discount. The setters turn a null value into removing that type's entry,
 * so the getters return null both for a type cleared that way and for one never set. Through
 * IPriceParent, price fields read and write these tables; clone gives the copy its own tables
 * while sharing their contents. The sales price list is a separate reference that starts as null.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.IPOPrice;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * A product (size, finishing method) on a customer's product list with how it is billed, and
 * the prices and discounts per price type that apply to it.
 */
public class ProductListPerCustomer extends PersistentObject implements IPriceParent {

    private static final long serialVersionUID = 1L;

    private Product product;
    private SizeDefinition sizeDefinition;
    private FinishingMethod finishingMethod;
    private Date dateActive;
    private Date dateInactive;
    private int billingMethod;
    private boolean changesPerWeek;
    private int priceUsage;
    private int inventoryBillingType;
    /**
     * Hashtable keys are boxed Integers, which compare by value, so an int price type passed to
     * get finds the entry put under the same number.
     */
    private Hashtable<Integer, ArrayList> allPrices = new Hashtable<Integer, ArrayList>();
    private Hashtable<Integer, IPOPrice> currentPrices = new Hashtable<Integer, IPOPrice>();
    private Hashtable<Integer, ArrayList> allDiscounts = new Hashtable<Integer, ArrayList>();
    private Hashtable<Integer, IPOPrice> currentDiscounts = new Hashtable<Integer, IPOPrice>();
    private long customerID;
    /**
     * Unlike the four tables, this starts as null, not empty, and is never copied by clone.
     */
    private ArrayList allSalesPrices;

    public ProductListPerCustomer() {
    }

    public ProductListPerCustomer(long id) {
        super(id);
    }

    /**
     * Return merchandise options (delayed even exchange) under which a delivery frequency may be
     * set for the delayed even exchange scheme.
     */
    public static boolean isReturnMerchandiseForDeeDeliveryScheme(int returnMerchandise) {
        // Values are compared exactly, not as bits: 8 returns true, but 3 (1 and 2 together) and 0
        // return false.
        return returnMerchandise == 1 || returnMerchandise == 2 || returnMerchandise == 4
                || returnMerchandise == 8;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public SizeDefinition getSizeDefinition() {
        return sizeDefinition;
    }

    public void setSizeDefinition(SizeDefinition sizeDefinition) {
        this.sizeDefinition = sizeDefinition;
    }

    public FinishingMethod getFinishingMethod() {
        return finishingMethod;
    }

    public void setFinishingMethod(FinishingMethod finishingMethod) {
        this.finishingMethod = finishingMethod;
    }

    public Date getDateActive() {
        return dateActive;
    }

    public void setDateActive(Date dateActive) {
        this.dateActive = dateActive;
    }

    public Date getDateInactive() {
        return dateInactive;
    }

    public void setDateInactive(Date dateInactive) {
        this.dateInactive = dateInactive;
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

    public int getPriceUsage() {
        return priceUsage;
    }

    public void setPriceUsage(int priceUsage) {
        this.priceUsage = priceUsage;
    }

    public int getInventoryBillingType() {
        return inventoryBillingType;
    }

    public void setInventoryBillingType(int inventoryBillingType) {
        this.inventoryBillingType = inventoryBillingType;
    }

    /** Every price (IPOPrice) of the given price type; null when none was set. */
    public ArrayList getAllPrices(int priceType) {
        // Returns the stored list itself, so changes a caller makes to it are seen through this
        // object.
        return allPrices.get(priceType);
    }

    /** Sets the prices of a price type; null removes them. */
    public void setAllPrices(int priceType, ArrayList prices) {
        // Hashtable.put throws NullPointerException for a null value, so null is turned into
        // removing the entry instead.
        if (prices == null) {
            allPrices.remove(priceType);
        } else {
            allPrices.put(priceType, prices);
        }
    }

    /** The price of the given type valid now; null when there is none. */
    public IPOPrice getCurrentPrice(int priceType) {
        return currentPrices.get(priceType);
    }

    public void setCurrentPrice(int priceType, IPOPrice price) {
        // Same null rule as setAllPrices: after a null, getCurrentPrice returns null for this
        // type.
        if (price == null) {
            currentPrices.remove(priceType);
        } else {
            currentPrices.put(priceType, price);
        }
    }

    /** Every discount (IPOPrice, the price being the percentage) of the given price type. */
    public ArrayList getAllDiscounts(int priceType) {
        return allDiscounts.get(priceType);
    }

    public void setAllDiscounts(int priceType, ArrayList discounts) {
        // Removing on null keeps the Hashtable free of null values, which it would reject.
        if (discounts == null) {
            allDiscounts.remove(priceType);
        } else {
            allDiscounts.put(priceType, discounts);
        }
    }

    /** The discount of the given type valid now; null when there is none. */
    public IPOPrice getCurrentDiscount(int priceType) {
        return currentDiscounts.get(priceType);
    }

    public void setCurrentDiscount(int priceType, IPOPrice discount) {
        // A null discount clears this type's entry; getCurrentDiscount then returns null.
        if (discount == null) {
            currentDiscounts.remove(priceType);
        } else {
            currentDiscounts.put(priceType, discount);
        }
    }

    public Object clone() throws CloneNotSupportedException {
        // The cast holds because super.clone is expected to return an object of this class, as
        // Object.clone does.
        ProductListPerCustomer copy = (ProductListPerCustomer) super.clone();
        // New Hashtables with the same entries, so putting or removing a type on the copy leaves
        // the original's tables unchanged; the ArrayLists and IPOPrice objects inside are the same
        // instances in both.
        copy.allPrices = new Hashtable<Integer, ArrayList>(allPrices);
        copy.currentPrices = new Hashtable<Integer, IPOPrice>(currentPrices);
        copy.allDiscounts = new Hashtable<Integer, ArrayList>(allDiscounts);
        copy.currentDiscounts = new Hashtable<Integer, IPOPrice>(currentDiscounts);
        return copy;
    }

    public long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    /**
     * Returns the field as set, which may be null, since no default list is created.
     */
    public ArrayList getAllSalesPrices() {
        return allSalesPrices;
    }

    public void setAllSalesPrices(ArrayList allSalesPrices) {
        this.allSalesPrices = allSalesPrices;
    }
}
