/*
 * Sales price lists (type 4) open in the JGeneralPriceListSales form instead of the generic list
 * form.
 */
package obvatia.forms.customer;

import obvatia.swing.JABSPresentationObject;

/** The general sales price lists (price type 4). */
public class GeneralPriceListSalesTable extends GeneralPriceListTable {

    private static final long serialVersionUID = 1L;

    public GeneralPriceListSalesTable(JGeneralPriceLists owner) {
        super(owner, 4);
    }

    protected JABSPresentationObject createListForm() {
        return new JGeneralPriceListSales();
    }
}
