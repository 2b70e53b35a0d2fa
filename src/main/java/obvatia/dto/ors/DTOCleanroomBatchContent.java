/*
 * Holds one content line of a cleanroom batch. It records the customer, department and cons point
 * the line belongs to; the product, size and finishing method it is; and its delivery date, route,
 * quantity and customer container. Each value is set and read only through its own accessor, with
 * nothing computed, so lines are filled by the code that builds them and read back exactly as
 * given.
 */
package obvatia.dto.ors;

import java.sql.Date;
import obvatia.bl.PersistentObject;

/**
 * A content line of a cleanroom batch.
 */
public class DTOCleanroomBatchContent extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The customer, department and cons point numbers are boxed Longs and can be null when a line
     * has none, while the route number and quantity are primitive ints that read 0 when unset.
     */
    private Long customerNumber;
    private String customerName;
    private String productCode;
    private String productDescription;
    private String sizeCode;
    private String finishingMethodCode;
    /**
     * A java.sql.Date, so it holds a day without a time of day.
     */
    private Date deliveryDate;
    private int routeNumber;
    /**
     * Not checked against anything; any int, including 0 or a negative count, is kept as given.
     */
    private int quantity;
    private String customerContainer;
    private Long departmentNo;
    private String departmentName;
    private Long consPointNo;
    private String consPointName;

    public DTOCleanroomBatchContent() {
    }

    /**
     * Hands the ID to the PersistentObject constructor; the class keeps no ID field of its own.
     */
    public DTOCleanroomBatchContent(long id) {
        super(id);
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

    public String getFinishingMethodCode() {
        return finishingMethodCode;
    }

    public void setFinishingMethodCode(String finishingMethodCode) {
        this.finishingMethodCode = finishingMethodCode;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public int getRouteNumber() {
        return routeNumber;
    }

    public void setRouteNumber(int routeNumber) {
        this.routeNumber = routeNumber;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * The container is kept as a free String, not as a number.
     */
    public String getCustomerContainer() {
        return customerContainer;
    }

    public void setCustomerContainer(String customerContainer) {
        this.customerContainer = customerContainer;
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
}
