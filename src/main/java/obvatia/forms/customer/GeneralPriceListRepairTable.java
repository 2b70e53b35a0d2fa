package obvatia.forms.customer;

/** The general repair price lists (price type 7). */
public class GeneralPriceListRepairTable extends GeneralPriceListTable {

    private static final long serialVersionUID = 1L;

    public GeneralPriceListRepairTable(JGeneralPriceLists owner) {
        super(owner, 7);
    }
}
