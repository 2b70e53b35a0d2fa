/*
 * Reads and deletes the lines of a replacement price list as GeneralReplacementPrice records and
 * edits them in the JGeneralReplacementPrice form; overriding both methods turns the view-only
 * base table into an editable one.
 */
package obvatia.forms.customer;

import obvatia.bl.customer.GeneralReplacementPrice;
import obvatia.swing.JABSPresentationObject;

/** The replacement price lines of a replacement price list. */
public class GeneralReplacementPriceTable extends GeneralPriceLinesTable {

    private static final long serialVersionUID = 1L;

    public GeneralReplacementPriceTable(JGenericPriceList priceList) {
        super(priceList);
    }

    protected Class lineClass() {
        return GeneralReplacementPrice.class;
    }

    protected JABSPresentationObject createLineForm() {
        return new JGeneralReplacementPrice();
    }
}
