/*
 * Holds one OR-pack order line: which unit pair it is for, which pack product, three separate
 * quantities, a packing date and a processed flag. No method derives one quantity from another or
 * checks them against each other, so a caller that processes an order sets the delivered quantity
 * and the flag itself.
 */
package obvatia.bl.ors;

import java.sql.Date;
import obvatia.bl.PersistentObject;
import obvatia.bl.ors.ORDeliverBusinessUnit;
import obvatia.bl.ors.ProductORPack;

/**
 * An order of OR packs of a business unit: the quantity ordered and available, and what was delivered when
 * the order was processed.
 */
public class ORPackOrder extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Gives both the receiving and the delivering business unit through one link.
     */
    private ORDeliverBusinessUnit orDeliverBusinessUnit;
    private ProductORPack productORPack;
    private int quantityOrdered;
    /**
     * Stored apart from the ordered quantity; for example, 10 ordered and 6 available both stay as
     * set, and no shortfall is computed here.
     */
    private int quantityAvailable;
    private int quantityDelivered;
    /**
     * A java.sql.Date, so it stands for a day rather than a moment of time.
     */
    private Date packingDate;
    private boolean processed;

    public ORPackOrder() {
    }

    public ORPackOrder(long id) {
        super(id);
    }

    public ORDeliverBusinessUnit getOrDeliverBusinessUnit() {
        return orDeliverBusinessUnit;
    }

    public void setOrDeliverBusinessUnit(ORDeliverBusinessUnit orDeliverBusinessUnit) {
        this.orDeliverBusinessUnit = orDeliverBusinessUnit;
    }

    public ProductORPack getProductORPack() {
        return productORPack;
    }

    public void setProductORPack(ProductORPack productORPack) {
        this.productORPack = productORPack;
    }

    public int getQuantityOrdered() {
        return quantityOrdered;
    }

    public void setQuantityOrdered(int quantityOrdered) {
        this.quantityOrdered = quantityOrdered;
    }

    public int getQuantityAvailable() {
        return quantityAvailable;
    }

    public void setQuantityAvailable(int quantityAvailable) {
        this.quantityAvailable = quantityAvailable;
    }

    public int getQuantityDelivered() {
        return quantityDelivered;
    }

    public void setQuantityDelivered(int quantityDelivered) {
        this.quantityDelivered = quantityDelivered;
    }

    public Date getPackingDate() {
        return packingDate;
    }

    public void setPackingDate(Date packingDate) {
        this.packingDate = packingDate;
    }

    public boolean isProcessed() {
        return processed;
    }

    /**
     * Set independently of quantityDelivered; nothing here stops an order being marked processed
     * with zero delivered.
     */
    public void setProcessed(boolean processed) {
        this.processed = processed;
    }
}
