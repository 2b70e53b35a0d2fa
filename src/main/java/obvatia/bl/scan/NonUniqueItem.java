/*
 * Carries one issue line of items that have no ID code of their own: the issue date, a sequence
 * number, an optional flag with its start date, the reason code, the rent start date, whether the
 * items are marked free, and a selection mark.
 */
package obvatia.bl.scan;

import java.sql.Date;

import obvatia.bl.PersistentObject;
import obvatia.bl.garment.Flag;
import obvatia.bl.garment.ReasonCode;

/**
 * Items without their own ID code issued together (one issue line), which can be marked to
 * return to stock.
 */
public class NonUniqueItem extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * A selection mark that starts false; per the class comment it marks the line to return to
     * stock.
     */
    private boolean selected;
    /**
     * An Integer, so the sequence number can be null when not set.
     */
    private Integer sequenceNumber;
    private Date issueDate;
    /**
     * The flag and its start date are separate fields, so clearing one leaves the other as it was.
     */
    private Flag flag;
    private Date flagStartDate;
    private ReasonCode reasonCode;
    private Date startRentDate;
    private boolean freeItem;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Integer getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(Integer sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public Flag getFlag() {
        return flag;
    }

    public void setFlag(Flag flag) {
        this.flag = flag;
    }

    public Date getFlagStartDate() {
        return flagStartDate;
    }

    public void setFlagStartDate(Date flagStartDate) {
        this.flagStartDate = flagStartDate;
    }

    public ReasonCode getReasonCode() {
        return reasonCode;
    }

    public void setReasonCode(ReasonCode reasonCode) {
        this.reasonCode = reasonCode;
    }

    public Date getStartRentDate() {
        return startRentDate;
    }

    public void setStartRentDate(Date startRentDate) {
        this.startRentDate = startRentDate;
    }

    public boolean isFreeItem() {
        return freeItem;
    }

    public void setFreeItem(boolean freeItem) {
        this.freeItem = freeItem;
    }
}
