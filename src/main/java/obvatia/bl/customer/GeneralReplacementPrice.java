package obvatia.bl.customer;

/** A replacement price line of a general price list: what a lost or damaged item of the product and size costs. */
public class GeneralReplacementPrice extends GenericPrice implements IGeneralPSPrice {

    private static final long serialVersionUID = 1L;
}
