package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * A product of a stockroom (the stockroom-product level of supply chains).
 */
public class StockRoomProduct extends PersistentObject {

    private static final long serialVersionUID = 1L;

    public StockRoomProduct() {
    }

    public StockRoomProduct(long id) {
        super(id);
    }
}
