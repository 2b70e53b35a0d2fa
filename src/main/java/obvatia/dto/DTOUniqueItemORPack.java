/*
 * Holds the values of one OR pack list row: the pack's ID code and product code as strings, its
 * size, finishing method and treatment type as object references, and an expiration date and batch
 * number. As a PersistentObject it also carries the persistence ID given to the long constructor.
 * Each field is null until its setter stores a value.
 */
package obvatia.dto;

import java.sql.Date;
import obvatia.bl.PersistentObject;
import obvatia.bl.product.FinishingMethod;
import obvatia.bl.product.SizeDefinition;
import obvatia.bl.product.TreatmentType;

/**
 * A unique-item OR pack (a pack with its own ID code) as the OR pack lists show it.
 */
public class DTOUniqueItemORPack extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The ID code is kept as a plain string, not as a reference to a UniqueItem.
     */
    private String uiPrimaryID;
    /**
     * The product appears only as its code string, while size, finishing method and treatment type
     * are kept as whole objects.
     */
    private String productCode;
    private SizeDefinition size;
    private FinishingMethod finishingMethod;
    /**
     * java.sql.Date, which JDBC uses for a day without a time of day.
     */
    private Date expirationDate;
    private String batchNumber;
    private TreatmentType treatmentType;

    public DTOUniqueItemORPack() {
    }

    public DTOUniqueItemORPack(long id) {
        // Hands the id to PersistentObject; the no-arg constructor leaves it at the superclass
        // default.
        super(id);
    }

    public String getUiPrimaryID() {
        return uiPrimaryID;
    }

    public void setUiPrimaryID(String uiPrimaryID) {
        this.uiPrimaryID = uiPrimaryID;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public SizeDefinition getSize() {
        return size;
    }

    public void setSize(SizeDefinition size) {
        this.size = size;
    }

    public FinishingMethod getFinishingMethod() {
        return finishingMethod;
    }

    public void setFinishingMethod(FinishingMethod finishingMethod) {
        this.finishingMethod = finishingMethod;
    }

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public TreatmentType getTreatmentType() {
        return treatmentType;
    }

    public void setTreatmentType(TreatmentType treatmentType) {
        this.treatmentType = treatmentType;
    }
}
