/*
 * Holds one supplier of a product size as plain values: supplier and model codes with their
 * descriptions, two priorities, a pending quantity and three dates. Its ID is kept twice, once in
 * its own field and once through the inherited setID, and getId reads only its own field.
 */
package obvatia.dto.product;

import java.sql.Date;

import obvatia.bl.PersistentObject;

/**
 * One supplier of a laundry product size: the supplier product size (getId()) with its supplier,
 * supplier product, model and dates.
 */
public class DTOSupplierPerProductSizes extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Starts at -1, so getId returns -1 until setId is called, whatever ID the superclass may
     * hold.
     */
    private long id = -1;
    private String supplierCode;
    private String supplierDescription;
    private String supplierRefCode;
    private String quality;
    private String modelCode;
    private String modelDescription;
    private Date dateActive;
    private Date dateInactive;
    /**
     * Two priorities kept as plain ints; the class neither orders suppliers by them nor limits
     * their range.
     */
    private int backOrderPriority;
    private int orderPriority;
    private int pendingQuantity;
    private Date supplierDateInactive;

    /** The ID of the supplier product size. */
    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
        // Also hands the ID to the inherited setID so both copies agree; setting the ID any other
        // way would leave getId returning the old value.
        setID(id);
    }

    public String getSupplierCode() { return supplierCode; }
    public void setSupplierCode(String supplierCode) { this.supplierCode = supplierCode; }
    public String getSupplierDescription() { return supplierDescription; }
    public void setSupplierDescription(String supplierDescription) { this.supplierDescription = supplierDescription; }
    public String getSupplierRefCode() { return supplierRefCode; }
    public void setSupplierRefCode(String supplierRefCode) { this.supplierRefCode = supplierRefCode; }
    public String getQuality() { return quality; }
    public void setQuality(String quality) { this.quality = quality; }
    public String getModelCode() { return modelCode; }
    public void setModelCode(String modelCode) { this.modelCode = modelCode; }
    public String getModelDescription() { return modelDescription; }
    public void setModelDescription(String modelDescription) { this.modelDescription = modelDescription; }
    /** The supplier product's active date. */
    public Date getDateActive() { return dateActive; }
    public void setDateActive(Date dateActive) { this.dateActive = dateActive; }
    /** The supplier product's inactive date. */
    public Date getSupplierProductDateInactive() { return dateInactive; }
    public void setSupplierProductDateInactive(Date dateInactive) { this.dateInactive = dateInactive; }
    public int getBackOrderPriority() { return backOrderPriority; }
    public void setBackOrderPriority(int backOrderPriority) { this.backOrderPriority = backOrderPriority; }
    public int getOrderPriority() { return orderPriority; }
    public void setOrderPriority(int orderPriority) { this.orderPriority = orderPriority; }
    public int getPendingQuantity() { return pendingQuantity; }
    public void setPendingQuantity(int pendingQuantity) { this.pendingQuantity = pendingQuantity; }
    public Date getSupplierDateInactive() { return supplierDateInactive; }
    public void setSupplierDateInactive(Date supplierDateInactive) { this.supplierDateInactive = supplierDateInactive; }
}
