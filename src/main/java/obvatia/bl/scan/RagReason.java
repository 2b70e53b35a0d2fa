package obvatia.bl.scan;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A reason why an item is ragged (written off), with a code and descriptions per language.
 */
public class RagReason extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    public RagReason() {
    }

    public RagReason(long id) {
        super(id);
    }
}
