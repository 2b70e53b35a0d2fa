package obvatia.bl.ors;

/**
 * The cart an assembly screen loads on (its ID is the cart's).
 */
public class CartInfo extends obvatia.bl.PersistentObject {

    private static final long serialVersionUID = 1L;

    private int cartNumber;

    public CartInfo() {
    }

    public CartInfo(long id) {
        super(id);
    }

    public int getCartNumber() {
        return cartNumber;
    }

    public void setCartNumber(int cartNumber) {
        this.cartNumber = cartNumber;
    }

}
