/*
 * Replacement price lists (type 3) open in the JGeneralPriceListReplacement form instead of the
 * generic list form.
 */
package obvatia.forms.customer;

import obvatia.swing.JABSPresentationObject;

/** The general replacement price lists (price type 3). */
public class GeneralPriceListReplacementTable extends GeneralPriceListTable {

    private static final long serialVersionUID = 1L;

    public GeneralPriceListReplacementTable(JGeneralPriceLists owner) {
        super(owner, 3);
    }

    protected JABSPresentationObject createListForm() {
        return new JGeneralPriceListReplacement();
    }
}
