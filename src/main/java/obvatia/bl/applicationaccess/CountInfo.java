package obvatia.bl.applicationaccess;

import java.sql.Date;

import obvatia.bl.PersistentObject;

/**
 * The scan counts of one workstation for one kind of scan screen (1 inscan, 2 outscan, ...): the
 * day they are for, the count of the current batch and of the day.
 */
public class CountInfo extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long workstationID;
    private int countType;
    private Date countDate;
    private long batchTotal;
    private long dayTotal;

    public long getWorkstationID() {
        return workstationID;
    }

    public void setWorkstationID(long workstationID) {
        this.workstationID = workstationID;
    }

    public int getCountType() {
        return countType;
    }

    public void setCountType(int countType) {
        this.countType = countType;
    }

    public Date getCountDate() {
        return countDate;
    }

    public void setCountDate(Date countDate) {
        this.countDate = countDate;
    }

    public long getBatchTotal() {
        return batchTotal;
    }

    public void setBatchTotal(long batchTotal) {
        this.batchTotal = batchTotal;
    }

    public long getDayTotal() {
        return dayTotal;
    }

    public void setDayTotal(long dayTotal) {
        this.dayTotal = dayTotal;
    }
}
