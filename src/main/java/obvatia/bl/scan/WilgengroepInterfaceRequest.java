package obvatia.bl.scan;

import java.io.Serializable;

/**
 * A stack-check request of the conveyor: whether the stack is RFID tagged, how many items it
 * holds, the conveyor belt and the stack.
 */
public class WilgengroepInterfaceRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean RFID;
    private int noOfItems;
    private Integer conveyorBeltID;
    private long stackID;

    public boolean isRFID() {
        return RFID;
    }

    public void setRFID(boolean RFID) {
        this.RFID = RFID;
    }

    public int getNoOfItems() {
        return noOfItems;
    }

    public void setNoOfItems(int noOfItems) {
        this.noOfItems = noOfItems;
    }

    public Integer getConveyorBeltID() {
        return conveyorBeltID;
    }

    public void setConveyorBeltID(Integer conveyorBeltID) {
        this.conveyorBeltID = conveyorBeltID;
    }

    public long getStackID() {
        return stackID;
    }

    public void setStackID(long stackID) {
        this.stackID = stackID;
    }
}
