/*
 * Carries what is stored about one system user: login and full name, display language, user group,
 * linked employee, login history, password expiry and lockout state, and a set of permission flags
 * and levels. It is a plain holder; each field is read and written only through its own getter and
 * setter, and no method checks or combines fields, so rules such as lockout or password expiry
 * have to be applied by the callers.
 */
package obvatia.bl.applicationaccess;

import java.sql.Timestamp;

import obvatia.bl.plant.Employee;
import obvatia.bl.PersistentObject;
import obvatia.bl.plant.Workstation;
import obvatia.bl.customer.Language;

/**
 * A system user: login name, full name and the language the client shows.
 */
public class SysUserProfile extends PersistentObject {

    /**
     * Fixed version ID for Java serialization; because it stays 1 when fields change, reading an
     * older stream fills added fields with defaults instead of failing the version check.
     */
    private static final long serialVersionUID = 1L;
    /** 1: may delete purchase requisitions of other users. */
    private int overridePreqOtherUsers;
    /**
     * May be null, so callers must check it before reading employee data.
     */
    private Employee employee;

    private String name;
    private String fullName;
    private Language language;
    private UserGroup userGroup;
    /**
     * Java's default false applies, so a profile made with the implicit constructor is inactive
     * until setActive(true); unlike LabelPrinter, no default of true is set.
     */
    private boolean active;
    /**
     * False by default; nothing in this class ties it to userGroup or to the other rights.
     */
    private boolean sysadmin;
    private boolean contactManagerFullRights;
    private boolean showContactAtLogin;
    private Timestamp lastLoginTimeStamp;
    private Timestamp passwordChangeTimeStamp;
    /**
     * Stored as a bare int, 0 by default; this class defines no unit or constants for it.
     */
    private int passwordExpires;
    /**
     * False by default; set and cleared only through its setter.
     */
    private boolean changePasswordNexLogin;
    /**
     * Both references stay null until a login is recorded through the setters.
     */
    private ApplicationServer lastLoginAppServer;
    private Workstation lastLoginWorkStation;
    /**
     * An Integer rather than an int, so it can be null as well as a number; callers that unbox it
     * need a null check first.
     */
    private Integer loggedIn;
    private Timestamp lastIncorrectLoginTimeStamp;
    /**
     * Starts at 0 and changes only through its setter; nothing here resets it when
     * passwordChangeTimeStamp is set.
     */
    private int incorrectLoginsSincePwChange;
    /**
     * Kept separate from the counter above and never derived from it here, so the two can disagree
     * unless they are updated together.
     */
    private boolean lockedOut;
    private boolean creditCardAuthorised;
    /**
     * Each of these flags is false by default, so a new profile has none of these rights until
     * they are set.
     */
    private boolean mayChangeDeliveryWO;
    private boolean mayChangeDeliverySN;
    private boolean mayChangeStockroomForWO;
    private boolean mayChangeStockroomForMO;
    private boolean mayChangePriorityForWO;
    /**
     * An int like overridePreqOtherUsers rather than a boolean; 0 by default, with no values
     * defined in this class.
     */
    private int weightOverride;
    private boolean mayUndoStockReception;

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

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isSysadmin() {
        return sysadmin;
    }

    public void setSysadmin(boolean sysadmin) {
        this.sysadmin = sysadmin;
    }

    public boolean isContactManagerFullRights() {
        return contactManagerFullRights;
    }

    public void setContactManagerFullRights(boolean contactManagerFullRights) {
        this.contactManagerFullRights = contactManagerFullRights;
    }

    public boolean isShowContactAtLogin() {
        return showContactAtLogin;
    }

    public void setShowContactAtLogin(boolean showContactAtLogin) {
        this.showContactAtLogin = showContactAtLogin;
    }

    public Timestamp getLastLoginTimeStamp() {
        return lastLoginTimeStamp;
    }

    public void setLastLoginTimeStamp(Timestamp lastLoginTimeStamp) {
        this.lastLoginTimeStamp = lastLoginTimeStamp;
    }

    public Timestamp getPasswordChangeTimeStamp() {
        return passwordChangeTimeStamp;
    }

