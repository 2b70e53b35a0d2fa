package obvatia.bl.garment;

import obvatia.bl.PersistentObjectCodeDesc;

/**
 * A reason (code with a description per language) given for a charge or a stock transaction.
 */
public class ReasonCode extends PersistentObjectCodeDesc {

    private static final long serialVersionUID = 1L;
    private String priorityDescription;

    private boolean active;
    private boolean garmentReason;
    private int invoiceAdjustment;
    private int inventoryTrigger;

    public ReasonCode() {
    }

    public ReasonCode(long id) {
        super(id);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The reason may be given for a garment (e.g. when it is ragged). */
    public boolean isGarmentReason() {
        return garmentReason;
    }

    public void setGarmentReason(boolean garmentReason) {
        this.garmentReason = garmentReason;
    }

    public int getInvoiceAdjustment() {
        return invoiceAdjustment;
    }

    public void setInvoiceAdjustment(int invoiceAdjustment) {
        this.invoiceAdjustment = invoiceAdjustment;
    }

    /** The stock transaction the reason triggers. */
    public int getInventoryTrigger() {
        return inventoryTrigger;
    }

    public void setInventoryTrigger(int inventoryTrigger) {
        this.inventoryTrigger = inventoryTrigger;
    }

    public String getPriorityDescription() {
        return priorityDescription;
    }

    public void setPriorityDescription(String priorityDescription) {
        this.priorityDescription = priorityDescription;
    }
}
