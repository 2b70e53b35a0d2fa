/*
 * Links a unique item to a treatment type, with the date it was done and a free note; each getter
 * returns the value last set, or null if it was never set.
 */
package obvatia.bl.scan;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.product.TreatmentType;

/**
 * A treatment registered for a scanned unique item.
 */
public class TreatmentScan extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private UniqueItem uniqueItem;
    private TreatmentType treatmentType;
    /**
     * java.sql.Date, which JDBC uses for a day without a time of day, unlike the Timestamp in
     * RepairHistory.
     */
    private Date treatmentDate;
    private String note;

    public UniqueItem getUniqueItem() {
        return uniqueItem;
    }

    public void setUniqueItem(UniqueItem uniqueItem) {
        this.uniqueItem = uniqueItem;
    }

    public TreatmentType getTreatmentType() {
        return treatmentType;
    }

    public void setTreatmentType(TreatmentType treatmentType) {
        this.treatmentType = treatmentType;
    }

    public Date getTreatmentDate() {
        return treatmentDate;
    }

    public void setTreatmentDate(Date treatmentDate) {
        this.treatmentDate = treatmentDate;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
