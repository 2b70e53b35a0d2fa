package obvatia.forms.customer;

/** The general wash price lists (price type 1). */
public class GeneralPriceListWashTable extends GeneralPriceListTable {

    private static final long serialVersionUID = 1L;

    public GeneralPriceListWashTable(JGeneralPriceLists owner) {
        super(owner, 1);
    }
}
