/*
 * Carries a scanned item's values as flat IDs and texts instead of references to product or size
 * objects: its own ID and primary ID, product ID, code and description, size ID, sticker code and
 * description, a treatment type ID and a bundle-sort flag. Being Serializable with only primitives
 * and strings, it can be sent as it is.
 */
package obvatia.bl.scan;

import java.io.Serializable;

/**
 * What the server tells a scan screen about a scanned unique item.
 */
public class UniqueItemScanInfo implements Serializable {

    /**
     * Fixed serialization version; it stays valid only while the field layout stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The long IDs read 0 when never set, except treatmentTypeID.
     */
    private long id;
    private String primaryID;
    private long productID;
    private String productCode;
    private String productDescription;
    private long sizeID;
    private String sizeCodeCrSticker;
    private String sizeDescription;
    /**
     * Starts at -1, not 0 like the other IDs, so an object whose setter was never called reports
     * -1 here.
     */
    private long treatmentTypeID = -1;
    /**
     * False until the setter is called.
     */
    private boolean allowBundleSort;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPrimaryID() {
        return primaryID;
    }

    public void setPrimaryID(String primaryID) {
        this.primaryID = primaryID;
    }

    public long getProductID() {
        return productID;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public long getSizeID() {
        return sizeID;
    }

    public void setSizeID(long sizeID) {
        this.sizeID = sizeID;
    }

    public String getSizeCodeCrSticker() {
        return sizeCodeCrSticker;
    }

    public void setSizeCodeCrSticker(String sizeCodeCrSticker) {
        this.sizeCodeCrSticker = sizeCodeCrSticker;
    }

    public String getSizeDescription() {
        return sizeDescription;
    }

    public void setSizeDescription(String sizeDescription) {
        this.sizeDescription = sizeDescription;
    }

    public long getTreatmentTypeID() {
        return treatmentTypeID;
    }

    public void setTreatmentTypeID(long treatmentTypeID) {
        // Stores any value as given, including -1 again.
        this.treatmentTypeID = treatmentTypeID;
    }

    public boolean isAllowBundleSort() {
        return allowBundleSort;
    }

    public void setAllowBundleSort(boolean allowBundleSort) {
        this.allowBundleSort = allowBundleSort;
    }
}
