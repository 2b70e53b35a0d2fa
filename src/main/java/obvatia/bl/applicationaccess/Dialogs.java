package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A dialog (screen) of the program, known by its code; flex-field groups are attached to it.
 */
public class Dialogs extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;

    public Dialogs() {
    }

    public Dialogs(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        return code;
    }
}
