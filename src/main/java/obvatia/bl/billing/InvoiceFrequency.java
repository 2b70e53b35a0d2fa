package obvatia.bl.billing;

import obvatia.bl.DescriptionObject;
import obvatia.bl.PersistentObjectCodeDesc;
import obvatia.bl.plant.BusinessUnit;
import obvatia.swing.ABSSettings;

/**
 * How often a customer is invoiced (type 1) or gets a statement (type 2), per business unit.
 */
public class InvoiceFrequency extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;

    private int frequencyType;
    private BusinessUnit businessUnit;
    private boolean active;

    public InvoiceFrequency() {
    }

    public InvoiceFrequency(long id) {
        super(id);
    }

    /** 1 invoice frequency, 2 statement frequency. */
    public int getFrequencyType() {
        return frequencyType;
    }

    public void setFrequencyType(int frequencyType) {
        this.frequencyType = frequencyType;
    }

    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** Code and description in the current language, as combos show it. */
    public String toString() {
        DescriptionObject desc = getDescription(ABSSettings.getCurrentLanguage());
        return getCode() + (desc != null && desc.getDescription() != null ? " " + desc.getDescription() : "");
    }
}
