package obvatia.bl.customer;

/** A rent discount line of a discount list: the price is the discount percentage. */
public class GeneralRentDiscount extends GenericPrice {

    private static final long serialVersionUID = 1L;

    private byte typeOfRent;

    public byte getTypeOfRent() {
        return typeOfRent;
    }

    public void setTypeOfRent(byte typeOfRent) {
        this.typeOfRent = typeOfRent;
    }
}
