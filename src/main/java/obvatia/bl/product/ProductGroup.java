/*
 * Groups products under the code and descriptions inherited from PersistentObjectCodeDesc, adding
 * only a code-based text form.
 */
package obvatia.bl.product;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A group of products.
 */
public class ProductGroup extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;


    public ProductGroup() {
    }

    public ProductGroup(long id) {
        super(id);
    }

    /**
     * Returns the bare code, so anything that prints the group shows only its code, or null when
     * none is set.
     */
    public String toString() {
        return getCode();
    }

}
