package obvatia.bl.customer;

/** A sales price of one product of a customer (its own price, not from a price list). */
public class CustomerSalesPrice extends GenericPrice {

    private static final long serialVersionUID = 1L;

}
