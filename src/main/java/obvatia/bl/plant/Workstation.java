/*
 * Holds the settings of one workstation: code and description, four boolean switches, an int
 * setting and the scan transaction type used when scanning unattended. Each method reads or writes
 * exactly one field, so the class enforces no link between settings.
 */
package obvatia.bl.plant;

import obvatia.bl.PersistentObject;

/**
 * A workstation (client PC) and its settings.
 */
public class Workstation extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private String code;
    private String description;
    /**
     * The boolean switches all start false in a new instance until set, as Java defaults fields.
     */
    private boolean printContainerSticker;
    private boolean touchScreenConnected;
    /**
     * Held as an int rather than a flag, so it can take more values than on and off; its range
     * isn't checked here.
     */
    private int delNoteHistoryConsult;
    /**
     * Stored on its own; nothing here ties it to the employee number fields of Employee.
     */
    private boolean delNoteReqEmployeeNumber;
    private boolean allowScanContainers;

    /**
     * Null in a new instance and whenever set to null; callers reading it have to allow for that.
     */
    private obvatia.bl.scan.ScanTransactionType unattendedScanTransactType;

    public Workstation() {
    }

    public Workstation(long id) {
        super(id);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isPrintContainerSticker() {
        return printContainerSticker;
    }

    public void setPrintContainerSticker(boolean printContainerSticker) {
        this.printContainerSticker = printContainerSticker;
    }

    public boolean isTouchScreenConnected() {
        return touchScreenConnected;
    }

    public void setTouchScreenConnected(boolean touchScreenConnected) {
        this.touchScreenConnected = touchScreenConnected;
    }

    public int getDelNoteHistoryConsult() {
        return delNoteHistoryConsult;
    }

    public void setDelNoteHistoryConsult(int delNoteHistoryConsult) {
        this.delNoteHistoryConsult = delNoteHistoryConsult;
    }

    public boolean isDelNoteReqEmployeeNumber() {
        return delNoteReqEmployeeNumber;
    }

    public void setDelNoteReqEmployeeNumber(boolean delNoteReqEmployeeNumber) {
        this.delNoteReqEmployeeNumber = delNoteReqEmployeeNumber;
    }

    public boolean isAllowScanContainers() {
        return allowScanContainers;
    }

    public void setAllowScanContainers(boolean allowScanContainers) {
        this.allowScanContainers = allowScanContainers;
    }

    public obvatia.bl.scan.ScanTransactionType getUnattendedScanTransactType() {
        return unattendedScanTransactType;
    }

    public void setUnattendedScanTransactType(obvatia.bl.scan.ScanTransactionType unattendedScanTransactType) {
        this.unattendedScanTransactType = unattendedScanTransactType;
    }
}
