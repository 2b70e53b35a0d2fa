package obvatia.bl.scan;

/**
 * A unique item of the pool (not issued to a wearer).
 */
public class UniqueItemPool extends UniqueItem {

    private static final long serialVersionUID = 1L;

    public UniqueItemPool() {
    }

    public UniqueItemPool(long id) {
        super(id);
    }
}
