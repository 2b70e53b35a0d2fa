package obvatia.bl.scan;

/**
 * A unique item that is an OR pack (its product is the pack product).
 */
public class UniqueORPack extends UniqueItem {

    private static final long serialVersionUID = 1L;

    public UniqueORPack() {
    }

    public UniqueORPack(long id) {
        super(id);
    }
}
