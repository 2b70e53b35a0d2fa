/*
 * Holds one price of a product for a size and finishing method, valid from a start date, as plain
 * fields with getters and setters and no checks or logic. GenericRentPrice, GenericWashPrice and
 * the general sales, replacement and rent discount lines extend it, adding only fields or
 * interfaces, so every price line carries this state. As an IPOPrice, it is the kind of object
 * ProductListPerCustomer can hold in its price and discount tables.
 */
package obvatia.bl.customer;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.IPOPrice;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

import java.sql.Date;

/**
 * A price of a product (size, finishing method) valid from its start date; the price lines of
 * general price lists and discount lists and the prices of a customer's products.
 */
public class GenericPrice extends PersistentObject implements IPOPrice {

    private static final long serialVersionUID = 1L;

    /**
     * A primitive, so it is 0 until set, not null; nothing here checks that the parent exists.
     */
    private long parentID;
    /**
     * Stored as given, with no range check; the subclasses attach meaning to particular values.
     */
    private int priceType;
    private Product product;
    private SizeDefinition sizeDefinition;
    private FinishingMethod finishingMethod;
    /**
     * A java.sql.Date as used with JDBC; it stays null until set and nothing here requires it.
     */
    private Date startDate;
    /**
     * For discount lines such as GeneralRentDiscount this holds a percentage, not an amount, so
     * callers must know which kind of line they hold.
     */
    private double price;
    private int priority;
    private int volume;
    /**
     * Null until set; a price that belongs to a customer's product rather than a general list can
     * leave it empty.
     */
    private GeneralPriceList generalPriceList;

    /**
     * Leaves every field at its default (null references, zeros) and the ID to PersistentObject's
     * own no-argument constructor.
     */
    public GenericPrice() {
    }

    /**
     * Hands the ID to PersistentObject; the price fields still start at their defaults.
     */
    public GenericPrice(long id) {
        super(id);
    }

    /** The ID of the object (contract, customer's product ...) the price belongs to. */
    public long getParentID() {
        return parentID;
    }

    public void setParentID(long parentID) {
        this.parentID = parentID;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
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

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public GeneralPriceList getGeneralPriceList() {
        return generalPriceList;
    }

    public void setGeneralPriceList(GeneralPriceList generalPriceList) {
        this.generalPriceList = generalPriceList;
    }
}
