package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A label print engine (the program that prints the labels of a layout).
 */
public class LabelPrintEngine extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String description;

    public LabelPrintEngine() {
    }

    public LabelPrintEngine(long id) {
        super(id);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return description;
    }
}
