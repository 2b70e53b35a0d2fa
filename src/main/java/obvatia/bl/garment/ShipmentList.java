/*
 * Represents a shipment from a supplying stockroom to a business unit, keeping its lines in one
 * untyped list from which the lines of a single transport unit are filtered on request.
 */
package obvatia.bl.garment;

import obvatia.bl.PersistentObject;
import obvatia.bl.plant.BusinessUnit;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A shipment list: work orders sent from a supplying stockroom to a ship-to business unit, packed
 * in numbered transport units (its lines).
 */
public class ShipmentList extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long shipmentListNumber;
    private Date completionDate;
    private StockRoom supplyingStockroom;
    private BusinessUnit shipToBusinessUnit;
    private ArrayList shipmentListLines = new ArrayList();

    public ShipmentList() {
    }

    public ShipmentList(long id) {
        super(id);
    }

    public long getShipmentListNumber() {
        return shipmentListNumber;
    }

    public void setShipmentListNumber(long shipmentListNumber) {
        this.shipmentListNumber = shipmentListNumber;
    }

    public Date getCompletionDate() {
        return completionDate;
    }

    public void setCompletionDate(Date completionDate) {
        this.completionDate = completionDate;
    }

    public StockRoom getSupplyingStockroom() {
        return supplyingStockroom;
    }

    public void setSupplyingStockroom(StockRoom supplyingStockroom) {
        this.supplyingStockroom = supplyingStockroom;
    }

    public BusinessUnit getShipToBusinessUnit() {
        return shipToBusinessUnit;
    }

    public void setShipToBusinessUnit(BusinessUnit shipToBusinessUnit) {
        this.shipToBusinessUnit = shipToBusinessUnit;
    }

    /** The lines (ShipmentListLine) of every transport unit; never null. */
    public ArrayList getShipmentListLines() {
        return shipmentListLines;
    }

    public void setShipmentListLines(ArrayList shipmentListLines) {
        // Replacing null with an empty list lets the transport-unit filter iterate without a null
        // check; a non-null list is stored as the same object, not copied.
        this.shipmentListLines = shipmentListLines != null ? shipmentListLines : new ArrayList();
    }

    /** The lines packed in the transport unit with that number. */
    public ArrayList getShipmentListLinesForTransportUnit(int transportUnitNumber) {
        // A new list is built on each call, so changes to the result do not touch
        // shipmentListLines, although the lines in it are the same objects.
        ArrayList lines = new ArrayList();
        for (Iterator it = shipmentListLines.iterator(); it.hasNext();) {
            // Every element is cast, so an element that is not a ShipmentListLine throws
            // ClassCastException here. For example, lines with units 1, 2, 1 and argument 1 give
            // the first and third lines in their order; a number that no line uses gives an empty
            // list.
            ShipmentListLine line = (ShipmentListLine) it.next();
            if (line.getTransportUnitNumber() == transportUnitNumber) {
                lines.add(line);
            }
        }
        return lines;
    }

    public String toString() {
        return String.valueOf(shipmentListNumber);
    }
}
