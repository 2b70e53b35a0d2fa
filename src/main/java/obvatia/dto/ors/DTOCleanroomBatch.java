/*
 * Holds one cleanroom batch for display. It carries the batch number, status and creation data,
 * plus the lists of delivery dates, routes and customer containers the batch spans. It also keeps
 * a user and a date for each step, from closing through washing, drying and folding to leaving the
 * cleanroom. Every value is read and written only through its own accessor, with no checks and no
 * value derived from another. The object is filled by whoever builds it and then read field by
 * field, and as a PersistentObject it can also take an ID through the second constructor.
 */
package obvatia.dto.ors;

import java.sql.Date;
import java.util.ArrayList;
import obvatia.bl.PersistentObject;

/**
 * A cleanroom batch as the packing list shows it.
 */
public class DTOCleanroomBatch extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long batchNumber;
    /**
     * Stored as a plain int; the class gives the status numbers no meaning and accepts any value.
     */
    private int batchStatus;
    /**
     * A java.sql.Date, so it carries a day rather than a time of day; it is null until set, as are
     * all the dates below.
     */
    private Date creationDate;
    private String creationUserName;
    /**
     * A raw ArrayList with no element type, so nothing here checks what the elements are; it is
     * null until a setter runs, like the other two lists.
     */
    private ArrayList deliveryDateList;
    private String lastUpdatedWorkstationDesc;
    private ArrayList routeNumberList;
    private ArrayList customerContainerNumberList;
    private String closedUser;
    private Date closedDate;
    private String washingUser;
    private Date washingDate;
    private String dryingUser;
    private Date dryingDate;
    private String foldingUser;
    private Date foldingDate;
    private String outOfCleanroomUser;
    private Date outOfCleanroomDate;
    /**
     * A primitive long, so an unset value reads as 0 rather than null.
     */
    private long clonedBatchNumber;
    private boolean repairBatch;
    private String plantDepartmentCode;
    /**
     * Boxed Double and Long, so a missing weight or quantity can stay null, unlike the primitive
     * fields above, which default to 0 or false.
     */
    private Double batchWeight;
    private Long batchQuantity;

    public DTOCleanroomBatch() {
    }

    /**
     * Hands the ID to the PersistentObject constructor; no ID field is kept in this class.
     */
    public DTOCleanroomBatch(long id) {
        super(id);
    }

    public long getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(long batchNumber) {
        this.batchNumber = batchNumber;
    }

    public int getBatchStatus() {
        return batchStatus;
    }

    public void setBatchStatus(int batchStatus) {
        this.batchStatus = batchStatus;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getCreationUserName() {
        return creationUserName;
    }

    public void setCreationUserName(String creationUserName) {
        this.creationUserName = creationUserName;
    }

    /**
     * Returns the very list object that was set, so a caller who changes it also changes what this
     * batch holds.
     */
    public ArrayList getDeliveryDateList() {
        return deliveryDateList;
    }

    /**
     * Stores the list reference as given, without copying it; later changes the caller makes to
     * that list show up in this batch.
     */
    public void setDeliveryDateList(ArrayList deliveryDateList) {
        this.deliveryDateList = deliveryDateList;
    }

    public String getLastUpdatedWorkstationDesc() {
        return lastUpdatedWorkstationDesc;
    }

    public void setLastUpdatedWorkstationDesc(String lastUpdatedWorkstationDesc) {
        this.lastUpdatedWorkstationDesc = lastUpdatedWorkstationDesc;
    }

    public ArrayList getRouteNumberList() {
        return routeNumberList;
    }

    public void setRouteNumberList(ArrayList routeNumberList) {
        this.routeNumberList = routeNumberList;
    }

    public ArrayList getCustomerContainerNumberList() {
        return customerContainerNumberList;
    }

    public void setCustomerContainerNumberList(ArrayList customerContainerNumberList) {
        this.customerContainerNumberList = customerContainerNumberList;
    }

    public String getClosedUser() {
        return closedUser;
    }

    public void setClosedUser(String closedUser) {
        this.closedUser = closedUser;
    }

    public Date getClosedDate() {
        return closedDate;
    }

    public void setClosedDate(Date closedDate) {
        this.closedDate = closedDate;
    }

    public String getWashingUser() {
        return washingUser;
    }

    public void setWashingUser(String washingUser) {
        this.washingUser = washingUser;
    }

    public Date getWashingDate() {
        return washingDate;
    }

    public void setWashingDate(Date washingDate) {
        this.washingDate = washingDate;
    }

    public String getDryingUser() {
        return dryingUser;
    }

    public void setDryingUser(String dryingUser) {
        this.dryingUser = dryingUser;
    }

    public Date getDryingDate() {
        return dryingDate;
    }

    public void setDryingDate(Date dryingDate) {
        this.dryingDate = dryingDate;
    }

    public String getFoldingUser() {
        return foldingUser;
    }

    public void setFoldingUser(String foldingUser) {
        this.foldingUser = foldingUser;
    }

    public Date getFoldingDate() {
        return foldingDate;
    }

    public void setFoldingDate(Date foldingDate) {
        this.foldingDate = foldingDate;
    }

    public String getOutOfCleanroomUser() {
        return outOfCleanroomUser;
    }

    public void setOutOfCleanroomUser(String outOfCleanroomUser) {
        this.outOfCleanroomUser = outOfCleanroomUser;
    }

    public Date getOutOfCleanroomDate() {
        return outOfCleanroomDate;
    }

    public void setOutOfCleanroomDate(Date outOfCleanroomDate) {
        this.outOfCleanroomDate = outOfCleanroomDate;
    }

    public long getClonedBatchNumber() {
        return clonedBatchNumber;
    }

    public void setClonedBatchNumber(long clonedBatchNumber) {
        this.clonedBatchNumber = clonedBatchNumber;
    }

    public boolean isRepairBatch() {
        return repairBatch;
    }

    public void setRepairBatch(boolean repairBatch) {
        this.repairBatch = repairBatch;
    }

    public String getPlantDepartmentCode() {
        return plantDepartmentCode;
    }

    public void setPlantDepartmentCode(String plantDepartmentCode) {
        this.plantDepartmentCode = plantDepartmentCode;
    }

    public Double getBatchWeight() {
        return batchWeight;
    }

    public void setBatchWeight(Double batchWeight) {
        this.batchWeight = batchWeight;
    }

    public Long getBatchQuantity() {
        return batchQuantity;
    }

    public void setBatchQuantity(Long batchQuantity) {
        this.batchQuantity = batchQuantity;
    }
}
