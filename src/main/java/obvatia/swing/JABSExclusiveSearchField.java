package obvatia.swing;

/**
 * Search field whose dialog searches on one column at a time: the user picks a column of
 * columnSelectionModel and a text that the column contains or starts with.
 */
public abstract class JABSExclusiveSearchField extends JABSSearchField {

    private static final long serialVersionUID = 1L;

    public JABSExclusiveSearchField() {
        super();
    }

    /** The property (server field name) of the column at this index of columnSelectionModel. */
    public abstract String getPropertyNameForListIndex(int selectionCriteriaRow);

    /** The search dialog of the field: one column and a contains / starts-with text. */
    public JABSSearchDialog createDialog() {
        return new JABSExclusiveSearchDialog(this, createDummyFrame());
    }
}
