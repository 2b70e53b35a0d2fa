package obvatia.bl.applicationaccess;

import java.util.ArrayList;

import obvatia.bl.PersistentObject;

/** A workflow (wizard): code, description and the user groups that may start it. */
public class Workflow extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    private ArrayList allUserGroups = new ArrayList();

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

    /** The user groups (UserGroup) linked to the workflow. */
    public ArrayList getAllUserGroups() {
        return allUserGroups;
    }

    public void setAllUserGroups(ArrayList allUserGroups) {
        this.allUserGroups = allUserGroups;
    }

    public String toString() {
        return description == null ? "" : description;
    }
}
