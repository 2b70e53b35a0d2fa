package obvatia.bl.applicationaccess;

import obvatia.bl.plant.Employee;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Language;

/**
 * A system user: login name, full name and the language the client shows.
 */
public class SysUserProfile extends PersistentObject {

    private static final long serialVersionUID = 1L;
    /** 1: may delete purchase requisitions of other users. */
    private int overridePreqOtherUsers;
    private Employee employee;

    private String name;
    private String fullName;
    private Language language;
    private UserGroup userGroup;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    /** The user group the user belongs to. */
    public UserGroup getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(UserGroup userGroup) {
        this.userGroup = userGroup;
    }

    /** The employee this user is, null when none is linked. */
    public Employee getEmployee() {
        return employee;
    }

    public void setEmployee(Employee employee) {
        this.employee = employee;
    }

    public int getOverridePreqOtherUsers() {
        return overridePreqOtherUsers;
    }

    public void setOverridePreqOtherUsers(int overridePreqOtherUsers) {
        this.overridePreqOtherUsers = overridePreqOtherUsers;
    }
}
