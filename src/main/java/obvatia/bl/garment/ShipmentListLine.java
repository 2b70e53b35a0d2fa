package obvatia.bl.garment;

import obvatia.bl.PersistentObject;

/**
 * A work-order line packed in a transport unit of a shipment list.
 */
public class ShipmentListLine extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private int transportUnitNumber;
    private WorkOrderLine workOrderLine;
    private ShipmentList shipmentList;

    public ShipmentListLine() {
    }

    public ShipmentListLine(long id) {
        super(id);
    }

    public int getTransportUnitNumber() {
        return transportUnitNumber;
    }

    public void setTransportUnitNumber(int transportUnitNumber) {
        this.transportUnitNumber = transportUnitNumber;
    }

    public WorkOrderLine getWorkOrderLine() {
        return workOrderLine;
    }

    public void setWorkOrderLine(WorkOrderLine workOrderLine) {
        this.workOrderLine = workOrderLine;
    }

    /** The list the line belongs to (its header, without the lines). */
    public ShipmentList getShipmentList() {
        return shipmentList;
    }

    public void setShipmentList(ShipmentList shipmentList) {
        this.shipmentList = shipmentList;
    }
}
