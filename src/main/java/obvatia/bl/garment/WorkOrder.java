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
}
