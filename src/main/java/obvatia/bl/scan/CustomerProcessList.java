package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * The process list of a customer in a sort batch, with its sorting colour.
 */
public class CustomerProcessList extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private SortingColor sortingcolor;

    public CustomerProcessList() {
    }

    public CustomerProcessList(long id) {
        super(id);
    }

    public SortingColor getSortingcolor() {
        return sortingcolor;
    }

    public void setSortingcolor(SortingColor sortingcolor) {
        this.sortingcolor = sortingcolor;
    }
}
