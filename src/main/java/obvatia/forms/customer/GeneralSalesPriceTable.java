/*
 * Supplies the price lines table of a sales price list with the sales price line class and, for
 * each line, a new sales price form.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.GeneralSalesPrice;
import obvatia.swing.JABSPresentationObject;

/** The sales price lines of a sales price list. */
public class GeneralSalesPriceTable extends GeneralPriceLinesTable {

    private static final long serialVersionUID = 1L;

    public GeneralSalesPriceTable(JGenericPriceList priceList) {
        super(priceList);
    }

    protected Class lineClass() {
        return GeneralSalesPrice.class;
    }

    protected JABSPresentationObject createLineForm() {
        return new JGeneralSalesPrice();
    }
}
