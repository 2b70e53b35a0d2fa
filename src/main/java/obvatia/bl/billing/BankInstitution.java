/*
 * Stores a bank's code, description, internal id code, the laundry's account there, the IBAN and
 * an active flag. Each setter stores its value unchanged, and toString builds the display text
 * from the code and description.
 */
package obvatia.bl.billing;

import obvatia.bl.PersistentObject;

/**
 * A bank the laundry works with: its BIC (internal ID code), the laundry's account there and the IBAN.
 */
public class BankInstitution extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Printed first by toString. If it is null, the text begins with "null".
     */
    private String code;
    private String description;
    /**
     * The class comment calls this the BIC, but it is stored as free text with no format check.
     */
    private String internalIdCode;
    private String laundryBankAccount;
    /**
     * Kept as entered. No IBAN check-digit or length validation happens here.
     */
    private String ibanno;
    private boolean active;

    public BankInstitution() {
    }

    /**
     * Hands the key to PersistentObject, and all other fields stay null or false.
     */
    public BankInstitution(long id) {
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

    public String getInternalIdCode() {
        return internalIdCode;
    }

    public void setInternalIdCode(String internalIdCode) {
        this.internalIdCode = internalIdCode;
    }

    public String getLaundryBankAccount() {
        return laundryBankAccount;
    }

    public void setLaundryBankAccount(String laundryBankAccount) {
        this.laundryBankAccount = laundryBankAccount;
    }

    public String getIbanno() {
        return ibanno;
    }

    public void setIbanno(String ibanno) {
        this.ibanno = ibanno;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String toString() {
        // Adds a space and the description only when a description is set. For example, code A1
        // with description Main gives "A1 Main", and with no description just "A1".
        return code + (description != null ? " " + description : "");
    }
}
