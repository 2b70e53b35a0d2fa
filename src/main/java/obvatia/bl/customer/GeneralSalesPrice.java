package obvatia.bl.customer;

/** A sales price line of a general price list (per volume when the list has volume prices). */
public class GeneralSalesPrice extends GenericPrice implements IGeneralPSPrice {

    private static final long serialVersionUID = 1L;

}
