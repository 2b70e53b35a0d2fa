package obvatia.forms.customer;

/** The general insurance (ImageCare, EasyCare) price lists (price type 8). */
public class GeneralPriceListInsuranceTable extends GeneralPriceListTable {

    private static final long serialVersionUID = 1L;

    public GeneralPriceListInsuranceTable(JGeneralPriceLists owner) {
        super(owner, 8);
    }
}
