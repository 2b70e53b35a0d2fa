/*
 * Describes how much of one product size in one quality grade lies at a stockroom location. The
 * codes and their descriptions are stored side by side as copied text rather than as links to
 * product or size objects. All values are set and read through plain accessors with no checks
 * between them.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * A product size lying in a stockroom location: codes and descriptions, grade, quantity, volume and the owning customer.
 */
public class ProductPerLocation extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Product, size and grade are identified only by these strings, null until set, and nothing
     * here checks them against other data.
     */
    private String productCode;
    private String productDescription;
    private String sizeCode;
    private String sizeDescription;
    private String qualityGradeCode;
    /**
     * Held as a long, a wider type than the int volume, and stored without a sign check.
     */
    private long quantity;
    private int volume;
    /**
     * customerOwned and customerNumber are set independently: the number keeps whatever was last
     * set, 0 by default, whether the flag is true or false.
     */
    private boolean customerOwned;
    private long customerNumber;

    public ProductPerLocation() {
    }

    public ProductPerLocation(long id) {
        super(id);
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

    public String getSizeCode() {
        return sizeCode;
    }

    public void setSizeCode(String sizeCode) {
        this.sizeCode = sizeCode;
    }

    public String getSizeDescription() {
        return sizeDescription;
    }

    public void setSizeDescription(String sizeDescription) {
        this.sizeDescription = sizeDescription;
    }

    public String getQualityGradeCode() {
        return qualityGradeCode;
    }

    public void setQualityGradeCode(String qualityGradeCode) {
        this.qualityGradeCode = qualityGradeCode;
    }

    public long getQuantity() {
        return quantity;
    }

    public void setQuantity(long quantity) {
        this.quantity = quantity;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public boolean isCustomerOwned() {
        return customerOwned;
    }

    public void setCustomerOwned(boolean customerOwned) {
        this.customerOwned = customerOwned;
    }

    public long getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(long customerNumber) {
        this.customerNumber = customerNumber;
    }

}
