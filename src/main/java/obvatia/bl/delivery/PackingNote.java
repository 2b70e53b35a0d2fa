package obvatia.bl.delivery;

import java.sql.Date;
import obvatia.bl.PersistentObject;
import obvatia.bl.customer.Customer;

/**
 * A packing (delivery) note made for a customer; status 10 packing note, 30 printed.
 */
public class PackingNote extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long packingNoteNumber;
    private Date deliveryDate;
    private Customer customer;
    private long cleanroomBatchID;
    private String status;

    public PackingNote() {
    }

    public PackingNote(long id) {
        super(id);
    }

    public long getPackingNoteNumber() {
        return packingNoteNumber;
    }

    public void setPackingNoteNumber(long packingNoteNumber) {
        this.packingNoteNumber = packingNoteNumber;
    }

    public Date getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public long getCleanroomBatchID() {
        return cleanroomBatchID;
    }

    public void setCleanroomBatchID(long cleanroomBatchID) {
        this.cleanroomBatchID = cleanroomBatchID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
