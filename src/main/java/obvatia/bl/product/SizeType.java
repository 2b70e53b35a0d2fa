package obvatia.bl.product;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A size type: the set of sizes a product is made in.
 */
public class SizeType extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;


    public SizeType() {
    }

    public SizeType(long id) {
        super(id);
    }

    /** The first description (in whichever language), "" when there is none. */
    public String getDescription() {
        return getAllDescriptions().isEmpty() ? "" : String.valueOf(getAllDescriptions().get(0));
    }

}
