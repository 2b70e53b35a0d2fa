/*
 * Records a stockroom's request to buy a quantity of a product size under an
 * AggSupplierOrderingTerms object, with the ID of the user who made the request. It is a plain
 * bean: the product and size are stored next to the ordering terms, and nothing here checks that
 * they match.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.AggSupplierOrderingTerms;
import obvatia.bl.product.Product;
import obvatia.bl.product.SizeDefinition;

/**
 * A request of a stockroom to purchase a quantity under a supplier's ordering terms (for a product size), made by a system user; requisitions are made up into purchase orders.
 */
public class PurchaseRequisition extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private StockRoom stockRoom;
    private AggSupplierOrderingTerms supplierOrderingTerms;
    private Product product;
    private SizeDefinition sizeDefinition;
    /**
     * An int with no sign or minimum check; 0 until set.
     */
    private int quantity;
    /**
     * A raw user ID rather than a user object; 0 until set.
     */
    private long creationUser;

    public PurchaseRequisition() {
    }

    public PurchaseRequisition(long id) {
        super(id);
    }

    public StockRoom getStockRoom() {
        return stockRoom;
    }

    public void setStockRoom(StockRoom stockRoom) {
        this.stockRoom = stockRoom;
    }

    public AggSupplierOrderingTerms getSupplierOrderingTerms() {
        return supplierOrderingTerms;
    }

    public void setSupplierOrderingTerms(AggSupplierOrderingTerms supplierOrderingTerms) {
        this.supplierOrderingTerms = supplierOrderingTerms;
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

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getCreationUser() {
        return creationUser;
    }

    public void setCreationUser(long creationUser) {
        this.creationUser = creationUser;
    }

}
