package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;

/**
 * A work order: garments to be issued from a processing stockroom for a business unit.
 */
public class WorkOrder extends PersistentObject {

    private static final long serialVersionUID = 1L;
    private obvatia.bl.customer.Customer customer;
    private WorkOrderReferenceNumber workOrderReferenceNumber;

    private long workOrderNumber;
    private StockRoom processingStockRoom;
    private BusinessUnit businessUnit;
    private long deliverFrom;
    private java.util.ArrayList allWorkOrderLines = new java.util.ArrayList();
    private obvatia.bl.delivery.Status status;
    private int origin;
    private int workOrderType;
    private boolean billToCustomerRelated;
    private OrderPriority orderPriority;
    private String remark;
    private String referenceNumber;
    private ReasonCode reasonCode;
    private java.sql.Date requestDate;
    private java.sql.Date neededDate;
    private java.sql.Date expectedCompleteDate;
    private java.sql.Date internalShippingDate;
    private java.sql.Date completionDate;

    public WorkOrder() {
    }

    public WorkOrder(long id) {
        super(id);
    }

    public long getWorkOrderNumber() {
        return workOrderNumber;
    }

    public void setWorkOrderNumber(long workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public StockRoom getProcessingStockRoom() {
        return processingStockRoom;
    }

    public void setProcessingStockRoom(StockRoom processingStockRoom) {
        this.processingStockRoom = processingStockRoom;
    }

    /** The business unit the work order is for (where its garments are shipped to). */
    public BusinessUnit getBusinessUnit() {
        return businessUnit;
    }

    public void setBusinessUnit(BusinessUnit businessUnit) {
        this.businessUnit = businessUnit;
    }

    public String toString() {
        return String.valueOf(workOrderNumber);
    }

    public obvatia.bl.customer.Customer getCustomer() {
        return customer;
    }

    public void setCustomer(obvatia.bl.customer.Customer customer) {
        this.customer = customer;
    }

    public WorkOrderReferenceNumber getWorkOrderReferenceNumber() {
        return workOrderReferenceNumber;
    }

    public void setWorkOrderReferenceNumber(WorkOrderReferenceNumber workOrderReferenceNumber) {
        this.workOrderReferenceNumber = workOrderReferenceNumber;
    }

    /** Where the garments are delivered from; 1 is a direct delivery. */
    public long getDeliverFrom() {
        return deliverFrom;
    }

    public void setDeliverFrom(long deliverFrom) {
        this.deliverFrom = deliverFrom;
    }

    /** The lines of the work order, as the server loaded them with it. */
    public java.util.ArrayList getAllWorkOrderLines() {
        return allWorkOrderLines;
    }

    public void setAllWorkOrderLines(java.util.ArrayList allWorkOrderLines) {
        this.allWorkOrderLines = allWorkOrderLines;
    }

    /** The work order's status; the codes "30" and "40" are inactive (completed, cancelled). */
    public obvatia.bl.delivery.Status getStatus() {
        return status;
    }

    public void setStatus(obvatia.bl.delivery.Status status) {
        this.status = status;
    }

    /** Where the work order comes from; 8 and 9 are stock deliveries. */
    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    /** 1 personalized garments, 2 general use pool, 3 customer related pool, 7 stock delivery ... */
    public int getWorkOrderType() {
        return workOrderType;
    }

    public void setWorkOrderType(int workOrderType) {
        this.workOrderType = workOrderType;
    }

    /** Whether the garments are billed to the customer. */
    public boolean isBillToCustomerRelated() {
        return billToCustomerRelated;
    }

    public void setBillToCustomerRelated(boolean billToCustomerRelated) {
        this.billToCustomerRelated = billToCustomerRelated;
    }

    public OrderPriority getOrderPriority() {
        return orderPriority;
    }

    public void setOrderPriority(OrderPriority orderPriority) {
        this.orderPriority = orderPriority;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /** The internal purchase-order number the work order is known by. */
    public String getReferenceNumber() {
        return referenceNumber;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }

    /** The date the customer ordered. */
    public java.sql.Date getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(java.sql.Date requestDate) {
        this.requestDate = requestDate;
    }

    /** The requested delivery date. */
    public java.sql.Date getNeededDate() {
        return neededDate;
    }

    public void setNeededDate(java.sql.Date neededDate) {
        this.neededDate = neededDate;
    }

    public java.sql.Date getExpectedCompleteDate() {
        return expectedCompleteDate;
    }

    public void setExpectedCompleteDate(java.sql.Date expectedCompleteDate) {
        this.expectedCompleteDate = expectedCompleteDate;
    }

    public java.sql.Date getInternalShippingDate() {
        return internalShippingDate;
    }

    public void setInternalShippingDate(java.sql.Date internalShippingDate) {
        this.internalShippingDate = internalShippingDate;
    }

    /** The date the work order was fulfilled. */
    public java.sql.Date getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(java.sql.Date completionDate) {
        this.completionDate = completionDate;
    }
}
