/*
 * Holds a web portal user's login name, language and active flag, plus two lists of customers and
 * dialogs. Both lists start empty and the setters replace them with the caller's list without
 * copying it.
 */
package obvatia.bl.customer;

import java.util.ArrayList;
import obvatia.bl.PersistentObject;

/** A user of the web portal: login name, language, active, the customers he may see and his menu dialogs. */
public class WEBUser extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String loginName;
    private Language language;
    /**
     * False by default, so a new user stays inactive until it is set.
     */
    private boolean active;
    /**
     * Starts empty, so the getter returns null only if null was passed to the setter.
     */
    private ArrayList allCustomers = new ArrayList();
    private ArrayList allWebUserDialogs = new ArrayList();

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public Language getLanguage() {
        return language;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public ArrayList getAllCustomers() {
        return allCustomers;
    }

    /**
     * Keeps the caller's list, not a copy, so later changes to that list show up here.
     */
    public void setAllCustomers(ArrayList allCustomers) {
        this.allCustomers = allCustomers;
    }

    public ArrayList getAllWebUserDialogs() {
        return allWebUserDialogs;
    }

    /**
     * As with the customers, the given list is used directly.
     */
    public void setAllWebUserDialogs(ArrayList allWebUserDialogs) {
        this.allWebUserDialogs = allWebUserDialogs;
    }
}
