package obvatia.forms.customer;

/** The general emblem price lists (price type 6). */
public class GeneralPriceListEmblemTable extends GeneralPriceListTable {

    private static final long serialVersionUID = 1L;

    public GeneralPriceListEmblemTable(JGeneralPriceLists owner) {
        super(owner, 6);
    }
}
