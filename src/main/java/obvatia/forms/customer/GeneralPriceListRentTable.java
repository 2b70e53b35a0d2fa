package obvatia.forms.customer;

/** The general rent price lists (price type 2). */
public class GeneralPriceListRentTable extends GeneralPriceListTable {

    private static final long serialVersionUID = 1L;

    public GeneralPriceListRentTable(JGeneralPriceLists owner) {
        super(owner, 2);
    }
}
