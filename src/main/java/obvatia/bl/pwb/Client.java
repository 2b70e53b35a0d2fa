/*
 * Holds the data shared by every client (numbers, names, gender, contact details, active period
 * and owning customer) and is extended by ClientResident and ClientPrivatePerson. Accessors pass
 * values through unchanged. ClientSRCTableRowHelper reads its ID, number, names, admin number,
 * customer and inactive date to build a search row.
 */
package obvatia.bl.pwb;

import java.sql.Date;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * A client of a customer (a resident or a private person) whose personal laundry is washed.
 */
public class Client extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The client's own number, separate from the persistent ID, and 0 until set.
     */
    private long clientNumber;
    /**
     * Stored on its own, not derived from name or first name, so callers must set it themselves.
     */
    private String searchName;
    private String name;
    private String firstName;
    /**
     * A byte whose values are given no meaning here; it is 0 until set.
     */
    private byte gender;
    private String adminNumber;
    /**
     * Start and end of the active period. Both are null until set, and their order is not checked.
     */
    private Date dateActive;
    private Date dateInactive;
    /**
     * The owning customer. The search row shows 0 as customer number when it is null.
     */
    private Customer customer;
    /**
     * Contact strings stored as given, with no format checks.
     */
    private String email;
    private String phoneNumber;
    private String mobilePhoneNumber;
    private String remark;

    public Client() {
    }

    public Client(long id) {
        super(id);
    }

    public long getClientNumber() {
        return clientNumber;
    }

    public void setClientNumber(long clientNumber) {
        this.clientNumber = clientNumber;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public byte getGender() {
        return gender;
    }

    public void setGender(byte gender) {
        this.gender = gender;
    }

    public String getAdminNumber() {
        return adminNumber;
    }

    public void setAdminNumber(String adminNumber) {
        this.adminNumber = adminNumber;
    }

    public Date getDateActive() {
        return dateActive;
    }

    public void setDateActive(Date dateActive) {
        this.dateActive = dateActive;
    }

    public Date getDateInactive() {
        return dateInactive;
    }

    public void setDateInactive(Date dateInactive) {
        this.dateInactive = dateInactive;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getMobilePhoneNumber() {
        return mobilePhoneNumber;
    }

    public void setMobilePhoneNumber(String mobilePhoneNumber) {
        this.mobilePhoneNumber = mobilePhoneNumber;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

}
