package obvatia.bl.scan;

import obvatia.bl.PersistentObject;

/**
 * A repair asked for on the picture of a unique item: the pointer's place on the picture, its
 * sequence and the kind of repair.
 */
public class RepairPointerInfo extends PersistentObject {

    private static final long serialVersionUID = 1L;

    private long uniqueItemID;
    private int sequence;
    private RepairType repairType;
    private int x;
    private int y;
    private String remark;

    public long getUniqueItemID() {
        return uniqueItemID;
    }

    public void setUniqueItemID(long uniqueItemID) {
        this.uniqueItemID = uniqueItemID;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public RepairType getRepairType() {
        return repairType;
    }

    public void setRepairType(RepairType repairType) {
        this.repairType = repairType;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
