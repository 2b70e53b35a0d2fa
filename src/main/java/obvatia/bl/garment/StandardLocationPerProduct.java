/*
 * Plain bean that links a product to a stockroom location by the location's numeric ID.
 * StockRoomLocation.getAllProducts uses that ID as its filter key to load the rows of one
 * location. There is no logic and no explicit constructor.
 */
package obvatia.bl.garment;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;
import obvatia.bl.product.Product;

/**
 * A product stored by standard in a stockroom location: laundry- or customer-owned, for all
 * sizes or per size.
 */
public class StandardLocationPerProduct extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    /**
     * Parent location key; it stays 0 until set, and getAllProducts only queries locations whose
     * ID is above 0.
     */
    private long stockRoomLocationID;
    private Product product;
    private boolean customerOwned;
    /**
     * Stored apart from the customerOwned flag; this class does not tie one to the other.
     */
    private Customer customer;
    private boolean definePerSize;

    public long getStockRoomLocationID() { return stockRoomLocationID; }
    public void setStockRoomLocationID(long stockRoomLocationID) { this.stockRoomLocationID = stockRoomLocationID; }
    public Product getProduct() { return product; }
    public void setProduct(Product product) { this.product = product; }
    public boolean isCustomerOwned() { return customerOwned; }
    public void setCustomerOwned(boolean customerOwned) { this.customerOwned = customerOwned; }
    public Customer getCustomer() { return customer; }
    public void setCustomer(Customer customer) { this.customer = customer; }
    public boolean isDefinePerSize() { return definePerSize; }
    public void setDefinePerSize(boolean definePerSize) { this.definePerSize = definePerSize; }
}
