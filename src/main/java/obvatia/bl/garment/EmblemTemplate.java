package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A template of the emblems put on a garment.
 */
public class EmblemTemplate extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;
}
