package obvatia.bl.customer;

/** A wash price; price type 2 is charged for the cost of goods only. */
public class GenericWashPrice extends GenericPrice {

    private static final long serialVersionUID = 1L;

}
