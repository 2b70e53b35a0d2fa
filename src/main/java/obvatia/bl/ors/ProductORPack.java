package obvatia.bl.ors;

import obvatia.bl.product.Product;

/**
 * An OR pack product: a product that is a pack for the operating room; sterile 1 sterile, 0 not sterile.
 */
public class ProductORPack extends Product {

    private static final long serialVersionUID = 1L;

    private int sterile;

    public ProductORPack() {
    }

    public ProductORPack(long id) {
        super(id);
    }

    public int getSterile() {
        return sterile;
    }

    public void setSterile(int sterile) {
        this.sterile = sterile;
    }
}
