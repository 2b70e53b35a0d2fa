package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/** A group of system settings; a group with a password shows its settings only after the password is given. */
public class SettingGroup extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String groupName;
    private String password;

    public SettingGroup() {
    }

    public SettingGroup(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String toString() {
        return groupName == null ? "" : groupName;
    }
}
