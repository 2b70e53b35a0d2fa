/*
 * Persistent child record that pairs a supplier with the stockroom's buyer code there. It
 * implements IPOChild but holds no reference to its stockroom, and it has no logic beyond its
 * accessors.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.IPOChild;
import obvatia.bl.product.Supplier;

/**
 * A supplier a stockroom buys from, with the stockroom's buyer code at that supplier.
 */
public class StockRoomSupplier extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    private Supplier supplier;
    /**
     * Free text, not checked for null or format.
     */
    private String buyercode;

    public StockRoomSupplier() {
    }

    public StockRoomSupplier(long id) {
        super(id);
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public String getBuyercode() {
        return buyercode;
    }

    public void setBuyercode(String buyercode) {
        this.buyercode = buyercode;
    }

}
