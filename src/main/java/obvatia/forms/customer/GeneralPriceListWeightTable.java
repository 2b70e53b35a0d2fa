package obvatia.forms.customer;

/** The general weight price lists (price type 5). */
public class GeneralPriceListWeightTable extends GeneralPriceListTable {

    private static final long serialVersionUID = 1L;

    public GeneralPriceListWeightTable(JGeneralPriceLists owner) {
        super(owner, 5);
    }
}
