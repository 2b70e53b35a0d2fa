/*
 * Carries one registered tag of a multi-read scan batch as plain fields: the batch id and sub
 * batch number it belongs to, the screen type, the scan time, the tag's ID code, the registration
 * text, an exception id and a count of approved tags.
 */
package obvatia.bl.scan;

import java.sql.Timestamp;

import obvatia.bl.PersistentObject;

/**
 * One tag registered in a multi-read scan batch: when, its ID code, what the registration said,
 * the exception (0 none) and the number of approved tags of the whole batch.
 */
public class MultiReadInscanContinuousBatchContents extends PersistentObject {

    private static final long serialVersionUID = 1L;

    /**
     * Refers to the batch by its long id rather than by a linked object.
     */
    private long multiReadScanBatchID;
    private int subBatchNumber;
    private int screenType;
    private Timestamp scanTimestamp;
    private String IDCode;
    private String info;
    /**
     * Per the class comment 0 means no exception; being a primitive long, a value never set also
     * reads 0.
     */
    private long multiReadEceptionID;
    /**
     * Counts the approved tags of the whole batch, so it is a batch total carried on this row, not
     * a count for this tag alone.
     */
    private long approvedItems;

    public long getMultiReadScanBatchID() {
        return multiReadScanBatchID;
    }

    public void setMultiReadScanBatchID(long multiReadScanBatchID) {
        this.multiReadScanBatchID = multiReadScanBatchID;
    }

    public int getSubBatchNumber() {
        return subBatchNumber;
    }

    public void setSubBatchNumber(int subBatchNumber) {
        this.subBatchNumber = subBatchNumber;
    }

    public int getScreenType() {
        return screenType;
    }

    public void setScreenType(int screenType) {
        this.screenType = screenType;
    }

    public Timestamp getScanTimestamp() {
        return scanTimestamp;
    }

    public void setScanTimestamp(Timestamp scanTimestamp) {
        this.scanTimestamp = scanTimestamp;
    }

    public String getIDCode() {
        return IDCode;
    }

    public void setIDCode(String IDCode) {
        this.IDCode = IDCode;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public long getMultiReadEceptionID() {
        return multiReadEceptionID;
    }

    public void setMultiReadEceptionID(long multiReadEceptionID) {
        this.multiReadEceptionID = multiReadEceptionID;
    }

    public long getApprovedItems() {
        return approvedItems;
    }

    public void setApprovedItems(long approvedItems) {
        this.approvedItems = approvedItems;
    }
}
