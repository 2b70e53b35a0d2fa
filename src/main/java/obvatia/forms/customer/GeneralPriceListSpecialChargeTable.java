package obvatia.forms.customer;

/** The general special charge price lists (price type 9). */
public class GeneralPriceListSpecialChargeTable extends GeneralPriceListTable {

    private static final long serialVersionUID = 1L;

    public GeneralPriceListSpecialChargeTable(JGeneralPriceLists owner) {
        super(owner, 9);
    }
}
