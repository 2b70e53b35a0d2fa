package obvatia.bl.product;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A fabric a product is made of: code and descriptions.
 */
public class Fabric extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    public Fabric() {
    }

    public Fabric(long id) {
        super(id);
    }
}
