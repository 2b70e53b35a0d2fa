package obvatia.bl.garment;

/**
 * A sorting definition kept in a table of its own (a kind the plant pickers keep as it is).
 */
public class SortingDefinitionRS extends SortingDefinition {

    private static final long serialVersionUID = 1L;

    public SortingDefinitionRS() {
    }

    public SortingDefinitionRS(long id) {
        super(id);
    }
}
