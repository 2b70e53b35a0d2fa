/*
 * Holds one purchase order as a bean. It records the supplier, stockroom, customer and business
 * units involved and the order's status. For approval, export, confirmation, receiving and
 * cancellation it keeps a stamp and, for most of them, the ID of the user who acted. Its lines sit
 * in an untyped list that starts empty. No method here moves the order between states or checks
 * that a stamp and its user ID are set together, so callers must set each field on its own.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.billing.Currency;
import obvatia.bl.customer.Customer;
import obvatia.bl.delivery.Status;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.PlantCompany;
import obvatia.bl.product.Supplier;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * A purchase order of a stockroom to a supplier: its status and the dates and users of its approval, export, confirmation, receipts and cancellation. purchaseorderType 0 external, 1 internal; origin 1-5; executedBy 1 internal, 2 external.
 */
public class PurchaseOrderHeader extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The order's business number, kept apart from the ID given to the constructor; 0 until set.
     */
    private long purchaseOrderNumber;
    private Supplier supplier;
    private StockRoom stockRoom;
    private Customer customer;
    /**
     * orderDate and requestedDate are java.sql.Date, whose toString prints only the day, while the
     * approval, export, confirm and cancel stamps use Timestamp, which carries time down to
     * nanoseconds.
     */
    private Date orderDate;
    private Date requestedDate;
    /**
     * status and SDOStatus are two separate Status references, and neither is derived from the
     * other here.
     */
    private Status status;
    private Timestamp approvalDate;
    private String remark;
    private BusinessUnit businessUnit;
    /**
     * A boxed Integer, so it is null until set. Unlike purchaseorderType, an int that starts at 0
     * (external by the class comment), and the two fields are never linked.
     */
    private Integer ordertype;
    private Timestamp exportDate;
    /**
     * 0 until set; it goes with exportDate and exportUser_id, but nothing here keeps the three in
     * step.
     */
    private int exportBatchnumber;
    private Timestamp confirmDate;
    /**
     * User IDs are raw longs that are 0 until set, while their matching stamps are null until set.
     */
    private long approvalUser_id;
    private long exportUser_id;
    private long confirmedUser_id;
    /**
     * firstReceivingDate and lastReceivingDate are both null until set, and nothing checks that
     * the first is not after the last.
     */
    private Date firstReceivingDate;
    private Currency currency;
    /**
     * 0 until set, which lies outside the documented 1-5; the setter checks no range.
     */
    private int origin;
    private Date lastReceivingDate;
    private Timestamp cancelDate;
    private long cancelUser_id;
    /**
     * A double stored as given; nothing in this class sums it from the lines.
     */
    private double orderAmount;
    private long orderUser_id;
    private int purchaseorderType;
    /**
     * A long that is 0 until set; its status is held separately in SDOStatus.
     */
    private long SDONumber;
    private Status SDOStatus;
    private OrderPriority orderPriority;
    private BusinessUnit creationBusinessUnit;
    /**
     * Starts at 0, which is neither of the documented 1 or 2, until a caller sets it.
     */
    private int executedBy;
    /**
     * A second Customer reference next to customer; the two are set independently.
     */
    private Customer splitCustomerLink;
    private ReasonCode reasonCode;
    /**
     * Starts as "N" and is stored as plain text; the setter accepts any string, null included.
     */
    private String allowPhasedDelivery = "N";
    private PlantCompany plantCompany;
    /**
     * A raw list that starts empty. The getter returns the list itself, and the setter stores what
     * it is given, null included, so the list can be null after a set. Elements are untyped, and
     * readers must cast them.
     */
    private ArrayList allLines = new ArrayList();

    public PurchaseOrderHeader() {
    }

    public PurchaseOrderHeader(long id) {
        super(id);
    }

    public long getPurchaseOrderNumber() {
        return purchaseOrderNumber;
    }

    public void setPurchaseOrderNumber(long purchaseOrderNumber) {
        this.purchaseOrderNumber = purchaseOrderNumber;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public StockRoom getStockRoom() {
        return stockRoom;
    }

    public void setStockRoom(StockRoom stockRoom) {
        this.stockRoom = stockRoom;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public Date getRequestedDate() {
        return requestedDate;
    }

    public void setRequestedDate(Date requestedDate) {
        this.requestedDate = requestedDate;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Timestamp getApprovalDate() {
        return approvalDate;
    }

    public void setApprovalDate(Timestamp approvalDate) {
        this.approvalDate = approvalDate;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    /**
     * Returns null when never set, so unboxing the result to int throws NullPointerException.
     */
    public Integer getOrdertype() {
        return ordertype;
    }

    public void setOrdertype(Integer ordertype) {
        this.ordertype = ordertype;
    }

    public Timestamp getExportDate() {
        return exportDate;
    }

    public void setExportDate(Timestamp exportDate) {
        this.exportDate = exportDate;
    }

    public int getExportBatchnumber() {
        return exportBatchnumber;
    }

    public void setExportBatchnumber(int exportBatchnumber) {
        this.exportBatchnumber = exportBatchnumber;
    }

    public Timestamp getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(Timestamp confirmDate) {
        this.confirmDate = confirmDate;
    }

    public long getApprovalUser_id() {
        return approvalUser_id;
    }

    public void setApprovalUser_id(long approvalUser_id) {
        this.approvalUser_id = approvalUser_id;
    }

    public long getExportUser_id() {
        return exportUser_id;
    }

    public void setExportUser_id(long exportUser_id) {
        this.exportUser_id = exportUser_id;
    }

    public long getConfirmedUser_id() {
        return confirmedUser_id;
    }

    public void setConfirmedUser_id(long confirmedUser_id) {
        this.confirmedUser_id = confirmedUser_id;
    }

    public Date getFirstReceivingDate() {
        return firstReceivingDate;
    }

    public void setFirstReceivingDate(Date firstReceivingDate) {
        this.firstReceivingDate = firstReceivingDate;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public Date getLastReceivingDate() {
        return lastReceivingDate;
    }

    public void setLastReceivingDate(Date lastReceivingDate) {
        this.lastReceivingDate = lastReceivingDate;
    }

    public Timestamp getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(Timestamp cancelDate) {
        this.cancelDate = cancelDate;
    }

    public long getCancelUser_id() {
        return cancelUser_id;
    }

    public void setCancelUser_id(long cancelUser_id) {
        this.cancelUser_id = cancelUser_id;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    public void setOrderAmount(double orderAmount) {
        this.orderAmount = orderAmount;
    }

    public long getOrderUser_id() {
        return orderUser_id;
    }

    public void setOrderUser_id(long orderUser_id) {
        this.orderUser_id = orderUser_id;
    }

    public int getPurchaseorderType() {
        return purchaseorderType;
    }

    /**
     * Stored without a check, so values other than the documented 0 and 1 are kept as given.
     */
    public void setPurchaseorderType(int purchaseorderType) {
        this.purchaseorderType = purchaseorderType;
    }

    public long getSDONumber() {
        return SDONumber;
    }

    public void setSDONumber(long SDONumber) {
        this.SDONumber = SDONumber;
    }

    public Status getSDOStatus() {
        return SDOStatus;
    }

    public void setSDOStatus(Status SDOStatus) {
        this.SDOStatus = SDOStatus;
    }

    public OrderPriority getOrderPriority() {
        return orderPriority;
    }

    public void setOrderPriority(OrderPriority orderPriority) {
        this.orderPriority = orderPriority;
    }

    public BusinessUnit getCreationBusinessUnit() {
        return creationBusinessUnit;
    }

    public void setCreationBusinessUnit(BusinessUnit creationBusinessUnit) {
        this.creationBusinessUnit = creationBusinessUnit;
    }

    public int getExecutedBy() {
        return executedBy;
    }

    public void setExecutedBy(int executedBy) {
        this.executedBy = executedBy;
    }

    public Customer getSplitCustomerLink() {
        return splitCustomerLink;
    }

    public void setSplitCustomerLink(Customer splitCustomerLink) {
        this.splitCustomerLink = splitCustomerLink;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }

    public String getAllowPhasedDelivery() {
        return allowPhasedDelivery;
    }

    public void setAllowPhasedDelivery(String allowPhasedDelivery) {
        this.allowPhasedDelivery = allowPhasedDelivery;
    }

    public PlantCompany getPlantCompany() {
        return plantCompany;
    }

    public void setPlantCompany(PlantCompany plantCompany) {
        this.plantCompany = plantCompany;
    }

    public ArrayList getAllLines() {
        return allLines;
    }

    public void setAllLines(ArrayList allLines) {
        this.allLines = allLines;
    }

}
