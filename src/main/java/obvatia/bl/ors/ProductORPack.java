package obvatia.bl.ors;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.Product;

/**
 * An OR pack product; sterile 1 sterile, 0 not sterile.
 */
public class ProductORPack extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private Product product;
    private int sterile;

    public ProductORPack() {
    }

    public ProductORPack(long id) {
        super(id);
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public int getSterile() {
        return sterile;
    }

    public void setSterile(int sterile) {
        this.sterile = sterile;
    }

    public String toString() {
        return product != null ? product.toString() : "";
    }
}
