/*
 * Holds the stock settings of one product size in one stockroom as a persistent record, with
 * getters and setters and no logic of its own. New and used stock each keep their own minimum and
 * maximum. The supply-chain rules travel with the definition in a raw list that starts empty.
 * StockReservationPerGrade, StockTransaction and SupplyChainRules each point back at one
 * definition.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;
import java.util.ArrayList;

/**
 * The stock definition of one product size in a stockroom (laundry- or customer-owned): its minimum and maximum quantities, consumption, default supplier and supply-chain rules.
 */
public class StockDefinitionPerItem extends PersistentObject {

    private static final long serialVersionUID = 1L;
    /**
     * Default supplier; it may be null, and this class does not check that it is among the
     * stockroom's suppliers.
     */
    private obvatia.bl.product.Supplier defaultSupplier;
    private obvatia.bl.customer.Customer customer;

    private StockRoom stockRoom;
    private Product product;
    private SizeDefinition sizeDefinition;
    /**
     * True when the stock belongs to a customer rather than the laundry; the customer field is set
     * separately and is neither cleared nor checked here.
     */
    private boolean customerOwned;
    /**
     * The four quantities are longs with no check of sign, and nothing checks that a minimum does
     * not exceed its maximum.
     */
    private long minQtyNew;
    private long maxQtyNew;
    private long minQtyUsed;
    private long maxQtyUsed;
    /**
     * Consumption type and ranking are raw ints; no codes are defined in this class.
     */
    private int productConsumptionType;
    private int productConsumptionRanking;
    /**
     * Grade-category setting kept as a raw int and not interpreted here.
     */
    private int supplyChainPerGradeCategory;
    /**
     * Initialised empty, so a new definition returns an empty list rather than null.
     */
    private ArrayList allSupplyChainRules = new ArrayList();

    public StockDefinitionPerItem() {
    }

    public StockDefinitionPerItem(long id) {
        super(id);
    }

    public StockRoom getStockRoom() {
        return stockRoom;
    }

    public void setStockRoom(StockRoom stockRoom) {
        this.stockRoom = stockRoom;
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

    public boolean isCustomerOwned() {
        return customerOwned;
    }

    public void setCustomerOwned(boolean customerOwned) {
        this.customerOwned = customerOwned;
    }

    public long getMinQtyNew() {
        return minQtyNew;
    }

    public void setMinQtyNew(long minQtyNew) {
        this.minQtyNew = minQtyNew;
    }

    public long getMaxQtyNew() {
        return maxQtyNew;
    }

    public void setMaxQtyNew(long maxQtyNew) {
        this.maxQtyNew = maxQtyNew;
    }

    public long getMinQtyUsed() {
        return minQtyUsed;
    }

    public void setMinQtyUsed(long minQtyUsed) {
        this.minQtyUsed = minQtyUsed;
    }

    public long getMaxQtyUsed() {
        return maxQtyUsed;
    }

    public void setMaxQtyUsed(long maxQtyUsed) {
        this.maxQtyUsed = maxQtyUsed;
    }

    public int getProductConsumptionType() {
        return productConsumptionType;
    }

    public void setProductConsumptionType(int productConsumptionType) {
        this.productConsumptionType = productConsumptionType;
    }

    public int getProductConsumptionRanking() {
        return productConsumptionRanking;
    }

    public void setProductConsumptionRanking(int productConsumptionRanking) {
        this.productConsumptionRanking = productConsumptionRanking;
    }

    public int getSupplyChainPerGradeCategory() {
        return supplyChainPerGradeCategory;
    }

    public void setSupplyChainPerGradeCategory(int supplyChainPerGradeCategory) {
        this.supplyChainPerGradeCategory = supplyChainPerGradeCategory;
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes alter this definition's rules
     * directly.
     */
    public ArrayList getAllSupplyChainRules() {
        return allSupplyChainRules;
    }

    /**
     * Replaces the list reference itself; after a null argument, later calls to the getter return
     * null.
     */
    public void setAllSupplyChainRules(ArrayList allSupplyChainRules) {
        this.allSupplyChainRules = allSupplyChainRules;
    }


    public obvatia.bl.product.Supplier getDefaultSupplier() {
        return defaultSupplier;
    }

    public void setDefaultSupplier(obvatia.bl.product.Supplier defaultSupplier) {
        this.defaultSupplier = defaultSupplier;
    }

    public obvatia.bl.customer.Customer getCustomer() {
        return customer;
    }

    public void setCustomer(obvatia.bl.customer.Customer customer) {
        this.customer = customer;
    }
}
