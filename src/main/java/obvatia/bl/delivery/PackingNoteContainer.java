/*
 * Links one container to a packing note, holding the note only by its ID rather than as a
 * PackingNote object. The sequence number gives the container's place on the note, and the
 * container type and tare weight are stored on the link itself.
 */
package obvatia.bl.delivery;

import obvatia.bl.IPOChild;
import obvatia.bl.PersistentObject;

/** A container that goes with a packing note, numbered in the order it was scanned onto the note. */
public class PackingNoteContainer extends PersistentObject implements IPOChild {

    private static final long serialVersionUID = 1L;

    private long packingNoteID;
    /**
     * A short, so sequence numbers above 32767 cannot be held.
     */
    private short sequenceNumber;
    private Container container;
    /**
     * Stored separately from the container's own type and from that type's default tare weight, so
     * both values can be set for this note independently of the Container and ContainerType
     * objects.
     */
    private ContainerType containerType;
    private double tareWeight;

    public long getPackingNoteID() {
        return packingNoteID;
    }

    public void setPackingNoteID(long packingNoteID) {
        this.packingNoteID = packingNoteID;
    }

    public short getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(short sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public ContainerType getContainerType() {
        return containerType;
    }

    public void setContainerType(ContainerType containerType) {
        this.containerType = containerType;
    }

    public double getTareWeight() {
        return tareWeight;
    }

    public void setTareWeight(double tareWeight) {
        this.tareWeight = tareWeight;
    }
}
