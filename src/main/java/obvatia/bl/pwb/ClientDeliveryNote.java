/*
 * Records one delivery note for a client's washed laundry: number, wash batch, creation, closing
 * and delivery moments, room, route and stop, origin, weights, scan start times, sequence, invoice
 * numbers and packing note. It is a mutable bean. Nothing here orders the timestamps or computes
 * any value from the fields.
 */
package obvatia.bl.pwb;

import java.sql.Date;
import java.sql.Timestamp;
import obvatia.bl.PersistentObject;
import obvatia.bl.delivery.PackingNote;
import obvatia.bl.delivery.Route;

/**
 * A delivery note of a client's washed laundry.
 */
public class ClientDeliveryNote extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * The note's own number, separate from the persistent ID.
     */
    private long noteNumber;
    private Batch batch;
    /**
     * Creation and closing carry a time of day as Timestamp, while the delivery date below is a
     * date only. All three are null until set.
     */
    private Timestamp creationDate;
    private Timestamp closingDate;
    private Date deliveryDate;
    /**
     * Room as free text, copied onto the note rather than read through a room object.
     */
    private String roomNumber;
    private Route route;
    /**
     * Stop position on the route. It is 0 until set and not checked against the route.
     */
    private int stopNumber;
    /**
     * An int whose values are given no meaning here.
     */
    private int origin;
    /**
     * Gross and tare weight are stored and net weight is not. A caller that needs it must
     * subtract: gross 12.5 minus tare 2.0 gives 10.5. No unit or sign is enforced.
     */
    private double grossWeight;
    private double tareWeight;
    /**
     * Start moments of the in-scan and out-scan, null until set. Nothing here checks that one
     * precedes the other.
     */
    private Timestamp startInscan;
    private Timestamp startOutscan;
    private int sequenceNumber;
    /**
     * All invoice numbers held in one string. Any separator format is left to whoever writes it.
     */
    private String invoiceNumbers;
    /**
     * Link to the delivery side's packing note, null until set.
     */
    private PackingNote packingNote;

    public ClientDeliveryNote() {
    }

    public ClientDeliveryNote(long id) {
        super(id);
    }

    public long getNoteNumber() {
        return noteNumber;
    }

    public void setNoteNumber(long noteNumber) {
        this.noteNumber = noteNumber;
    }

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public Timestamp getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Timestamp creationDate) {
        this.creationDate = creationDate;
    }

    public Timestamp getClosingDate() {
        return closingDate;
    }

    public void setClosingDate(Timestamp closingDate) {
        this.closingDate = closingDate;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public int getStopNumber() {
        return stopNumber;
    }

    public void setStopNumber(int stopNumber) {
        this.stopNumber = stopNumber;
    }

    public int getOrigin() {
        return origin;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    public double getGrossWeight() {
        return grossWeight;
    }

    public void setGrossWeight(double grossWeight) {
        this.grossWeight = grossWeight;
    }

    public double getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(double tareWeight) {
        this.tareWeight = tareWeight;
    }

    public Timestamp getStartInscan() {
        return startInscan;
    }

    public void setStartInscan(Timestamp startInscan) {
        this.startInscan = startInscan;
    }

    public Timestamp getStartOutscan() {
        return startOutscan;
    }

    public void setStartOutscan(Timestamp startOutscan) {
        this.startOutscan = startOutscan;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getInvoiceNumbers() {
        return invoiceNumbers;
    }

    public void setInvoiceNumbers(String invoiceNumbers) {
        this.invoiceNumbers = invoiceNumbers;
    }

    public PackingNote getPackingNote() {
        return packingNote;
    }

    public void setPackingNote(PackingNote packingNote) {
        this.packingNote = packingNote;
    }

}