    public void setPasswordChangeTimeStamp(Timestamp passwordChangeTimeStamp) {
        this.passwordChangeTimeStamp = passwordChangeTimeStamp;
    }

    public int getPasswordExpires() {
        return passwordExpires;
    }

    public void setPasswordExpires(int passwordExpires) {
        this.passwordExpires = passwordExpires;
    }

    public boolean isChangePasswordNexLogin() {
        return changePasswordNexLogin;
    }

    public void setChangePasswordNexLogin(boolean changePasswordNexLogin) {
        this.changePasswordNexLogin = changePasswordNexLogin;
    }

    public ApplicationServer getLastLoginAppServer() {
        return lastLoginAppServer;
    }

    public void setLastLoginAppServer(ApplicationServer lastLoginAppServer) {
        this.lastLoginAppServer = lastLoginAppServer;
    }

    public Workstation getLastLoginWorkStation() {
        return lastLoginWorkStation;
    }

    public void setLastLoginWorkStation(Workstation lastLoginWorkStation) {
        this.lastLoginWorkStation = lastLoginWorkStation;
    }

    public Integer getLoggedIn() {
        // Returns the Integer as stored, which may be null.
        return loggedIn;
    }

    public void setLoggedIn(Integer loggedIn) {
        this.loggedIn = loggedIn;
    }

    public Timestamp getLastIncorrectLoginTimeStamp() {
        return lastIncorrectLoginTimeStamp;
    }

    public void setLastIncorrectLoginTimeStamp(Timestamp lastIncorrectLoginTimeStamp) {
        this.lastIncorrectLoginTimeStamp = lastIncorrectLoginTimeStamp;
    }

    public int getIncorrectLoginsSincePwChange() {
        return incorrectLoginsSincePwChange;
    }

    public void setIncorrectLoginsSincePwChange(int incorrectLoginsSincePwChange) {
        this.incorrectLoginsSincePwChange = incorrectLoginsSincePwChange;
    }

    public boolean isLockedOut() {
        return lockedOut;
    }

    public void setLockedOut(boolean lockedOut) {
        this.lockedOut = lockedOut;
    }

    public boolean isCreditCardAuthorised() {
        return creditCardAuthorised;
    }

    public void setCreditCardAuthorised(boolean creditCardAuthorised) {
        this.creditCardAuthorised = creditCardAuthorised;
    }

    public boolean isMayChangeDeliveryWO() {
        return mayChangeDeliveryWO;
    }

    public void setMayChangeDeliveryWO(boolean mayChangeDeliveryWO) {
        this.mayChangeDeliveryWO = mayChangeDeliveryWO;
    }

    public boolean isMayChangeDeliverySN() {
        return mayChangeDeliverySN;
    }

    public void setMayChangeDeliverySN(boolean mayChangeDeliverySN) {
        this.mayChangeDeliverySN = mayChangeDeliverySN;
    }

    public boolean isMayChangeStockroomForWO() {
        return mayChangeStockroomForWO;
    }

    public void setMayChangeStockroomForWO(boolean mayChangeStockroomForWO) {
        this.mayChangeStockroomForWO = mayChangeStockroomForWO;
    }

    public boolean isMayChangeStockroomForMO() {
        return mayChangeStockroomForMO;
    }

    public void setMayChangeStockroomForMO(boolean mayChangeStockroomForMO) {
        this.mayChangeStockroomForMO = mayChangeStockroomForMO;
    }

    public boolean isMayChangePriorityForWO() {
        return mayChangePriorityForWO;
    }

    public void setMayChangePriorityForWO(boolean mayChangePriorityForWO) {
        this.mayChangePriorityForWO = mayChangePriorityForWO;
    }

    public int getWeightOverride() {
        return weightOverride;
    }

    public void setWeightOverride(int weightOverride) {
        this.weightOverride = weightOverride;
    }

    public boolean isMayUndoStockReception() {
        return mayUndoStockReception;
    }

    public void setMayUndoStockReception(boolean mayUndoStockReception) {
        this.mayUndoStockReception = mayUndoStockReception;
    }
}
