/*
 * Holds one line of a cleanroom batch. It records the batch and batch customer IDs the line
 * belongs to; the customer, department, route and cons point it goes to; and the product with its
 * parent product, size and finishing method. It also keeps in and out counts and scans, a
 * difference, and the ID code, wearer and scan times of a single item. All values are set and read
 * through plain accessors with nothing derived, so the code that builds a line must fill in every
 * field a screen needs, including the difference. Codes and descriptions are kept side by side as
 * separate Strings.
 */
package obvatia.dto.ors;

import java.sql.Date;
import java.sql.Timestamp;
import obvatia.bl.PersistentObject;

/**
 * One line of a cleanroom batch as the packing and status screens show it: a product of a batch customer
 * with its counts and scans (or one scanned item, with its ID code). Stored by the server replacement.
 */
public class DTOCleanroomBatchDetails extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The customer ID is a primitive long that reads 0 when unset, while the customer number
     * beside it is a boxed Long that can be null.
     */
    private long customerID;
    private Long customerNumber;
    private String customerName;
    private Long departmentNo;
    private String departmentName;
    private int routeNumber;
    private Long consPointNo;
    private String consPointName;
    private Date deliveryDate;
    private String productCode;
    private String productDescription;
    /**
     * The parent product code and description sit next to the line's own product code; nothing
     * here ties them together or requires them to be set.
     */
    private String parentProductCode;
    private String parentProductDescription;
    private String sizeCode;
    private String sizeDescription;
    private String finishingMethodCode;
    private String finishingMethodDescription;
    /**
     * The four counters are independent ints that default to 0; no method here keeps them in step
     * with each other or with diff.
     */
    private int countIn;
    private int countOut;
    private int scanIn;
    private int scanOut;
    /**
     * Stored as given and never recomputed: a line with countIn 5 and countOut 3 still returns
     * whatever was passed to setDiff, not 2, so the code that builds the line must set it.
     */
    private int diff;
    private boolean sterilizationRequired;
    private String customerContainer;
    /**
     * Null until set; the class itself does not check whether a line carries an ID code, counts,
     * or both.
     */
    private String idCode;
    private String wearerName;
    private String inscanUser;
    /**
     * A java.sql.Timestamp, so unlike the delivery date it keeps the time of day of the inscan; it
     * is null until set.
     */
    private Timestamp inscanDate;
    /**
     * Primitive longs that read 0 when unset, so 0 rather than null is what a line without a set
     * batch or batch customer ID returns.
     */
    private long cleanroomBatchID;
    private long cleanroomBatchCustomerID;
    /**
     * Like the inscan date, a Timestamp that keeps the time of day.
     */
    private Timestamp outscanDate;

    public DTOCleanroomBatchDetails() {
    }

    /**
     * Hands the ID to the PersistentObject constructor; the only IDs kept here are the customer,
     * batch and batch customer IDs.
     */
    public DTOCleanroomBatchDetails(long id) {
        super(id);
    }

    public long getCustomerID() {
        return customerID;
    }

    public void setCustomerID(long customerID) {
        this.customerID = customerID;
    }

    public Long getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(Long customerNumber) {
        this.customerNumber = customerNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public Long getDepartmentNo() {
        return departmentNo;
    }

    public void setDepartmentNo(Long departmentNo) {
        this.departmentNo = departmentNo;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getRouteNumber() {
        return routeNumber;
    }

    public void setRouteNumber(int routeNumber) {
        this.routeNumber = routeNumber;
    }

    public Long getConsPointNo() {
        return consPointNo;
    }

    public void setConsPointNo(Long consPointNo) {
        this.consPointNo = consPointNo;
    }

    public String getConsPointName() {
        return consPointName;
    }

    public void setConsPointName(String consPointName) {
        this.consPointName = consPointName;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        // Stores the Date reference as given; java.sql.Date is mutable, so a caller who later
        // changes that object also changes this line's date.
        this.deliveryDate = deliveryDate;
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

    public String getParentProductCode() {
        return parentProductCode;
    }

    public void setParentProductCode(String parentProductCode) {
        this.parentProductCode = parentProductCode;
    }

    public String getParentProductDescription() {
        return parentProductDescription;
    }

    public void setParentProductDescription(String parentProductDescription) {
        this.parentProductDescription = parentProductDescription;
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

    public String getFinishingMethodCode() {
        return finishingMethodCode;
    }

    public void setFinishingMethodCode(String finishingMethodCode) {
        this.finishingMethodCode = finishingMethodCode;
    }

    public String getFinishingMethodDescription() {
        return finishingMethodDescription;
    }

    public void setFinishingMethodDescription(String finishingMethodDescription) {
        this.finishingMethodDescription = finishingMethodDescription;
    }

    public int getCountIn() {
        return countIn;
    }

    public void setCountIn(int countIn) {
        this.countIn = countIn;
    }

    public int getCountOut() {
        return countOut;
    }

    public void setCountOut(int countOut) {
        this.countOut = countOut;
    }

    public int getScanIn() {
        return scanIn;
    }

    public void setScanIn(int scanIn) {
        this.scanIn = scanIn;
    }

    public int getScanOut() {
        return scanOut;
    }

    public void setScanOut(int scanOut) {
        this.scanOut = scanOut;
    }

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public boolean isSterilizationRequired() {
        return sterilizationRequired;
    }

    public void setSterilizationRequired(boolean sterilizationRequired) {
        this.sterilizationRequired = sterilizationRequired;
    }

    public String getCustomerContainer() {
        return customerContainer;
    }

    public void setCustomerContainer(String customerContainer) {
        this.customerContainer = customerContainer;
    }

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getWearerName() {
        return wearerName;
    }

    public void setWearerName(String wearerName) {
        this.wearerName = wearerName;
    }

    public String getInscanUser() {
        return inscanUser;
    }

    public void setInscanUser(String inscanUser) {
        this.inscanUser = inscanUser;
    }

    public Timestamp getInscanDate() {
        return inscanDate;
    }

    public void setInscanDate(Timestamp inscanDate) {
        this.inscanDate = inscanDate;
    }

    public long getCleanroomBatchID() {
        return cleanroomBatchID;
    }

    public void setCleanroomBatchID(long cleanroomBatchID) {
        this.cleanroomBatchID = cleanroomBatchID;
    }

    public long getCleanroomBatchCustomerID() {
        return cleanroomBatchCustomerID;
    }

    public void setCleanroomBatchCustomerID(long cleanroomBatchCustomerID) {
        this.cleanroomBatchCustomerID = cleanroomBatchCustomerID;
    }

    /** When the scanned item was outscanned (packed) out of the batch, null while it is still in it. */
    public Timestamp getOutscanDate() {
        return outscanDate;
    }

    public void setOutscanDate(Timestamp outscanDate) {
        this.outscanDate = outscanDate;
    }
}
