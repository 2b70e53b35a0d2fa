/*
 * Holds one user group's name, description and a set of on/off switches as a plain persistent
 * bean. Each setter stores its argument unchanged and each getter returns it, so no field is
 * checked or derived here. The class extends PersistentObject and is marked as an IPOChild. The id
 * constructor hands the key to the superclass.
 */
package obvatia.bl.applicationaccess;

import obvatia.bl.PersistentObject;

/**
 * A group of system users sharing the same rights.
 */
public class UserGroup extends PersistentObject implements obvatia.bl.IPOChild {

    private static final long serialVersionUID = 1L;

    /**
     * Shown by toString, so a group without a name prints as null.
     */
    private String groupName;
    private String description;
    /**
     * All ten booleans start false under Java defaults, so a group built by either constructor has
     * every switch off until its setter turns it on.
     */
    private boolean active;
    private boolean singleTask;
    private boolean contactManagerActive;
    private boolean enableLeaseBuyBack;
    private boolean invoicedTillDate;
    /**
     * The setters store any value without checking it against the group's other switches. Because
     * of that, combinations such as an inactive group with rights turned on can be stored.
     */
    private boolean allowChngCustPaymentTerm;
    private boolean authRightsContract;
    private boolean authRightsPricelist;

    /**
     * Leaves the id to whatever PersistentObject's no-argument constructor sets, and leaves every
     * field at its default.
     */
    public UserGroup() {
    }

    /**
     * Passes the key to PersistentObject, while all other fields keep their defaults.
     */
    public UserGroup(long id) {
        super(id);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSingleTask() {
        return singleTask;
    }

    public void setSingleTask(boolean singleTask) {
        this.singleTask = singleTask;
    }

    public boolean isContactManagerActive() {
        return contactManagerActive;
    }

    public void setContactManagerActive(boolean contactManagerActive) {
        this.contactManagerActive = contactManagerActive;
    }

    public boolean isEnableLeaseBuyBack() {
        return enableLeaseBuyBack;
    }

    public void setEnableLeaseBuyBack(boolean enableLeaseBuyBack) {
        this.enableLeaseBuyBack = enableLeaseBuyBack;
    }

    public boolean isInvoicedTillDate() {
        return invoicedTillDate;
    }

    public void setInvoicedTillDate(boolean invoicedTillDate) {
        this.invoicedTillDate = invoicedTillDate;
    }

    public boolean isAllowChngCustPaymentTerm() {
        return allowChngCustPaymentTerm;
    }

    public void setAllowChngCustPaymentTerm(boolean allowChngCustPaymentTerm) {
        this.allowChngCustPaymentTerm = allowChngCustPaymentTerm;
    }

    public boolean isAuthRightsContract() {
        return authRightsContract;
    }

    public void setAuthRightsContract(boolean authRightsContract) {
        this.authRightsContract = authRightsContract;
    }

    public boolean isAuthRightsPricelist() {
        return authRightsPricelist;
    }

    public void setAuthRightsPricelist(boolean authRightsPricelist) {
        this.authRightsPricelist = authRightsPricelist;
    }

    /**
     * Returns the name field itself, including null when no name was set. Any text shown for the
     * group therefore changes as soon as setGroupName is called.
     */
    public String toString() {
        return groupName;
    }
}
